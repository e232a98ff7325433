/*
 * Entry point of the permission flow. check() answers at once when everything is granted.
 * Otherwise it stores the callback in PermissionsActivity's static field and starts that activity
 * with the permissions, rationale and options as extras. Options travels as a Serializable extra,
 * which is why it implements Serializable.
 */
package cylezo.fakecallvideocat2game.catcallyou.permition;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.Serializable;

/**
 * Checks runtime permissions and asks for the missing ones through PermissionsActivity, which
 * answers the callback.
 */
public class PermissionHelper {
    /**
     * Public and static, so one switch governs every log() call.
     */
    public static boolean loggingEnabled = true;

    public static void log(String message) {
        if (loggingEnabled) {
            Log.d("PermissionHelper", message);
        }
    }

    /**
     * Titles of the rationale dialog (info) and of the dialog towards the settings (warning).
     */
    public static class Options implements Serializable {
        String infoTitle = "Permissions Required";
        String warningTitle = "Permissions Required";

        public Options setInfoTitle(String infoTitle) {
            this.infoTitle = infoTitle;
            return this;
        }

        public Options setWarningTitle(String warningTitle) {
            this.warningTitle = warningTitle;
            return this;
        }
    }

    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionCallback callback) {
        // The loop has no break, but the result only shows whether any permission is missing; an
        // empty array counts as all granted.
        boolean allGranted = true;
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            log("Permissions already granted");
            callback.onPermissionsGranted();
            return;
        }
        // Set before the activity starts because the activity reads it when the answer arrives; a
        // second check before that answer replaces the first callback.
        PermissionsActivity.callback = callback;
        Intent intent = new Intent(context, PermissionsActivity.class)
                .putExtra(PermissionsActivity.extraPermissions, permissions)
                .putExtra(PermissionsActivity.extraRationale, rationale)
                .putExtra(PermissionsActivity.extraOptions, options != null ? options : new Options());
        context.startActivity(intent);
    }
}
