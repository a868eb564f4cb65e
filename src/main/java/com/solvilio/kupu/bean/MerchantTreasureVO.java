/*
 * Plain data holder for a merchant's balance summary, with getters and setters. It holds the
 * balance, the unsettled amount, the cumulative subsidy, the merchant id and the card number, all
 * as strings.
 */
package com.solvilio.kupu.bean;

/**
 * 商家可财宝余额返回内容或数据实体类
 */
public class MerchantTreasureVO {
	private String balance;//可财宝余额
	/**
	 * noBillMoney is held apart from balance, and nothing here adds or compares the two.
	 */
	private String noBillMoney;//未出账金额 ,正在结算
	private String totalSubsidyAmount;//累计补贴总额
	private String merchantId;//商家
	private String cardNum;//可财宝卡
	
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setNoBillMoney(String noBillMoney) {
		this.noBillMoney = noBillMoney;
	}
	public void setTotalSubsidyAmount(String totalSubsidyAmount) {
		this.totalSubsidyAmount = totalSubsidyAmount;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public String getBalance() {
		return balance;
	}
	public String getNoBillMoney() {
		return noBillMoney;
	}
	public String getTotalSubsidyAmount() {
		return totalSubsidyAmount;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public String getCardNum() {
		return cardNum;
	}
	
	
}
