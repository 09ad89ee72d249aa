/*
 * Shows AlertDialogRadio inside a page that implements its positive listener, and checks that OK
 * hands back the checked row along with the tag set by setidx. open builds a dialog with three
 * choices and a preset row passed in the "position" argument, commits the fragment and idles the
 * looper, so that the dialog it returns is already showing.
 */
package common_function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogRadioTest {

	public static class PageActivity extends Activity implements AlertDialogRadio.AlertPositiveListener {
		/**
		 * -1 in both fields means onPositiveClick has not run yet.
		 */
		int position = -1;
		int idx = -1;

		@Override
		public void onPositiveClick(int position, int idx) {
			this.position = position;
			this.idx = idx;
		}
	}

	private AlertDialog open(PageActivity page, int position) {
		AlertDialogRadio level = new AlertDialogRadio();
		level.setTitle("Level");
		level.setidx(3);
		level.setCode(new String[] {"a", "b", "c"});
		Bundle b = new Bundle();
		b.putInt("position", position);
		level.setArguments(b);
		level.show(page.getFragmentManager(), "alert_dialog_radio");
		// executePendingTransactions runs the show at once rather than on a later loop, and idling
		// the main looper lets the dialog build its buttons and list before they are used.
		page.getFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) level.getDialog();
	}

	@Test
	public void okHandsCheckedRowAndTagToPage() {
		PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();

		// Untouched, OK returns the preselected "position".
		AlertDialog dialog = open(page, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, page.position);
		assertEquals(3, page.idx);

		// A new dialog is opened because the first one closed on OK, and this time row 2 is
		// clicked so the result must come from the click rather than from the preset 1, while idx
		// stays 3.
		dialog = open(page, 1);
		ListView list = dialog.getListView();
		// performItemClick takes the row view, its position and its id, and child 2 exists because
		// the list was laid out when the dialog was shown.
		list.performItemClick(list.getChildAt(2), 2, 2);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, page.position);
		assertEquals(3, page.idx);
	}
}
