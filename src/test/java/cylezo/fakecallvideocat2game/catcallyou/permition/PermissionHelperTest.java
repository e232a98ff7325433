/*
 * Robolectric tests of PermissionHelper.check and the PermissionsActivity it starts. A recording
 * callback appends one label per callback to calls, and each test compares that list with the
 * expected order. When a permission is missing, the test builds the started activity from its
 * intent and answers through Host.answerPermissions; the rationale flags set before and after that
 * answer decide what the helper reports.
 */
package cylezo.fakecallvideocat2game.catcallyou.permition;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cylezo.fakecallvideocat2game.catcallyou.Host;
import cylezo.fakecallvideocat2game.catcallyou.OpningAct;
import cylezo.fakecallvideocat2game.catcallyou.R;

import static cylezo.fakecallvideocat2game.catcallyou.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission flow: granted, asked and granted, denied, never-ask now, never-ask before. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String camera = Manifest.permission.CAMERA;
    private static final String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Callback labels in call order, empty at the start of every test.
     */
    private final List<String> calls = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onPermissionsGranted() {
            calls.add("granted");
        }

        @Override
        public void onPermissionsDenied(Context context, ArrayList<String> deniedPermissions) {
            calls.add("denied " + deniedPermissions);
        }

        @Override
        public void onDeniedWithNeverAsk(Context context, ArrayList<String> neverAskPermissions, ArrayList<String> deniedPermissions) {
            calls.add("never ask now " + neverAskPermissions);
            // Passing on to super keeps the default handling; in the rationale test a denied entry
            // for both permissions follows this one.
            super.onDeniedWithNeverAsk(context, neverAskPermissions, deniedPermissions);
        }

        @Override
        public boolean onNeverAskAgain(Context context, ArrayList<String> neverAskPermissions) {
            calls.add("never ask before " + neverAskPermissions);
            // Returns super's answer unchanged, so recording does not alter the flow.
            return super.onNeverAskAgain(context, neverAskPermissions);
        }
    };

    /**
     * True means the system would still ask; a permission denied while this is false counts as
     * never-ask.
     */
    private void rationale(String permission, boolean show) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
    }

    /** Checks both permissions and opens the helper's activity as the system would. */
    private PermissionsActivity check() {
        // The titles set here are the ones the info and warning dialogs show below; the message is
        // the info dialog's text.
        PermissionHelper.check(app, new String[]{camera, storage}, "Needed for the call",
                new PermissionHelper.Options().setInfoTitle("Info").setWarningTitle("Warning"), callback);
        // check was given the application, so the started intent is read from the application's
        // shadow.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
    }

    @Test
    public void timerAsksForItsPermissionsAndSchedulesTheCallOnceGranted() {
        OpningAct home = Robolectric.setupActivity(OpningAct.class);
        home.findViewById(R.id.btn_get_call).performClick();
        idle(500);
        Host.row((AbsListView) home.findViewById(R.id.rv_lsit), 0).performClick();
        idle(500);
        // Clears what earlier taps started, so the next started intent is the request from the
        // video call button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.videoCall).performClick();
        PermissionsActivity ask = Robolectric.buildActivity(PermissionsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // No alarm exists until both permissions are granted; granting finishes the request screen
        // and schedules one.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        Host.answerPermissions(ask, true, true);
        assertTrue(ask.isFinishing());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void grantedPermissionsAnswerAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera, storage);
        // With both already granted, null message and options are accepted, the callback answers
        // at once and no activity starts.
        PermissionHelper.check(app, new String[]{camera, storage}, null, null, callback);
        assertEquals(Arrays.asList("granted"), calls);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionsAreReported() {
        PermissionsActivity ask = check();
        // Camera is granted and storage denied with its rationale flag on, so only storage is
        // reported, as a plain denial.
        rationale(storage, true);
        Host.answerPermissions(ask, true, false);
        assertEquals(Arrays.asList("denied [" + storage + "]"), calls);
        assertTrue(ask.isFinishing());
    }

    @Test
    public void theRationaleComesFirstAndNeverAskNowIsReportedThenDenied() {
        // With camera's rationale on before check, the info dialog comes first and nothing is
        // requested until its positive button is tapped.
        rationale(camera, true);
        PermissionsActivity ask = check();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(info).getTitle().toString());
        assertEquals("Needed for the call", shadowOf(info).getMessage().toString());
        assertNull(shadowOf(ask).getLastRequestedPermission());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);

        // Camera's flag goes from on to off across the denial, so only camera is reported as
        // never-ask now; both are then reported denied.
        rationale(camera, false);
        Host.answerPermissions(ask, false, false);
        assertEquals(Arrays.asList("never ask now [" + camera + "]", "denied [" + camera + ", " + storage + "]"), calls);
    }

    @Test
    public void neverAskBeforeOffersTheAppSettings() {
        PermissionsActivity ask = check();
        // Neither permission had a rationale before or after the denial, so both are reported as
        // never-ask before, with no denied entry.
        Host.answerPermissions(ask, false, false);
        assertEquals(Arrays.asList("never ask before [" + camera + ", " + storage + "]"), calls);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning", shadowOf(warning).getTitle().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The warning's positive button opens this package's details page in the system settings.
        Intent settings = shadowOf(ask).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
