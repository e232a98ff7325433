/* Stand-in for the Mobile Ads SDK's FullScreenContentCallback (obfuscated build). */
package k5;

public abstract class l_2 {
    /** Shown. */
    public void e() {
    }

    /** Failed to show. */
    public void c(a_2 error) {
    }

    /** Dismissed. */
    public void b() {
    }
}
