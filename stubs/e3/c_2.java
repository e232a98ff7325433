/* Stand-in for the ad SDK initialiser the app calls first (obfuscated build): nothing to set up here. */
package e3;

import android.content.Context;

public class c_2 {

    public static void a(Context context) {
    }
}
