/*
 * Stand-in for AndroidX's FragmentTransaction (obfuscated build): hands on to a framework
 * FragmentTransaction.
 */
package androidx.fragment.app;

import android.app.FragmentTransaction;

public class u_2 {
    private final FragmentTransaction transaction;

    u_2(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Custom animations; the framework loads them as animators. */
    public u_2 s(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    /** Adds a fragment to a container. */
    public u_2 b(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public u_2 g(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commits. */
    public int i() {
        return transaction.commit();
    }
}
