/*
 * Carries a single number value as a String behind a getter and setter.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(圈子)
 */
public class Circle {

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
