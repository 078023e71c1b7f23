/*
 * Request body for user login, carrying a phone number with either a password or an SMS code, plus
 * the client's OS type. It has plain getters and setters with no checks, so any text field may be
 * null or empty.
 */
package com.torvomex.entities;

/**
 * 用户登录 request：手机号加密码，或手机号加验证码
 */
public class LoginRequest {

    /**
     * 手机号
     */
    private String phone;
    /**
     * 短信验证码
     */
    private String code;
    /**
     * 密码
     */
    private String passWord;
    /**
     * 操作系统
     */
    private int osType;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    /**
     * osType is a primitive int, so a request that never sets it carries 0 rather than null.
     */
    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }
}
