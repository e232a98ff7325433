/* Stand-in for the Audience Network SDK: no ad is served here. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
