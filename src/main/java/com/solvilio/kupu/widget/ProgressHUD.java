/*
 * A loading dialog built entirely in code: a progress spinner, with the message under it when
 * there is one. The constructor is private, so show is the only way to get an instance. It builds
 * the view, applies the cancel settings, shows the dialog and returns it so the caller can dismiss
 * it later.
 */
package com.solvilio.kupu.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求时的加载框
 */
public class ProgressHUD extends Dialog {

    private ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The padding is 16 dp converted to pixels; on a screen with density 2 it is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(indeterminate);
        layout.addView(progressBar);
        // TextUtils.isEmpty treats both null and "" as empty, so neither adds a text view and the
        // spinner stands alone.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            // Only top padding is set, half the outer padding, to separate the text from the
            // spinner.
            text.setPadding(0, padding / 2, 0, 0);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // The dialog is built here as a plain Dialog, whose cancel listener fires only when the
        // dialog is cancelled, which needs cancelable to be true for back presses.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
