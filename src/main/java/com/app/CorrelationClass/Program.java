/*
 * Read-only record of a time, title and teach value, all Strings; with no setters declared,
 * nothing here assigns them.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(直播节目)
 */
public class Program {

    private String time;
    private String title;
    private String teach;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTeach() {
        return teach;
    }
}
