/*
 * Carries the result of a login call as three strings (a status code, a user token and the login
 * expiry time), each read and written only through its own getter and setter.
 */
package com.app.CorrelationClass;

/**  
 * @Description:  TODO(登录返回)
 */
public class LoginBack {

	private String StatusCode;
	private String UserToken;
	private String LoginExpirationTime;
	
	public String getStatusCode() {
		return StatusCode;
	}
	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}
	public String getUserToken() {
		return UserToken;
	}
	public void setUserToken(String userToken) {
		UserToken = userToken;
	}
	public String getLoginExpirationTime() {
		return LoginExpirationTime;
	}
	public void setLoginExpirationTime(String loginExpirationTime) {
		LoginExpirationTime = loginExpirationTime;
	}
	
}
