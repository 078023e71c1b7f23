/*
 * Holds sixteen values for one record, each behind a getter and setter, plus a toString that
 * prints them. Four fields carry fastjson @JSONField names, so their JSON keys use underscores
 * while the Java names use camel case; the other fields use the field name itself as the key.
 */
package com.torvomex.entities;

import com.alibaba.fastjson.annotation.JSONField;

public class AibotTypeResponse {

	private int id;

	private String name;

	/**
	 * fastjson maps the JSON key en_name to this field; max_player, current_player and gt_coin
	 * work the same way for their fields below.
	 */
	@JSONField(name = "en_name")
	private String enName;

	private String mark;

	/**
	 * 是否可以落子
	 */
	private boolean genmove;
	/**
	 * 是否可以分析
	 */
	private boolean analyze;
	/**
	 * 是否是 katago 分析
	 */
	private boolean katago;

	/**
	 * 是否在线
	 */
	private boolean online;
	/**
	 *  账户ID
	 */
	private int userId;
	/**
	 * 最大人数
	 */
	@JSONField(name = "max_player")
	private int maxPlayer;
	/**
	 * 当前人数
	 */
	@JSONField(name = "current_player")
	private int currentPlayer;

	/**
	 * 是否 vip 机器人
	 */
	private boolean vip;
	/**
	 * 是否是知境机器人
	 */
	private boolean pro;
	/**
	 * 机器人的类型
	 */
	private int type;
	/**
	 * 机器人折扣
	 */
	private int discount;
	/**
	 * 消耗 玩币  葛格币的数量
	 */
	@JSONField(name = "gt_coin")
	private int gtCoin;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	/**
	 * Boolean getters use the is prefix, so the bean property is genmove, not isGenmove; the same
	 * holds for analyze, katago, online, vip and pro, and all of them start false.
	 */
	public boolean isGenmove() {
		return genmove;
	}

	public void setGenmove(boolean genmove) {
		this.genmove = genmove;
	}

	public boolean isAnalyze() {
		return analyze;
	}

	public void setAnalyze(boolean analyze) {
		this.analyze = analyze;
	}

	public boolean isKatago() {
		return katago;
	}

	public void setKatago(boolean katago) {
		this.katago = katago;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * maxPlayer and currentPlayer are separate ints with no check tying them, so nothing here
	 * keeps currentPlayer at or below maxPlayer; setting 5 with a maximum of 4 is stored as is.
	 */
	public int getMaxPlayer() {
		return maxPlayer;
	}

	public void setMaxPlayer(int maxPlayer) {
		this.maxPlayer = maxPlayer;
	}

	public int getCurrentPlayer() {
		return currentPlayer;
	}

	public void setCurrentPlayer(int currentPlayer) {
		this.currentPlayer = currentPlayer;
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

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getGtCoin() {
		return gtCoin;
	}

	public void setGtCoin(int gtCoin) {
		this.gtCoin = gtCoin;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Builds the text by string concatenation; String fields are wrapped in single quotes, so
		// a null name prints as name='null', while ints and booleans print bare, e.g. id=3 and
		// vip=false.
		return "AibotTypeResponse{" +
				"id=" + id +
				", name='" + name + '\'' +
				", enName='" + enName + '\'' +
				", mark='" + mark + '\'' +
				", genmove=" + genmove +
				", analyze=" + analyze +
				", katago=" + katago +
				", online=" + online +
				", userId=" + userId +
				", maxPlayer=" + maxPlayer +
				", currentPlayer=" + currentPlayer +
				", vip=" + vip +
				", pro=" + pro +
				", discount=" + discount +
				", gtCoin=" + gtCoin +
				'}';
	}
}
