/*
 * Shows the payment screen for an order passed in the launching Intent and pays it through a
 * server request that may hand off to the Alipay or WeChat SDK. onCreate reads the order, shows
 * its number, amount and a QR code of its id, and registers for EventBus PayEvent posts. Tapping a
 * method row sets channelId and payWayStr; goPay then either calls PayOrder directly or first
 * opens ScannerPayActivity, whose returned authCode reaches PayOrder through onActivityResult.
 * PayOrder's response either shows a result dialog or starts AliPay on a worker thread, which
 * reports back through mHandler, or WeiXinPay.
 */
package com.solvilio.kupu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alipay.sdk.app.PayTask;
import com.solvilio.kupu.R;
import com.solvilio.kupu.bean.OrderBean;
import com.solvilio.kupu.bean.PayInfo;
import com.solvilio.kupu.dao.PayEvent;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.net.Constans;
import com.solvilio.kupu.util.EasyHttpUtil;
import com.solvilio.kupu.util.StatusBarUtil;
import com.solvilio.kupu.util.StringUtil;
import com.solvilio.kupu.util.T;
import com.solvilio.kupu.widget.PayFailureDialog;
import com.solvilio.kupu.widget.PaySuccessDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    private static final String TAG = "PayActivity";
    /**
     * Message code AliPay's worker thread sets so handleMessage can tell the Alipay result apart
     * from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightMenu)
    ImageView rightMenu;
    @BindView(R.id.scannerImage)
    ImageView scannerImage;
    @BindView(R.id.orderId)
    TextView orderId;
    @BindView(R.id.orderAmount)
    TextView orderAmount;
    @BindView(R.id.wxImg)
    ImageView wxImg;
    @BindView(R.id.alipayImg)
    ImageView alipayImg;
    @BindView(R.id.selfPay)
    TextView selfPay;
    @BindView(R.id.wxImg1)
    ImageView wxImg1;
    @BindView(R.id.alipayImg1)
    ImageView alipayImg1;
    @BindView(R.id.wxscanner)
    LinearLayout wxscanner;
    @BindView(R.id.alipayscanner)
    LinearLayout alipayscanner;
    @BindView(R.id.wxself)
    LinearLayout wxself;
    @BindView(R.id.alipayself)
    LinearLayout alipayself;
    @BindView(R.id.goPay)
    AppCompatButton goPay;
    /**
     * Server-side order id, sent as the orderId request parameter and also encoded into the
     * on-screen QR code.
     */
    String orderStrId;
    private Context mContext;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        PaySuccessDialog mSuccessDialog = PaySuccessDialog.getInstance(mOrderBean);
                        // mOrderBean is handed to every result dialog, whichever path produced the
                        // result.
                        mSuccessDialog.show(getFragmentManager(), "");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        PayFailureDialog mPayFailureDialog = PayFailureDialog.getInstance(mOrderBean);
                        mPayFailureDialog.show(getFragmentManager(), "");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Order number shown on screen; it is not the value sent to the server, which uses orderStrId.
     */
    String orderNum;
    /**
     * payWayStr and channelId are always set together by onClick and sent as payModeId and
     * channelId.
     */
    String payWayStr;
    String channelId;
    /**
     * Filled from ScannerPayActivity's result for the scan channel and set to null before a
     * self-pay request.
     */
    String authCode;
    private OrderBean mOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_pay);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
        Intent intent = getIntent();
        if (intent != null) {
            // The "order" extra must hold an OrderBean; its id and number are copied out here and
            // the bean itself is kept for the amount and the dialogs.
            mOrderBean = (OrderBean) intent.getExtras().get("order");
            orderStrId = mOrderBean.getId();
            orderNum = mOrderBean.getOrderNo();
        }
        // Binding follows setContentView so the @BindView fields are non-null before title,
        // rightMenu and the text views are used below.
        ButterKnife.bind(this);
        title.setText("支付中心");
        rightMenu.setVisibility(View.INVISIBLE);
        // Must run after the Intent is read, because the background encoder reads orderStrId.
        createQRCode();
        orderId.setText(orderNum);
        orderAmount.setText(StringUtil.FormatNum2(mOrderBean.getPayableAmount()));
        // Paired with the unregister in onDestroy so the bus stops delivering PayEvent to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onPayEvent(PayEvent event) {
        Log.e(TAG, "onPayEvent: pay resutl code " + event.code);
        // Any code other than 0, -1 and -2 is only logged, with no dialog or toast.
        switch (event.code) {
            case 0:
                //支付成功
                PaySuccessDialog mSuccessDialog = PaySuccessDialog.getInstance(mOrderBean);
                mSuccessDialog.show(getFragmentManager(), "");
                break;
            case -1:
                //支付失败
                PayFailureDialog mPayFailureDialog = PayFailureDialog.getInstance(mOrderBean);
                mPayFailureDialog.show(getFragmentManager(), "");
                break;
            case -2:
                //取消支付
                Toast.makeText(mContext, "取消支付", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * authCode is sent only when non-empty. A scan sets it, and a self-pay request clears it.
     */
    private void PayOrder() {
        String url = BaseUrl.Pay;
        RequestParams params = new RequestParams();
        params.put("orderId", orderStrId);
        params.put("payModeId", payWayStr);
        params.put("channelId", channelId);
        if (!TextUtils.isEmpty(authCode)) {
            params.put("authCode", authCode);
        }
        // Only a 200 status is examined; for any other status the callback does nothing visible.
        EasyHttpUtil.get(mContext, url, params, new EasyHttpUtil.Callback() {
            @Override
            public void success(int statusCode, String content) {
                Log.e(TAG, "success: " + content);
                if (statusCode == 200) {
                    Gson mGson = new Gson();
                    PayInfo mPayInfo = mGson.fromJson(content, PayInfo.class);
                    // The SDK is launched only when the server returns a non-empty orderInfo
                    // together with info "10000"; then code picks Alipay or WeChat, and any other
                    // code does nothing. With info "10000" and empty orderInfo the success dialog
                    // shows directly; any other info value shows the failure dialog.
                    if (!TextUtils.isEmpty(mPayInfo.getOrderInfo()) && mPayInfo.getInfo().equals("10000")) {
                        if (mPayInfo.getCode().equals(Constans.ALI)) {
                            AliPay(mPayInfo.getOrderInfo());
                        } else if (mPayInfo.getCode().equals(Constans.WX)) {
                            WeiXinPay(mPayInfo.getOrderInfo());
                        }
                    } else {
                        if (mPayInfo.getInfo().equals("10000")) {
                            PaySuccessDialog mSuccessDialog = PaySuccessDialog.getInstance(mOrderBean);
                            mSuccessDialog.show(getFragmentManager(), "");
                        } else {
                            PayFailureDialog mPayFailureDialog = PayFailureDialog.getInstance(mOrderBean);
                            mPayFailureDialog.show(getFragmentManager(), "");
                        }
                    }
                }
            }

            @Override
            public void fail() {
                // A failed request shows the same failure dialog as a rejected payment.
                Log.e(TAG, "fail: ");
                PayFailureDialog mPayFailureDialog = PayFailureDialog.getInstance(mOrderBean);
                mPayFailureDialog.show(getFragmentManager(), "");
            }
        });
    }

    /**
     * Parses orderInfo as a JSON object with the prepay fields and sends a PayReq through the
     * WeChat SDK; the boolean sendReq returns is ignored, so no dialog is shown from here.
     */
    private void WeiXinPay(String content) {
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            JSONObject json = new JSONObject(content);
            // A retcode key marks an error reply, whose retmsg is logged and toasted; a missing
            // field or bad JSON throws JSONException, which is only printed.
            if (null != json && !json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data"; // optional
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                api.sendReq(req);
            } else {
                Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                Toast.makeText(PayActivity.this, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * payV2 blocks until the user finishes in the Alipay UI, so it runs on a new thread and hands
     * its result Map to mHandler instead of touching views.
     */
    private void AliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // what lets handleMessage pick this message, and obj carries the Map it casts
                // back.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code goPay uses for ScannerPayActivity; a cancelled scan sends
        // no payment request.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            authCode = data.getStringExtra("authCode");
            PayOrder();
        }
    }

    @OnClick({R.id.back, R.id.wxscanner, R.id.alipayscanner, R.id.wxself, R.id.alipayself, R.id.goPay})
    public void onClick(View v) {
        // Each method row sets a channelId/payWayStr pair, then resetPayWay clears all four check
        // marks before the chosen one is set, so exactly one row appears checked.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wxscanner:
                channelId = "5";
                payWayStr = "4";
                resetPayWay();
                wxImg.setImageResource(R.drawable.en_check);
                break;
            case R.id.alipayscanner:
                channelId = "5";
                payWayStr = "2";
                resetPayWay();
                alipayImg.setImageResource(R.drawable.en_check);
                break;
            case R.id.wxself:
                channelId = "7";
                payWayStr = "4";
                resetPayWay();
                wxImg1.setImageResource(R.drawable.en_check);
                break;
            case R.id.alipayself:
                channelId = "4";
                payWayStr = "2";
                resetPayWay();
                alipayImg1.setImageResource(R.drawable.en_check);
                break;
            case R.id.goPay:
                // channelId stays null until a row is tapped, so paying without a choice only
                // shows a prompt.
                if (TextUtils.isEmpty(channelId)) {
                    T.show(this, "请勾选支付方式！");
                } else {
                    // Channels "7" and "4" pay at once, and clearing authCode keeps a code from an
                    // earlier scan out of this request; channel "5" first needs an authCode from
                    // the scanner screen.
                    if (channelId.equals("7") || channelId.equals("4")) {
                        authCode = null;
                        PayOrder();
                    } else if (channelId.equals("5")) {

                        Intent intent = new Intent(mContext, ScannerPayActivity.class);
                        startActivityForResult(intent, 100);
                    }
                }
                break;
        }
    }

    /**
     * Sets all four method check marks to unchecked; callers then mark the selected one.
     */
    private void resetPayWay() {
        wxImg.setImageResource(R.drawable.un_check);
        alipayImg.setImageResource(R.drawable.un_check);
        wxImg1.setImageResource(R.drawable.un_check);
        alipayImg1.setImageResource(R.drawable.un_check);
    }

    private void createQRCode() {
        // Encodes orderStrId off the UI thread at 150 dp converted to pixels, and only touches
        // scannerImage in onPostExecute on the UI thread; a null bitmap leaves the image empty.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return QRCodeEncoder.syncEncodeQRCode(orderStrId, BGAQRCodeUtil.dp2px(mContext, 150));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    scannerImage.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
