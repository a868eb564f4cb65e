/*
 * Walks through resetting a forgotten password by SMS code, then logging in with the new password.
 * The path goes from the login screen through the reset and set-password screens to the success
 * screen and back to login. On the way it checks the local checks on the phone number and matching
 * passwords, the resend countdown, and that the request log never holds a password= parameter.
 */
package com.solvilio.kupu.activity;

import android.widget.ImageView;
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

/** A forgotten password is reset by SMS code, and the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassWordTest {

    @Before
    public void seed() {
        ShopServer.ensureStarted();
        ShopServer.reset();
    }

    @Test
    public void smsCodeLetsTheMerchantSetANewPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The captcha image is awaited before moving on, so the login screen's opening request has
        // finished.
        Ui.until(() -> ((ImageView) login.findViewById(R.id.verfiImage)).getDrawable() != null);
        login.findViewById(R.id.getPassBut).performClick();
        ForgetPassWordActivity forget = LoginTest.open(login, ForgetPassWordActivity.class);
        // The reset screen loads its own captcha for the device id, which LoginTest.captcha then
        // reads.
        Ui.until(() -> ((ImageView) forget.findViewById(R.id.imageView)).getDrawable() != null);

        TextView getCode = (TextView) forget.findViewById(R.id.getVerfiryBut);
        LoginTest.type(forget, R.id.pohoneEdit, "1381234567");
        LoginTest.type(forget, R.id.verfiCodeEdit, LoginTest.captcha(forget));
        getCode.performClick();
        // A 10-digit number is rejected with a toast before any code is requested.
        assertEquals("请输入正确的手机号！", Ui.toast());
        LoginTest.type(forget, R.id.pohoneEdit, ShopServer.MOBILE);
        getCode.performClick();
        // A successful request turns the button into a countdown starting with "重新获取(" and
        // disables it.
        Ui.until(() -> getCode.getText().toString().startsWith("重新获取("));
        assertFalse(getCode.isEnabled());

        // The server exposes the SMS code it issued for the number, so the test can type the real
        // code.
        LoginTest.type(forget, R.id.codeEdit, ShopServer.smsCodeFor(ShopServer.MOBILE));
        forget.findViewById(R.id.nextButton).performClick();
        ForgetPassWordNextActivity next = LoginTest.open(forget, ForgetPassWordNextActivity.class);
        LoginTest.type(next, R.id.newPassWord1, "654321");
        LoginTest.type(next, R.id.newPassWord2, "654320");
        next.findViewById(R.id.updateButton).performClick();
        // Different entries in the two fields are refused locally with a toast.
        assertEquals("两次密码不一致！", Ui.toast());
        LoginTest.type(next, R.id.newPassWord2, "654321");
        next.findViewById(R.id.updateButton).performClick();

        ChangePassWordSuccessActivity done = LoginTest.open(next, ChangePassWordSuccessActivity.class);
        // The new password must not appear as a password= parameter in any request the server
        // recorded.
        assertFalse(ShopServer.requests.toString().contains("password="));
        done.findViewById(R.id.loginAgain).performClick();
        LoginActivity again = LoginTest.open(done, LoginActivity.class);
        // logIn waits for the fresh captcha and succeeds only if the new password is accepted.
        LoginTest.logIn(again, "654321");
    }
}
