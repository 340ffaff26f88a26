/*
 * Plain holder for four text values with getters and setters; nothing in the class ties the fields
 * together, checks them or gives them defaults, so each field stays null until its setter is
 * called.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(关于我们)
 */
public class AboutWe {

    private String first;
    private String second;
    private String third;
    private String fourth;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }
}
