/*
 * Holds one page of a merchant's orders: the OrderBean list, plus the total count and current page
 * as strings. getItems returns the stored list itself, so callers share it.
 */
package com.solvilio.kupu.bean;

import java.util.ArrayList;

/**
 * 商家订单列表
 */
public class OrderList {
    private ArrayList<OrderBean> items;
    private String total;
    private String page;

    public void setItems(ArrayList<OrderBean> items) {
        this.items = items;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public ArrayList<OrderBean> getItems() {
        return items;
    }

    public String getTotal() {
        return total;
    }

    public String getPage() {
        return page;
    }
}
