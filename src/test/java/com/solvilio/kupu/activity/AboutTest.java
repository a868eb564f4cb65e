/*
 * Checks that the about screen loads, without logging in, HTML into its web view that starts with
 * the first section's heading. The server is reset before the test so the page text is the seeded
 * one.
 */
package com.solvilio.kupu.activity;

import android.webkit.WebView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about screen shows the first section's HTML, with no session needed. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void seed() {
        ShopServer.ensureStarted();
        ShopServer.reset();
    }

    @Test
    public void aboutLoadsTheFirstSectionIntoTheWebView() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WebView content = (WebView) about.findViewById(R.id.content);
        // The HTML arrives from the server asynchronously, so the test waits until the shadow
        // records a loadDataWithBaseURL call.
        Ui.until(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        // Only the start of the data is compared, so later sections do not affect the test.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.startsWith("<h1>关于我们</h1>"));
    }
}
