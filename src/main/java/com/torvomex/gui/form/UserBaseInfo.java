package com.torvomex.gui.form;

/**
 * The logged-in user: id, token and whether a VIP or pro membership is running; vip and pro are
 * updated after a purchase.
 */
public class UserBaseInfo {
    /**
     * userId and token have no setters, so another login needs a new object. vip and pro change in
     * place.
     */
    private long userId;
    private String token;
    private boolean vip;
    private boolean pro;

    public UserBaseInfo(long userId, String token, boolean vip, boolean pro) {
        this.userId = userId;
        this.token = token;
        this.vip = vip;
        this.pro = pro;
    }

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isPro() {
        return pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }
}
