/* Stand-in for the obfuscated name of AndroidX Core's ActivityCompat. */
package androidx.core.app;

import android.app.Activity;

public class b_2 {

    public static void r(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
