/*
 * Cache record that pairs a barcode and a time with a raw JSON string. Only content can be read
 * back through this class.
 */
package com.solvilio.kupu.bean;

/**
 * 条码查询结果的本地缓存
 */
public class ProductCache {
    private String barcode;
    private String time;// 缓存时间
    private String content;// 服务器返回的商品列表json

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
