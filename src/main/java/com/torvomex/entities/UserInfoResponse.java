/*
 * User profile as returned by the server, for example after registration. It carries the id and
 * phone plus three lists of entitlements: VIP terms, pro terms and coin batches. CheckUserAuthUtil
 * passes the vips and pros lists to TorvomexUtils to set the user's VIP and pro flags.
 */
package com.torvomex.entities;

import java.util.List;

/**
 * 用户资料：vip、知境和玩币权益
 */
public class UserInfoResponse {

    /**
     * 用户id
     */
    private long userId;
    /**
     * 手机号
     */
    private String phone;
    /**
     * vip 权益
     */
    private List<UserInternalVip> vips;
    /**
     * 知境权益
     */
    private List<UserInternalVip> pros;
    /**
     * 玩币
     */
    private List<UserInternalCoin> coins;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Lists are stored and returned as given, with no copying, so changes to a returned list
     * change this object.
     */
    public List<UserInternalVip> getVips() {
        return vips;
    }

    public void setVips(List<UserInternalVip> vips) {
        this.vips = vips;
    }

    /**
     * pros reuses UserInternalVip, so a pro term has the same id, name, coins and start and end
     * times as a VIP term.
     */
    public List<UserInternalVip> getPros() {
        return pros;
    }

    public void setPros(List<UserInternalVip> pros) {
        this.pros = pros;
    }

    public List<UserInternalCoin> getCoins() {
        return coins;
    }

    public void setCoins(List<UserInternalCoin> coins) {
        this.coins = coins;
    }
}
