/*
 * Click listener that dismisses the CustomProgramPopup it was built with; the popup uses it for
 * its cancel text.
 */
package app.custom.popup;

import android.view.View;

public final class PopupDismissListener implements View.OnClickListener {
	public final CustomProgramPopup popup;

	public PopupDismissListener(CustomProgramPopup popup){
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
