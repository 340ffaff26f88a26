/*
 * Pairs an int image value with a text label for one list row, both set and read through plain
 * getters and setters with no checks.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(我的页面列表项:图标资源id和文字)
 */
public class MyselfItme {

    private int image;
    private String text;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
