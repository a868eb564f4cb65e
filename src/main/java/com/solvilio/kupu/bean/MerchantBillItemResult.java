/*
 * Holds one page of bill entries for a listing: the total count and the current page, both kept as
 * strings, plus the list of MerchantBillItemVo rows.
 */
package com.solvilio.kupu.bean;

import java.util.ArrayList;

/**
 * 商家可财宝账单列表返回内容或数据实体类
 */
public class MerchantBillItemResult {
	private String total;//总条数
	private String page;//当前页
	private ArrayList<MerchantBillItemVo> items;//账单列表（MerchantBillItemVo)
	
	public String getTotal() {
		return total;
	}
	public String getPage() {
		return page;
	}
	public ArrayList<MerchantBillItemVo> getItems() {
		return items;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setItems(ArrayList<MerchantBillItemVo> items) {
		this.items = items;
	}

	
}
