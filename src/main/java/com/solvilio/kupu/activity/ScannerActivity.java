/*
 * Scans barcodes with the camera and adds the matching products to the shopping cart, using
 * ProductsCacheDao as a local cache of server responses keyed by barcode. Each decoded result goes
 * through onScanQRCodeSuccess, which picks the cache or the network; both paths parse a JSON list
 * of MerchantProductVO and add one product directly, open a chooser for several, or add a
 * placeholder named after the barcode when there are none. Each path that finishes handling a scan
 * calls startSpot again. Camera start depends on the CAMERA permission via EasyPermissions, and
 * rightMenu returns a result asking the caller to open the cart.
 */
package com.solvilio.kupu.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.adapter.MultiGoodsListAdapter;
import com.solvilio.kupu.bean.MerchantProductVO;
import com.solvilio.kupu.dao.ProductsCacheDao;
import com.solvilio.kupu.dao.ShopCarDao;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.util.EasyHttpUtil;
import com.solvilio.kupu.util.StatusBarUtil;
import com.solvilio.kupu.util.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ScannerActivity extends AppCompatActivity implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "ScannerActivity";
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rightMenu)
    TextView mRightMenu;
    /**
     * Declared as QRCodeView but built as ZXingView from the layout.
     */
    private QRCodeView mQRCodeView;
    private Context mContext;
    /**
     * Recreated on every scan; the network callback also uses it to store the fetched response.
     */
    private ProductsCacheDao mCacheDao;
    /**
     * Kept so the product chooser's selection listener can dismiss the dialog it belongs to.
     */
    private AlertDialog mAlertDialog;//选择商品的弹窗

    private static final int RC_CAMERA_PERM = 123;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_scanner);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mTitle.setText("扫码结算");

        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        // Routes decoded results and camera errors to onScanQRCodeSuccess and
        // onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别

        mQRCodeView.showScanRect();

        mQRCodeView.startSpot(); // 开始识别
        // Runs on every onStart: restarts the camera when the permission is held, otherwise asks
        // for it.
        cameraTask();
    }

    /**
     * EasyPermissions calls this method again once the request with RC_CAMERA_PERM is granted, in
     * addition to onPermissionsGranted.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void cameraTask() {
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA)) {
            //权限已经获取成功
            mQRCodeView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
            mQRCodeView.showScanRect();
            mQRCodeView.startSpot(); // 开始识别
        } else {
            /**
             First parameter is the context, second is the rationale, third is
             the request code, and fourth onwards is the permissions.
             */
            EasyPermissions.requestPermissions(this, "", RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onStop() {
        // Stopped before super.onStop, pairing with the camera start in onStart.
        mQRCodeView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy(); // 销毁二维码扫描控件

        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback for a decoded code.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrate();

        //处理扫码数据
        //1.先从本地缓存数据库获取 result 是否有缓存
        mCacheDao = new ProductsCacheDao(mContext);
        //如果有缓存,加一个 辨别 判断 是否过期
        if (mCacheDao.hasProductCache(result)) {
            //判断是否过期
            if (mCacheDao.isCacheOverTime(result, System.currentTimeMillis())) {
                Log.e(TAG, "onScanQRCodeSuccess: 已经过期,删除后从网络获取");
                //过期了,从网络去获取,获取到之后加入到缓存,加入到购物车,删除以前的缓存
                mCacheDao.deleteCache(result);
                getProductsfromService(result);
            } else {
                //没有过期,则直接从本地获取
                Log.e(TAG, "onScanQRCodeSuccess: 没有过期,则直接从本地获取");
                getProductsfromCache(result);
            }
        } else {
            Log.e(TAG, "onScanQRCodeSuccess: 不存在与本地数据库");
            /**
             * 如果不存在缓存,则从网络去获取,获取到之后加入到缓存,加入到购物车
             */
            getProductsfromService(result);
        }
    }

    /**
     * Fetches products for a barcode from the server and handles them the same way as the cached
     * path.
     */
    private void getProductsfromService(final String barcode) {
        //请求商品基本信息
        String productsUrl = BaseUrl.mproducts;
        RequestParams params = new RequestParams();
        params.put("barcode", barcode);
        EasyHttpUtil.get(mContext, productsUrl, params, new EasyHttpUtil.Callback() {
            @Override
            public void success(int statuCode, String content) {
                //将内容添加到缓存数据库中
                mCacheDao.addProductInfoToCache(barcode, System.currentTimeMillis(), content);

                Gson gson = new Gson();
                // TypeToken keeps the List element type so Gson builds MerchantProductVO objects
                // rather than maps.
                List<MerchantProductVO> products = gson.fromJson(content, new TypeToken<List<MerchantProductVO>>() {
                }.getType());

                if (products != null && products.size() > 0) {
                    //超过一个商品,弹窗,有一个的话直接加入到购物车
                    if (products.size() < 2) {
                        //加入到购物车
                        ShopCarDao dao = new ShopCarDao(mContext);
                        dao.addProduct(products.get(0));
                        T.show(mContext, "商品加入购物车成功！");
                        mQRCodeView.startSpot();
                    } else {
                        createDialog(products);
                    }
                } else {
                    Log.e(TAG, "商品未在库中: ");
                    //自己模拟生成商品,加入到购物车
                    MerchantProductVO mProductVO = new MerchantProductVO();
                    mProductVO.setId(barcode);
                    mProductVO.setName(barcode);
                    mProductVO.setPrice("0");
                    mProductVO.setBarcode(barcode);

                    //加入到购物车
                    ShopCarDao dao = new ShopCarDao(mContext);
                    dao.addProduct(mProductVO);
                    T.show(mContext, "商品加入购物车成功！");
                    mQRCodeView.startSpot();
                }

            }

            @Override
            public void fail() {
                Log.e(TAG, "fail: ");
                // Nothing is added on failure; recognition is simply restarted so the next scan
                // can proceed.
                mQRCodeView.startSpot();
            }
        });

    }

    /**
     * Reads the cached response text for the barcode and applies the same one, several or none
     * handling as the network path.
     */
    private void getProductsfromCache(String barcode) {
        String content = mCacheDao.getProductInfoByCode(barcode).getContent();
        Gson gson = new Gson();
        List<MerchantProductVO> products = gson.fromJson(content, new TypeToken<List<MerchantProductVO>>() {
        }.getType());

        if (products != null && products.size() > 0) {
            //超过一个商品,弹窗,有一个的话直接加入到购物车
            if (products.size() < 2) {
                //加入到购物车
                ShopCarDao dao = new ShopCarDao(mContext);
                dao.addProduct(products.get(0));
                T.show(mContext, "商品加入购物车成功！");
                mQRCodeView.startSpot();
            } else {
                createDialog(products);
            }
        } else {
            Log.e(TAG, "商品未在库中: ");
            //自己模拟生成商品,加入到购物车
            MerchantProductVO mProductVO = new MerchantProductVO();
            mProductVO.setId(barcode);
            mProductVO.setName(barcode);
            mProductVO.setPrice("0");
            mProductVO.setBarcode(barcode);

            //加入到购物车
            ShopCarDao dao = new ShopCarDao(mContext);
            dao.addProduct(mProductVO);
            T.show(mContext, "商品加入购物车成功！");
            mQRCodeView.startSpot();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    /**
     * Lists several products for one barcode; the dialog cannot be cancelled, so scanning only
     * resumes after the user picks one.
     */
    void createDialog(List<MerchantProductVO> products) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_mulit_choice_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        final MultiGoodsListAdapter adapter = new MultiGoodsListAdapter(products);
        adapter.setListener(new MultiGoodsListAdapter.onGoodsSelectedListener() {
            @Override
            public void select(MerchantProductVO vo) {
                mAlertDialog.dismiss();
                //加入到购物车
                ShopCarDao dao = new ShopCarDao(mContext);
                dao.addProduct(vo);
                T.show(mContext, "商品加入购物车成功！");
                mQRCodeView.startSpot();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        builder.setView(view);
        builder.setCancelable(false);
        // show() both displays the dialog and returns it, which the listener needs for dismiss.
        mAlertDialog = builder.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with R.anim.activity_out on every finish.
        overridePendingTransition(0, R.anim.activity_out);
    }

    @OnClick({R.id.back, R.id.rightMenu})
    public void ClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightMenu:
                //进入购物车(并且关闭扫码结算)
                Intent intent = new Intent();
                // RESULT_OK with action "goShopCar" tells the launching activity to open the cart
                // after this screen closes.
                intent.putExtra("action", "goShopCar");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //权限已经获取成功
        mQRCodeView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot(); // 开始识别
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a toast is shown; the camera is not started, and cameraTask asks again on the next
        // onStart.
        T.show(mContext, "没有权限");
    }
}
