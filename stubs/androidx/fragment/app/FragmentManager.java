/*
 * Stand-in for AndroidX's FragmentManager (obfuscated build): hands on to the activity's framework
 * FragmentManager.
 */
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public u_2 i() {
        return new u_2(manager.beginTransaction());
    }

    /** The back stack's entry count. */
    public int b0() {
        return manager.getBackStackEntryCount();
    }

    /** Pops the back stack. */
    public void D0() {
        manager.popBackStack();
    }
}
