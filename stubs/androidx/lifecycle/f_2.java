/*
 * Stand-in for AndroidX Lifecycle's Lifecycle (obfuscated build). An observer is reached through
 * its generated adapter, found by name beside it as the annotation processor names it: the
 * observer's class name with '$' as '_', then "_LifecycleAdapter".
 */
package androidx.lifecycle;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class f_2 {

    public enum b_2 {
        ON_START,
        ON_STOP
    }

    private final j_2 owner;
    private final List<e_2> adapters = new ArrayList<>();

    f_2(j_2 owner) {
        this.owner = owner;
    }

    /** Adds an observer. */
    public void a(i_2 observer) {
        Class<?> observerClass = observer.getClass();
        String adapterName = observerClass.getName().replace('$', '_') + "_LifecycleAdapter";
        try {
            Constructor<?> constructor = Class.forName(adapterName, true, observerClass.getClassLoader())
                    .getDeclaredConstructor(observerClass);
            constructor.setAccessible(true);
            adapters.add((e_2) constructor.newInstance(observer));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no generated adapter for " + observerClass.getName(), e);
        }
    }

    void dispatch(b_2 event) {
        for (e_2 adapter : new ArrayList<>(adapters)) {
            adapter.a(owner, event, false, new o_2());
        }
    }
}
