/* Stand-in for the store's in-app update info (obfuscated build): no update is available. */
package w7;

public class a_2 {
    /** UPDATE_NOT_AVAILABLE. */
    private static final int UPDATE_NOT_AVAILABLE = 1;

    /** The update's availability. */
    public int c() {
        return UPDATE_NOT_AVAILABLE;
    }

    /** Whether an update of this type is allowed. */
    public boolean a(int updateType) {
        return false;
    }
}
