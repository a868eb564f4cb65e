/*
 * Shows the merchant's wealth summary with two tabs: a withdrawal form, and cash records filtered
 * by an optional date range. onCreate loads the summary through getUserBillsMed and attaches a
 * watcher that enables submission only for an amount above zero and within the loaded balance. A
 * withdrawal goes through CashApplication, which reloads the summary on a 201. The records tab
 * clears the dates and loads records, and the sure button reloads them with the picked dates. All
 * requests share one progressHUD, and a 401 failure on any of them opens LoginActivity.
 */
package com.solvilio.kupu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilio.kupu.R;
import com.solvilio.kupu.adapter.McashRecordsAdapter;
import com.solvilio.kupu.bean.McashRecords;
import com.solvilio.kupu.bean.MerchantTreasureVO;
import com.solvilio.kupu.bean.NetErrorInfo;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.net.NetUtil;
import com.solvilio.kupu.util.HttpUtil;
import com.solvilio.kupu.util.StatusBarUtil;
import com.solvilio.kupu.util.StringUtil;
import com.solvilio.kupu.util.T;
import com.solvilio.kupu.widget.MyDatePickerDialog;
import com.solvilio.kupu.widget.ProgressHUD;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.apache.http.Header;
import org.apache.http.util.TextUtils;

