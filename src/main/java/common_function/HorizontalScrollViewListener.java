/*
 * Callback receiving a HorizontalScrollView with its new and previous scroll offsets.
 */
package common_function;

import android.widget.HorizontalScrollView;

public interface HorizontalScrollViewListener {
	void onScrollChanged(HorizontalScrollView hsv,
						 int x, int y,
						 int oldx, int oldy);
}
