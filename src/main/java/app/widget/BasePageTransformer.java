package app.widget;

import android.view.View;

/** Base of the page transformers: moves, scales or fades a page by its position. */
public abstract class BasePageTransformer
{
	protected abstract void transformPage (View page, float position);
}
