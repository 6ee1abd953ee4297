/*
 * Handles the device search page's tip dialog: confirming routes to /mass/jingTrainActivity
 * through ARouter, cancelling does nothing, and the activity passed in is not kept.
 */
package app.ble.treatment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.view.TipDialog;
import com.dravovo.mass.module.search.SearchConnectActivity;

/**
 * 设备搜索页：提示框的点击事件
 */

public class JingTrainDialogListener implements TipDialog.OnTipClickListener {
    public JingTrainDialogListener(SearchConnectActivity activity){
    }
    @Override
    public void onConfirm() {
        //去经络训练
        ARouter.getInstance().build("/mass/jingTrainActivity").navigation();
    }

    @Override
    public void onCancel() {

    }
}
