/*
 * Lists the user's orders five at a time, with a status filter, an order-number search, pull-down
 * refresh and pull-up paging. The spinner, the search button, a header pull and a finished cancel
 * all go through getOrderData, which resets page to 1 and replaces the list. onFooterRefresh
 * instead asks for the next page and appends it. Both build the same query from the shared type
 * and orderNo fields, so the last filter set also applies to later pages. A cancel starts from the
 * adapter's callback, asks for confirmation, sends a PUT for that order and reloads the first page
 * on 200, and a 401 on any of these requests opens the login screen.
 */
package com.solvilio.kupu.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvilio.kupu.R;
import com.solvilio.kupu.activity.LoginActivity;
import com.solvilio.kupu.adapter.MySpinnerAdapter;
import com.solvilio.kupu.adapter.OrderAdapter;
import com.solvilio.kupu.bean.OrderBean;
import com.solvilio.kupu.bean.OrderList;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.net.NetUtil;
import com.solvilio.kupu.util.HttpUtil;
import com.solvilio.kupu.util.T;
import com.solvilio.kupu.widget.ProgressHUD;
import com.solvilio.kupu.widget.PullToRefreshView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.util.TextUtils;

public class OrdersFragment extends Fragment implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, OrderAdapter.onCancelOrderListener {

    private static final String TAG = "OrdersFragment";
    private Context mContext;
    private View view;
    private ProgressHUD progressHUD;

