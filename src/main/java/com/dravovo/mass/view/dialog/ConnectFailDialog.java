/*
 * A full-width dialog shown after a connection attempt fails, offering a normal and a larger
 * layout id. Cancel only dismisses it. Reconnect reaches SearchConnectActivity through the
 * listener, retries the stored device address if there is one, and closes the activity's fail
 * dialog and this one.
 */
package com.dravovo.mass.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.dravovo.mass.R;
import com.dravovo.mass.R2;
import com.dravovo.mass.module.search.SearchConnectActivity;

import navigation.BaseDialog;

public class ConnectFailDialog extends BaseDialog {
    public ReconnectListener reconnectListener;

    public ConnectFailDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_connect_fail;
    }

    @Override
    public int getLargerLayoutId() {
        return R.layout.dialog_connect_fail_larger;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null){
            // The padding reset, MATCH_PARENT width and transparent background let the layout's
            // own shape span the full width.
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @OnClick({R2.id.btn_dialog_connect_fail_cancel, R2.id.btn_dialog_connect_fail_reconnect})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_dialog_connect_fail_cancel){
            dismiss();

        }else if (view.getId() == R.id.btn_dialog_connect_fail_reconnect){
            // With no listener the reconnect button does nothing, not even dismiss.
            if (reconnectListener != null) {
                // Reconnect to the last device address, if any, then close the dialogs
                SearchConnectActivity activity = ((SearchConnectActivity.ReconnectListenerImpl) reconnectListener).activity;
                // A null or empty address skips the connect call, but both dialogs are still
                // dismissed.
                if (!TextUtils.isEmpty(activity.deviceAddress)) {
                    activity.presenter.connect(activity.deviceAddress);
                }
                activity.connectFailDialog.dismiss();
                dismiss();
            }
        }
    }

    /**
     * Has no methods; it only holds the activity reference that onViewClicked casts to reach.
     */
    public interface ReconnectListener {
    }
}
