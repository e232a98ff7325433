/*
 * Shrinks and fades pager pages as they move away from center, while shifting them back toward it.
 */
package app.widget;

import android.view.View;

public class ScaleTransformer extends BasePageTransformer
{
	//Set the scaling
	@Override
	protected void transformPage (View page, float position)
	{
		// Pages more than one position away from center are left unchanged.
		if (position >= -1 && position <= 1)
		{
			final float height = page.getHeight ();
			// Scale falls with distance but stops at 0.85: position 0.1 gives 0.9 and 0.5 gives
			// 0.85. Alpha then maps 0.85..1 onto 0.5..1, so a scale of 0.9 gives about 0.67.
			final float scaleFactor = Math.max (0.85f, 1 - Math.abs (position));
			final float vertMargin = height * (1 - scaleFactor) / 2;
			final float horzMargin = page.getWidth () * (1 - scaleFactor) / 2;
			page.setPivotY (0.5f * height);
				
			if (position < 0)
			{
				page.setTranslationX (horzMargin - vertMargin / 2);
			}
			else
			{
				page.setTranslationX (-horzMargin + vertMargin / 2);
			}
				
			//Scale the page down (between 0.85 and 1)
			page.setScaleX (scaleFactor);
			page.setScaleY (scaleFactor);
				
			//Fade the page relative to its size.
			page.setAlpha(0.5f + (((scaleFactor - 0.85f) / (1 - 0.85f)) * (1 - 0.5f)));
		}
	}
}
