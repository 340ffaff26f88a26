/*
 * Holds one economic-calendar entry. Every value, including actual, forecast and importance, is
 * kept as a String, and only getters are declared, so nothing in this class assigns the fields.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(财经日历数据)
 */
public class BusDates {

    private String title;
    private String previous;
    private String forecast;
    private String actual;
    private String importance;
    /**
     * Kept as raw text; no date parsing or time-zone handling happens here.
     */
    private String localDateTime;

    public String getTitle() {
        return title;
    }

    public String getPrevious() {
        return previous;
    }

    public String getForecast() {
        return forecast;
    }

    public String getActual() {
        return actual;
    }

    public String getImportance() {
        return importance;
    }

    public String getLocalDateTime() {
        return localDateTime;
    }
}
