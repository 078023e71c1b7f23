/*
 * Holds most of UserSubTypeRequest's values, namely id, name, maxVisits, userId, both flags with
 * their frequencies, expiration and platform, without subTypeId and osType, and adds an isSub flag
 * and an int status. Every field is a plain property stored as given.
 */
package com.torvomex.entities;

/**
 * 用户订阅 response
 */
public class UserSubTypeResponse {

    /**
     * id
     */
    private long id;
    /**
     * 订阅模板名称
     */
    private String name;
    /**
     * 最大计算步数
     */
    private long maxVisits;
    /**
     * 是否已经订阅
     */
    private boolean isSub;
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
     *  胜率曲线发送频率 (1为实时)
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

    /**
     * 当前用户所属平台
     */
    private long platform;

    /**
     * 获取当前用户当前状态
     */
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMaxVisits() {
        return maxVisits;
    }

    public void setMaxVisits(long maxVisits) {
        this.maxVisits = maxVisits;
    }

    /**
     * With the getter isSub() and the setter setSub, JavaBeans naming gives the property sub, not
     * isSub, so tools that follow that naming see the key sub.
     */
    public boolean isSub() {
        return isSub;
    }

    /**
     * The setter assigns without this because its parameter sub differs from the field name isSub.
     */
    public void setSub(boolean sub) {
        isSub = sub;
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

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    /**
     * platform is a long here as in UserSubTypeRequest, so the value copies across without
     * conversion.
     */
    public long getPlatform() {
        return platform;
    }

    public void setPlatform(long platform) {
        this.platform = platform;
    }

    /**
     * status starts at 0 when unset, so an unset status reads the same as an explicit 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
