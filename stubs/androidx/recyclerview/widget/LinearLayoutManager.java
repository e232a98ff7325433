/* Stand-in for AndroidX's LinearLayoutManager (obfuscated build): one column. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** The last visible position. */
    public int a2() {
        return view == null ? -1 : view.getLastVisiblePosition();
    }
}
