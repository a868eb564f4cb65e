/*
 * Plain data holder for one order log entry, all as strings. It pairs the order's previous status
 * code and name with its current ones, plus a remark and an operation time.
 */
package com.solvilio.kupu.bean;

/**
 * Nothing in this class links an entry to a MerchantOrderVO other than the orderId string.
 */
public class MerchantOrderLogVO{
	private String id;//订单操作日志id
	private String orderId;//订单id
	/**
	 * Status codes and their display names are set separately, so nothing keeps a code and its
	 * name consistent.
	 */
	private String originalStatus;//原订单状态
	private String originalStatusName;//原订单状态名称
	private String currentStatus;//现订单状态
	private String currentStatusName;//现订单状态名称
	private String remark;//备注
	/**
	 * operateTime is kept as received; no format is enforced here.
	 */
	private String operateTime;//操作时间
	public void setId(String id) {
		this.id = id;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOriginalStatus(String originalStatus) {
		this.originalStatus = originalStatus;
	}
	public void setOriginalStatusName(String originalStatusName) {
		this.originalStatusName = originalStatusName;
	}
	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}
	public void setCurrentStatusName(String currentStatusName) {
		this.currentStatusName = currentStatusName;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
	public String getId() {
		return id;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOriginalStatus() {
		return originalStatus;
	}
	public String getOriginalStatusName() {
		return originalStatusName;
	}
	public String getCurrentStatus() {
		return currentStatus;
	}
	public String getCurrentStatusName() {
		return currentStatusName;
	}
	public String getRemark() {
		return remark;
	}
	public String getOperateTime() {
		return operateTime;
	}
	
	
}
