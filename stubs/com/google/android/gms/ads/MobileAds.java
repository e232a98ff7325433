/* Stand-in for the Google Mobile Ads SDK's MobileAds (obfuscated build): no ad is served here. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Initialises, and answers the listener at once. */
    public static void a(Context context, p5.c_2 listener) {
        listener.a(new p5.b_2());
    }
}
