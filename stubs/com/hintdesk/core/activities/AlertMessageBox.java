// Replacement of HintDesk's com.hintdesk.core.activities.AlertMessageBox (not served): a real
// AlertDialog with a title, a message, the icon asked for and an OK button.
package com.hintdesk.core.activities;

import android.app.AlertDialog;
import android.content.Context;

public class AlertMessageBox {
	public enum AlertMessageBoxIcon {
		Info(android.R.drawable.ic_dialog_info);

		final int drawable;

		AlertMessageBoxIcon(int drawable) {
			this.drawable = drawable;
		}
	}

	public static void Show(Context context, String title, String message, AlertMessageBoxIcon icon) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setIcon(icon.drawable)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
