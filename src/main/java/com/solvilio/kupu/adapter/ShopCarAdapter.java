/*
 * Backs the shopping-cart ListView. Each row shows a product's name, price and quantity, plus a
 * check image that reflects isSelected. Tapping the check image, plus or minus updates the row at
 * once and passes the change to ShopCarPresenter by product id. It then calls the optional
 * CheckChangeListener so the owner learns that an item changed.
 */
package com.solvilio.kupu.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.bean.MerchantProductVO;
import com.solvilio.kupu.fragment.shopcar.ShopCarPresenter;

import java.util.List;

/**
 * 购物车ListView的适配器
 */
public class ShopCarAdapter extends BaseAdapter {
    private List<MerchantProductVO> mShopCarItemBeanList;     //显示数据
    /**
     * Receives every selection and quantity change by product id; the adapter itself never changes
     * the product objects.
     */
    private ShopCarPresenter mShopCarPresenter;
    /**
     * Optional; it is called after each selection change and each accepted quantity change below.
     */
    private CheckChangeListener mCheckChangeListener;  //选中变换监听器

    public ShopCarAdapter(List<MerchantProductVO> shopCarItemBeanList, ShopCarPresenter mShopCarPresenter) {
        this.mShopCarItemBeanList = shopCarItemBeanList;
        this.mShopCarPresenter = mShopCarPresenter;
    }

    @Override
    public int getCount() {
        return mShopCarItemBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mShopCarItemBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.shopcar_item_layout, null);
            holder = new MyViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.count = (EditText) convertView.findViewById(R.id.amount);
            holder.plus = (ImageButton) convertView.findViewById(R.id.jia);
            holder.minus = (ImageButton) convertView.findViewById(R.id.jian);
            holder.check = (AppCompatCheckBox) convertView.findViewById(R.id.check);
            holder.checkImg = (ImageView) convertView.findViewById(R.id.checkImg);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final MerchantProductVO itemBean = mShopCarItemBeanList.get(i);
        holder.name.setText(itemBean.getName());
        // The quantity goes into a disabled EditText, so it can change only through the plus and
        // minus buttons.
        holder.count.setText(String.valueOf(itemBean.getAmount()));
        // The price is joined as returned by getPrice, without FormatNum2.
        holder.price.setText("¥ " + itemBean.getPrice());
        holder.count.setEnabled(false);
        // The image is set on every bind because a recycled row still shows the previous row's
        // state.
        if (itemBean.isSelected()) {
            holder.checkImg.setImageResource(R.drawable.en_check);
        } else {
            holder.checkImg.setImageResource(R.drawable.un_check);
        }

        /**
         * 设置商品复选框点击事件
         */
        holder.checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelected is read at tap time. The image is flipped here, but the stored flag
                // changes only through the presenter.
                if (itemBean.isSelected()) {
                    holder.checkImg.setImageResource(R.drawable.un_check);
                    mShopCarPresenter.selectProduct(itemBean.getId(), false);
                } else {
                    holder.checkImg.setImageResource(R.drawable.en_check);
                    mShopCarPresenter.selectProduct(itemBean.getId(), true);
                }
                if (mCheckChangeListener != null) {
                    mCheckChangeListener.itemStatusChanged();
                }
            }
        });

        /**
         * 设置加减点击事件
         */
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the field text that bind filled from getAmount. For
                // example, 3 becomes 4, and "4" is sent to the presenter as a string.
                int num = Integer.parseInt(holder.count.getText().toString());
                num += 1;
                holder.count.setText(String.valueOf(num));
                mShopCarPresenter.updateProductNum(itemBean.getId(), String.valueOf(num));
                if (mCheckChangeListener != null) {
                    mCheckChangeListener.itemStatusChanged();
                }
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(holder.count.getText().toString());
                // The quantity stops at 1: a minus tap at 1 does nothing, not even the listener
                // call.
                if (num > 1) {
                    num -= 1;
                    holder.count.setText(String.valueOf(num));
                    mShopCarPresenter.updateProductNum(itemBean.getId(), String.valueOf(num));
                    if (mCheckChangeListener != null) {
                        mCheckChangeListener.itemStatusChanged();
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * 优化多次实例化控件导致卡顿
     */
    private class MyViewHolder {
        TextView name, price;
        EditText count;
        AppCompatCheckBox check;
        ImageView checkImg;
        ImageButton plus, minus;
    }

    public void setCheckChangeListener(CheckChangeListener checkChangeListener) {
        mCheckChangeListener = checkChangeListener;
    }

    /**
     * Implemented by the owner; it is called with no arguments after each selection or quantity
     * change.
     */
    public interface CheckChangeListener {
        void itemStatusChanged();
    }
}
