/*
 * Forwards every cart operation unchanged to a ShopCarModel it creates itself. It keeps no state
 * of its own, so the model's rule holds here too: call queryAll before the count, amount, delete
 * and order methods.
 */
package com.solvilio.kupu.fragment.shopcar;

import android.content.Context;

import com.solvilio.kupu.bean.MerchantProductVO;

import java.util.List;

public class ShopCarPresenter implements ShopCarPresenterInface {

    /**
     * Typed as the concrete class, and owned by this presenter alone.
     */
    private ShopCarModel mShopCarModel;


    public ShopCarPresenter(Context mContext) {
        super();
        this.mShopCarModel = new ShopCarModel(mContext);
    }

    @Override
    public void delItem(int position) {
        // position must index the list from the latest queryAll, because the model reads its
        // cached copy.
        mShopCarModel.delItem(position);
    }

    @Override
    public List<MerchantProductVO> queryAll() {
        return mShopCarModel.queryAll();
    }

    @Override
    public int getCount() {
        return mShopCarModel.getCount();
    }

    @Override
    public String getAmount() {
        return mShopCarModel.getAmount();
    }

    @Override
    public boolean delAll() {
        return mShopCarModel.delAll();
    }

    @Override
    public void updateProductNum(String id, String amount) {
        mShopCarModel.updateProductNum(id,amount);
    }

    @Override
    public boolean selectAll(boolean isChecked) {
        return mShopCarModel.selectAll(isChecked);
    }

    @Override
    public boolean selectProduct(String id, boolean isChecked) {
        // Always true, because the model returns true without a check.
        return mShopCarModel.selectProduct(id,isChecked);

    }

    @Override
    public String createOrderParams(String amount) {
        return mShopCarModel.createOrderParams(amount);
    }
}
