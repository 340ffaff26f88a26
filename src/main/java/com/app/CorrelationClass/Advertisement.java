/*
 * Holds one carousel advertisement URL, null until set.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(轮播广告)
 */
public class Advertisement {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
