/*
 * Keeps app-wide settings as public static fields that any code can change: store links, ad unit
 * ids, preference file names, share text and screen tags. It also has two static helpers that ask
 * the device about installed apps and network state. adHelper is set from AppHelper.getInstance()
 * when the class is first initialized.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.List;

import helper.AppHelper;

public class AppConfig {

    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";

    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";

    public static String admobAppId = "YOUR_APP_ID";
    public static String secondaryAppId = "YOUR_SECONDARY_APP_ID";

    public static String appTitle = "Cat Video Call";
    /**
     * prefsName and recordPrefsName name SharedPreferences files; SettingFrgmnt keeps its
     * "isRecord" flag in the file named by recordPrefsName.
     */
    public static String addUserKey = "Add_User";
    public static String prefsName = "My_Pref";
    public static String recordPrefsName = "Record_Pref";

    /**
     * Nothing in this class assigns shareUri, so it stays null until some caller sets it.
     */
    public static Uri shareUri;
    /**
     * The text ends with "id=" so that callers can append the package name; SettingFrgmnt does
     * this when it shares the app.
     */
    public static String shareMessage = "Ha Ha Ha!! Cat Video Call, Wallpaper and Ringtone check out this app at: https://play.google.com/store/apps/details?id=";

    public static AppHelper adHelper = AppHelper.getInstance();

    /**
     * Tag strings used to label fragments and activities; each value is distinct, so lookups by
     * tag can't collide.
     */
    public static String userContactFragmentTag = "UserContactFrgmnt";
    public static String conversationFragmentTag = "ConversationFrgmnt";
    public static String setTimeFragmentTag = "SetTimeFrgmnt";
    public static String mainWallpaperActTag = "MainWlpAct";
    public static String wallByCatFragmentTag = "WallByCatFrgmnt";
    public static String wallFragmentTag = "WallFrgmnt";
    public static String gifWallpaperActTag = "GIFWlpAct";
    public static String wallDetailsFragmentTag = "WallDetailsFrgmnt";
    public static String gifDetailsFragmentTag = "GIFsDetailsWlpFrgmnt";
    public static String favouriteActTag = "FavouriteWlpAct";
    public static String saveFullVideoActTag = "SaveFullVdoAct";
    public static String recentActTag = "RecentAct";
    public static String settingActTag = "SettingAct";


    /**
     * Walks every installed application and compares its package name to one fixed store-app
     * package, ignoring case. It returns true at the first match, and false when the list is empty
     * or nothing matches. The cost grows with the number of installed apps.
     */
    public static boolean isSamsungAppsInstalled(final Context context) {
        final String samsungAppsPackageName = "com.sec.android.app.samsungapps";
        final List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (final ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equalsIgnoreCase(samsungAppsPackageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false instead of throwing when there is no active network, because
     * getActiveNetworkInfo then gives null. It returns true only when an active network also
     * reports that it is connected.
     */
    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
