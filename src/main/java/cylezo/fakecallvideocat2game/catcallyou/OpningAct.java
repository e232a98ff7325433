/*
 * Home screen activity that turns each menu button into a fragment, an activity launch or a share,
 * and shows banner and interstitial ads. onCreate sets the layout and prefs, starts the
 * storage-then-camera permission chain, checks for an immediate Play update, applies the stored
 * language, loads a banner and wires the buttons, in that order. The order matters because the
 * banner and click code read views and prefs set up earlier. Fragments are added to container_body
 * and put on the back stack, so Back pops them behind an interstitial and, with none left, offers
 * an exit dialog. Fake chat stays behind a policy dialog until acceptance is saved in prefs.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import cylezo.fakecallvideocat2game.catcallyou.fkcal.CallListFragment;
import cylezo.fakecallvideocat2game.catcallyou.fkcal.RecentFragment;

import fakechat.FakeChatFragment;
import language.LanguageHelper;
import wallpaper.WallpaperFragment;

import java.util.Locale;

public class OpningAct extends BaseAct implements View.OnClickListener {
    ImageView settingTopIcon;
    LinearLayout wallpaperButton;
    LinearLayout fakeChatButton;
    LinearLayout callNowButton;
    LinearLayout getCallButton;
    LinearLayout moreAppButton;
    LinearLayout settingAppButton;
    RelativeLayout bannerAdsContainer;
    FrameLayout smallBodyContainer;
    TextView loadingText;
    AdView adView;
    /**
     * Preferences file AppConfig.prefsName, opened in onCreate; it holds the "policychat" flag.
     */
    SharedPreferences prefs;

    private LayoutAnimationController layoutAnimation;
    public static String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] mediaPermissions = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};


    AppUpdateManager appUpdateManager;
    LanguageHelper localeManager;


    /**
     * Saves the fake-chat policy answer under "policychat", which onClick reads to skip the
     * dialog; apply updates memory at once and writes to disk in the background, so the next tap
     * already sees it.
     */
    private void savePolicyAccepted(boolean isAccepted) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("policychat", isAccepted);
        editor.apply();
    }


    /**
     * Offers a plain-text share of AppConfig.shareMessage followed by the package name and two
     * line breaks; any failure, such as no app to receive it, is only logged.
     */
    private void shareApp() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = AppConfig.shareMessage + getPackageName() + "\n\n";
            String shareSub = "My application name";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
            Log.d("share error", e.toString());
        }
    }

    /**
     * Asks for the camera under request code 21 unless it is already granted;
     * onRequestPermissionsResult handles that code.
     */
    private void requestCameraPermission(){
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        Log.d("System out", "permission check " + permissionCheck);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) { // already have permission
            Log.i("System out", "location permission granted..");
        } else { // Ask for permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 21);
        }
    }

    private void requestStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,  Manifest.permission.READ_EXTERNAL_STORAGE);
        Log.d("System out", "permission check " + permissionCheck);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) { // already have permission
            Log.i("System out", "location permission granted..");
        } else { // Ask for permission
            // Only READ is checked, but both are requested under code 1234. A grant moves on to
            // the camera request, and a denial asks again unless the system would deny at once.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
        }
    }


    /**
     * Finds the menu views and routes their clicks to onClick; it needs setContentView to have
     * run, or findViewById returns null and setOnClickListener throws.
     */
    private void initViews() {
        smallBodyContainer = findViewById(R.id.container_small_body);
        fakeChatButton = findViewById(R.id.btn_fake_chat);
        callNowButton = findViewById(R.id.btn_call_now);
        getCallButton = findViewById(R.id.btn_get_call);
        wallpaperButton = findViewById(R.id.btn_wallpaper);
        moreAppButton = findViewById(R.id.ll_more_app);
        settingTopIcon = findViewById(R.id.iv_setting_top);
        settingAppButton = findViewById(R.id.setting_app_linear);

        callNowButton.setOnClickListener(this);
        getCallButton.setOnClickListener(this);
        fakeChatButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        settingTopIcon.setOnClickListener(this);
        settingAppButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
    }


    /**
     * Opens Play's immediate update screen only when an update is available and the immediate type
     * is allowed, and tags the request with code 101.
     */
    private void launchUpdateFlow(AppUpdateInfo result) {

        boolean isUpdateNeeded = result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
        if (!isUpdateNeeded) {
            return;
        }

        try {
            appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, this, 101);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private static void logError(Exception error) {
        error.printStackTrace();
    }

    /**
     * Loads an AdMob banner built in code and shows the loading text meanwhile; loadingText must
     * already be found, which is why onCreate calls this after finding it. A load failure switches
     * to loadAppLovinBanner.
     */
    private void setupBannerAd() {
        bannerAdsContainer = findViewById(R.id.banner_ads_ll);
        loadingText.setVisibility(View.VISIBLE);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        loadingText.setVisibility(View.GONE);
                        if (bannerAdsContainer != null) {
                            // Detaching from any earlier parent first keeps addView from throwing
                            // IllegalStateException when the view already has a parent.
                            if (adView != null && adView.getParent() != null) {
                                ((ViewGroup) adView.getParent()).removeView(adView);
                            }
                            bannerAdsContainer.removeAllViews();
                            bannerAdsContainer.addView(adView);
                            bannerAdsContainer.invalidate();
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        loadAppLovinBanner();
                    }
                });
    }

    /**
     * Shows the fake-chat policy text. Only the OK image saves acceptance and opens
     * FakeChatFragment, so closing the dialog any other way leaves the flag unset and the dialog
     * returns on the next tap.
     */
    private void showPolicyDialog(final boolean isPosition) {
        final Dialog dialog = new Dialog(this, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vct_fak_dilog);
        dialog.setCancelable(true);
        dialog.show();
        TextView txtDesc = dialog.findViewById(R.id.textDesc);
        ImageView txtOkBtn = dialog.findViewById(R.id.tv_okay);
        String policy = getResources().getString(R.string.fack_chat_policy);
        txtDesc.setText(policy);
        txtOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                savePolicyAccepted(true);
                FakeChatFragment fakeChatFragment = new FakeChatFragment();
                showFragment(fakeChatFragment, AppConfig.userContactFragmentTag);
            }
        });


    }

    /**
     * Opens this app's store page: Samsung's store link when AppConfig finds its app, else a
     * market link. If no activity handles that link, the web Play page is tried, and an exception
     * from that second attempt reaches the caller.
     */
    void openStorePage() {
        String storeLink = AppConfig.isSamsungAppsInstalled(this) ? "http://apps.samsung.com/appquery/appDetail.as?appId=" : "market://details?id=";
        String appPackage = getPackageName();
        String fullStoreLink = storeLink + appPackage;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullStoreLink)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    /**
     * Switches the app's Resources to lang_code, with an empty code meaning "en"; a null code
     * throws at equals. Only resources read afterwards see the change, so views inflated earlier
     * keep their text.
     */
    public void setAppLanguage(String lang_code) {
        if (lang_code.equals("")) {
            lang_code = "en";
        }
        Locale locale = new Locale(lang_code);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

    }


    /**
     * Bottom-sheet exit prompt: the positive button, labelled Close App, finishes this activity,
     * and the negative one, labelled Rate now, opens the store page. Both dismiss the sheet first.
     */
    public void showExitDialog() {
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vct_custom_dialog_layout);
        dialog.setCancelable(true);
        dialog.show();
        TextView txttitle = dialog.findViewById(R.id.textTitle);
        TextView txtDesc = dialog.findViewById(R.id.textDesc);
        TextView txtNegative = dialog.findViewById(R.id.btnNegative);
        TextView txtPositive = dialog.findViewById(R.id.btnPositive);
        LinearLayout layoutAdView = dialog.findViewById(R.id.linearAdsBanner);
        txttitle.setText("Enjoy it?");
        txtDesc.setText("Do you loved it? Rate it on google play");
        txtPositive.setText("Close App");
        txtNegative.setText("Rate now");
        txtPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        txtNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openStorePage();
            }
        });
    }

    /**
     * Asks the application object to show whichever interstitial is ready, and ignores the
     * returned network name; the cast works only while KrnlApp is the app's Application class.
     */
    public void showInterstitialAd() {
        KrnlApp application = (KrnlApp) getApplicationContext();
        application.showInterstitial(this);
    }

    /**
     * Creates the update manager and language helper, starts the asynchronous update check, then
     * applies the stored language at once without waiting for that check.
     */
    public void initUpdateManagerAndLocale() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // init locale
        localeManager = new LanguageHelper(this);
        try {
            // The callbacks run later. launchUpdateFlow runs only on success, and a failure is
            // only logged.
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(result -> launchUpdateFlow(result))
                    .addOnFailureListener(error -> logError(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAppLanguage(localeManager.getLanguageCode());
    }

    /**
     * AppLovin fallback for the banner: a full-width view, placed in bannerAdsContainer only once
     * it loads. Every other outcome just hides the loading text and leaves the container as it
     * was.
     */
    void loadAppLovinBanner() {
        loadingText.setVisibility(View.VISIBLE);
        final MaxAdView adView = new MaxAdView(AppConfig.admobAppId, this);
        // The _50sdp dimension gives the banner height in pixels for this screen.
        int height = getResources().getDimensionPixelSize(R.dimen._50sdp);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        adView.setListener(
                new MaxAdViewAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        loadingText.setVisibility(View.GONE);
                        if (bannerAdsContainer != null) {
                            bannerAdsContainer.removeAllViews();
                            bannerAdsContainer.addView(adView);
                            bannerAdsContainer.invalidate();
                        }
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        loadingText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        loadingText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        loadingText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdExpanded(MaxAd ad) {

                    }

                    @Override
                    public void onAdCollapsed(MaxAd ad) {

                    }
                });
        adView.loadAd();
    }

    @Override
    public void onBackPressed() {
        // With a count above zero, an interstitial is shown before popBackStack(). Otherwise the exit
        // dialog appears.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            showInterstitialAd();

            getSupportFragmentManager().popBackStack();
        } else {
            showExitDialog();
        }
    }

    /**
     * Routes menu clicks: most buttons add a fragment through showFragment, the call button starts
     * an activity, and the top icon shares the app.
     */
    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.btn_call_now:
                // NEW_TASK with CLEAR_TASK empties the task that RecPhoneAct opens in before it
                // starts, so it becomes that task's root.
                i = new Intent(this, RecPhoneAct.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 startActivity(i);
                break;
            case R.id.btn_fake_chat:
                // Defaults to false, so the policy dialog shows until the user has accepted it
                // once.
                if (prefs.getBoolean("policychat", false)) {
                     FakeChatFragment fakeChatFragment = new FakeChatFragment();
                     showFragment(fakeChatFragment, AppConfig.userContactFragmentTag);
                } else {
                    showPolicyDialog(false);
                }
                break;
            case R.id.btn_get_call:
                 CallListFragment callListFragment = new CallListFragment();
                 showFragment(callListFragment, AppConfig.userContactFragmentTag);
                break;
            case R.id.btn_wallpaper:
                // Wallpapers need the network; without it only a toast appears and no fragment is
                // added.
                boolean isNetwork = AppConfig.isNetworkConnected(this);
                if (isNetwork) {
                     WallpaperFragment wallpaperFragment = new WallpaperFragment();
                     showFragment(wallpaperFragment, AppConfig.mainWallpaperActTag);
                } else {
                    Toast.makeText(this, "please check your network connection !!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_setting_top:
                // The top icon shares the app; the settings fragment comes from
                // setting_app_linear.
                shareApp();
                break;
            case R.id.setting_app_linear:
                 SettingFrgmnt settingFrgmnt = new SettingFrgmnt();
                 showFragment(settingFrgmnt, AppConfig.settingActTag);
                break;
            case R.id.ll_more_app:
                 RecentFragment recentFragment = new RecentFragment();
                 showFragment(recentFragment, AppConfig.recentActTag);
                break;
            case R.id.ll_rate_us:
                // Opens the web Play page directly, with no market link tried first.
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                 startActivity(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vct_act_start_screen);
        // Opened before any click handler can read "policychat".
        prefs = getSharedPreferences(AppConfig.prefsName, MODE_PRIVATE);
        layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.anim_down);


        try {
            // Runtime permissions exist from API 23; below that, nothing is asked here.
            if (Build.VERSION.SDK_INT >= 23) {
                requestStoragePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Found before setupBannerAd, which shows and hides it.
        loadingText = findViewById(R.id.tct_loading);
        loadingText.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.flash_leave_now);
        loadingText.setAnimation(animation);
        initUpdateManagerAndLocale();
        setupBannerAd();
        initViews();
    }

    /**
     * Continues the permission chain started in onCreate: storage under 1234, then camera under
     * 21. Other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 21: {
                // A grant under code 21 needs nothing more. A denial or an empty result asks
                // again, unless the system would deny at once (never ask again).
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestCameraPermission();
                }
                return;
            }
            case 1234: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // grantResults[0] is READ_EXTERNAL_STORAGE, the first name requested, so the
                    // result for WRITE is not looked at.
                    requestCameraPermission();
                } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestStoragePermission();
                }
                return;
            }
            default:
                break;
        }
    }


    // show fragment at center container
    public void showFragment(Fragment fragment, String tag) {
        // Ignores a null fragment. add, not replace, keeps earlier fragments under the new one in
        // container_body. The back-stack entry named tag is what onBackPressed pops, and the pop
        // plays the last two animations.
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            ft.add(R.id.container_body, fragment, tag);
            ft.addToBackStack(tag);
            // commit runs later on the main thread, and throws IllegalStateException if called
            // after the activity's state was saved.
            ft.commit();
        }
    }

    // show fragment at center container
    public void showFragmentWithArgs(Fragment fragment, String tag, Bundle bundle) {
        if (fragment != null) {
            // Arguments are set before the transaction, so the fragment can read them from its
            // first lifecycle callback.
            fragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            ft.add(R.id.container_body, fragment, tag);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

}
