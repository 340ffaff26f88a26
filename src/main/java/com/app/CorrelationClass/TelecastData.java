/*
 * Describes one video entry (name, title, subtitle, description, ID, status and cover image
 * address), each a String that only a plain getter and setter pair read and write.
 */
package com.app.CorrelationClass;

/**  
 * @Description:  TODO(视屏信息)
 */
public class TelecastData {

	/**
	 * Declared apart from the other fields but handled the same way; every field starts null until
	 * its setter is called.
	 */
	private String videoName;

	
	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	private String videoTitle;
	private String subTitle;
	private String videoDescribe;
	private String videoID;
	/**
	 * Status is stored as free text; nothing here limits which values it may take.
	 */
	private String videoStaus;
	private String imageUrl;
	
	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getVideoDescribe() {
		return videoDescribe;
	}

	public void setVideoDescribe(String videoDescribe) {
		this.videoDescribe = videoDescribe;
	}

	public String getVideoID() {
		return videoID;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	public String getVideoStaus() {
		return videoStaus;
	}

	public void setVideoStaus(String videoStaus) {
		this.videoStaus = videoStaus;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	
	
	
}
