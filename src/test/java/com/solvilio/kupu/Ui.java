/*
 * Shared helpers for Robolectric tests whose server answers come back on other threads. until
 * polls a condition while draining the main looper, and the other helpers are built on it: waiting
 * for the next started activity, logging in through the real login screen, and reading the latest
 * toast.
 */
package com.solvilio.kupu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.EditText;

import com.solvilio.kupu.activity.LoginActivity;
import com.solvilio.kupu.util.MySharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the server's answers arrive on other threads, so the main looper is run until they land. */
public final class Ui {

    /**
     * The deadline is checked only after a failed test of the condition, so a condition that is
     * already true returns at once even with a time of 0.
     */
    public static boolean until(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each pass runs all main-looper tasks that are due, which is where callbacks posted
            // from server threads take effect; the 1 ms sleep lets those threads make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after success runs whatever the final step posted, so callers see its
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    public static void until(BooleanSupplier done) {
        // Sixty seconds is the fixed limit for the one-argument form, which fails the test instead
        // of returning false.
        if (!until(done, 60000)) {
            throw new AssertionError("the app did not get there in 60 s");
        }
    }

    /** The next activity the screen starts within the time, or null. */
    public static Intent nextStarted(Activity screen, long millis) {
        // A one-element array carries the result out of the lambda, which cannot assign a local
        // variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // reported only once.
        until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** Logs the seeded merchant in through the login screen, on a freshly seeded server. */
    public static void login() {
        ShopServer.ensureStarted();
        ShopServer.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen stores a device id under the unique preference, and the server keys its
        // captcha by that id.
        String device = MySharedPreferences.getString(login, MySharedPreferences.unique, "");
        // The captcha exists only after the screen's own request reaches the server, so the test
        // waits for it before filling in the form.
        until(() -> ShopServer.captchaFor(device) != null);
        ((EditText) login.findViewById(R.id.userNameEdit)).setText(ShopServer.LOGIN_NAME);
        ((EditText) login.findViewById(R.id.userPassEdit)).setText(ShopServer.PASSWORD);
        ((EditText) login.findViewById(R.id.verfiCodeEdit)).setText(ShopServer.captchaFor(device));
        login.findViewById(R.id.loginBut).performClick();
        // Login has succeeded once the login screen finishes itself.
        until(login::isFinishing);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
