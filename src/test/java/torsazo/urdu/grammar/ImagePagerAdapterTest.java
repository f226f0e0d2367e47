/*
 * Drives the full-size viewer end to end under Robolectric, starting from the splash screen. It
 * covers opening at the tapped image, swiping and going back, saving a page, and the offline
 * state. Each test first sets ImagePagerAdapter.pingCommand, the command whose success the viewer
 * treats as being online. Native graphics mode gives bitmaps real pixels for the saved-JPEG
 * checks.
 */
package torsazo.urdu.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePagerAdapterTest {

    /**
     * Pings the loopback address once, so the check succeeds with no network.
     */
    private static final String ONLINE = "ping -c 1 127.0.0.1";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts the app from the splash, taps a category card, then an image in its gallery. */
    private static DasboardMainActivity openViewer(int card, int image) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three virtual seconds cover the splash delay. After it, the splash has started the
        // dashboard intent passed on below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DasboardMainActivity activity = Robolectric.buildActivity(DasboardMainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(card).findViewById(R.id.cardViewItem).performClick();
        idle();
        ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(image).performClick();
        idle();
        return activity;
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages attached beside the shown one. Only the page
            // whose left edge equals the scroll offset is in view, e.g. left 640 at scrollX 640.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    private static void touch(View view, int action, float x) {
        // Down time 0, event time now, y fixed at 100. The 10 ms idle after each event gives the
        // pager's velocity tracker elapsed time between moves.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void galleryTapOpensSwipeableViewerAtThatImageAndBackReturns() {
        ImagePagerAdapter.pingCommand = ONLINE;
        DasboardMainActivity activity = openViewer(2, 3);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ImagePagerFragment);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Card 2's gallery holds 10 images, and the tap was on its fourth cell, index 3.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());

        touch(pager, MotionEvent.ACTION_DOWN, 300);
        // A right-to-left drag from x 300 to 20 in 20 px steps (14 moves) advances one page, so 3
        // becomes 4.
        for (float x = 280; x >= 20; x -= 20) {
            touch(pager, MotionEvent.ACTION_MOVE, x);
        }
        touch(pager, MotionEvent.ACTION_UP, 20);
        assertEquals(4, pager.getCurrentItem());

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GalleryFragment);
    }

    @Test
    public void saveWritesThePageWithItsOverlayAsJpegIntoDownloadOrToastsTheFailure() throws Exception {
        ImagePagerAdapter.pingCommand = ONLINE;
        DasboardMainActivity activity = openViewer(1, 2);
        View saveButton = currentPage(activity.findViewById(R.id.viewPager)).findViewById(R.id.saveButton);
        assertEquals(View.VISIBLE, saveButton.getVisibility());
        // Download does not exist yet, so the first save fails and its FileNotFoundException,
        // which names the path, is toasted.
        File download = new File(Environment.getExternalStorageDirectory(), "Download");

        saveButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException: " + download));

        assertTrue(download.mkdirs());
        saveButton.performClick();
        File[] saved = download.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("Test ") && saved[0].getName().endsWith(".jpg"));
        assertEquals("Saved at " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // Besides being written, the path was handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false decodes at the stored pixel size rather than scaling to screen density,
        // so the size matches the JPEG's.
        options.inScaled = false;
        Bitmap page = BitmapFactory.decodeResource(activity.getResources(), R.drawable.b3, options);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(page.getWidth(), jpeg.getWidth());
        assertEquals(page.getHeight(), jpeg.getHeight());
        assertClose(page.getPixel(150, 300), jpeg.getPixel(150, 300));
        boolean whiteText = false;
        // Searches x 10 to 59 and y 35 to 111 for a near-white pixel (red and blue above 200).
        // Finding one shows the overlay text was drawn into the saved image.
        for (int x = 10; x < 60; x++) {
            for (int y = 35; y < 112; y++) {
                whiteText |= Color.red(jpeg.getPixel(x, y)) > 200 && Color.blue(jpeg.getPixel(x, y)) > 200;
            }
        }
        assertTrue(whiteText);
    }

    /**
     * Each channel may differ by at most 3, since JPEG compression shifts colours slightly.
     */
    private static void assertClose(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 4
                && Math.abs(Color.green(expected) - Color.green(actual)) < 4
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 4);
    }

    @Test
    public void offlineHidesSaveButtonAndShowsNotice() {
        // false exits nonzero, so the viewer treats the device as offline.
        ImagePagerAdapter.pingCommand = "false";
        View page = currentPage(openViewer(0, 0).findViewById(R.id.viewPager));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.saveButton).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.saveButtonNotice).getVisibility());
    }
}
