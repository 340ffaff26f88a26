/*
 * Describes one article as plain Strings: two identifiers, a theme, an image URL, a creation time,
 * an author nickname and a snapshots value. Nothing here parses, validates or links these values.
 * Callers must therefore convert the time or load the image URL themselves.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(资讯)
 */
public class News {

    /**
     * Two separate identifiers are kept, articleID and autoID, both as text; this class neither
     * relates them nor checks that either is set.
     */
    private String articleID;
    private String autoID;
    private String theme;
    private String imageUrl;
    /**
     * Stays unparsed text, so ordering articles by time means parsing this value outside the
     * class.
     */
    private String createTime;
    private String nickName;
    private String snapshots;

    public String getArticleID() {
        return articleID;
    }

    public void setArticleID(String articleID) {
        this.articleID = articleID;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSnapshots() {
        return snapshots;
    }

    public void setSnapshots(String snapshots) {
        this.snapshots = snapshots;
    }
}
