package cylezo.fakecallvideocat2game.catcallyou.permition;

import android.content.Context;

import java.util.ArrayList;

/**
 * Callbacks for a runtime permission request.
 */
public abstract class PermissionCallback {

    public abstract void onPermissionsGranted();

    /**
     * Called when permissions were denied
     */
    public abstract void onPermissionsDenied(Context context, ArrayList<String> deniedPermissions);

    /**
     * Called when permissions were denied with never ask again option
     */
    public void onDeniedWithNeverAsk(Context context, ArrayList<String> neverAskPermissions, ArrayList<String> deniedPermissions) {
        // Logs only when logging is enabled, then always passes the full denied list on to
        // onPermissionsDenied.
        if (PermissionHelper.loggingEnabled) {
            StringBuilder permissionsStringBuilder = new StringBuilder();
            permissionsStringBuilder.append("Just set not to ask again:");
            for (String permission : neverAskPermissions) {
                permissionsStringBuilder.append(" ").append(permission);
            }
            PermissionHelper.log(permissionsStringBuilder.toString());
        }
        onPermissionsDenied(context, deniedPermissions);
    }

    /**
     * Called when permissions were denied before with a never ask again option
     */
    public boolean onNeverAskAgain(Context context, ArrayList<String> neverAskPermissions) {
        // The default only logs the never-ask list and returns false. Subclasses may override it
        // to return a different result.
        if (PermissionHelper.loggingEnabled) {
            StringBuilder permissionsStringBuilder = new StringBuilder();
            permissionsStringBuilder.append("Set not to ask again:");
            for (String permission : neverAskPermissions) {
                permissionsStringBuilder.append(" ").append(permission);
            }
            PermissionHelper.log(permissionsStringBuilder.toString());
        }

        return false;
    }
}
