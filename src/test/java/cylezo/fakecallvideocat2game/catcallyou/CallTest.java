/*
 * Robolectric tests that drive the ringing screen (RecPhoneAct), the video call screen (CmrAct)
 * and the timed call set from the home screen (OpningAct), checking what each one plays, shows,
 * records and starts next. Before each test, host() registers media info for every data source and
 * two shadow cameras, the second front-facing with sensor orientation 270. The helpers press
 * views, hand a TextureView its surface, build a ringing activity with the started-activity queue
 * emptied, and read the next started intent. Time moves only through Host.idle on the main looper,
 * so the 700 ms hand-off and the 15-second timeout are checked by idling past them.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.Manifest;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import cylezo.fakecallvideocat2game.catcallyou.fkcal.CallDatabase;
import cylezo.fakecallvideocat2game.catcallyou.fkcal.CmrAct;
import cylezo.fakecallvideocat2game.catcallyou.fkcal.RoundSeekBar;

import static cylezo.fakecallvideocat2game.catcallyou.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The incoming call, the video call and the timer. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs again inside the orientation test, because the shadow camera overwrites the registered
     * sensor orientation when a display orientation is set.
     */
    @Before
    public void host() {
        // Makes any data source the app sets known to the shadow player, with a 1000 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Camera 0 keeps a default CameraInfo, which faces the back. Camera 1 is the front camera
        // that the ring screen is expected to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    /**
     * Sends only an ACTION_DOWN at (1, 1) and no ACTION_UP, so these tests pass only while the
     * answer and ignore views act on the down event.
     */
    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Calls the view's own listener, because nothing in the test host makes a surface available.
     * This call is what leads the activity to open its camera and start the preview.
     */
    private static void giveSurface(TextureView view) {
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 100, 100);
    }

    /**
     * setup() takes the activity through create, start and resume. Clearing the queue afterwards
     * drops anything started during that, such as a permission request, so next() returns only
     * what a touch or a timer started.
     */
    private static RecPhoneAct ring(Intent intent) {
        RecPhoneAct phone = Robolectric.buildActivity(RecPhoneAct.class, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return phone;
    }

    /**
     * Pops the next intent that the activity started, or null when nothing is queued.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void callNowRingsVibratesShowsTheCameraAndAnswerOpensTheVideoCall() {
        // With CAMERA already granted, the ring screen opens the camera without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OpningAct home = Robolectric.setupActivity(OpningAct.class);
        home.findViewById(R.id.btn_call_now).performClick();
        Intent call = next(home);
        assertEquals(RecPhoneAct.class.getName(), call.getComponent().getClassName());
        // Both flags together mean the ring screen replaces the whole task rather than stacking on
        // the home screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, call.getFlags());

        RecPhoneAct phone = ring(call);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(phone, "ringtonePlayer")).isPlaying());
        // The vibrator shadow records the duration of the last vibration, here 1000 ms.
        assertEquals(1000, shadowOf((Vibrator) phone.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(((AnimationDrawable) ((ImageView) phone.findViewById(R.id.screen1gif)).getDrawable()).isRunning());
        giveSurface(phone.findViewById(R.id.textureView));
        Camera camera = ReflectionHelpers.getField(phone, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Front camera, sensor 270, display rotation 0: (270 + 0) % 360 = 270, then the mirror
        // step gives (360 − 270) % 360 = 90.
        assertEquals(90, shadowOf(camera).getDisplayOrientation());

        // Only the first touch hands off.
        touch(phone.findViewById(R.id.cust_answer));
        // The repeat answer and the ignore that follow must start nothing, neither a second video
        // call nor the home screen.
        touch(phone.findViewById(R.id.cust_answer));
        touch(phone.findViewById(R.id.cust_ignore));
        // Nothing starts at the touch itself; the hand-off waits for a delay that fits within the
        // 700 ms idled next.
        assertNull(next(phone));
        idle(700);
        Intent video = next(phone);
        assertEquals(CmrAct.class.getName(), video.getComponent().getClassName());
        // The call-now path hands the video call the name_1 and number_1 strings as its caller.
        assertEquals(app.getString(R.string.name_1), video.getStringExtra("name"));
        assertEquals(app.getString(R.string.number_1), video.getStringExtra("number"));
        assertTrue(phone.isFinishing());
        assertFalse(((MediaPlayer) ReflectionHelpers.getField(phone, "ringtonePlayer")).isPlaying());
        // Idling past the 15-second mark after answering starts nothing, so answering leaves no
        // pending timeout.
        idle(15_000);
        assertNull(next(phone));
    }

    @Test
    public void rejectBackAndTimeoutEachOpenTheirOneScreen() {
        RecPhoneAct rejected = ring(new Intent());
        // CAMERA is not granted in this test, so the ring screen asks for it with request code 21.
        assertEquals(21, shadowOf(rejected).getLastRequestedPermission().requestCode);
        // A result of 0 (PERMISSION_GRANTED) lets the camera open once the surface arrives.
        rejected.onRequestPermissionsResult(21, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        giveSurface(rejected.findViewById(R.id.textureView));
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(rejected, "camera")).isPreviewing());
        touch(rejected.findViewById(R.id.cust_ignore));
        idle(700);
        Intent home = next(rejected);
        assertEquals(OpningAct.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // The rejected call's 15-second timeout must not fire later.
        idle(15_000);
        assertNull(next(rejected));

        RecPhoneAct back = ring(new Intent());
        // Back takes the same route home as the ignore button.
        back.onBackPressed();
        idle(700);
        assertEquals(OpningAct.class.getName(), next(back).getComponent().getClassName());

        RecPhoneAct unanswered = ring(new Intent());
        // The timeout is exactly 15 000 ms: nothing at 14 900 ms, SplashAct after another 100 ms.
        idle(14_900);
        assertNull(next(unanswered));
        idle(100);
        assertEquals(SplashAct.class.getName(), next(unanswered).getComponent().getClassName());
        assertTrue(unanswered.isFinishing());

        // Paused, it rings on when resumed; left with Home, it times out only after its return.
        ActivityController<RecPhoneAct> left = Robolectric.buildActivity(RecPhoneAct.class).setup();
        MediaPlayer ringing = ReflectionHelpers.getField(left.get(), "ringtonePlayer");
        // As on a device, a call in the wrong state puts the player in its error state.
        shadowOf(ringing).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The player is still playing after pause and resume, so a pause does not end the ringtone
        // for good.
        left.pause().resume();
        assertTrue(ringing.isPlaying());
        // Dropping what the pause and resume started keeps the later check to the timeout alone.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        left.pause().stop();
        // While stopped, a full 15 seconds passes without the timeout firing.
        idle(15_000);
        assertNull(next(left.get()));
        left.restart().start().resume();
        idle(15_000);
        assertEquals(SplashAct.class.getName(), next(left.get()).getComponent().getClassName());
    }

    @Test
    public void previewOrientationMirrorsSensorPlusDisplayRotation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecPhoneAct phone = ring(new Intent());
        // The surface opens camera 1; rotation is then read through getCameraDisplayOrientation.
        giveSurface(phone.findViewById(R.id.textureView));
        // Robolectric's camera takes the display orientation set as its sensor's: the sensor is put back.
        host();
        // Rotation 90: (270 + 90) % 360 = 0, mirrored (360 − 0) % 360 = 0.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals(0, phone.getCameraDisplayOrientation());
        // Rotation 180: (270 + 180) % 360 = 90, mirrored (360 − 90) % 360 = 270.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        assertEquals(270, phone.getCameraDisplayOrientation());
    }

    @Test
    public void videoCallPlaysTheCatShowsTheCameraRecordsAndEnds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Turns recording on through the same preference the settings switch writes.
        app.getSharedPreferences(AppConfig.recordPrefsName, Context.MODE_PRIVATE).edit().putBoolean("isRecord", true).commit();
        CmrAct call = Robolectric.buildActivity(CmrAct.class, new Intent().putExtra("name", "Kitty").putExtra("number", "1")).setup().get();
        assertEquals("Kitty", ((TextView) call.findViewById(R.id.tv_caller_name)).getText().toString());
        VideoView video = call.findViewById(R.id.cat_video);
        ShadowVideoView shadowVideo = shadowOf(video);
        // The cat clip is the raw resource vct_vdo1, played through an android.resource URI.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.vct_vdo1, shadowVideo.getVideoURIString());
        // Fakes the clip getting ready; the activity is expected to start it from its prepared
        // listener.
        shadowVideo.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

        // The surface opens the camera, starts the preview and, with the setting on, starts the
        // recorder.
        giveSurface(call.findViewById(R.id.camera_preview));
        Camera camera = ReflectionHelpers.getField(call, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        MediaRecorder recorder = ReflectionHelpers.getField(call, "recorder");
        ShadowMediaRecorder shadowRecorder = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowRecorder.getState());
        // Recordings go to Movies/<appTitle>, and the recorder's output file sits directly in that
        // folder, which must have been created.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), AppConfig.appTitle);
        assertEquals(folder.getPath(), new File(shadowRecorder.getOutputPath()).getParent());
        assertTrue(folder.isDirectory());

        // Ending the call releases the recorder, opens the home screen and finishes.
        call.findViewById(R.id.iv_end_call).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowRecorder.getState());
        assertEquals(OpningAct.class.getName(), next(call).getComponent().getClassName());
        assertTrue(call.isFinishing());
    }

    @Test
    public void videoCallRecordsOnlyWithTheSettingOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Nothing writes the record preference here, so it keeps its default.
        CmrAct call = Robolectric.buildActivity(CmrAct.class, new Intent()).setup().get();
        giveSurface(call.findViewById(R.id.camera_preview));
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(call, "camera")).isPreviewing());
        // The preview still runs, but no recorder is made.
        assertNull(ReflectionHelpers.getField(call, "recorder"));
    }

    @Test
    public void timerSetsTheAlarmAndItsBroadcastRingsTheChosenContact() throws Exception {
        CallDatabase database = new CallDatabase(app);
        database.open();
        // Saves Bob straight into the database, so the list shows him after the three built-in
        // cats.
        database.addContact("Bob", "555", "7", "/sdcard/bob.png", "/sdcard/bob.mp4", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OpningAct home = Robolectric.setupActivity(OpningAct.class);
        home.findViewById(R.id.btn_get_call).performClick();
        idle(500);
        // Position 3 is Bob, because positions 0 to 2 hold the built-in cats.
        AbsListView list = home.findViewById(R.id.rv_lsit);
// Each row is its ll_video_call, whose id the adapter sets to the position.
        Host.row(list, 3).performClick();
        idle(500);
        RoundSeekBar seekBar = home.findViewById(R.id.seekBar1);
        // The label reads progress plus 2 seconds: progress 8 shows "10".
        seekBar.setProgress(8);
        assertEquals("10", ((TextView) home.findViewById(R.id.sec)).getText().toString());

        // The time is taken before the click, so the trigger must fall within 1 second of now + 10
        // 000 ms.
        long now = System.currentTimeMillis();
        home.findViewById(R.id.videoCall).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(Math.abs(alarm.getTriggerAtMs() - (now + 10_000)) < 1000);
        assertEquals("Call set in 10 seconds", ShadowToast.getTextOfLatestToast());
        // After the alarm is set, the app sends the user to the launcher through a CATEGORY_HOME
        // intent.
        assertTrue(next(home).hasCategory(Intent.CATEGORY_HOME));

        // Sending the alarm's PendingIntent only records the broadcast in the shadow application.
        alarm.operation.send();
        // The host delivers the broadcast to the receiver the manifest declares for it.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        ((BroadcastReceiver) Class.forName(broadcast.getComponent().getClassName()).getDeclaredConstructor().newInstance()).onReceive(app, broadcast);
        // The receiver starts the ring screen from the application context, so the intent is read
        // from the application.
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecPhoneAct.class.getName(), ringing.getComponent().getClassName());
        RecPhoneAct phone = ring(ringing);
        touch(phone.findViewById(R.id.cust_answer));
        idle(700);
        // Answering the timed call passes the chosen contact to the video call.
        assertEquals("Bob", next(phone).getStringExtra("name"));
    }
}
