/*
 * Declares four private strings with no accessors, so outside code cannot read or set them.
 */
package com.app.CorrelationClass;

/**  
 * @Description:  TODO(直播技术身份表)
 */
public class Teach {
	private String userGradeID;
	private String userID;
	private String imageUrl;
	private String nickName;
	
	
}
