/*
 * Runs the first step of password recovery. On creation it loads an image captcha. The user enters
 * a phone number and the captcha text to request an SMS code, then submits the phone number and
 * SMS code for checking. A passed check hands the phone number, captcha and SMS code to
 * ForgetPassWordNextActivity. A sent SMS starts a 60-second countdown on a Timer thread, which
 * posts messages to a Handler that updates the resend button. All three requests share one HUD
 * field, which is shown only if absent and is dismissed and nulled in every callback.
 */
package com.solvilio.kupu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solvilio.kupu.R;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.net.ImageUtil;
import com.solvilio.kupu.net.NetUtil;
import com.solvilio.kupu.util.HttpUtil;
import com.solvilio.kupu.util.StatusBarUtil;
import com.solvilio.kupu.util.StringUtil;
import com.solvilio.kupu.util.T;
import com.solvilio.kupu.widget.ProgressHUD;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * codeEdit holds the SMS code, verfiCodeEdit the image captcha text and pohoneEdit the phone
     * number.
     */
    private EditText codeEdit, pohoneEdit, verfiCodeEdit;
    private ImageView imageView;
    /**
     * Captcha text last read from verfiCodeEdit; it is sent with both the SMS request and the
     * check.
     */
    private String verfiCode = "";
    private String phoneNum = "";
    /**
     * SMS code, read from codeEdit before the check.
     */
    private String phoneCode = "";
    private ProgressHUD progressHUD;
    private TextView getVerfiryBut;

    /**
     * The timer and task are created anew for each successful SMS send.
     */
    private Timer timer;
    private Handler handler = null;
    private TimerTask task = null;
    /**
     * Seconds left in the resend countdown; the timer thread writes it and the Handler reads it
     * when rebuilding the button text.
     */
    private int time = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
        mContext = this;
        imageView = (ImageView) findViewById(R.id.imageView);
        verfiCodeEdit = (EditText) findViewById(R.id.verfiCodeEdit);
        pohoneEdit = (EditText) findViewById(R.id.pohoneEdit);
        getVerfiryBut = (TextView) findViewById(R.id.getVerfiryBut);
        getVerfiryBut.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        findViewById(R.id.nextButton).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        imageView.setOnClickListener(this);
        findViewById(R.id.refBut).setOnClickListener(this);
        // The handler is only used by the countdown, which cannot start until a later SMS request
        // succeeds, so assigning it after this call is enough.
        getVerfiCode();

        // Created on the main thread, so handleMessage runs there; the timer thread cannot touch
        // views, so it sends what=1 on each tick and what=2 when the countdown ends.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // For example, with time at 59 the text shows the resend label followed by
                        // (59) in a second colour, and the button stays disabled.
                        getVerfiryBut.setText(Html.fromHtml("<font color='#f0f0f0'>重新获取</font><font color='#E5004F'>(" + time + ")</font>"));
                        getVerfiryBut.setEnabled(false);
                        break;
                    case 2:
                        // Restores a colour and the plain resend label, and enables the button
                        // again.
                        getVerfiryBut.setTextColor(Color.parseColor("#77bc1f"));
                        getVerfiryBut.setText("重新获取");
                        getVerfiryBut.setEnabled(true);
                        break;
                }
                super.handleMessage(msg);
            }
        };


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Tapping the captcha image and tapping the refresh button both load a new captcha.
            case R.id.imageView:
                getVerfiCode();
                break;
            case R.id.refBut:
                getVerfiCode();
                break;
            case R.id.getVerfiryBut:
                phoneNum = pohoneEdit.getText().toString();
                verfiCode = verfiCodeEdit.getText().toString();
                // The phone number is checked first, then a captcha of at least 3 characters; only
                // when both pass is the button disabled, which blocks a second SMS request while
                // one is pending.
                if (!StringUtil.isValidMobiNumber(phoneNum)) {
                    T.show(mContext, "请输入正确的手机号！");
                } else if (verfiCode.length() < 3) {
                    T.show(mContext, "请输入正确的短信验证码");
                } else {
                    getVerfiryBut.setEnabled(false);
                    getSMSMed();
                }
                break;
            case R.id.nextButton:
                phoneCode = codeEdit.getText().toString();
                phoneNum = pohoneEdit.getText().toString();
                if (!StringUtil.isValidMobiNumber(phoneNum)) {
                    T.show(mContext, "请输入正确的手机号！");
                } else if (phoneCode.length() < 5) {
                    T.show(mContext, "请输入正确的短信验证码！");
                } else {
                    getCheckSMSMed();
                }
                break;
        }
    }


    /**
     * Posts to the captcha endpoint and shows the returned base64 image; on failure it shows the
     * body's message field, or a fixed text if that cannot be read.
     */
    public void getVerfiCode() {
        if (progressHUD == null) {
            progressHUD = ProgressHUD.show(mContext, "", true, false, null);
        }
        Header[] headers = NetUtil.setHeader(mContext);
        HttpUtil.post(mContext, BaseUrl.mcaptcha, headers, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String result) {
                Log.e("fail", "statusCode=" + statusCode + "---result=" + result);
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
                try {
                    // If the body cannot be parsed into an object, the exception is caught and the
                    // fixed message is shown.
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    T.show(mContext, jsonObject.getString("message"));
                } catch (Exception e) {
                    T.show(mContext, "获取图形验证码失败！");
                }
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                Log.e("success", "statusCode=" + statusCode + "---result=" + result);
                JSONObject jsonObject = JSONObject.parseObject(result);
                imageView.setImageBitmap(ImageUtil.base64ToBitmap(jsonObject.getString("base64")));
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
            }
        });
    }


    /**
     * Sends the phone number and captcha as form parameters; a 201 starts the countdown, and any
     * other success status enables the button again.
     */
    public void getSMSMed() {
        if (progressHUD == null) {
            progressHUD = ProgressHUD.show(mContext, "", true, false, null);
        }
        Header[] headers = NetUtil.setHeader(mContext);
        RequestParams params = new RequestParams();
        params.put("phoneNumber", phoneNum);
        params.put("captcha", verfiCode);
        HttpUtil.post(mContext, BaseUrl.msms, params, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String result) {
                Log.e("fail", "statusCode=" + statusCode + "---result=" + result);
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
                getVerfiryBut.setEnabled(true);
                try {
                    // A failed SMS request loads a new captcha before the error is shown, so the
                    // user has to type the new one.
                    getVerfiCode();
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    T.show(mContext, jsonObject.getString("message"));
                } catch (Exception e) {
                    T.show(mContext, "获取验证码失败！");
                }
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                Log.e("success", "statusCode=" + statusCode + "---result=" + result);
                // Only 201 counts as sent.
                if (statusCode == 201) {
                    // The first tick runs after 1000 ms and brings time to 59; the 60th tick
                    // reaches 0, sends what=2 and cancels the task, so the button comes back about
                    // 60 s after the send.
                    time = 60;
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            time--;
                            if (time <= 0) {
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                                // countdown finished, stop ticking
                                cancel();
                            } else {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }
                    };
                    // A daemon timer thread does not keep the process alive.
                    timer = new Timer(true);
                    timer.schedule(task, 1000, 1000); //延时1000ms后执行，1000ms执行一次
                } else {
                    getVerfiryBut.setEnabled(true);
                    T.show(mContext, "获取验证码失败！");
                }
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
            }
        });
    }


    /**
     * Reads the captcha and SMS code again here but uses phoneNum from the last click. Each value
     * is escaped with Uri.encode, so characters such as & or spaces cannot break the query.
     */
    public void getCheckSMSMed() {
        if (progressHUD == null) {
            progressHUD = ProgressHUD.show(mContext, "", true, false, null);

        }
        String url;

        verfiCode = verfiCodeEdit.getText().toString();
        phoneCode = codeEdit.getText().toString();
        url = BaseUrl.mprofilesasswordCheck + "?mobile=" + Uri.encode(phoneNum)
                + "&verifyCode=" + Uri.encode(phoneCode) + "&captcha=" + Uri.encode(verfiCode);


        Header[] headers = NetUtil.setHeader(mContext);
        HttpUtil.put(mContext, url, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String result) {
                Log.e("fail", "statusCode=" + statusCode + "---result=" + result);
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    T.show(mContext, jsonObject.getString("message"));
                } catch (Exception e) {
                    T.show(mContext, "验证失败！");
                }

            }

            @Override
            public void onSuccess(int statusCode, String result) {
                Log.e("success", "statusCode=" + statusCode + "---result=" + result);
                // Only 200 moves on, passing the three values under the keys the next screen
                // reads; this screen is not finished, so Back returns to it.
                if (statusCode == 200) {
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    progressHUD = null;
                    Intent it = new Intent(mContext, ForgetPassWordNextActivity.class);
                    it.putExtra("verfCode", verfiCode);
                    it.putExtra("phoneNum", phoneNum);
                    it.putExtra("phoneCode", phoneCode);
                    startActivity(it);
                } else {
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    progressHUD = null;
                    T.show(mContext, "验证码错误");
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
