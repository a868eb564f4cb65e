/*
 * Read-only line of an order, parsed from the order JSON; OrderInfoActivity displays only the name
 * and quantity.
 */
package com.solvilio.kupu.bean;

/**
 * 订单中的一个商品
 */
public class MerchantOrderItemVO {
    private String id;
    private String productId;
    private String productName;
    /**
     * The quantity is a string and is shown as is, without number formatting.
     */
    private String quantity;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuantity() {
        return quantity;
    }
}
