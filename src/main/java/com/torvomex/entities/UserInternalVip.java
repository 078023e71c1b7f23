/*
 * One VIP or pro entitlement of a user, valid from startTime until endTime. Both times are kept as
 * text in the yyyy-MM-dd HH:mm:ss form.
 */
package com.torvomex.entities;

/**
 * 用户的一条 vip 或知境权益，endTime 之前有效
 */
public class UserInternalVip {

    /**
     * id
     */
    private long id;
    /**
     * 名称
     */
    private String name;
    /**
     * 剩余玩币
     */
    private long coin;
    /**
     * 原有玩币
     */
    private long originalCoin;
    /**
     * 开始时间 yyyy-MM-dd HH:mm:ss
     */
    private String startTime;
    /**
     * 结束时间 yyyy-MM-dd HH:mm:ss
     */
    private String endTime;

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

    /**
     * It also carries the same coin and originalCoin fields as UserInternalCoin.
     */
    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getOriginalCoin() {
        return originalCoin;
    }

    public void setOriginalCoin(long originalCoin) {
        this.originalCoin = originalCoin;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * endTime is text and must be parsed with the yyyy-MM-dd HH:mm:ss pattern to get a time. The
     * pattern has fixed widths running from year to second, so two such strings also sort
     * correctly with compareTo.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
