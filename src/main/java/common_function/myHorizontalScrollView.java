/*
 * Forwards every horizontal scroll change, after the normal scroll handling, to one registered
 * HorizontalScrollViewListener along with this view. The two-argument constructor is the one used
 * when the view is inflated from a layout.
 */
package common_function;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView of the chart pages that hands each scroll to a listener, so the page can
 * redraw the chart's x axis and follow or stop following new data.
 */
public class myHorizontalScrollView extends HorizontalScrollView {

	private HorizontalScrollViewListener listener = null;

	public myHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHorizontalScrollViewListener(HorizontalScrollViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// Scrolls that happen before a listener is set only move the view and are not reported.
		if (listener != null)
			listener.onScrollChanged(this, x, y, oldx, oldy);
	}
}
