/*
 * Lists cash records in a RecyclerView, each row showing its creation time and a signed amount.
 * recordType 1 is drawn as a red positive entry with one type label; any other type is drawn as a
 * green negative entry with the other label.
 */
package com.solvilio.kupu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.bean.McashRecords;

import java.util.List;

public class McashRecordsAdapter extends RecyclerView.Adapter<McashRecordsAdapter.MyHolder> {
    private List<McashRecords.ItemsBean> items;
    /**
     * Both colors are read in onCreateViewHolder, which runs before any bind of its holder, so
     * onBindViewHolder can use them.
     */
    private int red,green;

    public McashRecordsAdapter(List<McashRecords.ItemsBean> items) {
        this.items = items;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context=parent.getContext();
        Resources resources=context.getResources();
        red=resources.getColor(R.color.kp_red);
        green=resources.getColor(R.color.cpb_green);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcash_record_item_layout, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.mCreateTime.setText(items.get(position).getCreateTime());
        // For example, recordType 1 with amount 50 shows "+50" in red, while recordType 2 or 0
        // shows "-50" in green. The amount is joined as returned, with no number formatting.
        if(items.get(position).getRecordType()==1){
            holder.mAmount.setText("+"+items.get(position).getAmount());
            holder.mAmount.setTextColor(red);
            holder.type.setText("账期结余");
        }else{
            holder.mAmount.setText("-"+items.get(position).getAmount());
            holder.mAmount.setTextColor(green);
            holder.type.setText("提现");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView mCreateTime, mAmount,type;

        public MyHolder(View itemView) {
            super(itemView);
            mCreateTime = (TextView) itemView.findViewById(R.id.createTime);
            mAmount = (TextView) itemView.findViewById(R.id.amount);
            // These three views are looked up once per holder and reused on every bind.
            type= (TextView) itemView.findViewById(R.id.type);
        }
    }
}
