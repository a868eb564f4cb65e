/*
 * Plain data holder for one bill entry, with every value, including the amount and times, kept as
 * a String. Values pass through matching getters and setters, and nothing is parsed or validated.
 */
package com.solvilio.kupu.bean;

/**
 * 商家可财宝账单返回列表内容或数据实体类
 */
public class MerchantBillItemVo {
	private String id;//有入账信息的流水id
	private String orderNo;//订单编号
	/**
	 * The amount stays a String, so any arithmetic on it needs parsing by the caller.
	 */
	private String payableAmount;//金额
	private String paymentModeName;//支付方式名称
	private String paymentModeId;//支付方式id
	/**
	 * paymentTime and strPaymentTime are separate fields set independently, and nothing here
	 * derives one from the other.
	 */
	private String paymentTime;//入账时间
	private String strPaymentTime;//入账时间
	
	public void setId(String id) {
		this.id = id;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPayableAmount(String payableAmount) {
		this.payableAmount = payableAmount;
	}
	public void setPaymentModeName(String paymentModeName) {
		this.paymentModeName = paymentModeName;
	}
	public void setPaymentModeId(String paymentModeId) {
		this.paymentModeId = paymentModeId;
	}
	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}
	public void setStrPaymentTime(String strPaymentTime) {
		this.strPaymentTime = strPaymentTime;
	}
	public String getId() {
		return id;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getPayableAmount() {
		return payableAmount;
	}
	public String getPaymentModeName() {
		return paymentModeName;
	}
	public String getPaymentModeId() {
		return paymentModeId;
	}
	public String getPaymentTime() {
		return paymentTime;
	}
	public String getStrPaymentTime() {
		return strPaymentTime;
	}

	
	
	
	
}
