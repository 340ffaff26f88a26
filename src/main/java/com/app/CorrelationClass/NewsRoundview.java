/*
 * Holds a source id and a nickname as Strings; Adapter_news_roundview shows only the nickname, so
 * sourceID is carried but not displayed there.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(专栏作者)
 */
public class NewsRoundview {

    private String sourceID;
    private String nickName;

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
