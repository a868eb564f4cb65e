// Stand-in for the WeChat SDK's WXAPIFactory, and for the WeChat app: a pay request is answered at once through <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final int CANCELLED = -2;
    private static int sNextErrCode = CANCELLED;

    /** For tests: the errCode the next sendReq answers with; later calls answer -2 (cancelled) again. */
    public static synchronized void setNextErrCode(int errCode) {
        sNextErrCode = errCode;
    }

    private static synchronized int takeErrCode() {
        int code = sNextErrCode;
        sNextErrCode = CANCELLED;
        return code;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_ERR_CODE, takeErrCode());
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, CANCELLED);
                // The handler always gets a plain BaseResp with only errCode set, while the SDK
                // hands it a PayResp for the answer to a pay request.
                handler.onResp(resp);
                return true;
            }
        };
    }
}
