/* Stand-in for AndroidX's GridLayoutManager (obfuscated build): one column per span. */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    /** The span count. */
    public int T2() {
        return spanCount;
    }
}
