/*
 * Drives DasboardMainActivity under Robolectric and covers: its launch state and its restore after
 * recreation; the two-column home grid; each card's gallery and its interstitial rule; every
 * drawer item. Each test builds a fresh activity. idle advances the main looper one virtual
 * second, so committed transactions, layouts and posted work finish before the asserts. shown
 * returns whatever fragment currently fills fragment_container.
 */
package torsazo.urdu.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DasboardMainActivityTest {

    /**
     * Card titles in grid order. Card i opens the gallery with galleryId i + 1 and this title.
     */
    private static final List<String> TITLES = Arrays.asList("بنیادی گرائمر", "مذکر مونث", "واحد جمع",
            "ہم معنی/مترادف الفاظ", "متضاد الفاظ", "جملوں کی درستگی", "جملوں کا استعمال", "اعراب لگانا",
            "درخواستیں", "خطوط", "کہانیاں", "مضامین");
    /**
     * Images expected in each card's gallery, by card index. Card 2 holds 10, the same count the
     * pager test expects.
     */
    private static final int[] IMAGE_COUNTS = {55, 7, 10, 10, 10, 6, 11, 7, 6, 6, 6, 7};
    /**
     * Card indexes whose tap must log an interstitial display under the CategoryAdapter tag. A tap
     * on any other card must log none.
     */
    private static final List<Integer> AD_POSITIONS = Arrays.asList(0, 3, 5, 6, 7, 11);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Fragment shown(DasboardMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void dashboardShowsHomeAndBannerAsksForStorageAndKeepsItsFragmentWhenRecreated() {
        ActivityController<DasboardMainActivity> controller = Robolectric.buildActivity(DasboardMainActivity.class).setup();
        DasboardMainActivity activity = controller.get();
        assertTrue(shown(activity) instanceof HomeFragment);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(R.id.nav_home, nav.getCheckedItem().getItemId());
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // Storage is not granted at launch, so the permission check reports it denied and the
        // activity toasts the message with the denied list.
        assertEquals("Permission Denied\n[android.permission.WRITE_EXTERNAL_STORAGE]", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With the grant in place, the recreated activity's check passes and no toast follows, as
        // the last assertion checks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        nav.getMenu().performIdentifierAction(R.id.nav_about, 0);
        idle();
        // recreate saves state, destroys the activity and rebuilds it. About staying shown means
        // creation does not replace the restored fragment with Home.
        controller.recreate();
        assertTrue(shown(controller.get()) instanceof AboutFragment);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void homeGridShowsTwelveTitledCardsInTwoColumns() {
        DasboardMainActivity activity = Robolectric.buildActivity(DasboardMainActivity.class).setup().get();
        idle();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // All twelve cards are attached at once in the test window, so getChildAt reaches each one
        // by its index.
        assertEquals(12, grid.getChildCount());
        for (int i = 0; i < 12; i++) {
            assertEquals(TITLES.get(i), ((TextView) grid.getChildAt(i).findViewById(R.id.galleryName)).getText().toString());
        }
    }

    @Test
    public void cardOpensItsGalleryOnTheBackStackAfterAnInterstitialOnSomePositions() {
        DasboardMainActivity activity = Robolectric.buildActivity(DasboardMainActivity.class).setup().get();
        for (int position = 0; position < 12; position++) {
            // Runs first so that the home grid, restored by the previous back press, is laid out
            // before its children are read.
            idle();
            // Log count before the tap, so that skip(adsBefore) below looks only at entries this
            // tap produced.
            int adsBefore = ShadowLog.getLogsForTag("CategoryAdapter").size();
            RecyclerView grid = activity.findViewById(R.id.recyclerview);
            grid.getChildAt(position).findViewById(R.id.cardViewItem).performClick();
            idle();
            // The interstitial stub loads and displays at once, so one idle is enough; no real ad
            // has to arrive.
            boolean adShown = ShadowLog.getLogsForTag("CategoryAdapter").stream().skip(adsBefore)
                    .anyMatch(log -> log.msg.equals("Interstitial ad displayed."));
            assertEquals(AD_POSITIONS.contains(position), adShown);

            Fragment gallery = shown(activity);
            assertTrue(gallery instanceof GalleryFragment);
            // galleryId is one-based: card 0 gives 1.
            assertEquals(position + 1, gallery.getArguments().getInt("galleryId"));
            assertEquals(TITLES.get(position), gallery.getArguments().getString("galleryName"));
            // The same id now finds the gallery's grid, since the home fragment's view has left
            // the container.
            RecyclerView images = activity.findViewById(R.id.recyclerview);
            assertEquals(2, ((GridLayoutManager) images.getLayoutManager()).getSpanCount());
            List<ImageItem> items = ((GalleryAdapter) images.getAdapter()).images;
            assertEquals(IMAGE_COUNTS[position], items.size());
            for (ImageItem item : items) {
                assertNotEquals(0, item.getImageId());
            }

            // Pops the gallery transaction. The next pass needs the home grid back in place.
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertTrue(shown(activity) instanceof HomeFragment);
        }
    }

    /** Runs a second of frames; at each the drawer's slide moves on, as when the display draws it. */
    private static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms make 960 ms. computeScroll moves the drawer's settle one step per
        // frame, and the assertions after each slide need it finished by then.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * Opens the drawer and picks itemId as a tap would. Returns the activity intent the choice
     * started, or null when the choice only swapped a fragment. getNextStartedActivity also
     * removes that intent, so each call sees only its own.
     */
    private static Intent choose(DasboardMainActivity activity, int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        slide(drawer);
        // Every item must close the drawer, including those that start another app.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers a fake activity in packageName that handles ACTION_VIEW for the given schemes.
     * With checkActivities(true), startActivity throws for any intent nothing resolves, so these
     * entries decide which links the dashboard can open.
     */
    private static void addApp(String packageName, String... schemes) throws Exception {
        ComponentName app = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        packageManager.addIntentFilterForActivity(app, filter);
    }

    @Test
    public void drawerItemsSwapFragmentsOrStartTheirActivitiesAndCloseTheDrawer() throws Exception {
        DasboardMainActivity activity = Robolectric.buildActivity(DasboardMainActivity.class).setup().get();
        assertNull(choose(activity, R.id.nav_about));
        assertTrue(shown(activity) instanceof AboutFragment);
        assertNull(choose(activity, R.id.nav_home));
        assertTrue(shown(activity) instanceof HomeFragment);

        // Share starts a chooser around a plain-text SEND intent, with the store link appended to
        // the share text.
        Intent chooser = choose(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Install App Urdu Grammar", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_txt)
                        + "\nhttps://play.google.com/store/apps/details?id=torsazo.urdu.grammar",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Only a browser: the store links fall back to the web.
        shadowOf(activity.getApplication()).checkActivities(true);
        addApp("browser", "http", "https");
        assertEquals("http://play.google.com/store/search?q=pub:Torsazo", choose(activity, R.id.nav_more).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=torsazo.urdu.grammar",
                choose(activity, R.id.nav_rate).getDataString());
        assertEquals(activity.getString(R.string.privacy_policy), choose(activity, R.id.nav_privacy).getDataString());

        // Once a market: handler exists, More and Rate use the store scheme instead of the web
        // links.
        addApp("store", "market");
        assertEquals("market://search?q=pub:Torsazo", choose(activity, R.id.nav_more).getDataString());
        assertEquals("market://details?id=torsazo.urdu.grammar", choose(activity, R.id.nav_rate).getDataString());
    }
}
