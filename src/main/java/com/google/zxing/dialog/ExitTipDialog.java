package com.google.zxing.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dravovo.mass.view.dialog.TipOnlyBtnDialog;

/**
 * The scanner's tip: a message with one button and an optional title. The button closes the
 * dialog and then tells exitTipListener.
 */
public class ExitTipDialog extends TipOnlyBtnDialog {

    public ExitTipListener exitTipListener;

    public ExitTipDialog(Context context, String content, String buttonText) {
        super(context, content, buttonText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtn.setOnClickListener(v -> {
            dismiss();
            if (exitTipListener != null) {
                exitTipListener.onExit();
            }
        });
    }

    public interface ExitTipListener {
        void onExit();
    }
}
