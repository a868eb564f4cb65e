/*
 * Lets the user change their password. onCreate wires the back button and the update button to
 * onClick. onClick trims the three fields, checks that none is empty and that both new entries
 * match, and only then calls updatePassWordMed. That method sends the old and new password in an
 * HTTP PUT, using the headers from NetUtil.setHeader and showing a progress HUD while waiting. On
 * 200 a non-cancelable dialog appears whose close opens LoginActivity and finishes this screen; a
 * 401 opens the login screen, and a 400 shows the server's message.
 */
package com.solvilio.kupu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvilio.kupu.R;
import com.solvilio.kupu.bean.NetErrorInfo;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.net.NetUtil;
import com.solvilio.kupu.util.HttpUtil;
import com.solvilio.kupu.util.StatusBarUtil;
import com.solvilio.kupu.util.T;
import com.solvilio.kupu.widget.ProgressHUD;
import com.solvilio.kupu.widget.SimpleMsgDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class UpdatePassWordActivity extends BaseActivity implements View.OnClickListener {
    private Button updateButton;
    private Context mContext;
    private EditText oldPassWord, newPassWord1, newPassWord2;
    /**
     * Holds the indicator between the request and its response so either callback can dismiss it;
     * null means none is showing.
     */
    private ProgressHUD progressHUD;
    /**
     * These start empty and are refreshed from the fields on every update tap, so
     * updatePassWordMed must run after onClick has filled them.
     */
    private String oldPassWordStr = "", newPassWordStr1 = "", newPassWordStr2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass_word);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
        mContext = this;
        findViewById(R.id.back).setOnClickListener(this);
        updateButton = (Button) findViewById(R.id.updateButton);
        updateButton.setOnClickListener(this);
        oldPassWord = (EditText) findViewById(R.id.oldPassWord);
        newPassWord1 = (EditText) findViewById(R.id.newPassWord1);
        newPassWord2 = (EditText) findViewById(R.id.newPassWord2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.updateButton:
                // Trimming makes input of only spaces count as empty, and it drops leading and
                // trailing spaces from the password that is sent.
                oldPassWordStr = oldPassWord.getText().toString().trim();
                newPassWordStr1 = newPassWord1.getText().toString().trim();
                newPassWordStr2 = newPassWord2.getText().toString().trim();
                // The checks run in order: the first empty field shows its toast and stops, so
                // only one message appears per tap.
                if (oldPassWordStr.equals("")) {
                    T.show(mContext, "原密码不能为空！");
                } else if (newPassWordStr1.equals("")) {
                    T.show(mContext, "新密码不能为空！");
                } else if (newPassWordStr2.equals("")) {
                    T.show(mContext, "新密码不能为空！");
                } else {
                    // The two new entries are compared only after both are non-empty; for example
                    // "abc" and "abc " match, because both were trimmed.
                    if (newPassWordStr2.equals(newPassWordStr1)) {
                        updatePassWordMed();
                    } else {
                        T.show(mContext, "两次密码不一致！");
                    }
                }
                break;
        }
    }

    public void updatePassWordMed() {
        // The null check stops a second tap from stacking another HUD over one still showing; both
        // callbacks set the field back to null.
        if (progressHUD == null) {
            progressHUD = ProgressHUD.show(mContext, "", true, false, null);
        }
        // The passwords go in the form body, not in the URL.
        String url = BaseUrl.mprofilesPassword;
        Header[] header = NetUtil.setHeader(mContext);
        RequestParams params = new RequestParams();
        params.put("oldPassword", oldPassWordStr);
        params.put("password", newPassWordStr1);
        HttpUtil.put(mContext, url, params, header, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String result) {
                Log.e("fail", "statusCode=" + statusCode + "---result=" + result);
                // The 401 and 400 checks are independent; any other failure code is only logged
                // before the HUD is dismissed.
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                if (statusCode == 400) {
                    try {
                        Gson mGson = new Gson();
                        // If the body does not parse as NetErrorInfo, the exception falls through
                        // to the generic failure toast.
                        NetErrorInfo mErrorInfo = mGson.fromJson(result, NetErrorInfo.class);
                        T.show(mContext, mErrorInfo.getMessage());
                    } catch (Exception e) {
                        T.show(mContext, "修改密码失败！");
                    }
                }
                if (progressHUD != null) progressHUD.dismiss();
                progressHUD = null;
            }

            @Override
            public void onSuccess(int statusCode, String result) {
                Log.e("success", "statusCode=" + statusCode + "---result=" + result);
                if (progressHUD != null) progressHUD.dismiss();
                progressHUD = null;
                // Any other success code just closes the HUD and shows nothing.
                if (statusCode == 200) {
                    SimpleMsgDialog msgDialog = new SimpleMsgDialog();
                    msgDialog.show(getFragmentManager(), "");
                    // The dialog is not cancelable, so its close callback is the only way forward.
                    msgDialog.setCancelable(false);
                    msgDialog.setListener(new SimpleMsgDialog.onDialogCloseListener() {
                        @Override
                        public void close() {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            // Finishing here means Back from the login screen does not return to
                            // this form.
                            finish();
                        }
                    });
                }
            }
        });
    }
}
