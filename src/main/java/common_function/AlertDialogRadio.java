/*
 * Shows a single-choice list of strings and passes the checked row, with the dialog's tag, to the
 * Activity that opened it. The page calls setTitle, setCode and setidx before showing the dialog
 * and puts the preselected row in the fragment arguments. onSaveInstanceState stores the three set
 * values, and onCreateDialog reads them back, because a fragment that is rebuilt later is a new
 * instance whose fields are null or 0 again.
 */
package common_function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Radio-list dialog of the settings and routine pages. The page gives the title, the rows
 * (setCode) and a tag (setidx), and the current row as "position" in the arguments. OK hands the
 * checked row and the tag to the Activity that opened it, which implements AlertPositiveListener.
 */
public class AlertDialogRadio extends DialogFragment {

	/**
	 * position is the chosen row of the code array; idx is the tag given to setidx, so one page
	 * can tell its dialogs apart.
	 */
	public interface AlertPositiveListener {
		void onPositiveClick(int position, int idx);
	}

	private String str_title;
	private String[] code;
	private int idx = 0;

	public void setTitle(String title) {
		str_title = title;
	}

	public void setCode(String[] code) {
		this.code = code;
	}

	public void setidx(int idx) {
		this.idx = idx;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("str_title", str_title);
		outState.putStringArray("code", code);
		outState.putInt("idx", idx);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// savedInstanceState is non-null only when the fragment is rebuilt. The setters are not
		// called again then, so the saved values have to refill the fields.
		if (savedInstanceState != null) {
			str_title = savedInstanceState.getString("str_title");
			code = savedInstanceState.getStringArray("code");
			idx = savedInstanceState.getInt("idx");
		}
		// The preselected row always comes from the arguments and not from the saved state. The
		// page must call setArguments with "position" before the dialog is shown.
		int position = getArguments().getInt("position");

		return new AlertDialog.Builder(getActivity())
			.setTitle(str_title)
			.setSingleChoiceItems(code, position, null)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The check state is read when OK is pressed, because the item listener passed
					// above is null. If no row is checked, the ListView gives INVALID_POSITION
					// (-1), and that value is passed on unchanged.
					int checked = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
					((AlertPositiveListener) getActivity()).onPositiveClick(checked, idx);
				}
			})
			.create();
	}
}
