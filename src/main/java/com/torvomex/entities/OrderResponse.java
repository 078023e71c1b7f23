/*
 * Holds one order record as twenty-five private fields with a getter and setter each; nothing is
 * derived, so totals, discounts and status changes are worked out by whoever fills it. Identifiers
 * are long, money amounts are int, coin counts are long, and the two times and the trial flag are
 * kept as Strings.
 */
package com.torvomex.entities;

/**
 * 订单信息详情
 */
public class OrderResponse {

    /**
     * 订单id
     */
    private long id;
    /**
     * 商品id
     */
    private long skuId;
    /**
     * 订单创建时间
     */
    private String createTime;
    /**
     * 支付状态
     */
    private int status;
    /**
     * 支付时间
     */
    private String payTime;
    /**
     * 金额
     */
    private int price;
    /**
     * 玩币
     */
    private long coin;
    /**
     * 折扣
     */
    private int discount;
    /**
     * 支付类型
     */
    private int payType;
    /**
     * 支付方式
     */
    private String tradeType;
    /**
     * 订单类型
     */
    private int orderType;
    /**
     * vip等级
     */
    private int vipLevel;
    /**
     * vip天数
     */
    private int vipDay;
    /**
     * 商品类型
     */
    private int skuType;
    /**
     * 赠送的玩币数量
     */
    private long giveCoin;
    /**
     * 原金额
     */
    private int originalPrice;
    /**
     * 商品名称
     */
    private String skuName;
    /**
     * 用户id
     */
    private long userId;
    /**
     * 原用户权益id
     */
    private long originalUserVipId;
    /**
     * 用户权益id
     */
    private long userVipId;
    /**
     * 退款状态
     */
    private int refund;
    /**
     * 三方交易号
     */
    private String transactionId;
    /**
     * 是否是试用期
     */
    private String isTrialPeriod;
    /**
     * 来源（0代表正常，1代表转赠）
     */
    private int source;

    // 二维码地址
    private String codeUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    /**
     * createTime and payTime are plain Strings, so no format is enforced or parsed here; text
     * order only matches time order when both use the same fixed-width format.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * price and originalPrice are separate ints; neither is derived from the other or from
     * discount, so price 80, originalPrice 100 and discount 0 can all be stored together.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getCoin() {
        return coin;
    }

    /**
     * coin and giveCoin are independent longs; nothing here sums them or keeps giveCoin within
     * coin.
     */
    public void setCoin(long coin) {
        this.coin = coin;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getVipDay() {
        return vipDay;
    }

    public void setVipDay(int vipDay) {
        this.vipDay = vipDay;
    }

    public int getSkuType() {
        return skuType;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    public long getGiveCoin() {
        return giveCoin;
    }

    public void setGiveCoin(long giveCoin) {
        this.giveCoin = giveCoin;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * originalUserVipId and userVipId are separate longs that both start at 0, so an unset id
     * reads the same as an id of 0.
     */
    public long getOriginalUserVipId() {
        return originalUserVipId;
    }

    public void setOriginalUserVipId(long originalUserVipId) {
        this.originalUserVipId = originalUserVipId;
    }

    public long getUserVipId() {
        return userVipId;
    }

    public void setUserVipId(long userVipId) {
        this.userVipId = userVipId;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * isTrialPeriod is a String, not a boolean, so it can hold null or any text; the getter name
     * getIsTrialPeriod makes the bean property isTrialPeriod.
     */
    public String getIsTrialPeriod() {
        return isTrialPeriod;
    }

    public void setIsTrialPeriod(String isTrialPeriod) {
        this.isTrialPeriod = isTrialPeriod;
    }

    public int getSource() {
        return source;
    }

    /**
     * The field comment lists 0 and 1, but any int is stored, e.g. setSource(2) keeps 2; any check
     * belongs to the caller.
     */
    public void setSource(int source) {
        this.source = source;
    }

    /**
     * codeUrl, like every String field here, stays null until its setter runs.
     */
    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }
}
