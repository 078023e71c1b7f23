/*
 * One purchasable product with its name, its price in fen, its VIP days and the coins and bonus
 * coins it grants. The fields are boxed, so a product that lacks an amount carries null for it.
 */
package com.torvomex.entities;

/**
 * 商品（vip、玩币、知境引擎）。字段用包装类型，表格经 BeanUtil.beanToMap 读取时按 Integer / Long 转换。
 */
public class SkuResponse {

    /**
     * 商品id
     */
    private Integer id;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 玩币数量
     */
    private Long coin;
    /**
     * 赠送的玩币数量
     */
    private Long giveCoin;
    /**
     * 价格（分）
     */
    private Integer price;
    /**
     * vip天数
     */
    private Integer vipDay;

    /**
     * Getters return the boxed value as stored, so unboxing a missing amount to int or long throws
     * NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCoin() {
        return coin;
    }

    public void setCoin(Long coin) {
        this.coin = coin;
    }

    public Long getGiveCoin() {
        return giveCoin;
    }

    public void setGiveCoin(Long giveCoin) {
        this.giveCoin = giveCoin;
    }

    /**
     * price is in fen, a hundredth of a yuan, so a value of 1800 means 18.00 yuan.
     */
    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getVipDay() {
        return vipDay;
    }

    public void setVipDay(Integer vipDay) {
        this.vipDay = vipDay;
    }
}
