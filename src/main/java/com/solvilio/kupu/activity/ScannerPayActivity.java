/*
 * Drives a ZXing scanner view through the activity lifecycle and hands the first decoded string
 * back to the caller. The camera opens and spotting starts in onStart, and the camera closes in
 * onStop, so it is released whenever the screen is hidden. The delegate callback sets the result
 * and finishes.
 */
package com.solvilio.kupu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.util.StatusBarUtil;

/**
 * Scans the customer's payment code for PayActivity (request 100) and returns it as RESULT_OK
 * with extra "authCode".
 */
public class ScannerPayActivity extends AppCompatActivity implements QRCodeView.Delegate {

    private static final String TAG = "ScannerPayActivity";
    private QRCodeView mQRCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
        // The toolbar comes from the layout. The title text is replaced and the right menu hidden
        // for this screen.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.title)).setText("扫码支付");
        // GONE rather than INVISIBLE, so the hidden menu also takes no space in the toolbar.
        findViewById(R.id.rightMenu).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes without setResult, so the caller gets RESULT_CANCELED and no
                // "authCode" extra.
                finish();
            }
        });
        // The ZXingView is held as QRCodeView, and registering this activity as delegate routes
        // scan results and camera errors to the two callbacks below.
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera must be open before the scan rectangle and spotting start, so this order has
        // to stay.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        // Spotting is what decodes frames; without it onScanQRCodeSuccess is never called.
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        // Closing the camera here, before super.onStop, frees it for other apps each time the
        // screen leaves view; onStart opens it again.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's own resources; this runs only once, as the activity ends.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Setting the result and then finishing returns this decoded string to the caller.
        setResult(RESULT_OK, new Intent().putExtra("authCode", result));
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera error is only logged; the screen stays open with no preview until the user
        // presses back.
        Log.e(TAG, "打开相机出错");
    }
}
