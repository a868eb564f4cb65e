/*
 * Receives WeChat's payment result. WeChat starts this activity with an intent, which the SDK
 * parses and hands back through onResp. That callback posts the error code on the default EventBus
 * and finishes the activity. onReq does nothing.
 */
package com.solvilio.kupu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvilio.kupu.dao.PayEvent;
import com.solvilio.kupu.net.Constans;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands its pay answer to this screen. It posts the answer as a PayEvent for PayActivity
 * and finishes; it has no layout.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created with the app's WeChat id before any intent is handed to it,
        // and onNewIntent reuses it.
        mApi = WXAPIFactory.createWXAPI(this, Constans.WX_APP_ID);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when WeChat starts an existing
        // instance again.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only errCode is passed on; any other fields of the response are dropped here.
        EventBus.getDefault().post(new PayEvent(resp.errCode));
        finish();
    }
}
