/* Stand-in for the Mobile Ads SDK's AdSize (obfuscated build). */
package k5;

public class g_2 {
    /** The banner size. */
    public static final g_2 j = new g_2();
}
