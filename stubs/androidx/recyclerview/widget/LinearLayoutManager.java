/* Stand-in for AndroidX's LinearLayoutManager: one column. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public int findLastVisibleItemPosition() {
        return view == null ? -1 : view.getLastVisiblePosition();
    }
}
