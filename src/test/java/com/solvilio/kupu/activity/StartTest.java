/*
 * Starts at the launcher activity, follows it into MainActivity, and checks the first selected
 * tab, the login redirect, the scan button, tab switching and the double Back exit. The test
 * server is started and reset before each test, and no login is done, so MainActivity's first
 * request leads to LoginActivity. A helper returns the fragment currently visible in the container
 * so that each tab switch can be confirmed.
 */
package com.solvilio.kupu.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;
import com.solvilio.kupu.fragment.OrdersFragment;
import com.solvilio.kupu.fragment.ShopCarFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher opens MainActivity, a 401 there leads to login, the tabs and scan button work, Back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * ensureStarted runs before reset so the server exists when its data is restored; skipping
     * login here is what produces the login redirect below.
     */
    @Before
    public void seed() {
        ShopServer.ensureStarted();
        ShopServer.reset();
    }

    @Test
    public void launcherOpensMainWhoseTabsScanAndBackWork() {
        AppIndexActivity index = Robolectric.buildActivity(AppIndexActivity.class).setup().get();
        Intent main = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(index.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The selected tab's label takes kp_golden, and mine is selected when MainActivity opens.
        int golden = activity.getResources().getColor(R.color.kp_golden);
        TextView mine = (TextView) activity.findViewById(R.id.mineText);
        assertEquals(golden, mine.getCurrentTextColor());
        // The redirect comes after a server round trip, so it is waited for up to 60 s instead of
        // being read at once.
        Intent login = Ui.nextStarted(activity, 60000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        activity.findViewById(R.id.scanner).performClick();
        // Scanning is started for a result with request code 100; ScanTest sends its result back
        // on this intent.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(100, scan.requestCode);

        // Each tab switch moves the golden colour to the new tab's label, away from mine.
        activity.findViewById(R.id.shopCar).performClick();
        Ui.until(() -> shown(activity) instanceof ShopCarFragment);
        assertEquals(golden, ((TextView) activity.findViewById(R.id.checkoutText)).getCurrentTextColor());
        assertFalse(golden == mine.getCurrentTextColor());
        activity.findViewById(R.id.orders).performClick();
        Ui.until(() -> shown(activity) instanceof OrdersFragment);
        assertEquals(golden, ((TextView) activity.findViewById(R.id.orderText)).getCurrentTextColor());

        // The first Back only toasts and leaves the activity running; the second one finishes it.
        activity.onBackPressed();
        assertEquals("再按一次返回键退出程序", Ui.toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns null for a hidden fragment as well as an empty container, because a hidden fragment
     * can still be the one found by id.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return top == null || top.isHidden() ? null : top;
    }
}
