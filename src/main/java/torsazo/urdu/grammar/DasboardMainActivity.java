/*
 * Hosts the app's single fragment container under a toolbar with a navigation drawer, plus a
 * banner ad. onCreate initializes push notifications and the ad SDK, asks for external storage
 * write permission, loads the banner and wires the drawer toggle. Only on a fresh start does it
 * also show HomeFragment. A drawer selection either swaps HomeFragment or AboutFragment into
 * fragment_container, or leaves the app through share, store or privacy-policy intents. Every
 * selection closes the drawer. onDestroy releases the banner.
 */
package torsazo.urdu.grammar;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.navigation.NavigationView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.onesignal.OneSignal;

import java.util.List;

/**
 * Warnings about deprecated calls, such as getColor(int) in onCreate, are silenced for the whole
 * class.
 */
@SuppressWarnings("deprecation")
public class DasboardMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field so onNavigationItemSelected can close the drawer after any item.
     */
    private DrawerLayout drawerLayout;
    /**
     * Kept so onDestroy can destroy the banner created in onCreate.
     */
    private AdView adView;

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        FragmentTransaction fragmentTransaction;
        switch (item.getItemId()) {
            // Unlike gallery navigation, the Home and About replacements are not put on the back
            // stack, so Back does not undo them.
            case R.id.nav_home: {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, new HomeFragment());
                fragmentTransaction.commit();
                break;
            }
            case R.id.nav_about: {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, new AboutFragment());
                fragmentTransaction.commit();
                break;
            }
            case R.id.nav_share: {
                // The shared text is share_txt, a newline, then the app's Play Store URL built
                // from the package name; the subject names the app.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");

                // String to share
                String sAux = getString(R.string.share_txt);
                String subjectAux = "Install App " + getString(R.string.app_name);
                String packageNameURLAux = "https://play.google.com/store/apps/details?id=" + getPackageName();
                i.putExtra(Intent.EXTRA_SUBJECT, subjectAux);
                i.putExtra(Intent.EXTRA_TEXT, sAux + "\n" + packageNameURLAux);

                // Show popup to choose "Share via"
                startActivity(Intent.createChooser(i, "Share using"));
                break;
            }
            case R.id.nav_more: {
                // The market: URI opens a store app; if none handles it, the
                // ActivityNotFoundException branch runs the same publisher search on the web.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + getString(R.string.developer_name))));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:" + getString(R.string.developer_name))));
                }
                break;
            }

            case R.id.nav_rate: {
                // Same fallback as nav_more, here to the app's own store page looked up by package
                // name.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                break;
            }

            case R.id.nav_privacy: {
                // Opens the privacy_policy string resource as a URI in whatever app handles
                // ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.privacy_policy))));

                break;
            }

            default: {
                break;
            }
        }
        // This runs for every item, including unknown ids, and returning true marks the item as
        // selected in the drawer.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Notifications that arrive while the app is in front are shown as system notifications,
        // and the user is unsubscribed when notifications are turned off.
        OneSignal.Builder pb = OneSignal.startInit(this);
        pb.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        pb.unsubscribeWhenNotificationsAreDisabled(true);
        pb.init();

        // The ad SDK is initialized before the layout and before HomeFragment, whose
        // CategoryAdapter requests an interstitial as soon as it is built.
        AudienceNetworkAds.initialize(this);
        setContentView(R.layout.activity_dasboard_main);

        // Granting needs no action; a denial only shows a toast listing the denied permissions,
        // and the app keeps running.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(DasboardMainActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }

        };
        // Asks for WRITE_EXTERNAL_STORAGE, which saving images under external storage needs;
        // TedPermission shows the rationale and denied messages around the system dialog.
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setRationaleTitle("Notice!")
                .setRationaleMessage("We need permission to save the photo on phone memory")
                .setDeniedMessage("If you reject permission,you can not save the photos\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();


        // Facebook Audience Network
        AdSettings.addTestDevice(getResources().getString(R.string.hash_device_id));
        // The banner's placement id comes from fb_banner; the device whose hash is in
        // hash_device_id is registered to receive test ads.
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // banner_container must exist in activity_dasboard_main; the ad view is added to it before
        // loadAd so the ad has a place to appear.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitleTextAppearance(getApplicationContext(), R.style.toolbartitlefont);

        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        // The toggle links the toolbar's menu icon to the drawer; syncState after adding it as a
        // drawer listener makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorMenu));

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // On recreation the fragment manager restores the shown fragment itself, so HomeFragment
        // is added only on a fresh start, and the drawer marks Home checked to match.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, new HomeFragment());
            fragmentTransaction.commit();
            navigationView.setCheckedItem(R.id.nav_home);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity goes away.
        adView.destroy();
        super.onDestroy();
    }

}
