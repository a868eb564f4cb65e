/*
 * Holds one page of bills: the total count and current page as strings, plus the list of
 * MerchantBillVo entries. The class has no paging logic of its own.
 */
package com.solvilio.kupu.bean;

import java.util.ArrayList;

/**
 * 可财宝账单列表
 * 
 */
public class MerchantBillResult {
	private String total;// 总条数
	private String page;// 当前页
	private ArrayList<MerchantBillVo> items;// 可财宝账单列表

	public String getTotal() {
		return total;
	}

	public String getPage() {
		return page;
	}

	public ArrayList<MerchantBillVo> getItems() {
		return items;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setItems(ArrayList<MerchantBillVo> items) {
		this.items = items;
	}

}
