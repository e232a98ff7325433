/* Stand-in for AndroidX Lifecycle's GeneratedAdapter (obfuscated build): what an observer's generated adapter implements. */
package androidx.lifecycle;

public interface e_2 {
    void a(j_2 owner, f_2.b_2 event, boolean onAny, o_2 logger);
}
