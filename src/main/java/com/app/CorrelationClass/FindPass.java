/*
 * Pairs a phone value with a random value, both Strings held unchecked behind plain getters and
 * setters, with no format or length checks.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(短信验证:手机号和验证码)
 */
public class FindPass {

    private String phone;
    private String random;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
