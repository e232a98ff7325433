/* Stand-in for the Mobile Ads SDK's InitializationStatus (obfuscated build). */
package p5;

public class b_2 {
}
