/*
 * Shows a full-width confirmation dialog whose message and two button labels come from the caller,
 * and reports which button was tapped through a Callback before closing itself. The constructor
 * stores the texts. onCreate then sizes the window, puts the texts on the layout views and
 * registers this instance as the click listener for both buttons.
 */
package app.dialog.interrupt;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dravovo.mine.R;

import navigation.BaseDialog;

/**
 * 中断治疗确认弹窗
 */
public class InterruptTreatDialog extends BaseDialog implements View.OnClickListener {

    public final Callback callback;
    public final String content, confirmText, cancelText;

    /**
     * All four arguments are kept as given. The callback may be null, in which case a tap only
     * closes the dialog.
     */
    public InterruptTreatDialog(Context context, String content, String confirmText, String cancelText, Callback callback) {
        super(context);
        this.callback = callback;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_interrupt_treat;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so it fires while the dialog is still showing. Taps on
        // any other view are ignored.
        if (v.getId() == R.id.it_btn_cancel) {
            if (callback != null) callback.onCancel();
            dismiss();
        } else if (v.getId() == R.id.it_btn_confirm) {
            if (callback != null) callback.onConfirm();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Zero decor padding plus MATCH_PARENT width lets the layout span the full window
            // width. The transparent background leaves only the layout's own drawing visible.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        TextView tvContent = findViewById(R.id.it_tv_content);
        Button cancel = findViewById(R.id.it_btn_cancel);
        Button confirm = findViewById(R.id.it_btn_confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        tvContent.setText(content);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
    }

    public interface Callback {
        void onCancel();

        void onConfirm();
    }
}
