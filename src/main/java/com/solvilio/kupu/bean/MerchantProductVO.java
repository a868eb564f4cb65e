/*
 * Plain mutable holder: each getter and setter reads or writes one private field, with no
 * validation or conversion. Price and amount are strings, so callers must parse them before doing
 * any arithmetic.
 */
package com.solvilio.kupu.bean;

/**
 * 商品，也是购物车中的一行
 */
public class MerchantProductVO {
    private String id;
    private String name;
    private String price;
    private String barcode;
    private String amount;// 购物车中的数量
    /**
     * false on a new instance, and false when the JSON has no such key.
     */
    private boolean selected;// 购物车中是否勾选

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
