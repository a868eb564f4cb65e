/*
 * Plain data holder for a full order: identifiers, amounts, times and status as strings. It also
 * holds three lists for the order's line items, payments and status log entries, each reachable
 * through getters and setters.
 */
package com.solvilio.kupu.bean;

import java.util.ArrayList;

public class MerchantOrderVO {
	private String id;
	private String memberId;//顾客id
	private String merchantId;//商家id
	private String orderNo;//订单编号
	/**
	 * goodsAmount, discountAmount and payableAmount are stored as given. Nothing here checks that
	 * goods minus discount equals payable.
	 */
	private String goodsAmount;//订单商品总金额
	private String discountAmount;//订单优惠总金额
	private String payableAmount;//订单实付总金额
	private String orderCreateTime;//下单时间
	private String payedTime;//支付时间
	/**
	 * orderStatus and orderStatusName are set independently, so a code and its display name can
	 * disagree if only one is updated.
	 */
	private String orderStatus;//订单状态
	private String orderStatusName;//订单状态名称
	/**
	 * The getters return the stored list references themselves, so changes made through getItems,
	 * getPayments or getLogs affect this order.
	 */
	private ArrayList<MerchantOrderItemVO> items;
	/**
	 * payments holds the MerchantOrderPaymentVO rows and logs holds the MerchantOrderLogVO
	 * entries. Each list stays null until its setter is called.
	 */
	private ArrayList<MerchantOrderPaymentVO> payments;
	private ArrayList<MerchantOrderLogVO> logs;
	
	public void setId(String id) {
		this.id = id;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}
	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}
	public void setPayableAmount(String payableAmount) {
		this.payableAmount = payableAmount;
	}
	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}
	public void setPayedTime(String payedTime) {
		this.payedTime = payedTime;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}
	public void setItems(ArrayList<MerchantOrderItemVO> items) {
		this.items = items;
	}
	public void setPayments(ArrayList<MerchantOrderPaymentVO> payments) {
		this.payments = payments;
	}
	public void setLogs(ArrayList<MerchantOrderLogVO> logs) {
		this.logs = logs;
	}
	public String getId() {
		return id;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getGoodsAmount() {
		return goodsAmount;
	}
	public String getDiscountAmount() {
		return discountAmount;
	}
	public String getPayableAmount() {
		return payableAmount;
	}
	public String getOrderCreateTime() {
		return orderCreateTime;
	}
	public String getPayedTime() {
		return payedTime;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getOrderStatusName() {
		return orderStatusName;
	}
	public ArrayList<MerchantOrderItemVO> getItems() {
		return items;
	}
	public ArrayList<MerchantOrderPaymentVO> getPayments() {
		return payments;
	}
	public ArrayList<MerchantOrderLogVO> getLogs() {
		return logs;
	}
	
	
	
}
