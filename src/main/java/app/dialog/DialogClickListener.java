/*
 * Wraps a click listener so the builder's dialog is dismissed after each click.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public class DialogClickListener implements View.OnClickListener {

	public final View.OnClickListener listener;

	public final DialogBuilder builder;

	public DialogClickListener(DialogBuilder builder, View.OnClickListener listener) {

		this.builder = builder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {

		if (listener != null) {
			listener.onClick(v);
		}
		// The dialog is read at click time, not at construction, so a dialog created later is
		// still dismissed; a null listener only dismisses.
		Dialog dialog = builder.dialog;
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
