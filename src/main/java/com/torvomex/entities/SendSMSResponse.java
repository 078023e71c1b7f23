/*
 * Result of sending an SMS code, holding only the serial number given for that message.
 */
package com.torvomex.entities;

/**
 * 短信验证码发送结果
 */
public class SendSMSResponse {

    /**
     * 短信序列号
     */
    private String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
