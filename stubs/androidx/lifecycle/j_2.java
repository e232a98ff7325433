/* Stand-in for AndroidX Lifecycle's LifecycleOwner (obfuscated build). */
package androidx.lifecycle;

public interface j_2 {
    f_2 getLifecycle();
}
