/*
 * Runs UpdatePassWordActivity as a logged-in merchant through an empty form, a wrong old password
 * and a correct change, then logs in with the new password. Before that login, it also requires
 * that no request recorded by ShopServer contains 'assword='.
 */
package com.solvilio.kupu.activity;

import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;
import com.solvilio.kupu.widget.SimpleMsgDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The logged-in merchant changes the password; the success dialog leads to login with the new one. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePassWordTest {

    @Before
    public void logIn() {
        Ui.login();
    }

    @Test
    public void changedPasswordLogsInAfterTheSuccessDialog() {
        UpdatePassWordActivity update = Robolectric.buildActivity(UpdatePassWordActivity.class).setup().get();
        update.findViewById(R.id.updateButton).performClick();
        assertEquals("原密码不能为空！", Ui.toast());

        // Both new fields match, so the only fault left is the wrong old password, and the server
        // reports it by toast.
        LoginTest.type(update, R.id.oldPassWord, "wrong1");
        LoginTest.type(update, R.id.newPassWord1, "654321");
        LoginTest.type(update, R.id.newPassWord2, "654321");
        update.findViewById(R.id.updateButton).performClick();
        Ui.until(() -> "原密码错误".equals(Ui.toast()));

        // Only the old password is retyped; both new fields still hold 654321.
        LoginTest.type(update, R.id.oldPassWord, ShopServer.PASSWORD);
        update.findViewById(R.id.updateButton).performClick();
        // The success dialog is found by the empty tag it is shown with, and closing it is
        // followed by the login with 654321.
        Ui.until(() -> update.getFragmentManager().findFragmentByTag("") instanceof SimpleMsgDialog);
        ((SimpleMsgDialog) update.getFragmentManager().findFragmentByTag("")).getView()
                .findViewById(R.id.close).performClick();
        assertFalse(ShopServer.requests.toString().contains("assword="));
        LoginTest.logIn(LoginTest.open(update, LoginActivity.class), "654321");
    }
}
