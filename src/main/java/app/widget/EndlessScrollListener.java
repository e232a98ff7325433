package app.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore each time the last visible position comes within spanCount of the item count,
 * then waits for the count to grow before firing again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
	private int spanCount = 1;
	private int currentPage = 0;
	private int previousTotal  = 0;
	private boolean loading = true;
	private int visibleThreshold = 0;
	RecyclerView.LayoutManager layoutManager;

	public EndlessScrollListener (GridLayoutManager layoutManager)
	{
		this.layoutManager = layoutManager;
		// spanCount starts at 1, so after this it equals the returned value, which widens the
		// trigger margin in onScrolled.
		this.spanCount *= layoutManager.getSpanCount ();
	}

	public EndlessScrollListener (StaggeredGridLayoutManager layoutManager)
	{
		this.layoutManager = layoutManager;
		this.spanCount *= layoutManager.getSpanCount ();
	}

	public abstract void onLoadMore (int page, int totalItemsCount);

	@Override public void onScrolled (RecyclerView view, int dx, int dy)
	{
		int lastVisibleItem = 0;
		int totalItemCount = layoutManager.getItemCount ();

		if (layoutManager instanceof StaggeredGridLayoutManager)
		{
			int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions (null);
			lastVisibleItem = findMax (lastVisibleItemPositions);
		}
		else if (layoutManager instanceof GridLayoutManager)
		{
			lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition ();
		}
		else if (layoutManager instanceof LinearLayoutManager)
		{
			lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition ();
		}

		// Once the item count has grown (or dropped to zero), the previous
		// load is treated as finished and the new count is remembered.
		if (loading)
		{
			if (totalItemCount > previousTotal || totalItemCount == 0)
			{
				loading = false;
				previousTotal = totalItemCount;
			}
		}

		// If it isn't currently loading and the last visible item is within
		// spanCount of the end, we execute onLoadMore to fetch the next page.
		if (!loading && (lastVisibleItem + spanCount) > totalItemCount)
		{
			// Pages are numbered from 1. With spanCount 3 and 30 items, a last visible position of
			// 28 triggers (31 > 30) and 27 does not.
			currentPage++;
			onLoadMore (currentPage, totalItemCount);
			// Set after the call, so nothing fires again until the item count changes.
			loading = true;
		}
	}

	// Returns the largest of the given positions, or 0 when there are none.
	public int findMax (int[] lastVisibleItemPositions)
	{
		int maxSize = 0;

		for (int i = 0; i < lastVisibleItemPositions.length; i++)
		{
			// The first element seeds the maximum, so all-negative input keeps its true maximum;
			// an empty array gives 0.
			if (i == 0)
			{
				maxSize = lastVisibleItemPositions[i];
			}
			else if (lastVisibleItemPositions[i] > maxSize)
			{
				maxSize = lastVisibleItemPositions[i];
			}
		}

		return maxSize;
	}

}
