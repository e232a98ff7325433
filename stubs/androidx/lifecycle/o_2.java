/*
 * Stand-in for AndroidX Lifecycle's MethodCallsLogger (obfuscated build): approves each method once
 * per event dispatch.
 */
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class o_2 {
    private final Map<String, Integer> calledMethods = new HashMap<>();

    /** True the first time the method is called with this type of call. */
    public boolean a(String name, int type) {
        int mask = calledMethods.containsKey(name) ? calledMethods.get(name) : 0;
        calledMethods.put(name, mask | type);
        return (mask & type) == 0;
    }
}
