/*
 * Finds the launcher activity through the package's launch intent rather than by class name.
 * Checks that it starts the dashboard after more than 2900 and at most 3000 ms and finishes
 * itself. Then builds the dashboard from that intent and writes a PNG of its window to
 * target/screen.png.
 */
package torsazo.urdu.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The launch job, started as a phone starts the app; it is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    @Test
    public void launcherSplashOpensDashboardAfterDelayAndFinishes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity, which would fail the test on the
        // next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // 2900 ms pass with nothing started and the next 100 ms start the dashboard, so the delay
        // lies in (2900, 3000] ms.
        ShadowLooper.idleMainLooper(2900, MILLISECONDS);
        // peek leaves the intent queued; get on the next check removes it.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DasboardMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity dashboard = Robolectric.buildActivity(DasboardMainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, SECONDS);
        View screen = dashboard.getWindow().getDecorView();
        // Sized to the laid-out window. Native graphics mode makes draw produce real pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // Relative to the working directory. target must already exist, or the stream fails to
        // open.
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
