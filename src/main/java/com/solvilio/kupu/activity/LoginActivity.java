/*
 * Shows a login form whose captcha image is fetched when the screen opens and whenever it is
 * tapped, checks the three fields locally, then posts them to the session endpoint. getVerfiCode
 * and loginMed share one ProgressHUD field: each creates it only when it is null, and their
 * callbacks dismiss it and set it back to null. A 201 response empties the cart table, stores the
 * login name, merchant id and session in shared preferences, stores the password as an empty
 * string, and closes the screen. Any failed login fetches a new captcha image.
 */
package com.solvilio.kupu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvilio.kupu.R;
import com.solvilio.kupu.bean.NetErrorInfo;
import com.solvilio.kupu.bean.UserBean;
import com.solvilio.kupu.dao.ShopCarDao;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.net.ImageUtil;
import com.solvilio.kupu.net.NetUtil;
import com.solvilio.kupu.util.HttpUtil;
import com.solvilio.kupu.util.MySharedPreferences;
import com.solvilio.kupu.util.StatusBarUtil;
import com.solvilio.kupu.widget.ProgressHUD;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText userNameEdit, userPassEdit, verfiCodeEdit;
	private ImageView verfiImage;
	private Button loginBut;
	private TextView getPassBut;
	private LinearLayout refBut;
	private Context mContext;
	private ProgressHUD progressHUD;
	private UserBean userBean;
	private String imageVerifyCode = "";
	private String loginName = "";
	private String password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
		
		mContext = this;
		// Runs on every creation, before the captcha request below, so whatever clearAll removes
		// is gone before any new login is sent.
		MySharedPreferences.clearAll(mContext);
		userNameEdit = (EditText) findViewById(R.id.userNameEdit);
		userPassEdit = (EditText) findViewById(R.id.userPassEdit);
		verfiCodeEdit = (EditText) findViewById(R.id.verfiCodeEdit);
		verfiImage = (ImageView) findViewById(R.id.verfiImage);
		loginBut = (Button) findViewById(R.id.loginBut);
		getPassBut = (TextView) findViewById(R.id.getPassBut);
		refBut = (LinearLayout) findViewById(R.id.refBut);

		// mContext must already be set here, because getVerfiCode uses it for the spinner and the
		// request headers.
		getVerfiCode();
		refBut.setOnClickListener(this);
		verfiImage.setOnClickListener(this);
		loginBut.setOnClickListener(this);
		getPassBut.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refBut:
			getVerfiCode();
			break;
		case R.id.getPassBut:
			Intent it = new Intent(mContext, ForgetPassWordActivity.class);
			startActivity(it);
			break;
		case R.id.verfiImage:
			getVerfiCode();
			break;
		case R.id.loginBut:
			// Values are trimmed and kept in fields, because loginMed reads them from the fields
			// rather than taking parameters.
			loginName = userNameEdit.getText().toString().trim();
			password = userPassEdit.getText().toString().trim();
			imageVerifyCode = verfiCodeEdit.getText().toString().trim();
			// When both name and password are empty, the tap does nothing and shows no toast. When
			// only one field is empty, its own toast is shown: name "a" with password "  " trims
			// to "" and shows the password message.
			if ((TextUtils.isEmpty(loginName) && TextUtils.isEmpty(password))) {
				break;
			} else if (loginName.equals("")) {
				Toast.makeText(mContext, "用户名不能为空！", Toast.LENGTH_SHORT).show();
			} else if (password.equals("")) {
				Toast.makeText(mContext, "密码不能为空！", Toast.LENGTH_SHORT).show();
			} else if (imageVerifyCode.equals("")) {
				Toast.makeText(mContext, "验证码不能为空！", Toast.LENGTH_SHORT).show();
			} else
				loginMed();

			break;
		default:
			break;
		}
	}

	// 获取验证码
	public void getVerfiCode() {
		// When a login request already owns a spinner, that spinner is reused instead of being
		// stacked.
		if (progressHUD == null) {
			progressHUD = ProgressHUD
					.show(mContext, "", true, false, null);
		}
		String url = BaseUrl.mcaptcha;
		Header[] headers = NetUtil.setHeader(mContext);
		// The captcha is requested by a post with headers only. A failure leaves the previous
		// image in place.
		HttpUtil.post(mContext,url,headers, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,  Throwable error, String content) {
				Log.e("fail", "statusCode=" + statusCode + "---result=" + content);
				if (progressHUD != null) {
					progressHUD.dismiss();
				}
				progressHUD = null;
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The captcha response is read as JSON, and its "base64" field is decoded straight
				// into the image view.
				JSONObject jsonObject = JSONObject.parseObject(content);
				verfiImage.setImageBitmap(ImageUtil.base64ToBitmap(jsonObject
						.getString("base64")));
				if (progressHUD != null) {
					progressHUD.dismiss();
				}
				progressHUD = null;
			}
		});
	}

	// 登录
	public void loginMed() {
		if (progressHUD == null) {
			progressHUD = ProgressHUD
					.show(mContext, "", true, false, null);
		}
		String url = BaseUrl.msession;
		Header[] headers = NetUtil.setHeader(mContext);
		RequestParams params = new RequestParams();
		// These three names are the form fields of the login post.
		params.put("loginName", loginName);
		params.put("password", password);
		params.put("imageVerifyCode", imageVerifyCode);
		HttpUtil.post(mContext, url, params, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,  Throwable error, String content) {
				Log.e("fail", "statusCode=" + statusCode + "---result=" + content);
				// This runs while progressHUD is still set, so getVerfiCode reuses that spinner
				// and no new one is shown. The lines below then dismiss it and set it to null, so
				// the captcha fetch continues with no spinner visible.
				getVerfiCode();
				// Only a 400 body is parsed with Gson into NetErrorInfo so that its message can be
				// shown. If parsing throws, and for every other status, the plain failure toast is
				// shown.
				if (statusCode==400) {
					try {
						Gson mGson = new Gson();
						NetErrorInfo mLoginErrorInfo = mGson.fromJson(
								content, NetErrorInfo.class);
						String message = mLoginErrorInfo
								.getMessage();
						Toast.makeText(mContext, "登录失败: " + message, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
				}
				if (progressHUD != null) {
					progressHUD.dismiss();
				}
				progressHUD = null;
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// the response carries the user session, so it is not logged
				Log.e("success", "statusCode=" + statusCode);
				// Only 201 counts as a successful login. Any other success status goes to the
				// failure branch.
				if (statusCode == 201) {
					ShopCarDao mShopCarDao = new ShopCarDao(mContext);
					// The cart table is emptied before the new user's values are written, so no
					// cart rows remain from before this login.
					mShopCarDao.deleteAll();
					userBean = JSON.parseObject(content, UserBean.class);
					MySharedPreferences.setString(getApplicationContext(),
							MySharedPreferences.userName, loginName);
					// The password is saved as an empty string, so it is not kept after login.
					MySharedPreferences.setString(getApplicationContext(),
							MySharedPreferences.password, "");
					// The stored user id is taken from the merchant id in the response.
					MySharedPreferences.setString(getApplicationContext(),
							MySharedPreferences.userId, userBean.getMerchantId());
					MySharedPreferences.setString(getApplicationContext(),
							MySharedPreferences.userSession, userBean.getUserSession());
					if (progressHUD != null) {
						progressHUD.dismiss();
					}
					progressHUD = null;
					
					// The screen closes without starting another activity.
					finish();
					// 退出当前activity
				} else {
					// Here the spinner is cleared before getVerfiCode runs, so the captcha fetch
					// shows a new spinner of its own, unlike the onFailure path.
					if (progressHUD != null) {
						progressHUD.dismiss();
					}
					progressHUD = null;
					getVerfiCode();
					Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
}
