/*
 * Three string fields, filled by Gson from JSON keys of the same names and read only through
 * getters.
 */
package com.solvilio.kupu.bean;

/**
 * 支付接口的返回
 */
public class PayInfo {
    private String info;// "10000" 成功
    private String code;// aliPay 或 wechatPay
    private String orderInfo;// 交给支付SDK的订单信息

    public String getInfo() {
        return info;
    }

    public String getCode() {
        return code;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
