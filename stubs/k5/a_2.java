/* Stand-in for the Mobile Ads SDK's AdError (obfuscated build). */
package k5;

public class a_2 {
}
