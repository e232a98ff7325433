/*
 * Tests the home screen's remaining buttons: the fake chat with its one-time policy dialog, the
 * wallpaper grid with its network check, sharing the app, the settings page, and the list of
 * recorded calls. Each test builds a fresh OpningAct, clears what setup started, clicks a button
 * and idles 500 ms so the opened fragment is in place. next() then reads the intents those clicks
 * started. The recorded-calls page lists files on a thread of its own, so openRecent keeps running
 * the main looper until that page's wait dialog closes.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static cylezo.fakecallvideocat2game.catcallyou.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fake chat, wallpapers, sharing, settings and the recorded calls. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clearing the started activities before the click leaves only intents that the button itself
     * or later clicks start.
     */
    private static OpningAct open(int button) {
        OpningAct home = Robolectric.setupActivity(OpningAct.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(button).performClick();
        idle(500);
        return home;
    }

    private static Intent next(OpningAct home) {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Types into the chat field and presses send, exactly as one message from the user.
     */
    private static void send(OpningAct home, String message) {
        ((EditText) home.findViewById(R.id.et_message)).setText(message);
        home.findViewById(R.id.iv_send).performClick();
    }

    @Test
    public void fakeChatAsksThePolicyOnceAndTheCatAnswersEachMessage() {
        OpningAct home = open(R.id.btn_fake_chat);
        Dialog policy = ShadowDialog.getLatestDialog();
        // The first visit shows the chat policy in a dialog, which tv_okay closes.
        assertEquals(app.getString(R.string.fack_chat_policy), ((TextView) policy.findViewById(R.id.textDesc)).getText().toString());
        policy.findViewById(R.id.tv_okay).performClick();
        idle(500);
        ListView chat = home.findViewById(R.id.lv_chat);
        send(home, "hi");
        send(home, " ");
        send(home, "where are you?");
        // Three sends give 4 items: the blank " " message adds nothing, and each of the other two
        // gets a cat reply.
        assertEquals(4, chat.getCount());
        assertEquals("Me: hi", chat.getItemAtPosition(0));
        assertEquals("Cat: Meow!", chat.getItemAtPosition(1));
        assertEquals("Me: where are you?", chat.getItemAtPosition(2));
        // The cat's replies differ between the first and second message.
        assertEquals("Cat: Purr… tell me more.", chat.getItemAtPosition(3));
        home.findViewById(R.id.iv_back).performClick();
        idle(500);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());

        OpningAct later = open(R.id.btn_fake_chat);
        // The latest dialog is still the first one, so a second visit shows no new policy dialog.
        assertSame(policy, ShadowDialog.getLatestDialog());
        assertNotNull(later.findViewById(R.id.lv_chat));
    }

    @Test
    public void wallpapersSetTheTappedCatOnlineAndSayOfflineToCheckTheNetwork() {
        OpningAct home = open(R.id.btn_wallpaper);
        GridView grid = home.findViewById(R.id.gridView);
        // The grid holds three wallpapers.
        assertEquals(3, grid.getCount());
        grid.performItemClick(Host.row(grid, 1), 1, 1);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // Tapping position 1 sets drawable vct_s2, read from the shadow's private static field.
        assertEquals(R.drawable.vct_s2, (int) ReflectionHelpers.getStaticField(ShadowWallpaperManager.class, "homeScreenResId"));

        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OpningAct offline = open(R.id.btn_wallpaper);
        assertEquals("please check your network connection !!", ShadowToast.getTextOfLatestToast());
        // Offline, the wallpaper page is not pushed; only a toast shows.
        assertEquals(0, offline.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void shareAppOffersTheStoreLinkInAChooser() {
        // The top share button opens a chooser around a send intent carrying the app's store link.
        OpningAct home = open(R.id.iv_setting_top);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
    }

    @Test
    public void settingsSaveTheRecordSwitchShareLinkAndShowThePolicy() {
        OpningAct home = open(R.id.setting_app_linear);
        ((Switch) home.findViewById(R.id.switch_vdo)).setChecked(true);
        assertTrue(app.getSharedPreferences(AppConfig.recordPrefsName, Context.MODE_PRIVATE).getBoolean("isRecord", false));

        home.findViewById(R.id.ll_share_app).performClick();
        Intent share = next(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppConfig.shareMessage + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.ll_more_store).performClick();
        assertEquals(AppConfig.developerUrl, next(home).getDataString());
        home.findViewById(R.id.ll_rate_us).performClick();
        // Rate us opens the store page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), next(home).getDataString());
        home.findViewById(R.id.ll_about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.fack_policy), ((TextView) about.findViewById(R.id.textDesc)).getText().toString());
        about.findViewById(R.id.tv_okay).performClick();
        // The about dialog shows the policy text and tv_okay closes it.
        assertTrue(!about.isShowing());

        home.findViewById(R.id.img_back).performClick();
        idle(500);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        home.findViewById(R.id.setting_app_linear).performClick();
        idle(500);
        // After leaving and reopening settings, the switch shows the saved value.
        assertTrue(((Switch) home.findViewById(R.id.switch_vdo)).isChecked());
    }

    /** RecentFragment lists on a thread of its own, then closes its dialog on the main thread. */
    private static OpningAct openRecent() throws InterruptedException {
        OpningAct home = open(R.id.ll_more_app);
        Dialog wait = ShadowDialog.getLatestDialog();
        // At most 100 tries of 50 ms, about 5 seconds, for the background listing to finish and
        // close its dialog on the main looper.
        for (int tries = 0; tries < 100 && wait.isShowing(); tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle(100);
        return home;
    }

    @Test
    public void recentVideosShowTheRecordingsAndPlayAndShareTheTappedOne() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), AppConfig.appTitle);
        // An empty file named call_1.mp4 in Movies/<appTitle> is enough to be listed as a
        // recording.
        folder.mkdirs();
        File recording = new File(folder, "call_1.mp4");
        new FileOutputStream(recording).close();
        OpningAct home = openRecent();
        GridView grid = home.findViewById(R.id.gridView);
        assertEquals(1, grid.getCount());
        // With one recording listed, the empty-state text stays hidden.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rel_text).getVisibility());

        // Clicks the view with id 0 inside the first row to open the player.
        Host.row(grid, 0).findViewById(0).performClick();
        idle(500);
        VideoView video = home.findViewById(R.id.video);
        ShadowVideoView shadowVideo = shadowOf(video);
        // The player takes the file's path as its video URI string.
        assertEquals(recording.getPath(), shadowVideo.getVideoURIString());
        MediaPlayer player = new MediaPlayer();
        shadowVideo.getOnPreparedListener().onPrepared(player);
        // The prepared listener sets the video looping and starts it.
        assertTrue(player.isLooping());
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

        home.findViewById(R.id.ll_share).performClick();
        // Sharing passes the file through MediaScannerConnection before sending.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(recording.getPath()));
        home.findViewById(R.id.ll_back).performClick();
        idle(500);
        // Back from the player leaves one back-stack entry, the recordings list.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void recentVideosWithoutRecordingsShowTheEmptyText() throws Exception {
        OpningAct home = openRecent();
        assertEquals(0, ((AbsListView) home.findViewById(R.id.gridView)).getCount());
        // Without recordings the grid is empty and the empty text shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_text).getVisibility());
        home.findViewById(R.id.btn_back).performClick();
        idle(500);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }
}
