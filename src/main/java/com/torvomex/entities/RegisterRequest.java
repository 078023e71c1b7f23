/*
 * Request body for registering a user from a phone number, SMS code and password, with the
 * client's OS type. UserRegisterDialog fills all four fields before sending it.
 */
package com.torvomex.entities;

/**
 * 用户注册 request，也用作更新用户资料（密码或手机号）的请求体
 */
public class RegisterRequest {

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
     * osType is a primitive int that reads 0 unless set; the register dialog always sets it to 3.
     */
    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }
}
