/*
 * Lists products in a RecyclerView for picking one. Tapping a row sets its check image to checked
 * and, if a listener is set, hands that product to onGoodsSelectedListener.select 500 ms later.
 * The adapter only reports the pick; the listener decides what follows.
 */
package com.solvilio.kupu.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.bean.MerchantProductVO;
import com.solvilio.kupu.util.StringUtil;

import java.util.List;

public class MultiGoodsListAdapter extends RecyclerView.Adapter<MultiGoodsListAdapter.MyHolder> {
    private List<MerchantProductVO> products;
    private Context mContext;
    /**
     * Optional; with no listener set, a tap only changes the check image.
     */
    private onGoodsSelectedListener listener;

    public MultiGoodsListAdapter(List<MerchantProductVO> products) {
        this.products = products;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a holder is created, and it is used for
        // inflation.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_mulit_choice_item_layout, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.goodsname.setText(products.get(position).getName());
        // The price is shown with a yen sign and formatted by FormatNum2.
        holder.goodsprice.setText("¥ " + StringUtil.FormatNum2(products.get(position).getPrice()));
        // A new click listener is set on every bind, so a recycled holder reports the product at
        // its latest bound position.
        holder.item_shell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image changes right away, so the tap shows before the delayed callback runs.
                holder.check.setImageResource(R.drawable.en_check);
                if (listener != null) {
                    //让点击动作有效果
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.select(products.get(position));
                        }
                    }, 500);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setListener(onGoodsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller to receive the tapped product.
     */
    public interface onGoodsSelectedListener {
        void select(MerchantProductVO product);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView check;
        TextView goodsname, goodsprice;
        RelativeLayout item_shell;

        public MyHolder(View itemView) {
            super(itemView);
            check = (ImageView) itemView.findViewById(R.id.check);
            goodsname = (TextView) itemView.findViewById(R.id.goodsname);
            goodsprice = (TextView) itemView.findViewById(R.id.goodsprice);
            item_shell = (RelativeLayout) itemView.findViewById(R.id.item_shell);
        }
    }
}
