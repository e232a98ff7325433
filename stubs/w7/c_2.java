/* Stand-in for the store's in-app update manager factory (obfuscated build). */
package w7;

import android.content.Context;

public class c_2 {

    public static b_2 a(Context context) {
        return new b_2();
    }
}
