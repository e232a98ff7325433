/*
 * Application object that sets up the ad SDKs and keeps one full-screen interstitial ready,
 * loading from AdMob first and falling back to AppLovin. The two networks share two flags:
 * admobLoadAllowed gates AdMob loads and interstitialLoaded gates AppLovin loads. Each load clears
 * its own flag, so a repeat call does nothing until a callback sets the flag again. After an ad
 * closes or fails, retryLoadRunnable is posted on handler and loads from whichever network the
 * flags allow, AdMob first. A process lifecycle observer cancels pending retries in the background
 * and reposts one on return, and activities show the ad through showInterstitial.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import cylezo.fakecallvideocat2game.catcallyou.xtra.AppOpenManager;

import e3.c_2;

import java.io.IOException;

import rest.RestClient;

public class KrnlApp extends Application {
    public static AppOpenManager appOpenManager;
    /**
     * Activity handed in through setCurrentActivity; loadAppLovinInterstitial builds its ad with
     * it and does nothing while it is null.
     */
    private static Activity currentActivity;
    private static KrnlApp instance = new KrnlApp();
    private static int adRetryLimit = 3;
    private static int adLoadLimit = 5;
    /**
     * One player shared across the process; onTrimMemory pauses it whenever it is playing.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    public MaxInterstitialAd appLovinInterstitial;
    /**
     * Gates AppLovin loads: loadAppLovinInterstitial starts one only while this is true and clears
     * it first, and loadAdmobInterstitial clears it so AppLovin waits while AdMob is tried. It is
     * also true once an AppLovin ad has loaded, when the non-null appLovinInterstitial is what
     * keeps retryLoadRunnable from loading again.
     */
    public static boolean interstitialLoaded = false;
    /**
     * Created in onCreate on the main thread; every retry is posted here and the observer cancels
     * them here.
     */
    Handler handler;
    boolean startupPending = true;
    /**
     * Wait before reloading after an AdMob ad closes or fails to show: 62000 ms, that is 62 s.
     */
    int admobRetryDelay = 62000;
    /**
     * Wait before reloading after AppLovin events and after a return to the foreground: 35000 ms,
     * that is 35 s.
     */
    int appLovinRetryDelay = 35000;
    /**
     * Gates AdMob loads: cleared when an AdMob load starts or the AppLovin path takes over, and
     * set again only when an AdMob ad closes or fails to show.
     */
    boolean admobLoadAllowed = true;
    /**
     * Holds a loaded AdMob ad until it closes; while non-null, showInterstitial picks AdMob.
     */
    InterstitialAd admobInterstitial;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Starts one AppLovin load, but only with a current activity and while interstitialLoaded is
     * true; otherwise it returns without scheduling anything.
     */
    private void loadAppLovinInterstitial(){
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Turning AdMob off first keeps retryLoadRunnable away from the AdMob branch while
            // AppLovin is in use.
            admobLoadAllowed = false;
            if (interstitialLoaded) {
                interstitialLoaded = false;
                appLovinInterstitial = new MaxInterstitialAd(AppConfig.secondaryAppId, activity);
                appLovinInterstitial.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        // appLovinInterstitial is now non-null, so retryLoadRunnable and
                        // onEnterForeground skip AppLovin even though the flag is true.
                        interstitialLoaded = true;
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // A null ad with the flag set is exactly the state in which
                        // retryLoadRunnable loads a new AppLovin ad 35 s later.
                        appLovinInterstitial = null;
                        interstitialLoaded = true;
                        handler.postDelayed(retryLoadRunnable,
                                appLovinRetryDelay
                        );
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        // As after a hidden ad: the retry 35 s later loads a new one.
                        appLovinInterstitial = null;
                        interstitialLoaded = true;
                        handler.postDelayed(retryLoadRunnable,
                                appLovinRetryDelay
                        );
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // interstitialLoaded stays true from onAdLoaded, so the retry 35 s later
                        // starts a fresh load.
                        appLovinInterstitial = null;
                        handler.postDelayed(retryLoadRunnable,
                                appLovinRetryDelay
                        );
                    }
                });
                appLovinInterstitial.loadAd();
            }
        }
    }
    /**
     * Loads from at most one source per run, AdMob first: with no AdMob ad and AdMob allowed it
     * loads AdMob; otherwise, with no AppLovin ad and the AppLovin flag set, it loads AppLovin;
     * otherwise it does nothing.
     */
    public Runnable retryLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (admobInterstitial == null && admobLoadAllowed){
                loadAdmobInterstitial();
            } else if (appLovinInterstitial == null && interstitialLoaded){
                loadAppLovinInterstitial();
            }
        }
    };

    /**
     * Starts one AdMob load when allowed; the ad arrives in onAdLoaded, and a load failure hands
     * over to AppLovin at once.
     */
    private void loadAdmobInterstitial() {
        // Holds the AppLovin path back while AdMob is tried; onAdFailedToLoad sets it again.
        interstitialLoaded = false;
        if (admobLoadAllowed) {
            // Cleared before the request so a repeat call cannot start a second AdMob load; the
            // full-screen callbacks below reopen it.
            admobLoadAllowed = false;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    this,
                    AppConfig.interstitialAdUnitId,
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // From here showInterstitial uses this ad, and retryLoadRunnable
                            // leaves AdMob alone until the ad is dismissed.
                            admobInterstitial = interstitialAd;

                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when the ad is shown.
                                            Log.d("TAG", "The ad was shown.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when ad fails to show.
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            // As after a dismissal: reopens the admob path and
                                            // posts the load 62 s later.
                                            admobInterstitial = null;
                                            admobLoadAllowed = true;
                                            handler.postDelayed(retryLoadRunnable,
                                                    admobRetryDelay
                                            );
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            admobInterstitial = null;
                                            // Reopens AdMob, so the run 62 s later loads a
                                            // replacement.
                                            admobLoadAllowed = true;
                                            handler.postDelayed(retryLoadRunnable,
                                                    admobRetryDelay
                                            );
                                        }
                                    });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Fall back to AppLovin when the AdMob ad fails to load
                            admobInterstitial = null;
                            // AdMob stays closed: only the close callbacks of a loaded AdMob ad
                            // set this again, and none exists now, so later retries reach only the
                            // AppLovin branch.
                            admobLoadAllowed = false;
                            // Set so that the call below passes its check and starts a load.
                            interstitialLoaded = true;
                            loadAppLovinInterstitial();
                        }
                    });
        }
    }

    public static void setCurrentActivity(Activity currentActivity) {
        KrnlApp.currentActivity = currentActivity;
    }

    /**
     * Shows the loaded AdMob ad if there is one, else a ready AppLovin ad. The result names the
     * network used, and is "Admob" also when nothing was ready and nothing was shown.
     */
    public String showInterstitial(Activity activity){
        if (admobInterstitial != null){
            admobInterstitial.show(activity);
            return "Admob";
        }
        else if (appLovinInterstitial != null && appLovinInterstitial.isReady()){
            appLovinInterstitial.showAd();
            return "Applovin";
        }
        else
            return "Admob";
    }


    @Override
    public void onCreate() {
        super.onCreate();

        c_2.a(this);
        // Replaces the placeholder object with the running application before
        // AppLovinSdk.initializeSdk receives it.
        instance = this;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        appOpenManager = new AppOpenManager(this);

        AppLovinSdk.initializeSdk(instance);

        AudienceNetworkAds.initialize(this);

        // Must exist before any load callback can post a retry; created here, it runs on the main
        // thread's looper.
        handler = new Handler();

        // First load of the process; AdMob is tried because admobLoadAllowed starts true.
        loadAdmobInterstitial();

        AppLifecycleObserver appLifecycleObserver = new AppLifecycleObserver();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy with no checks enabled, replacing whatever policy was active.
        StrictMode.setVmPolicy(builder.build());

        RestClient restClient = new RestClient(getApplicationContext());
        try {
            // An IOException here is only printed, and startup carries on.
            restClient.initialize();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * The generated adapter calls onEnterForeground on the process's ON_START and
     * onEnterBackground on its ON_STOP.
     */
    public class AppLifecycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
        public void onEnterForeground() {
            // On return to the foreground, schedules a load after 35 s, but only if retryLoadRunnable
            // would load from one of its sources.
            if ((admobInterstitial == null && admobLoadAllowed)
                    || (appLovinInterstitial == null && interstitialLoaded)){
                handler.postDelayed(retryLoadRunnable,
                        appLovinRetryDelay
                );
            }
        }

        @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
        public void onEnterBackground() {
            // Drops any pending retry so no ad loads while the app is in the background;
            // onEnterForeground reposts one when needed.
            handler.removeCallbacks(retryLoadRunnable);
        }
    }


}
