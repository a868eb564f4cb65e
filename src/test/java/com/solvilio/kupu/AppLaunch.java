/*
 * A Robolectric test that launches the app the way the launcher would. Starting from the package's
 * launch intent, it builds each activity through setup and waits for that activity to start
 * another, following the chain until one starts nothing within three seconds. It then prints the
 * visible texts of that final screen and saves a rendering of it as a PNG.
 */
package com.solvilio.kupu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import shopserver.ShopServer;

/** The start command: runs the launcher activity to the screen the app rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    @Test
    public void start() throws Exception {
        ShopServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = null;
        // The loop ends only when an activity starts nothing in time, so screen is the last
        // activity built, never null once the launch intent exists.
        while (intent != null) {
            // The class named by each intent's component is built with that same intent, so any
            // extras reach the next screen.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("started " + screen.getClass().getSimpleName());
            // nextStarted polls for up to 3000 ms while running the main looper, so splash delays
            // and network answers that lead to another screen can complete.
            intent = Ui.nextStarted(screen, 3000);
        }
        System.out.println("the app rests on " + screen.getClass().getSimpleName() + ":");
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The decor view has been laid out by setup, and its size sets the picture size. Native
        // graphics mode makes the draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/launch.png");
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint instead; other text views print their text even
            // when it is empty, and the length check below then drops it.
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
