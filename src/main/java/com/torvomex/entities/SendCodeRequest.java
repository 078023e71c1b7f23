/*
 * Request body asking for an SMS code to be sent to a phone number, with the client's OS type; it
 * has plain accessors and no validation.
 */
package com.torvomex.entities;

/**
 * 获取短信验证码 request
 */
public class SendCodeRequest {

    /**
     * 手机号
     */
    private String phone;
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

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }
}
