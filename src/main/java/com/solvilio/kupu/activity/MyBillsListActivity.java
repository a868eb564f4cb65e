/*
 * Shows the merchant's bill list in a pull-to-refresh ListView, asking BaseUrl.billList for ten
 * bills per request. onCreate wires up the list, the adapter and both refresh listeners, then
 * calls getData for the first page. Pulling the header calls getData again, which resets page to 1
 * and replaces the list. Pulling the footer asks for the next page and appends it. Both paths
 * share page, list and adapter: each response edits list, calls notifyDataSetChanged, and then
 * ends its own refresh indicator.
 */
package com.solvilio.kupu.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.adapter.BillsListAdapter;
import com.solvilio.kupu.bean.MerchantBillResult;
import com.solvilio.kupu.bean.MerchantBillVo;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.net.NetUtil;
import com.solvilio.kupu.util.HttpUtil;
import com.solvilio.kupu.util.StatusBarUtil;
import com.solvilio.kupu.util.T;
import com.solvilio.kupu.widget.ProgressHUD;
import com.solvilio.kupu.widget.PullToRefreshView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The activity is its own click listener and both refresh listeners, so the registrations in
 * onCreate lead straight to the methods below.
 */
public class MyBillsListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

    private Context mContext;
    private ListView billsListView;
    private PullToRefreshView refreshView;
    private ProgressHUD progressHUD;
    private BillsListAdapter adapter;
    /**
     * Backing data for adapter. The same instance is handed to BillsListAdapter, and it is only
     * assigned once, so later loads clear it or append to it but never replace it.
     */
    private List<MerchantBillVo> list;
    /**
     * Number of the last page requested. getData sets it to 1, and onFooterRefresh raises it
     * before sending. After pages 1 and 2 have loaded it is 2, so the next footer pull asks for 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bills_list);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
        mContext = this;
        billsListView = (ListView) findViewById(R.id.billsListView);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        list = new ArrayList<MerchantBillVo>();
        adapter = new BillsListAdapter(mContext, list);
        billsListView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(this);
        // The first load runs here, and it creates a progress HUD because none exists yet.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Appends the next page to list. Unlike getData, it shows no HUD and leaves progress to the
     * footer indicator, and it never clears list.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The incremented value is the one sent as pageNo; a failed load takes it back.
        page ++;
        Header[] headers = NetUtil.setHeader(mContext);
        RequestParams params = new RequestParams();
        params.put("pageNo", "" + page);
        params.put("pageSize", "10");
        HttpUtil.get(mContext, BaseUrl.billList, params, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                Log.e("fail", "statusCode="+ statusCode+ "---result="+ content);
                // Undo the increment so that a retry asks for the same page again: if page 3
                // fails, page goes back to 2.
                page--;
                refreshView.onFooterRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("success", "statusCode="+ statusCode+ "---result="+ content);
                if (statusCode == 200) {
                    MerchantBillResult merchantBillResult = com.alibaba.fastjson.JSONObject.parseObject(content, MerchantBillResult.class);
                    // A response without items leaves list as it was, but the footer refresh still
                    // ends.
                    if (merchantBillResult.getItems() != null) {
                        list.addAll(merchantBillResult.getItems());
                    }
                    adapter.notifyDataSetChanged();
                    refreshView.onFooterRefreshComplete();
                } else {
                    page--;
                    refreshView.onFooterRefreshComplete();
                    T.show(mContext, "获取我的账单信息失败！");
                }
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getData();
    }

    /**
     * Loads page 1 and replaces the whole list. A HUD is created only when none is showing, so a
     * header pull during a running load shares the existing one. Each callback dismisses it and
     * sets progressHUD to null, so the next call creates a fresh one.
     */
    public void getData() {
        if (progressHUD == null) {
            progressHUD = ProgressHUD.show(mContext, "", true, false, null);
        }
        page = 1;
        Header[] headers = NetUtil.setHeader(mContext);
        RequestParams params = new RequestParams();
        params.put("pageNo", "" + page);
        params.put("pageSize", "10");
        HttpUtil.get(mContext, BaseUrl.billList, params, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                Log.e("fail", "statusCode="+ statusCode+ "---result="+ content);
                refreshView.onHeaderRefreshComplete();
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("success", "statusCode="+ statusCode+ "---result="+ content);
                if (statusCode == 200) {
                    MerchantBillResult merchantBillResult = com.alibaba.fastjson.JSONObject.parseObject(content, MerchantBillResult.class);
                    // The list is cleared only after a 200 response, so a failed reload keeps the
                    // bills already on screen.
                    list.clear();
                    if (merchantBillResult.getItems() != null) {
                        list.addAll(merchantBillResult.getItems());
                    }
                    adapter.notifyDataSetChanged();
                    // An empty first page keeps page at 1, so the next footer pull asks for page
                    // 2.
                    if (list.size() == 0) {
                        page = 1;
                    }
                    refreshView.onHeaderRefreshComplete();
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    progressHUD = null;
                } else {
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    progressHUD = null;
                    // Non-200 success codes report through T.show, whereas onFailure above only
                    // logs and ends the refresh.
                    T.show(mContext, "获取我的账单信息失败！");
                    refreshView.onHeaderRefreshComplete();
                }
            }
        });
    }
}
