/*
 * Plain data holder for one settlement bill, carrying its id, time range, amounts and day count as
 * strings. Values pass through getters and setters with no parsing or checks.
 */
package com.solvilio.kupu.bean;

/**
 * 商家可财宝账单返回列表内容或数据实体类
 * 
 */
public class MerchantBillVo {
	private String id;// 账单id
	/**
	 * Only the end and creation times have both a raw field and a str field; the start time has
	 * just the str form.
	 */
	private String strStartTime;// 开始结算时间//xxxx/xx/xx
	private String endTime;// 结算时间
	private String strEndTime;// 结算时间//xxxx/xx/xx
	private String goodsAmount;// 购卡或者充值金额
	/**
	 * subsidyAmount and realSubsidyAmount are stored separately, and nothing here relates or
	 * compares them.
	 */
	private String subsidyAmount;// 应发补贴
	private String realSubsidyAmount;// 实发补贴
	private String createTime;// 创建交易时间
	/**
	 * The field and its accessors are spelled strCreateTiem, so any mapping by name must use that
	 * exact spelling.
	 */
	private String strCreateTiem;// 创建交易时间
	/**
	 * paymentDays is a string too, so a count of days must be parsed before use.
	 */
	private String paymentDays;// 交易天数
	private String amount;// 已结算金额

	public String getId() {
		return id;
	}

	public String getStrStartTime() {
		return strStartTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStrEndTime() {
		return strEndTime;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public String getSubsidyAmount() {
		return subsidyAmount;
	}

	public String getRealSubsidyAmount() {
		return realSubsidyAmount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getStrCreateTiem() {
		return strCreateTiem;
	}

	public String getPaymentDays() {
		return paymentDays;
	}

	public String getAmount() {
		return amount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStrStartTime(String strStartTime) {
		this.strStartTime = strStartTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setStrEndTime(String strEndTime) {
		this.strEndTime = strEndTime;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public void setSubsidyAmount(String subsidyAmount) {
		this.subsidyAmount = subsidyAmount;
	}

	public void setRealSubsidyAmount(String realSubsidyAmount) {
		this.realSubsidyAmount = realSubsidyAmount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setStrCreateTiem(String strCreateTiem) {
		this.strCreateTiem = strCreateTiem;
	}

	public void setPaymentDays(String paymentDays) {
		this.paymentDays = paymentDays;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
