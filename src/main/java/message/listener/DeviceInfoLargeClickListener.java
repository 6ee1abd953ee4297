/*
 * Routes a tap on a device in the large layout, using the same rules as the small-row listener but
 * reached through DeviceInfoLargeAdapter. The adapter's item callback leads to MainActivity, whose
 * deviceList supplies the code at the stored position. The code, the login flag and, for "jing",
 * the test flag in appSettings choose the ARouter target. Repeated fast taps and unknown codes
 * cause no navigation.
 */
package message.listener;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.taibang.module.main.MainActivity;
import com.dravovo.taibang.module.message.adapter.DeviceInfoLargeAdapter;

import app.common.util.CommonUtils;

public class DeviceInfoLargeClickListener implements View.OnClickListener {
    /**
     * Position captured when the listener is created and used directly as an index into the
     * activity's deviceList.
     */
    public final int position;
    public final DeviceInfoLargeAdapter adapter;

    public DeviceInfoLargeClickListener(DeviceInfoLargeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DeviceInfoLargeAdapter.ItemClickListener listener = adapter.itemClickListener;
        // No navigation happens until the adapter has an item callback.
        if (listener != null) {
            // Only a MainActivity.DeviceLargeAdapterCallback works here, because any other
            // callback type fails this cast with ClassCastException.
            MainActivity activity = ((MainActivity.DeviceLargeAdapterCallback) listener).activity;
            String code = activity.deviceList.get(position).getCode();
            // Each branch ignores repeated taps and sends users who are not logged in to the login page
            switch (code) {
                case "ru":
                case "yao":
                case "guan":
                case "jian":
                    if (!CommonUtils.isFastClick()) {
                        if (activity.appSettings.isUserLogin()) {
                            // productName carries the tapped code unchanged; for example, "ru"
                            // reaches mode selection as "ru".
                            ARouter.getInstance().build("/mass/selectModeActivity").withString("productName", code)
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/mine/LoginActivity").navigation();
                        }
                    }
                    break;
                case "jing":
                    if (!CommonUtils.isFastClick()) {
                        if (activity.appSettings.isUserLogin()) {
                            // For "jing", the test flag decides between mode selection and the
                            // welcome screen, and only logged-in users reach either.
                            if (activity.appSettings.isJingTest()) {
                                ARouter.getInstance().build("/mass/selectModeActivity").withString("productName", "jing")
                                        .navigation();
                            } else {
                                ARouter.getInstance().build("/mass/jingWelcomeActivity").navigation();
                            }
                        } else {
                            ARouter.getInstance().build("/mine/LoginActivity").navigation();
                        }
                    }
                    break;
                case "lppc700":
                    if (!CommonUtils.isFastClick()) {
                        if (activity.appSettings.isUserLogin()) {
                            ARouter.getInstance().build("/healthrecords/HealthRecordActivity").navigation();
                        } else {
                            ARouter.getInstance().build("/mine/LoginActivity").navigation();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
