/*
 * Robolectric tests of the app's start: the splash hands off to the home activity, and the home
 * applies the saved language and asks for storage then camera permission. They also cover Back and
 * the exit dialog, the store link, and how the application schedules and cancels its ad retry
 * between foreground and background. Every test shares the one application object from
 * RuntimeEnvironment and reads or sets its fields directly. Host.idle follows each step that posts
 * work, so the asserts see what that work left.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;


import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import cylezo.fakecallvideocat2game.catcallyou.fkcal.CallListFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cylezo.fakecallvideocat2game.catcallyou.Host.idle;
import static org.robolectric.Shadows.shadowOf;

/** The start, the home screen, Back, and the app's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * setupActivity takes the home through create, start and resume; the short idle then runs what
     * it posted during setup before any caller asserts.
     */
    private static OpningAct openHome() {
        OpningAct home = Robolectric.setupActivity(OpningAct.class);
        idle(10);
        return home;
    }

    @Test
    public void appStartsAndSplashOpensHomeAfterThreeSeconds() {
        KrnlApp app = (KrnlApp) RuntimeEnvironment.getApplication();
        SplashAct splash = Robolectric.setupActivity(SplashAct.class);
        // 2900 and then 100 more put the first check just before the three seconds of the test's
        // name and the second one at them.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The admob interstitial was answered "no fill", which closed the admob path.
        assertFalse(app.admobLoadAllowed);
        idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OpningAct.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeAsksPermissionsShowsBannerAndAppliesSavedLanguage() {
        // commit writes at once, so the home reads "fr" while it is being created; the check below
        // shows the locale reached the activity's resources.
        RuntimeEnvironment.getApplication().getSharedPreferences("prnk_setting", 0).edit().putString("language", "fr").commit();
        OpningAct home = openHome();
        assertEquals("fr", home.getResources().getConfiguration().locale.getLanguage());
        // No fill for the admob banner, nor for the AppLovin one: the loading text hides.
        assertEquals(View.GONE, home.findViewById(R.id.tct_loading).getVisibility());

        ShadowActivity.PermissionsRequest storage = shadowOf(home).getLastRequestedPermission();
        assertEquals(1234, storage.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, storage.requestedPermissions);
        // Denied for good, it is not asked again; denied while the system still asks, it is.
        Host.answerPermissions(home, false, false);
        assertNull(shadowOf(home).getNextStartedActivity());
        // With the rationale flag on, the same denial (-1 for each permission) counts as
        // temporary, and the home asks for storage again under 1234.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        home.onRequestPermissionsResult(1234, storage.requestedPermissions, new int[]{-1, -1});
        assertEquals(1234, shadowOf(home).getLastRequestedPermission().requestCode);
        // Granting both storage permissions moves the home on to camera, asked under code 21.
        Host.answerPermissions(home, true, true);
        ShadowActivity.PermissionsRequest camera = shadowOf(home).getLastRequestedPermission();
        assertEquals(21, camera.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, camera.requestedPermissions);
        Host.answerPermissions(home, false);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backPopsAScreenThenAsksToLeave() {
        OpningAct home = openHome();
        home.findViewById(R.id.btn_get_call).performClick();
        idle(500);
        // The fragment is found through the framework manager because the support manager here
        // wraps the activity's framework one.
        assertTrue(home.getFragmentManager().findFragmentByTag(AppConfig.userContactFragmentTag) instanceof CallListFragment);
        // The first Back only pops the call list; the home stays open.
        home.onBackPressed();
        idle(500);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(home.isFinishing());

        // With the back stack empty, Back opens the exit dialog instead, and its positive button
        // finishes the home.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Close App", ((TextView) exit.findViewById(R.id.btnPositive)).getText().toString());
        exit.findViewById(R.id.btnPositive).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateNowOpensTheStoreThatIsThere() {
        OpningAct home = openHome();
        home.onBackPressed();
        // The negative button is the rate action; with activity checks off, the market URI starts
        // whether or not anything handles it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // market URI fails and openStorePage falls back to the Play web page registered below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName())),
                new android.content.pm.ResolveInfo());
        home.openStorePage();
        assertEquals("http://play.google.com/store/apps/details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // An installed Samsung store package wins over both Play links, even with activity checks
        // off again.
        PackageInfo samsung = new PackageInfo();
        samsung.packageName = "com.sec.android.app.samsungapps";
        samsung.applicationInfo = new android.content.pm.ApplicationInfo();
        samsung.applicationInfo.packageName = samsung.packageName;
        shadowOf(home.getPackageManager()).installPackage(samsung);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        home.openStorePage();
        assertEquals("http://apps.samsung.com/appquery/appDetail.as?appId=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void foregroundSchedulesTheAdmobRetryAndBackgroundCancelsIt() throws Exception {
        KrnlApp app = (KrnlApp) RuntimeEnvironment.getApplication();
        // Lets the application's already queued work run before the test sets the flag.
        idle(10);
        app.admobLoadAllowed = true;
        ActivityController<OpningAct> home = Robolectric.buildActivity(OpningAct.class).setup();
        // 34 s after the home came to the foreground the retry has not run; by 35 s it has, so its
        // delay lies between the two.
        idle(34_000);
        assertTrue(app.admobLoadAllowed);
        idle(1_000);
        // The retry loaded admob again, which closed the admob path.
        assertFalse(app.admobLoadAllowed);

        app.admobLoadAllowed = true;
        // Background, foreground, then background again must leave no retry pending: 40 s of
        // idling keeps the flag open.
        home.pause().stop();
        home.restart().resume();
        home.pause().stop();
        idle(40_000);
        assertTrue(app.admobLoadAllowed);

        // ShadowMediaPlayer needs media info for a data source before prepare; here 60000 ms of
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("cat.mp3"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        KrnlApp.mediaPlayer = new MediaPlayer();
        KrnlApp.mediaPlayer.setDataSource("cat.mp3");
        KrnlApp.mediaPlayer.prepare();
        KrnlApp.mediaPlayer.start();
        // Even trim level 0 stops the shared static player.
        app.onTrimMemory(0);
        assertFalse(KrnlApp.mediaPlayer.isPlaying());
    }

    /** The AppLovin SDK's callbacks, as the SDK would call them on the interstitial it was handed. */
    private static MaxAdListener sdk(MaxInterstitialAd ad) {
        // Reads the private field by reflection, so this breaks if the interstitial class renames
        // it.
        return ReflectionHelpers.getField(ad, "listener");
    }

    @Test
    public void failedAdmobTurnsToAppLovinWhoseFailedHiddenOrUnshownAdPostsTheRetry() {
        KrnlApp app = (KrnlApp) RuntimeEnvironment.getApplication();
        ActivityController<OpningAct> home = Robolectric.buildActivity(OpningAct.class).setup();
        idle(10);
        // AppLovin's "no fill" posts the retry, planned again on return from the background.
        assertNull(app.appLovinInterstitial);
        // The round trip through the background leaves a retry pending, checked at the top of the
        // first round.
        home.pause().stop();
        home.restart().start().resume();
        MaxInterstitialAd previous = null;
        // Two rounds: the SDK hides a loaded ad, then fails to display one; each must drop the
        // interstitial and post the retry again.
        for (boolean hidden : new boolean[]{true, false}) {
            assertTrue(app.handler.hasCallbacks(app.retryLoadRunnable));
            // Removing the pending retry and running it directly skips its delay, so the next
            // round's check sees only a retry posted by this round's callback.
            app.handler.removeCallbacks(app.retryLoadRunnable);
            app.retryLoadRunnable.run();
            MaxInterstitialAd ad = app.appLovinInterstitial;
            // Each retry builds a fresh interstitial rather than reusing the one just dropped.
            assertNotSame(previous, ad);
            sdk(ad).onAdLoaded(null);
            if (hidden) {
                sdk(ad).onAdHidden(null);
            } else {
                sdk(ad).onAdDisplayFailed(null, null);
            }
            assertNull(app.appLovinInterstitial);
            previous = ad;
        }
        assertTrue(app.handler.hasCallbacks(app.retryLoadRunnable));
        // Only AppLovin was retried: the admob path stays closed through both rounds.
        assertFalse(app.admobLoadAllowed);
    }
}
