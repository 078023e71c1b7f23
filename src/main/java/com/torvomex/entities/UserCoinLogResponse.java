/*
 * One entry of a user's coin log, recording when it happened, its source code and the coins it
 * added or took away.
 */
package com.torvomex.entities;

/**
 * 玩币消耗记录
 */
public class UserCoinLogResponse {

    /**
     * id
     */
    private int id;
    /**
     * 创建时间（毫秒）
     */
    private long createTime;
    /**
     * 来源（1 购买、3 签到、7 消费、11 买币赠送 等）
     */
    private Integer source;
    /**
     * 消耗的玩币
     */
    private Long subtractCoin;
    /**
     * 增加的玩币
     */
    private Long addCoin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * createTime is epoch milliseconds, so new Date(createTime) gives the moment of the entry.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * source, addCoin and subtractCoin are boxed and may each be null; id and createTime are
     * primitives that default to 0.
     */
    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Long getSubtractCoin() {
        return subtractCoin;
    }

    public void setSubtractCoin(Long subtractCoin) {
        this.subtractCoin = subtractCoin;
    }

    public Long getAddCoin() {
        return addCoin;
    }

    public void setAddCoin(Long addCoin) {
        this.addCoin = addCoin;
    }
}
