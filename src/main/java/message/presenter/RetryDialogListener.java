/*
 * Connects a TipDialog to the presenter: confirming calls the attached view's onRetry, and
 * cancelling does nothing.
 */
package message.presenter;

import com.dravovo.base.view.TipDialog;

public class RetryDialogListener implements TipDialog.OnTipClickListener {
    public final MessagePresenter presenter;

    public RetryDialogListener(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        // When no view is attached, the confirm tap is ignored.
        if (presenter.getView() != null) {
            ((MessageView) presenter.getView()).onRetry();
        }
    }


    @Override
    public void onCancel() {

    }


}
