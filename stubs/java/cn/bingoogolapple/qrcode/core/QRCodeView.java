// Stand-in for the QR code library's QRCodeView: the camera scanner view, here keeping state only; a scan is a Delegate call.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected boolean mCameraOn, mScanRectShown, mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOn = true;
    }

    public void stopCamera() {
        mCameraOn = false;
        mScanRectShown = false;
        mSpotting = false;
    }

    public void showScanRect() {
        mScanRectShown = true;
    }

    public void startSpot() {
        mSpotting = true;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }
}