    private PullToRefreshView refreshView;
    private ListView orderListView;
    /**
     * The 1-based page of the last loaded data; getOrderData sets it to 1 and onFooterRefresh
     * moves it forward.
     */
    private int page = 1;
    private Spinner spinner;
    private EditText inputOrder;
    private TextView goSearch;
    //搜索条件
    private String type = "-1";//0:待支付    1:已支付   2:已取消   -1全部订单
    /**
     * Empty means no order-number filter.
     */
    private String orderNo;
    private OrderAdapter adapter;
    /**
     * The adapter is handed this same list, so it is changed in place and the adapter notified
     * instead of being swapped out.
     */
    private List<OrderBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_orders, null);
        mContext = getActivity();
        initView();
        return view;
    }

    /**
     * 获取控件
     */
    private void initView() {
        orderListView = (ListView) view.findViewById(R.id.orderListView);
        refreshView = (PullToRefreshView) view.findViewById(R.id.refreshView);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        list = new ArrayList<>();
        adapter = new OrderAdapter(mContext, list);
        adapter.setListener( this);
        orderListView.setAdapter(adapter);
        view.findViewById(R.id.back).setOnClickListener(this);

        spinner = (Spinner) view.findViewById(R.id.spinner);
        // Spinner position p sets type to p minus one: position 0 means all (-1), 1 unpaid (0), 2
        // paid (1) and 3 cancelled (2).
        final String[] items = {"全部状态", "未支付", "已支付", "已取消"};
        spinner.setAdapter(new MySpinnerAdapter(mContext, items));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemSelected: " + items[position]);
                // For example, picking 已支付 at position 2 sets type to "1" and reloads page 1 with
                // that filter.
                switch (position) {
                    case 0:
                        type = "-1";
                        break;
                    case 1:
                        type = "0";
                        break;
                    case 2:
                        type = "1";
                        break;
                    case 3:
                        type = "2";
                        break;
                }
                getOrderData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        inputOrder = (EditText) view.findViewById(R.id.inputOrder);
        goSearch = (TextView) view.findViewById(R.id.goSearch);
        goSearch.setOnClickListener(this);
        // Starts without a number filter, so the first load below shows every order of the chosen
        // status.
        orderNo = "";
        getOrderData();
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page advances before the request and goes back on failure or on an empty page, so
        // the next footer pull asks for the same page again.
        page++;
        Header[] headers = NetUtil.setHeader(mContext);
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("pageNo", page + "");
        // pageSize matches getOrderData, so page 3 asks for orders 11 to 15 and continues where
        // page 2 stopped.
        params.put("pageSize", "5");
        // orderNo is sent only when it is not empty; otherwise the request carries no number
        // filter.
        if (!TextUtils.isEmpty(orderNo)) {
            params.put("orderNo", orderNo);
        }
        HttpUtil.get(mContext, BaseUrl.mordersMine, params, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                page--;
                refreshView.onFooterRefreshComplete();
                if (statusCode == 401) {
                    //跳转到登录界面
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                System.out.println(content);
                if (statusCode == 200) {
                    OrderList orderList = JSONObject.parseObject(content, OrderList.class);
                    // A 200 with null or no items means the end. With 12 orders, page 3 returns
                    // items 11 and 12; the next pull asks for page 4, gets nothing, and page goes
                    // back to 3.
                    if (orderList.getItems() != null && orderList.getItems().size() > 0) {
                        list.addAll(orderList.getItems());
                        adapter.notifyDataSetChanged();
                    } else {
                        page--;
                        T.show(mContext, "没有更多订单了");
                    }
                }
                // Runs for every success code, so the footer spinner stops even when nothing was
                // added.
                refreshView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getOrderData();
    }

    public void getOrderData() {
        // Set before the params are built, so every reload and filter change starts again from the
        // first page.
        page = 1;
        Header[] headers = NetUtil.setHeader(mContext);
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("pageNo", page + "");
        params.put("pageSize", "5");
        if (!TextUtils.isEmpty(orderNo)) {
            params.put("orderNo", orderNo);
        }
        HttpUtil.get(mContext, BaseUrl.mordersMine, params, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                Log.e("fail", "statusCode=" + statusCode + "---result=" + content);
                // On failure the current list stays as it is; only the header spinner stops.
                refreshView.onHeaderRefreshComplete();
                if (statusCode == 401) {
                    //跳转到登录界面
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("success", "statusCode=" + statusCode + "---result=" + content);
                refreshView.onHeaderRefreshComplete();
                if (statusCode == 200) {
                    OrderList orderList = JSONObject.parseObject(content, OrderList.class);
                    // The list is cleared only after a 200 response, so the old rows stay on
                    // screen for any other code.
                    list.clear();
                    if (orderList.getItems() != null) {
                        list.addAll(orderList.getItems());
                    }
                    adapter.notifyDataSetChanged();
                    // An empty result shows a toast and leaves page at 1.
                    if (list.size() == 0) {
                        T.show(mContext, "查询内容为空");
                        page = 1;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goSearch:
                // The trimmed text becomes the filter; blank input clears it, so the search then
                // lists every order of the selected status.
                orderNo = inputOrder.getText().toString().trim();
                getOrderData();
                break;
        }
    }

    @Override
    public void cancelOrder(final OrderBean orderBean) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setTitle("取消订单");
        mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mAlertDialog was stored by show() below before either button could be tapped.
                mAlertDialog.dismiss();
                cancelTheOrder(orderBean);
            }
        });
        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog = mBuilder.show();
    }
    private void cancelTheOrder(OrderBean orderBean){
        if (progressHUD == null) {
            progressHUD = ProgressHUD.show(mContext, "", true, false, null);
        }
        // The URL is the cancel base, then the order id, then "/canceled"; for id 42 it ends in
        // "42/canceled".
        String url = BaseUrl.mordersCancel + orderBean.getId() + "/canceled";
        Header[] headers = NetUtil.setHeader(mContext);
        HttpUtil.put(mContext, url, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                Log.e("fail", "statusCode=" + statusCode + "---result=" + content);
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("success", "statusCode=" + statusCode + "---result=" + content);
                if (statusCode == 200) {
                    // The number filter is dropped before the reload, so the list shows every
                    // order of the current status; the search box keeps its text, and the next
                    // search click applies it again.
                    orderNo = "";
                    getOrderData();

                }
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
            }
        });
    }

    /**
     * Holds the confirm dialog from the latest cancelOrder call; each call replaces it.
     */
    private AlertDialog mAlertDialog=null;
}
