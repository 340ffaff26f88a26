/*
 * Holds a status code and an error text as Strings, so callers compare the code as text rather
 * than as a number.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(注册返回)
 */
public class RegisterBack {

    private String StatusCode;
    private String Error;

    public String getStatusCode() {
        return StatusCode;
    }
    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }
    public String getError() {
        return Error;
    }
    public void setError(String error) {
        Error = error;
    }
}
