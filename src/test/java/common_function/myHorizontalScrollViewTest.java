/*
 * Checks that myHorizontalScrollView passes each scroll change to its
 * HorizontalScrollViewListener, with itself as the view along with the new and old offsets. A
 * child 1000 pixels wide inside a view 200 pixels wide leaves 800 pixels of scroll range, so both
 * scrollTo targets are kept as given.
 */
package common_function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.HorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class myHorizontalScrollViewTest {

	@Test
	public void scrollReachesListener() {
		myHorizontalScrollView hsv = new myHorizontalScrollView(RuntimeEnvironment.getApplication(), null);
		// The scroll view measures its child with no width limit, so the chart's width comes from
		// its minimum.
		View chart = new View(RuntimeEnvironment.getApplication());
		chart.setMinimumWidth(1000);
		hsv.addView(chart);
		hsv.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		// The layout gives the view and its child their widths, and scrollTo clamps the offset
		// against those widths.
		hsv.layout(0, 0, 200, 100);

		// Arrays let the anonymous listener record its last call, so only the second scroll's
		// values remain: from 300 back to 120.
		final Object[] got = new Object[1];
		final int[] xs = new int[4];
		hsv.setHorizontalScrollViewListener(new HorizontalScrollViewListener() {
			@Override
			public void onScrollChanged(HorizontalScrollView view, int x, int y, int oldx, int oldy) {
				got[0] = view;
				xs[0] = x; xs[1] = y; xs[2] = oldx; xs[3] = oldy;
			}
		});
		hsv.scrollTo(300, 0);
		hsv.scrollTo(120, 0);

		assertSame(hsv, got[0]);
		assertArrayEquals(new int[] {120, 0, 300, 0}, xs);
	}
}
