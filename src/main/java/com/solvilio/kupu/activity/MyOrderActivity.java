package com.solvilio.kupu.activity;

import android.os.Bundle;

import com.solvilio.kupu.R;
import com.solvilio.kupu.fragment.OrdersFragment;
import com.solvilio.kupu.util.StatusBarUtil;

/**
 * "My orders" from the mine tab: the same OrdersFragment as the orders tab, on its own screen.
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new OrdersFragment())
                .commit();
    }
}
