/*
 * Launches the app through its package launch intent under native graphics, and lets three seconds
 * of looper time pass. If MainActivity has started another activity, as on a first run, that
 * activity is built too. It then prints which activity is on top, plus the greeting and clock text
 * of MainActivity's visible page, and draws MainActivity's window into a PNG.
 */
package com.syleno.riceclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/** Starts the app as the launcher would, prints what it shows and saves the screen as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.syleno.riceclock");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(main).getNextStartedActivity();
        // next is null when MainActivity started nothing, such as when the settings were already
        // saved.
        Activity top = next == null ? main : Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("On top: " + top.getClass().getSimpleName());
        System.out.println("Greeting: " + ((TextView) MainActivityTest.page(main).findViewById(R.id.Intro)).getText());
        System.out.println("Clock: " + MainActivityTest.clockText(main));
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, so it captures the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/screen.png");
    }
}
