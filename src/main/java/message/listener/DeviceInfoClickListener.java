/*
 * Handles a tap on one device row by routing with ARouter according to that device's code. The
 * listener takes the adapter's item callback, reaches the MainActivity it holds, and reads the
 * code at the stored position from that activity's deviceList. The user's login state and, for
 * "jing", a test flag in the activity's appSettings then pick one of four screens: mode selection,
 * a welcome screen, health records or login. Codes not listed in the switch do nothing.
 */
package message.listener;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.taibang.module.main.MainActivity;
import com.dravovo.taibang.module.message.adapter.DeviceInfoAdapter;

import app.common.util.CommonUtils;

public class DeviceInfoClickListener implements View.OnClickListener {
    /**
     * Index into the activity's deviceList, fixed when the listener is built, so it must still
     * point at the same device if the list changes.
     */
    public final int position;
    public final DeviceInfoAdapter adapter;

    public DeviceInfoClickListener(DeviceInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        DeviceInfoAdapter.ItemClickListener listener = adapter.itemClickListener;
        // With no item callback set, the tap is dropped.
        if (listener != null) {
            // The callback must be a MainActivity.DeviceAdapterCallback, because any other
            // ItemClickListener makes this cast throw ClassCastException.
            MainActivity activity = ((MainActivity.DeviceAdapterCallback) listener).activity;
            // A null code would make the string switch below throw NullPointerException.
            String code = activity.deviceList.get(position).getCode();
            // Each branch ignores repeated taps and sends users who are not logged in to the login page
            switch (code) {
                case "ru":
                case "yao":
                case "guan":
                case "jian":
                    if (!CommonUtils.isFastClick()) {
                        if (activity.appSettings.isUserLogin()) {
                            // The device code itself is passed as productName, so one screen
                            // serves all four codes; for example, "guan" opens mode selection with
                            // productName "guan".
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
                            // A logged-in user goes straight to mode selection only when
                            // isJingTest() is true; otherwise the welcome screen is opened
                            // instead.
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
