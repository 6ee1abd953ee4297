/*
 * Dialog shown when recovery fails. It gives BaseDialog a normal and a larger layout, consumes
 * every key event, and closes when its confirm button is tapped.
 */
package recovery.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dravovo.mass.R;

import navigation.BaseDialog;

public class RecoveryFailedDialog extends BaseDialog {

    public static final int DEFAULT_STATE = 0;

    public RecoveryFailedDialog(final Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_revocery_failed;
    }

    @Override
    public int getLargerLayoutId() {
        return R.layout.dialog_revocery_failed_larger;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because every key event is consumed, the back key cannot dismiss this dialog.
        setOnKeyListener(BlockBackKeyListener.INSTANCE);
        findViewById(R.id.recovery_failed_btn_confirm).setOnClickListener(new DismissClickListener(this));
    }
}
