/*
 * Replaces the height measure spec with an AT_MOST spec at the largest size it can carry, so the
 * ListView measures itself tall enough to show every row. Only the height spec is changed; the
 * width spec from the parent is passed through unchanged.
 */
package pack.ala_coach;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView of the routine pages, which sit in a ScrollView with other lists. It measures itself
 * at the full height of its rows, so the outer ScrollView scrolls them all.
 */
public class myListView extends ListView {

	public myListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size an AT_MOST spec can carry (the top two bits hold the mode).
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
