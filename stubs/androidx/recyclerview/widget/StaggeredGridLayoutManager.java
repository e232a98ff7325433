/*
 * Stand-in for AndroidX's StaggeredGridLayoutManager: one column per span, each
 * position in span position % spanCount.
 */
package androidx.recyclerview.widget;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    private final int spanCount;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /** The last visible position in each span, -1 where a span shows none. */
    public int[] findLastVisibleItemPositions(int[] into) {
        int[] positions = into != null ? into : new int[spanCount];
        Arrays.fill(positions, -1);
        if (view != null) {
            for (int position = view.getFirstVisiblePosition(); position <= view.getLastVisiblePosition(); position++) {
                positions[position % spanCount] = position;
            }
        }
        return positions;
    }
}
