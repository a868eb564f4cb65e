/*
 * Shows the signed-in user's name and avatar and routes taps on its rows to the wallet, bills,
 * orders, password and about screens. ButterKnife binds the views in onCreateView and clears them
 * in onDestroyView. Every onStart fetches the profile again through getUserInfoMed, so the header
 * is reloaded each time the fragment starts. Logging out first shows a confirm dialog; loginOutMed
 * then sends a DELETE on the session and opens the login screen on 204 or 401. The progressHUD and
 * mAlertDialog fields are shared by these callbacks: a HUD is created only when none is held, and
 * the logout handlers and the profile success path dismiss and clear it.
 */
package com.solvilio.kupu.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.solvilio.kupu.R;
import com.solvilio.kupu.activity.AboutActivity;
import com.solvilio.kupu.activity.LoginActivity;
import com.solvilio.kupu.activity.MyBillsListActivity;
import com.solvilio.kupu.activity.MyOrderActivity;
import com.solvilio.kupu.activity.MyWealthAcitvity;
import com.solvilio.kupu.activity.UpdatePassWordActivity;
import com.solvilio.kupu.bean.UserInfo;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.net.NetUtil;
import com.solvilio.kupu.util.EasyHttpUtil;
import com.solvilio.kupu.util.HttpUtil;
import com.solvilio.kupu.widget.GlideCircleTransform;
import com.solvilio.kupu.widget.ProgressHUD;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 我的
 */
public class MineFragment extends Fragment {

    private Context mContext;
    private View view;
    private Unbinder unbinder;
    private ProgressHUD progressHUD;

    @BindView(R.id.userAvatar)
    ImageView userImage; //头像
    @BindView(R.id.userName)
    TextView userName; //姓名
    @BindView(R.id.myBillsBut)
    RelativeLayout myBillsBut; //我的钱包
    @BindView(R.id.myBillsList)
    RelativeLayout myBillsList; //我的账单
    @BindView(R.id.myOrderBut)
    RelativeLayout myOrderBut; //我的订单
    @BindView(R.id.updatePassWord)
    RelativeLayout updatePassWord; //修改密码
    @BindView(R.id.loginOutBut)
    Button loginOutBut; //退出登录

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here and the container's layout
        // params are not applied; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_mine, null);
        // The host activity serves as the context for intents, dialogs and HTTP calls, and the
        // field is not cleared later.
        mContext = getActivity();
        // Fills the @BindView fields and wires ClickEvent, so it must run after inflation; until
        // then the fields are null. onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so coming back from one of the screens opened
        // below reloads the name and avatar.
        getUserInfoMed();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.loginOutBut, R.id.updatePassWord, R.id.myOrderBut, R.id.myBillsBut, R.id.myBillsList,R.id.abouts})
    public void ClickEvent(View v) {
        // Each row id starts one screen; only the logout id asks for confirmation, and it does so
        // before any network call.
        switch (v.getId()) {
            case R.id.myBillsBut://我的钱包
                Intent intent = new Intent(mContext, MyWealthAcitvity.class);
                startActivity(intent);
                break;
            case R.id.myBillsList://我的账单
                Intent intent1 = new Intent(mContext, MyBillsListActivity.class);
                startActivity(intent1);
                break;
            case R.id.myOrderBut://我的订单
                Intent intent2 = new Intent(mContext, MyOrderActivity.class);
                startActivity(intent2);
                break;
            case R.id.updatePassWord://修改密码
                Intent intent3 = new Intent(mContext, UpdatePassWordActivity.class);
                startActivity(intent3);
                break;
            case R.id.abouts://关于
                Intent intent5 = new Intent(mContext, AboutActivity.class);
                startActivity(intent5);
                break;
            case R.id.loginOutBut://退出登录
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                mBuilder.setTitle("您确认退出吗？");
                mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mAlertDialog is read when the button is tapped, and show() below has
                        // stored it by then.
                        mAlertDialog.dismiss();
                        loginOutMed();
                    }
                });
                mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlertDialog.dismiss();
                    }
                });
                // show() builds, displays and returns the dialog, giving both button listeners the
                // handle they dismiss.
                mAlertDialog = mBuilder.show();
                break;
        }
    }
    public void loginOutMed() {
        // A HUD still held from an earlier call is reused, so repeated logout confirmations don't
        // stack spinners.
        if (progressHUD == null) {
            progressHUD = ProgressHUD.show(mContext, "", true, false, null);
        }
        Header[] headers = NetUtil.setHeader(mContext);
        HttpUtil.delete(mContext, BaseUrl.msession, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                Log.e("fail", "statusCode=" + statusCode + "---result=" + content);
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
                // A 401 opens the login screen just as a successful logout does; other failures
                // only log and drop the HUD.
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("success", "statusCode=" + statusCode + "---result=" + content);
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = null;
                // Only 204 counts as a finished logout; any other success code leaves the user on
                // this screen with the HUD gone.
                if (statusCode == 204) {
                    Intent it = new Intent(mContext, LoginActivity.class);
                    startActivity(it);
                }
            }
        });
    }
    /**
     * 获取用户信息
     */
    public void getUserInfoMed() {
        // This request shows no HUD of its own; the dismiss calls below only clear one left by
        // loginOutMed.
        EasyHttpUtil.get(mContext, BaseUrl.mine, new EasyHttpUtil.Callback() {
            @Override
            public void success(int statusCode, String content) {
                // A fragment that has left its activity shows nothing.
                if (statusCode == 200 && isAdded()) {
                    Gson gson = new Gson();
                    // The body is parsed with Gson into UserInfo; a name of "Li" makes the header
                    // read "你好 Li".
                    UserInfo info = gson.fromJson(content, UserInfo.class);
                    userName.setText("你好 " + info.getName());
                    // Glide ties the load to this fragment's lifecycle, crops the picture to a
                    // circle and shows default_avtar while it loads.
                    Glide.with(MineFragment.this).load(info.getPic())
                            .transform(new GlideCircleTransform(getContext()))
                            .placeholder(R.drawable.default_avtar)
                            .into(userImage);
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    progressHUD = null;

                } else {
                    // A non-200 code or a detached fragment leaves the header as it was and only
                    // clears the HUD.
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    progressHUD = null;
                }
            }

            @Override
            public void fail() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and click listeners so the destroyed view tree is not
        // held; the next onCreateView binds again.
        unbinder.unbind();
    }

    /**
     * Holds the dialog shown by the latest logout tap, so that its buttons can dismiss it; each
     * tap replaces it.
     */
    private AlertDialog mAlertDialog=null;
}
