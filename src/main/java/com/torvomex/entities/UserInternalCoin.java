/*
 * One batch of coins a user holds, with its name, the coins still left and the amount it started
 * with.
 */
package com.torvomex.entities;

/**
 * 用户的一笔玩币
 */
public class UserInternalCoin {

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
     * coin is what is left of originalCoin; a batch of 100 with 30 spent has coin 70 and
     * originalCoin 100.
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
}
