/*
 * Runs the second step of password recovery. It reads the phone number, SMS code and captcha from
 * the starting intent and checks that the two new-password fields are non-empty and equal. It then
 * sends a PUT with those values as query parameters and the password in the form body. A 200
 * response opens ChangePassWordSuccessActivity and finishes this screen. A failure shows the
 * server's message, or a fixed text if that cannot be read.
 */
package com.solvilio.kupu.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.solvilio.kupu.R;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.net.NetUtil;
import com.solvilio.kupu.util.HttpUtil;
import com.solvilio.kupu.util.StatusBarUtil;
import com.solvilio.kupu.util.T;
import com.solvilio.kupu.widget.ProgressHUD;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ForgetPassWordNextActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private EditText newPassWord1, newPassWord2;
    private ProgressHUD progressHUD;
    private String newPassWordStr1, newPassWordStr2;
    private String verfCode, phoneNum, phoneCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word_next);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);

        mContext = this;
        // The extras must be present, because this screen relies on the keys verfCode, phoneNum
        // and phoneCode set by ForgetPassWordActivity.
        Bundle bundle = getIntent().getExtras();
        verfCode = bundle.getString("verfCode");
        phoneNum = bundle.getString("phoneNum");
        phoneCode = bundle.getString("phoneCode");

        newPassWord1 = (EditText) findViewById(R.id.newPassWord1);
        newPassWord2 = (EditText) findViewById(R.id.newPassWord2);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.updateButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.updateButton:
                newPassWordStr1 = newPassWord1.getText().toString();
                newPassWordStr2 = newPassWord2.getText().toString();
                // Checks run in order: first field empty, second field empty, then equality. For
                // example, "abc" and "abd" reach the mismatch message, and only an exact match
                // calls updatePassWordMed.
                if (newPassWordStr1.equals("")) {
                    T.show(mContext, "请输入新密码！");
                } else if (newPassWordStr2.equals("")) {
                    T.show(mContext, "请输入确认密码！");
                } else if (newPassWordStr2.equals(newPassWordStr1)) {
                    updatePassWordMed();
                } else {
                    T.show(mContext, "两次密码不一致！");
                }
                break;
        }
    }


    /**
     * Sends newPassWordStr1 as set by the last update click, so it has to run after onClick has
     * filled that field.
     */
    public void updatePassWordMed() {
        if (progressHUD == null) {
            progressHUD = ProgressHUD.show(mContext, "", true, false, null);
        }
        String url;
        // Uri.encode escapes each value, so the query keeps exactly its three parameters.
        url = BaseUrl.passwordMobile + "?mobile=" + Uri.encode(phoneNum)
                + "&verifyCode=" + Uri.encode(phoneCode) + "&captcha=" + Uri.encode(verfCode);
        // The new password goes in the form body, not in the URL.
        RequestParams params = new RequestParams();
        params.put("password", newPassWordStr1);

        Header[] headers = NetUtil.setHeader(mContext);
        HttpUtil.put(mContext, url, params, headers, new AsyncHttpResponseHandler() {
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
                    T.show(mContext, "修改密码失败！");
                }
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                Log.e("success", "statusCode=" + statusCode + "---result=" + result);
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
                // Any other success code dismisses the HUD but shows nothing and keeps the screen
                // open.
                if (statusCode == 200) {
                    Intent intent = new Intent(mContext, ChangePassWordSuccessActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
