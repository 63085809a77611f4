package com.lanvivo.wise.bee.e2pfamily.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanvivo.wise.bee.e2pfamily.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: `mvn -B test -Dtest=StartApp`. With the
 * stand-in servers running, it launches the launcher activity as Android would, lets the app run
 * and starts each activity the app asks for, then prints the activity on screen and writes a PNG of
 * its window to target/screen.png. Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent names the manifest's launcher activity, the one a tap on the app icon
        // starts.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(activityClass(launch), launch).setup();

        // Play Android's part: whatever the app starts comes to the screen, and the screen left is
        // paused and stopped, until it settles.
        for (int i = 0; i < 20; i++) {
            Intent next = null;
            // There are at most 20 screen changes, each awaited for up to 50 rounds: 5 s of looper
            // time and about 1 s of real time. The real sleep lets background threads, such as
            // network calls, progress while the looper's clock is advanced.
            for (int waited = 0; waited < 50 && next == null; waited++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(screen.get()).peekNextStartedActivity();
            }
            if (next == null) break;
            screen = TestSupport.open(screen, activityClass(next));
        }
        Activity activity = screen.get();

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream output = new FileOutputStream(png)) {
            // The quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        System.out.println("On screen: " + activity.getClass().getName() + " (" + png.getAbsolutePath() + ")");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, so the intent must name one.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
