/*
 * Holds one date value as an unparsed String behind a getter and setter.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(消息中心)
 */
public class MessageCenter {

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
