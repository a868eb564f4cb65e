/*
 * Request body filled only through setters; Gson serialises the private fields by name, so
 * renaming a field changes its JSON key.
 */
package com.solvilio.kupu.bean;

import java.util.List;

/**
 * 创建订单的请求体，由Gson转成 {goodsAmount, items:[{productId, productName, quantity}]}
 */
public class CreateMerchantOrderVO {
    private String goodsAmount;// 应付金额
    private List<CreateMerchantOrderItemVO> items;

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setItems(List<CreateMerchantOrderItemVO> items) {
        this.items = items;
    }

    public static class CreateMerchantOrderItemVO {
        /**
         * Every value, quantity included, is a String, so it goes out as a JSON string; for
         * example, quantity "2" is sent as "2", not 2.
         */
        private String productId;// 商品id，自建商品为"0"
        private String productName;
        private String quantity;

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
