/* Stand-in for the Mobile Ads SDK's AdRequest and its builder (obfuscated build). */
package k5;

public class f_2 {

    public static class a_2 {
        /** Builds the request. */
        public f_2 c() {
            return new f_2();
        }
    }
}
