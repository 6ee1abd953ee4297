/*
 * Holds the parts of one custom dialog: context, default display, layout, title view, confirm
 * button, the dialog itself and two behaviour flags. All fields are public and are set by callers,
 * and DialogClickListener reads dialog from here to dismiss it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogBuilder {

	public Button confirmButton;

	public Context context;

	public TextView titleView;

	public Dialog dialog;

	public Display display;

	public LinearLayout layout;

	public DialogBuilder(Context context) {

		this.context = context;
		// The default display is looked up once here, so display is set for the builder's whole
		// life.
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = manager.getDefaultDisplay();
	}

	public boolean canceledOnTouchOutside = false;

	// Hides the title and confirm button and clears both flags.
	public DialogBuilder reset() {

		// A non-null layout is taken to mean titleView and confirmButton are also set, since both
		// are dereferenced without their own checks.
		if (layout != null) {
			titleView.setVisibility(View.GONE);

			confirmButton.setVisibility(View.GONE);
		}

		cancelable = false;

		canceledOnTouchOutside = false;

		return this;
	}

	public boolean cancelable = false;
}
