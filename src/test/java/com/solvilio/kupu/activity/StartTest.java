package com.solvilio.kupu.activity;

import android.content.Intent;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher opens MainActivity with the mine tab chosen; no session leads to login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void seed() {
        ShopServer.ensureStarted();
        ShopServer.reset();
    }

    @Test
    public void launcherOpensMainWhichSendsAStrangerToLogin() {
        AppIndexActivity index = Robolectric.buildActivity(AppIndexActivity.class).setup().get();
        Intent main = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(index.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        int golden = activity.getResources().getColor(R.color.kp_golden);
        assertEquals(golden, ((TextView) activity.findViewById(R.id.mineText)).getCurrentTextColor());
        Intent login = Ui.nextStarted(activity, 10000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
