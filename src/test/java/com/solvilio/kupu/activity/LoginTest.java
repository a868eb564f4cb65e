/*
 * Tests login against the local server and provides helpers shared by the other screen tests. The
 * test submits an empty captcha, then a wrong password, and finally the correct one. It checks the
 * toasts, that a failed attempt replaces the captcha image, and what is saved afterwards. The
 * helpers read the server's captcha for the stored device id, fill in fields, submit the form,
 * open the next started screen and log in.
 */
package com.solvilio.kupu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;
import com.solvilio.kupu.util.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Log in with the server's captcha; a wrong password shows the server's message and a new captcha. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void seed() {
        ShopServer.ensureStarted();
        ShopServer.reset();
    }

    @Test
    public void loginStoresTheSessionAfterAnEmptyCaptchaAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView image = (ImageView) login.findViewById(R.id.verfiImage);
        // The first captcha image arrives asynchronously; keeping its drawable lets the test
        // detect a replacement later.
        Ui.until(() -> image.getDrawable() != null);
        Drawable first = image.getDrawable();

        submit(login, ShopServer.PASSWORD, "");
        // An empty captcha is refused locally with a toast, without waiting on the server.
        assertEquals("验证码不能为空！", Ui.toast());
        submit(login, "wrong1", captcha(login));
        // The server's failure message is shown in a toast, so the test waits for that text
        // instead of reading it at once.
        Ui.until(() -> "登录失败: 用户名或密码错误".equals(Ui.toast()));
        // A failed login loads a new captcha, which shows up as a different drawable object.
        Ui.until(() -> image.getDrawable() != first);

        logIn(login, ShopServer.PASSWORD);
        // After login a session is stored, while the password preference stays empty.
        assertFalse(MySharedPreferences.getString(login, MySharedPreferences.userSession, "").isEmpty());
        assertEquals("", MySharedPreferences.getString(login, MySharedPreferences.password, ""));
    }

    static String captcha(Activity screen) {
        // The captcha is looked up by the device id this screen saved under the unique preference.
        return ShopServer.captchaFor(MySharedPreferences.getString(screen, MySharedPreferences.unique, ""));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void submit(LoginActivity login, String password, String captcha) {
        type(login, R.id.userNameEdit, ShopServer.LOGIN_NAME);
        type(login, R.id.userPassEdit, password);
        type(login, R.id.verfiCodeEdit, captcha);
        login.findViewById(R.id.loginBut).performClick();
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // This waits up to ten seconds and fails on a wrong class, because it compares the started
        // intent's component with the expected activity.
        Intent intent = Ui.nextStarted(from, 10000);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void logIn(LoginActivity login, String password) {
        // The captcha image is awaited first, because a captcha for the device exists only after
        // the screen's own request has gone out.
        Ui.until(() -> ((ImageView) login.findViewById(R.id.verfiImage)).getDrawable() != null);
        submit(login, password, captcha(login));
        Ui.until(login::isFinishing);
    }
}
