/* Stand-in for the Mobile Ads SDK's AdListener (obfuscated build). */
package k5;

public abstract class c_2 {
    /** Loaded. */
    public void o() {
    }

    /** Failed to load. */
    public void g(m_2 error) {
    }
}
