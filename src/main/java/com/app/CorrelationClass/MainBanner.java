/*
 * Describes one home-page banner ad: an integer type, an ID, a title, an image address and a
 * separate web address, all exposed through getters and setters that perform no checks.
 */
package com.app.CorrelationClass;

/**  
 * @Description:  TODO(主页广告)
 */
public class MainBanner {
	
	
	/**
	 * Kept as an int, so it reads 0 until set, while the String fields read null.
	 */
	private int atype;
	private String autoID;
	private String adTitle;
	private String imageUrl;
	private String imageWebUrl;
	
	
	public int getAtype() {
		return atype;
	}
	public void setAtype(int atype) {
		this.atype = atype;
	}
	public String getImageWebUrl() {
		return imageWebUrl;
	}
	public void setImageWebUrl(String imageWebUrl) {
		this.imageWebUrl = imageWebUrl;
	}
	public String getAutoID() {
		return autoID;
	}
	public void setAutoID(String autoID) {
		this.autoID = autoID;
	}
	public String getAdTitle() {
		return adTitle;
	}
	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
