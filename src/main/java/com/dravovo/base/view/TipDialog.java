/*
 * Makes the window full width with a transparent decor, fills in the message and button labels in
 * onCreate, and routes both buttons to onClick. setIconResource has an effect only after onCreate
 * has found the icon view. The content and labels are read in onCreate, so changing those fields
 * after the dialog is first created does not update it.
 */
package com.dravovo.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovo.base.R;

import navigation.BaseDialog;

/**
 * Tip with a message, an optional icon and confirm / cancel buttons. Either button dismisses the
 * dialog and then tells onTipClickListener, when one is set.
 */
public class TipDialog extends BaseDialog implements View.OnClickListener {

    public interface OnTipClickListener {
        void onConfirm();

        void onCancel();
    }

    public OnTipClickListener onTipClickListener;
    public String content;
    public String confirmText;
    public String cancelText;
    public ImageView mIvIcon;

    /**
     * With this constructor both labels stay null, so the layout's own button texts show.
     */
    public TipDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    public TipDialog(Context context, String content, String confirmText, String cancelText) {
        super(context);
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tip_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // A full width and a transparent decor let the layout's own background show in place
            // of the default dialog frame.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        mIvIcon = findViewById(R.id.tip_dialog_icon);
        ((TextView) findViewById(R.id.tip_dialog_content)).setText(content);
        Button confirm = findViewById(R.id.tip_dialog_confirm);
        Button cancel = findViewById(R.id.tip_dialog_cancel);
        // Without given texts the layout's labels stay.
        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Shows the icon; the views exist only after show().
     */
    public void setIconResource(int resId) {
        if (mIvIcon != null) {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageResource(resId);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so it closes even without a listener,
        // and a callback may open another dialog.
        dismiss();
        if (onTipClickListener == null) {
            return;
        }
        // Any view other than confirm, which here can only be cancel, reports onCancel.
        if (v.getId() == R.id.tip_dialog_confirm) {
            onTipClickListener.onConfirm();
        } else {
            onTipClickListener.onCancel();
        }
    }
}