public class MyWealthAcitvity extends BaseActivity {
    private static final String TAG = "MyWealthAcitvity";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.sure)
    TextView mSure;
    @BindView(R.id.startDate)
    EditText mStartDate;
    @BindView(R.id.endDate)
    EditText mEndDate;
    @BindView(R.id.applcationAmount)
    EditText mApplcationAmount;
    @BindView(R.id.top)
    RelativeLayout mTop;
    @BindView(R.id.tab_withdraw)
    RelativeLayout mTabWithdraw;
    @BindView(R.id.tab_money)
    RelativeLayout mTabMoney;
    @BindView(R.id.line_left)
    View mLineLeft;
    @BindView(R.id.line_right)
    View mLineRight;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.totalSubsidyAmount)
    TextView mTotalSubsidyAmount;
    @BindView(R.id.noBillMoney)
    TextView mNoBillMoney;
    @BindView(R.id.cardNum)
    TextView mCardNum;
    @BindView(R.id.errorTip)
    TextView mErrorTip;
    @BindView(R.id.submitApplication)
    Button mSubmitApplication;
    @BindView(R.id.with_draw)
    LinearLayout mWithDraw;
    @BindView(R.id.dateStr)
    TextView mDateStr;
    @BindView(R.id.temp1)
    TextView mTemp1;
    @BindView(R.id.temp2)
    TextView mTemp2;
    @BindView(R.id.cashRecyclerview)
    RecyclerView mCashRecyclerview;
    @BindView(R.id.money_record)
    LinearLayout mMoneyRecord;
    @BindView(R.id.mainLine)
    LinearLayout mMainLine;
    @BindView(R.id.activity_my_bills)
    LinearLayout mActivityMyBills;
    /**
     * Shared by all three requests. A non-null value means a HUD is showing, so a request started
     * meanwhile reuses it, and the first callback to finish dismisses it for all of them.
     */
    private ProgressHUD progressHUD;
    /**
     * Calendars behind startDate and endDate. onDateSet compares them so that start never lies
     * after end. Both are null until a date is picked, and moneyRecordMethod resets both to null.
     */
    private Calendar start;
    private Calendar end;

    private int kp_red;
    private int black;
    private Context mContext;
    /**
     * Picker strings sent as startTime and endTime. Empty means no filter, and getCashRecords
     * sends neither of them unless both are set.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Set only by the amount watcher and read by CashApplication, so submitting works only once a
     * valid amount has been typed.
     */
    private boolean allowApplication = false;
    /**
     * Balance from the last successful summary load, used as the upper limit for a withdrawal. It
     * stays 0.0 until then, so any positive amount typed before the summary arrives shows the
     * error tip.
     */
    private double balanceValue;
    /**
     * Sent as pageNo. getCashRecords always sets it to 1, so only the first ten records are ever
     * requested.
     */
    int page = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bills);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
        mContext = this;
        kp_red = getResources().getColor(R.color.kp_red);
        black = getResources().getColor(R.color.black);
        mBalance = (TextView) findViewById(R.id.balance);
        mTotalSubsidyAmount = (TextView) findViewById(R.id.totalSubsidyAmount);
        mNoBillMoney = (TextView) findViewById(R.id.noBillMoney);
        // Starts the summary request before the watcher is attached; balanceValue is filled in
        // when the response arrives.
        getUserBillsMed();

        mApplcationAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field with setText runs this watcher again with empty text, which
                // ends in the last branch and hides the tip and disables submission. A leading
                // zero is also cleared, so a value such as 0.5 cannot be typed.
                if(s.toString().startsWith(".")){ //如果第一个就是小数点
                    mApplcationAmount.setText("");
                }else if (s.toString().startsWith("0")){
                    mApplcationAmount.setText("");
                }else if (s.length() >0){
                    // Each keystroke parses and rechecks the whole text. With balanceValue at 100,
                    // typing 150 shows the tip and greys the button, while 50 hides the tip and
                    // turns the button red.
                    double inputValue = Double.parseDouble(mApplcationAmount.getText().toString());
                    if (inputValue > 0){
                        if (inputValue > balanceValue){
                            mErrorTip.setVisibility(View.VISIBLE);
                            allowApplication = false;
                            mSubmitApplication.setBackgroundResource(R.drawable.round_grey_normal);
                        }else {
                            mErrorTip.setVisibility(View.INVISIBLE);
                            allowApplication = true;
                            mSubmitApplication.setBackgroundResource(R.drawable.round_red_normal);
                        }
                    }else {
                        mSubmitApplication.setBackgroundResource(R.drawable.round_grey_normal);
                        allowApplication = false;
                    }
                } else {
                    mErrorTip.setVisibility(View.INVISIBLE);
                    allowApplication = false;
                    mSubmitApplication.setBackgroundResource(R.drawable.round_grey_normal);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus is kept off the date fields, so a tap reaches onClick and opens a picker instead
        // of the keyboard.
        mApplcationAmount.setFocusable(true);
        mStartDate.setFocusable(false);
        mEndDate.setFocusable(false);
    }

    /**
     * ButterKnife routes clicks on these seven views here; any other id falls through to default
     * and does nothing.
     */
    @OnClick({R.id.back, R.id.tab_withdraw, R.id.tab_money, R.id.startDate, R.id.endDate, R.id.sure, R.id.submitApplication})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tab_withdraw:
                withdrawMethod();
                break;
            case R.id.tab_money:
                moneyRecordMethod();
                break;
            case R.id.startDate:
                // Each tap creates a new dialog, whose listener checks the picked date against the
                // current end before keeping it.
                MyDatePickerDialog dialogFragment = new MyDatePickerDialog();
                dialogFragment.setOnDataSetListener(new MyDatePickerDialog.onDataChangeListener() {
                    @Override
                    public void onDateSet(String date, Calendar c) {
                        String lastStartDate = startDate;
                        Calendar lastStart = start;
                        startDate = date;
                        start = c;
                        // A start date later than the chosen end is refused with a toast and the
                        // earlier start and startDate come back. The shown range is left unchanged.
                        if (end != null) {
                            if (start.after(end)) {
                                start = lastStart;
                                startDate = lastStartDate;
                                T.show(mContext, "开始日期不能大于结束日期");
                            }else {
                                mDateStr.setText(startDate.toString() + "~" + endDate.toString());
                            }
                        }else {
                            // With no end picked yet, the label shows the start, a tilde and the
                            // still-empty endDate.
                            mDateStr.setText(startDate.toString() + "~" + endDate.toString());
                        }
                    }
                });
                dialogFragment.show(getFragmentManager(),
                        "dataPicker");
                break;
            case R.id.endDate:
                MyDatePickerDialog endDateDialog = new MyDatePickerDialog();
                endDateDialog.setOnDataSetListener(new MyDatePickerDialog.onDataChangeListener() {
                    @Override
                    public void onDateSet(String date, Calendar c) {
                        String lastEndDate = endDate;
                        Calendar lastEnd = end;
                        endDate = date;
                        end = c;
                        // This mirrors the start check: an end before the chosen start is refused
                        // and the earlier end and endDate come back.
                        if (start != null) {
                            if (end.before(start)) {
                                end = lastEnd;
                                endDate = lastEndDate;
                                T.show(mContext, "结束日期不能小于开始日期");
                            }else {
                                mDateStr.setText(startDate.toString() + "~" + endDate.toString());
                            }
                        }else {
                            // With no start picked yet, the label begins with the empty startDate
                            // followed by the tilde and the end.
                            mDateStr.setText(startDate.toString() + "~" + endDate.toString());
                        }
                    }
                });
                endDateDialog.show(getFragmentManager(),
                        "dataPicker");
                break;
            // Queries records with the current startDate and endDate, or without a filter if
            // either one is empty.
            case R.id.sure:
                getCashRecords();
                break;
            case R.id.submitApplication:
                CashApplication();
                break;
            default:
                break;
        }
    }

    /**
     * Switches to the withdrawal tab: its title turns kp_red, the left underline shows, and the
     * form replaces the record list.
     */
    private void withdrawMethod() {
        mTemp1.setTextColor(kp_red);
        mTemp2.setTextColor(black);
        mLineLeft.setVisibility(View.VISIBLE);
        mLineRight.setVisibility(View.INVISIBLE);
        mWithDraw.setVisibility(View.VISIBLE);
        mMoneyRecord.setVisibility(View.GONE);
    }

    /**
     * Switches to the records tab and clears both date strings, both calendars and the label. The
     * load that follows is therefore unfiltered, and the next pick is not checked against an old
     * date.
     */
    private void moneyRecordMethod() {
        mTemp1.setTextColor(black);
        mTemp2.setTextColor(kp_red);
        mLineLeft.setVisibility(View.INVISIBLE);
        mLineRight.setVisibility(View.VISIBLE);
        mWithDraw.setVisibility(View.GONE);
        mMoneyRecord.setVisibility(View.VISIBLE);
        startDate = "";
        endDate = "";
        mDateStr.setText("");
        start = null;
        end = null;
        getCashRecords();
    }

    private void getCashRecords() {
        if (progressHUD == null) {
            progressHUD = ProgressHUD.show(mContext, "", true, false, null);
        }
        page = 1;
        Header[] headers = NetUtil.setHeader(mContext);
        RequestParams params = new RequestParams();
        params.put("pageNo", "" + page);
        params.put("pageSize", "10");
        params.put("type", "-0");
        // Both dates are needed: if only one is set it is ignored and the request goes out
        // unfiltered.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            params.put("startTime", startDate);
            params.put("endTime", endDate);
        }
        HttpUtil.get(mContext, BaseUrl.mcashMine, params, headers,
                new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error,
                                  String content) {
                Log.e("fail", "statusCode=" + statusCode + "---result=" + content);
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
                // A 401 starts LoginActivity without finishing this activity, so this screen stays
                // beneath it.
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("success", "statusCode=" + statusCode + "---result=" + content);
                // Each response builds a new adapter and layout manager, which replace whatever
                // records were shown before.
                Gson gson = new Gson();
                McashRecords records = gson.fromJson(content, McashRecords.class);
                McashRecordsAdapter adapter = new McashRecordsAdapter(records.getItems());
                mCashRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                mCashRecyclerview.setAdapter(adapter);
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
            }
        });
    }

    /**
     * Submits the typed amount as cashAmount. It does nothing unless the watcher has set
     * allowApplication, and it checks again for an empty or non-positive value before showing the
     * HUD.
     */
    private void CashApplication() {
        if (allowApplication) {
            String amount = mApplcationAmount.getText().toString().trim();
            if(android.text.TextUtils.isEmpty(amount)){
                T.show(mContext, "提现金额不能为空！");
                return;
            }
            if(Double.parseDouble(amount) <= 0){
                T.show(mContext, "提现金额不能为0");
                return;
            }
            if (progressHUD == null) {
                progressHUD = ProgressHUD.show(mContext, "", true, false, null);
            }
            Header[] headers = NetUtil.setHeader(mContext);
            RequestParams params = new RequestParams();
            params.put("cashAmount", mApplcationAmount.getText().toString().trim());
            HttpUtil.get(mContext, BaseUrl.mcash, params, headers,
                    new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error,
                                      String content) {
                    Log.e("fail", "statusCode=" + statusCode + "---result=" + content);
                    if (statusCode == 401) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                    // A 400 body is read as NetErrorInfo and its message shown. If that parsing
                    // throws, a fixed failure message is shown instead.
                    if (statusCode == 400) {
                        try {
                            Gson mGson = new Gson();
                            NetErrorInfo mErrorInfo = mGson.fromJson(content,
                                    NetErrorInfo.class);
                            T.show(mContext, mErrorInfo.getMessage());
                        } catch (Exception e) {
                            T.show(mContext, "提现申请失败！");
                        }
                    }
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    progressHUD = null;
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    Log.e("success", "statusCode=" + statusCode + "---result=" + content);
                    // Only 201 counts as accepted. The summary is then reloaded so that the shown
                    // balance and balanceValue reflect the withdrawal. Because getUserBillsMed
                    // runs while progressHUD is still set, it reuses that HUD, which the lines
                    // below then dismiss.
                    if(statusCode == 201){
                        T.show(mContext, "提现申请成功！");
                        getUserBillsMed();
                    }
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    progressHUD = null;
                }
            });
        }
    }

    /**
     * Loads the summary from BaseUrl.mbillsTreasure, sending the headers with no parameters.
     */
    public void getUserBillsMed() {
        if (progressHUD == null) {
            progressHUD = ProgressHUD.show(mContext, "", true, false, null);
        }
        Header[] headers = NetUtil.setHeader(mContext);
        HttpUtil.get(mContext, BaseUrl.mbillsTreasure, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                Log.e("fail", "statusCode="+ statusCode+ "---result="+ content);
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
                Log.e("success", "statusCode="+ statusCode+ "---result="+ content);
                if (statusCode == 200) {
                    MerchantTreasureVO merchantTreasureVO = com.alibaba.fastjson.JSONObject.parseObject(content, MerchantTreasureVO.class);
                    // The amounts are shown through StringUtil.FormatNum2, and the card number
                    // through hideMiddleNum inside the "转到…账户" text.
                    mBalance.setText(StringUtil.FormatNum2(merchantTreasureVO.getBalance()));
                    mTotalSubsidyAmount.setText(StringUtil.FormatNum2(merchantTreasureVO.getTotalSubsidyAmount()));
                    mNoBillMoney.setText(StringUtil.FormatNum2(merchantTreasureVO.getNoBillMoney()));
                    mCardNum.setText("转到"+ StringUtil.hideMiddleNum(merchantTreasureVO.getCardNum())+"账户");
                    // The raw balance string is parsed into balanceValue, which the amount watcher
                    // compares against on each keystroke.
                    balanceValue = Double.parseDouble(merchantTreasureVO.getBalance());
                } else {
                    // A success with a code other than 200 leaves the earlier figures and
                    // balanceValue as they were.
                    T.show(mContext, "获取我的财富信息失败！");
                }
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
            }
        });
    }

}
