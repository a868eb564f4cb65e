/*
 * Contract for the cart model: cart reads, deletes, selection and quantity changes, totals, and
 * the order JSON built from the selected items.
 */
package com.solvilio.kupu.fragment.shopcar;

import com.solvilio.kupu.bean.MerchantProductVO;

import java.util.List;

public interface ShopCarModelInterface {

    /**
     * position refers to the list last returned by queryAll.
     */
    void delItem(int position);

    List<MerchantProductVO> queryAll();

    int getCount();

    String  getAmount();

    boolean delAll();

    void updateProductNum(String id, String amount);

    boolean selectAll(boolean isChecked);

    boolean selectProduct(String id, boolean isChecked);

    String createOrderParams(String amount);
}
