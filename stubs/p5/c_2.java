/* Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener (obfuscated build). */
package p5;

public interface c_2 {
    void a(b_2 initializationStatus);
}
