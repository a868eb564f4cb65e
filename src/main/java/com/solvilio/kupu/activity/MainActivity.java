/*
 * Hosts three bottom tabs (cart, orders, mine) and a scanner button that opens ScannerActivity for
 * a result. setTabSelection paints every tab icon and label as unselected, hides any fragments it
 * has already added, then adds and shows a new fragment for the chosen tab. A scanner result with
 * the action "goShopCar" switches to the cart tab. A static field exposes the running instance and
 * is cleared on destroy, and the back key must be pressed twice within two seconds to leave.
 */
package com.solvilio.kupu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.fragment.MineFragment;
import com.solvilio.kupu.fragment.OrdersFragment;
import com.solvilio.kupu.fragment.ShopCarFragment;
import com.solvilio.kupu.util.StatusBarUtil;
import com.solvilio.kupu.util.T;

import java.util.List;

//主Activity
public class MainActivity extends BaseActivity implements View.OnClickListener{
	
	private Handler handler;
	private ImageView indexImage, checkoutImage,ordersImage,mineImage;
	private TextView indexText,checkouText,ordersText,mineText;
	private Resources res;
	private int white, golden;
	private Context mContext;
	private List mList;
	/**
	 * Because this starts at 0, the first back press always differs from it by more than 2000 ms,
	 * so the first press only shows the hint.
	 */
	private long lastTime = 0;
	
	private ShopCarFragment shopCarFragment;//购物车模块
	private OrdersFragment ordersFragment;//订单模块
	private MineFragment mineFragment;//我的模块
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null when no instance is alive.
	 */
	public static MainActivity mainActivity;
	private FragmentManager fragmentManager;
	FragmentTransaction transaction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_main);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
		
		res = mContext.getResources();
		white = res.getColor(R.color.cpb_white);
		golden = res.getColor(R.color.kp_golden);
		
		mainActivity = this;
		fragmentManager = getSupportFragmentManager();
		InitView();
	}
	
	private void InitView(){
		findViewById(R.id.shopCar).setOnClickListener(this);
		findViewById(R.id.mine).setOnClickListener(this);
		findViewById(R.id.orders).setOnClickListener(this);
		findViewById(R.id.scanner).setOnClickListener(this);
		
		indexImage = (ImageView) findViewById(R.id.index);
		checkoutImage = (ImageView) findViewById(R.id.checkout);
		ordersImage = (ImageView) findViewById(R.id.ordersImage);
		mineImage = (ImageView) findViewById(R.id.mineImage);
		
		indexText = (TextView) findViewById(R.id.indexText);
		checkouText = (TextView) findViewById(R.id.checkoutText);
		ordersText = (TextView) findViewById(R.id.orderText);
		mineText = (TextView) findViewById(R.id.mineText);
		
		// The screen opens on the "mine" tab.
		setTabSelection(2);
	}
	
	//调出界面
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scanner:
			Intent mIntent = new Intent(mContext,ScannerActivity.class);
			// Request code 100 is the value that onActivityResult checks.
			startActivityForResult(mIntent, 100);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			break;
		case R.id.shopCar:
				setTabSelection(0);
			break;
		case R.id.orders:
				setTabSelection(1);
			break;
		case R.id.mine:
				setTabSelection(2);
			break;
		default:
			break;
		}
	}

	
	/**
	 * item 0 selects the cart, 1 the orders and 2 the mine tab. Any other value still hides every
	 * tab and paints them all unselected, but adds no fragment.
	 */
	private void setTabSelection(int item){
		//清除颜色
		resetAll();
		
		transaction = fragmentManager.beginTransaction();
		//隐藏默认的Fragment
		hideFragment(transaction);
		
		switch (item) {
		case 0:
			//购物车
			shopCarFragment = new ShopCarFragment();
			transaction.add(R.id.container,shopCarFragment);
			transaction.show(shopCarFragment);
			checkoutImage.setImageResource(R.drawable.checkout_en);
			checkouText.setTextColor(golden);
			break;
		case 1:
			//订单
			ordersFragment = new OrdersFragment();
			transaction.add(R.id.container,ordersFragment);
			transaction.show(ordersFragment);
			ordersImage.setImageResource(R.drawable.order_en);
			ordersText.setTextColor(golden);
			break;
		case 2:
			//我的
			mineFragment = new MineFragment();
			transaction.add(R.id.container,mineFragment);
			transaction.show(mineFragment);
			mineImage.setImageResource(R.drawable.mine_en);
			mineText.setTextColor(golden);
			break;
		}
		// Unlike commit, this does not throw when the activity state has already been saved. The
		// change may be lost if the activity is later restored.
		transaction.commitAllowingStateLoss();
		
	}
	
	//隐藏默认的页面
	private void hideFragment(FragmentTransaction transaction) {
		if(shopCarFragment!=null){
			transaction.hide(shopCarFragment);
		}
		if(ordersFragment!=null){
			transaction.hide(ordersFragment);
		}
		if(mineFragment!=null){
			transaction.hide(mineFragment);
		}

	}
	
	//获得默认样式
	private void resetAll() {
		ordersText.setTextColor(white);
		checkouText.setTextColor(white);
		mineText.setTextColor(white);
		
		ordersImage.setImageResource(R.drawable.order_un);
		checkoutImage.setImageResource(R.drawable.checkout_un);
		mineImage.setImageResource(R.drawable.mine_un);
	};
	
	@Override
	public void onBackPressed() {
		// Worked example: a press at 10000 ms with lastTime 0 shows the hint and sets lastTime to
		// 10000. A second press at 11500 ms is 1500 ms later, so the activity closes.
		if((System.currentTimeMillis()-lastTime) > 2000){
			T.show(mContext, "再按一次返回键退出程序");
			lastTime = System.currentTimeMillis();
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==100&&resultCode==RESULT_OK&&data!=null){
			// Only the "goShopCar" action changes the tab. Any other action leaves the current tab
			// as it is.
			if(data.getStringExtra("action").equals("goShopCar")){
				setTabSelection(0);
			}
				
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Let go of this activity once it is gone.
		if (mainActivity == this) {
			mainActivity = null;
		}
	}

}
