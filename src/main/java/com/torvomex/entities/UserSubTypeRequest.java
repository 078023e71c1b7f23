/*
 * Carries ids, an OS code, a platform number, a name, a visit limit, two on/off flags each paired
 * with a frequency, and an expiration, all as plain properties. The flags and their frequencies
 * are stored independently, so a frequency can be set while its flag is false, and every value
 * starts at 0, false or null.
 */
package com.torvomex.entities;

/**
 * 用户订阅 请求 request
 */
public class UserSubTypeRequest {

    /**
     * id
     */
    private long id;
    /**
     * 订阅 id
     */
    private long subTypeId;

    /**
     * OS
     */
    private int osType;
    /**
     * 所属平台
     */
    private long platform;
    /**
     * 订阅模板名称
     */
    private String name;
    /**
     * 最大计算步数
     */
    private long maxVisits;
    /**
     * 用户id
     */
    private long userId;
    /**
     * 是否启用胜率曲线 值会缓存
     */
    private boolean analyzeEnable;

    /**
     * 是否启用AI
     */
    private boolean apn;

    /**
     * 胜率曲线发送频率 (1为实时)
     */
    private long analyzeFrequency;

    /**
     *  AI 频率
     */
    private long apnFrequency;

    /**
     *  过期时间
     */
    private long expiration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(long subTypeId) {
        this.subTypeId = subTypeId;
    }

    /**
     * osType is an int while platform is a long, so the two are not interchangeable without a
     * conversion.
     */
    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public long getPlatform() {
        return platform;
    }

    public void setPlatform(long platform) {
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * maxVisits is a long and may be 0 or negative; no range is checked.
     */
    public long getMaxVisits() {
        return maxVisits;
    }

    public void setMaxVisits(long maxVisits) {
        this.maxVisits = maxVisits;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isAnalyzeEnable() {
        return analyzeEnable;
    }

    public void setAnalyzeEnable(boolean analyzeEnable) {
        this.analyzeEnable = analyzeEnable;
    }

    public boolean isApn() {
        return apn;
    }

    public void setApn(boolean apn) {
        this.apn = apn;
    }

    /**
     * The field comment says 1 means real time, yet any long is stored here, including 0.
     */
    public long getAnalyzeFrequency() {
        return analyzeFrequency;
    }

    public void setAnalyzeFrequency(long analyzeFrequency) {
        this.analyzeFrequency = analyzeFrequency;
    }

    public long getApnFrequency() {
        return apnFrequency;
    }

    public void setApnFrequency(long apnFrequency) {
        this.apnFrequency = apnFrequency;
    }

    /**
     * expiration is a long with no unit fixed in this class, and 0 is also the unset default.
     */
    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }
}
