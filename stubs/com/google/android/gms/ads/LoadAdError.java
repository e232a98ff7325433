/* Stand-in for the Mobile Ads SDK's LoadAdError: here, always "no fill". */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
