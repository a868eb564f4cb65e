/*
 * Serializable data holder for one order in a merchant's order list, carrying ids, amounts, status
 * and creation time as strings. Unlike MerchantOrderVO, it has no item, payment or log lists.
 */
package com.solvilio.kupu.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing fields therefore makes copies serialized earlier fail to deserialize.
 */
public class OrderBean implements Serializable {

    /**
     * 订单状态
     */
    private String orderStatus;

    /**
     * 订单状态显示名称
     */
    private String orderStatusName;

    /**
     * 下单时间字符串
     */
    private String orderCreateTimeStr;

    /**
     * orderCreateTimeStr is stored separately from orderCreateTime, and neither is derived from
     * the other here.
     */
    public String getOrderCreateTimeStr() {
        return orderCreateTimeStr;
    }

    public void setOrderCreateTimeStr(String orderCreateTimeStr) {
        this.orderCreateTimeStr = orderCreateTimeStr;
    }

    /**
     * orderStatus and orderStatusName are separate values, so calling one setter does not change
     * the other.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    /**
     * 订单id
     */
    private String id;

    /**
     * 商家id
     */
    private String merchantId;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 订单商品总金额
     */
    private String goodsAmount;

    /**
     * 订单优惠总金额
     */
    private String discountAmount;

    /**
     * 订单实付总金额
     */
    private String payableAmount;

    /**
     * 下单时间
     */
    private String orderCreateTime;

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    /**
     * payableAmount, like the other amounts, is a String and must be parsed before any arithmetic.
     */
    public String getPayableAmount() {
        return payableAmount;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }


}
