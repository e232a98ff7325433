/*
 * Stand-in for the decoder through which PackageKeyProvider hides its key. By the project's rule no
 * decoder is written: this one decodes nothing and returns the encoded text as it is.
 */
package app.widget;

public class KeyDecoder {

    public static String decode(String packageName, String encoded) {
        return encoded;
    }
}
