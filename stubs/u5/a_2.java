/*
 * Stand-in for the Mobile Ads SDK's InterstitialAd (obfuscated build). No ad is served here: a load
 * is answered "no fill" on the main thread, so no interstitial is ever made.
 */
package u5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class a_2 {

    /** Loads. */
    public static void b(Context context, String adUnitId, k5.f_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new k5.m_2()));
    }

    public abstract void c(k5.l_2 callback);

    /** Shows. */
    public abstract void e(Activity activity);
}
