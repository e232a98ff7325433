/*
 * Runs the request in two steps that share the lists filled in onCreate. onCreate records which
 * permissions are missing and whether each showed a rationale before asking, then requests them or
 * shows the rationale dialog first. onRequestPermissionsResult compares the answer with that
 * earlier state to pick one callback method. Each exit copies the static callback and clears the
 * field before calling it.
 */
package cylezo.fakecallvideocat2game.catcallyou.permition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;

/**
 * PermissionHelper's own activity: asks for the missing permissions and hands the answer to the
 * callback, since only an activity receives it.
 */
public class PermissionsActivity extends Activity {
    static final String extraPermissions = "permissions";
    static final String extraRationale = "rationale";
    static final String extraOptions = "options";
    private static final int requestCode = 6739;

    static PermissionCallback callback;

    /**
     * Permissions missing when onCreate ran; these are the ones requested.
     */
    private ArrayList<String> denied = new ArrayList<>();
    /** Denied with no rationale to show before the request: never-ask set, or never asked. */
    private ArrayList<String> noRationale = new ArrayList<>();
    private PermissionHelper.Options options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PermissionHelper always puts an options extra, replacing null with defaults, so the
        // dialogs have titles to read.
        options = (PermissionHelper.Options) getIntent().getSerializableExtra(extraOptions);
        String rationale = getIntent().getStringExtra(extraRationale);
        boolean showRationale = false;
        for (String permission : getIntent().getStringArrayExtra(extraPermissions)) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                if (shouldShowRequestPermissionRationale(permission)) {
                    showRationale = true;
                } else {
                    noRationale.add(permission);
                }
            }
        }
        // The dialog appears only when a rationale text was given and at least one missing
        // permission wants one; otherwise the system prompt comes straight away.
        if (rationale == null || !showRationale) {
            requestPermissions(denied.toArray(new String[0]), requestCode);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(options.infoTitle)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(denied.toArray(new String[0]), requestCode);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancel fires on back or an outside touch, not on the OK button, and
                        // counts as denying every missing permission without asking.
                        deny(denied);
                    }
                })
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        ArrayList<String> stillDenied = new ArrayList<>();
        ArrayList<String> justBlocked = new ArrayList<>();
        ArrayList<String> blockedBefore = new ArrayList<>();
        for (int index = 0; index < permissions.length; index++) {
            String permission = permissions[index];
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            stillDenied.add(permission);
            // A denial with no rationale afterwards is sorted by its state before the request: if
            // there was also no rationale then, it goes to blockedBefore; if there was one, it
            // goes to justBlocked.
            if (!shouldShowRequestPermissionRationale(permission)) {
                (noRationale.contains(permission) ? blockedBefore : justBlocked).add(permission);
            }
        }
        // Cleared before any call, so the static field holds nothing once this answer is handled.
        PermissionCallback permissionCallback = callback;
        callback = null;
        // One outcome per answer, in this priority: all granted; any permission just blocked; any
        // plain denial, where more denials than earlier blocks means, for example, camera denied
        // with its rationale still offered, 0 < 1; otherwise every denial was blocked before, and
        // the callback either handles it by returning true or gets the settings dialog.
        if (stillDenied.isEmpty()) {
            finish();
            PermissionHelper.log("Permissions granted");
            permissionCallback.onPermissionsGranted();
        } else if (!justBlocked.isEmpty()) {
            finish();
            permissionCallback.onDeniedWithNeverAsk(this, justBlocked, stillDenied);
        } else if (blockedBefore.size() < stillDenied.size()) {
            finish();
            permissionCallback.onPermissionsDenied(this, stillDenied);
        } else if (permissionCallback.onNeverAskAgain(this, blockedBefore)) {
            finish();
        } else {
            // finish() is left to the settings dialog's dismiss listener.
            showSettingsDialog();
        }
    }

    private void deny(ArrayList<String> deniedPermissions) {
        PermissionCallback permissionCallback = callback;
        callback = null;
        // Finishes before calling back, as the result paths do.
        finish();
        permissionCallback.onPermissionsDenied(this, deniedPermissions);
    }

    /**
     * Offers the app's settings page, where permissions set to never ask can still be granted.
     */
    private void showSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle(options.warningTitle)
                .setMessage("Some permissions were denied for good. Allow them in the app's settings.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismiss follows either button and cancel, so every way out of the dialog
                        // ends the activity.
                        finish();
                    }
                })
                .create().show();
    }
}
