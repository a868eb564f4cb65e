/*
 * Plain data holder for one payment made against an order, all as strings with getters and
 * setters. It records which payment mode and channel were used, the amount, the time, the trade
 * number and the coupon ids.
 */
package com.solvilio.kupu.bean;

public class MerchantOrderPaymentVO {
	private String id;
	/**
	 * Three separate identifiers for the payment mode are held: paymentNo, paymentModeId and
	 * payModeCode. They are set independently, and none is derived from another.
	 */
	private String paymentNo;//支付方式编码
	private String paymentModeId;//支付方式id
	private String paymentModeName;//支付方式名称
	private String payModeCode;//支付方式code
	private String paymentModeType;//支付方式分类
	/**
	 * couponIds is a single String, so several ids arrive in one value and any splitting is left
	 * to the caller.
	 */
	private String couponIds;//所用卡券id列表
	private String tradeNo;//交易流水号
	/**
	 * amount is a String, so summing payments requires parsing each value.
	 */
	private String amount;//支付金额
	private String paidTime;//支付时间
	/**
	 * The channel name is held apart from the payment mode name.
	 */
	private String paymentChannelName;
	
	public void setId(String id) {
		this.id = id;
	}
	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}
	public void setPaymentModeId(String paymentModeId) {
		this.paymentModeId = paymentModeId;
	}
	public void setPaymentModeName(String paymentModeName) {
		this.paymentModeName = paymentModeName;
	}
	public void setPayModeCode(String payModeCode) {
		this.payModeCode = payModeCode;
	}
	public void setPaymentModeType(String paymentModeType) {
		this.paymentModeType = paymentModeType;
	}
	public void setCouponIds(String couponIds) {
		this.couponIds = couponIds;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setPaidTime(String paidTime) {
		this.paidTime = paidTime;
	}
	public String getId() {
		return id;
	}
	public String getPaymentNo() {
		return paymentNo;
	}
	public String getPaymentModeId() {
		return paymentModeId;
	}
	public String getPaymentModeName() {
		return paymentModeName;
	}
	public String getPayModeCode() {
		return payModeCode;
	}
	public String getPaymentModeType() {
		return paymentModeType;
	}
	public String getCouponIds() {
		return couponIds;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public String getAmount() {
		return amount;
	}
	public String getPaidTime() {
		return paidTime;
	}
	/**
	 * 支付渠道名称
	 */
	public String getPaymentChannelName() {
		return paymentChannelName;
	}
	/**
	 * 支付渠道名称
	 */
	public void setPaymentChannelName(String paymentChannelName) {
		this.paymentChannelName = paymentChannelName;
	}
	
	
}
