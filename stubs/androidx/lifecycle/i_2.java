/* Stand-in for AndroidX Lifecycle's LifecycleObserver (obfuscated build): the observer type. */
package androidx.lifecycle;

public interface i_2 {
}
