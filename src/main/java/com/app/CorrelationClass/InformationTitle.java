/*
 * Plain data holder for a news category, pairing a head type identifier with its display name
 * through a getter and setter each.
 */
package com.app.CorrelationClass;

/**  
 * @Description:  TODO(资讯类型)
 */
public class InformationTitle {
	
	private String headTypeID;
	
	private String typeName;

	public String getHeadTypeID() {
		return headTypeID;
	}

	public void setHeadTypeID(String headTypeID) {
		this.headTypeID = headTypeID;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
}
