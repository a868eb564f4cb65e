/*
 * Lists the items of one bill, named by the "billId" extra, in a pull-to-refresh list. Each call
 * to getData requests page 1 with page size 10 and replaces the list contents with the result. A
 * header pull calls getData again. A footer pull only ends its animation and loads nothing. The
 * adapter holds the same list object, so the list is cleared and refilled in place and then
 * notifyDataSetChanged is called.
 */
package com.solvilio.kupu.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.solvilio.kupu.R;
import com.solvilio.kupu.adapter.BillsListItemAdapter;
import com.solvilio.kupu.bean.MerchantBillItemResult;
import com.solvilio.kupu.bean.MerchantBillItemVo;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.net.NetUtil;
import com.solvilio.kupu.util.HttpUtil;
import com.solvilio.kupu.util.StatusBarUtil;
import com.solvilio.kupu.util.T;
import com.solvilio.kupu.widget.ProgressHUD;
import com.solvilio.kupu.widget.PullToRefreshView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyBillsItemActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private Context mContext;
	private ProgressHUD progressHUD;
	private String billId;
	private ListView billsItemListView;
	private BillsListItemAdapter adapter;
	private PullToRefreshView refreshView;
	private List<MerchantBillItemVo> list;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bills_item);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
		
		mContext = this;
		// The intent must carry extras, because getExtras is dereferenced directly.
		billId = getIntent().getExtras().getString("billId");
		billsItemListView = (ListView) findViewById(R.id.billsItemListView);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		list = new ArrayList<MerchantBillItemVo>();
		adapter = new BillsListItemAdapter(mContext, list);
		billsItemListView.setAdapter(adapter);
		findViewById(R.id.back).setOnClickListener(this);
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

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// No further pages are loaded. The footer animation is ended right away.
		refreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getData();
	}
	
	public void getData(){
		if (progressHUD == null) {
			progressHUD = ProgressHUD.show(mContext, "", true, false, null);
		}
		// page is reset on every call. For example, billId "7" gives the query
		// "?pageNo=1&pageSize=10&billId=7".
		page = 1;
		String url = BaseUrl.billItemList + "?pageNo=" + page
				+ "&pageSize=10&billId=" + billId;
		Header[] headers = NetUtil.setHeader(mContext);
		HttpUtil.get(mContext,url, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,  Throwable error,
					String content) {
				Log.e("fail", "statusCode=" + statusCode + "---result=" + content);
				// The header animation is ended on failure as well, and the rows already loaded
				// stay in the list.
				refreshView.onHeaderRefreshComplete();
				if (progressHUD != null) {
					progressHUD.dismiss();
				}
				progressHUD = null;
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("success", "statusCode=" + statusCode + "---result=" + content);
				// Only status 200 is parsed. Any other success status shows the error toast and
				// leaves the list unchanged.
				if (statusCode == 200) {
					MerchantBillItemResult merchantBillItemResult = JSONObject
							.parseObject(content, MerchantBillItemResult.class);
					list.clear();
					// When items is null, the list stays cleared, so an empty result removes the
					// rows shown before.
					if (merchantBillItemResult.getItems() != null) {
						list.addAll(merchantBillItemResult.getItems());
					}
					adapter.notifyDataSetChanged();
					if (list.size() == 0) {
						page = 1;
					}
					if (progressHUD != null) {
						progressHUD.dismiss();
					}
					progressHUD = null;
					refreshView.onHeaderRefreshComplete();
				} else {
					if (progressHUD != null) {
						progressHUD.dismiss();
					}
					progressHUD = null;
					T.show(mContext, "获取账单详情信息失败！");
					refreshView.onHeaderRefreshComplete();
				}
			}
		});
	}
}
