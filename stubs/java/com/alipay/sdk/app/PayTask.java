// Stand-in for the Alipay SDK's PayTask: answers "6001" (cancelled) unless a test set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "6001";
    private static String sNextResultStatus = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests: the status the next payV2 call answers with; later calls answer "6001" again. */
    public static synchronized void setNextResultStatus(String status) {
        sNextResultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = sNextResultStatus;
            sNextResultStatus = CANCELLED;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "用户中途取消" : "");
        return result;
    }
}
