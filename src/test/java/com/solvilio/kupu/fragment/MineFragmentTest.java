/*
 * Logs in and opens MainActivity on its mine tab, then checks the greeting and the avatar loaded
 * by Glide. It checks that a second MainActivity, destroyed before its answer comes, still sees
 * that answer logged. Each entry must start its own screen. Logout is checked through its
 * confirmation dialog, and the old session is finally sent straight to the server.
 */
package com.solvilio.kupu.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;
import com.solvilio.kupu.activity.AboutActivity;
import com.solvilio.kupu.activity.LoginActivity;
import com.solvilio.kupu.activity.MainActivity;
import com.solvilio.kupu.activity.MyBillsListActivity;
import com.solvilio.kupu.activity.MyOrderActivity;
import com.solvilio.kupu.activity.MyWealthAcitvity;
import com.solvilio.kupu.activity.UpdatePassWordActivity;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.util.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab greets the merchant (a closed one ignores the answer), opens each entry, and logs out after confirmation. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void logIn() {
        Ui.login();
    }

    @Test
    public void mineTabGreetsOpensEachEntryAndLogsOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = (TextView) main.findViewById(R.id.userName);
        ImageView avatar = (ImageView) main.findViewById(R.id.userAvatar);
        // The greeting is '你好 ' followed by the merchant name from the server.
        Ui.until(() -> ("你好 " + ShopServer.MERCHANT_NAME).equals(name.getText().toString()));
        // Glide sets its drawable either directly or, during a crossfade, as layer 1 of a
        // TransitionDrawable; either one counts as loaded.
        Ui.until(() -> avatar.getDrawable() instanceof GlideDrawable
                || avatar.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) avatar.getDrawable()).getDrawable(1) instanceof GlideDrawable);

        // Counts the EasyHttpUtil log lines first, so the wait below can detect the answer logged
        // for the second activity.
        int answers = ShadowLog.getLogsForTag("EasyHttpUtil").size();
        // The whole create-to-destroy run holds the lock on ShopServer.class, so any server code
        // that takes the same lock waits until that activity is destroyed.
        synchronized (ShopServer.class) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        Ui.until(() -> ShadowLog.getLogsForTag("EasyHttpUtil").size() > answers);

        // Entries and screens are paired by index, and each click must start the matching activity
        // within 1 s.
        int[] entries = {R.id.myBillsBut, R.id.myBillsList, R.id.myOrderBut, R.id.updatePassWord, R.id.abouts};
        Class<?>[] screens = {MyWealthAcitvity.class, MyBillsListActivity.class, MyOrderActivity.class,
                UpdatePassWordActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), Ui.nextStarted(main, 1000).getComponent().getClassName());
        }

        // The session is saved before logout so it can be replayed against the server afterwards.
        String session = MySharedPreferences.getString(main, MySharedPreferences.userSession, "");
        main.findViewById(R.id.loginOutBut).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog and starts nothing.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.until(() -> !ask.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.loginOutBut).performClick();
        // Confirming leads to LoginActivity, and the replayed mine request with the old session
        // must get 401.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(main, 10000).getComponent().getClassName());
        HttpURLConnection mine = (HttpURLConnection) new URL(BaseUrl.mine).openConnection();
        mine.setRequestProperty("userSession", session);
        assertEquals(401, mine.getResponseCode());
    }
}
