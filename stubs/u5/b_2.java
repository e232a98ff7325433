/* Stand-in for the Mobile Ads SDK's InterstitialAdLoadCallback (obfuscated build). */
package u5;

public interface b_2 {
    /** Loaded. */
    void b(a_2 interstitialAd);

    /** Failed to load. */
    void a(k5.m_2 loadAdError);
}
