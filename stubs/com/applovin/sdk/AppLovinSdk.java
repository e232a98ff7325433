/* Stand-in for the AppLovin SDK: no ad is served here. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
