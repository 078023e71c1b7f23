/*
 * Request body for buying one sku for one user, with the client's OS type, using plain accessors.
 */
package com.torvomex.entities;

/**
 * 新增订单（商品购买）request
 */
public class OrderRequest {

    /**
     * 商品id
     */
    private long skuId;
    /**
     * 用户id
     */
    private long userId;
    /**
     * 操作系统
     */
    private int osType;

    /**
     * skuId and userId are primitive longs, so a request built without them sends 0, never null.
     */
    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }
}
