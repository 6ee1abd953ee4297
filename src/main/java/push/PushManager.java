/*
 * Sets up push messaging at startup and routes opened notifications into app screens. init()
 * configures the Umeng SDK and registers the device. On success it stores the token in
 * PreferenceStore and, when a user is logged in, signs it and posts it to the server with
 * PushTokenCallback as the subscriber. It then registers four vendor push channels and installs
 * the two static handlers. clickHandler reads the message extras and navigates through ARouter
 * according to eventCode.
 */
package push;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.TaiBangApplication;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import app.net.api.ApiService;
import app.prefs.PreferenceStore;
import app.common.util.CommonUtils;

public class PushManager {

    public static final String tag = PushManager.class.getSimpleName();

    public static void init(Context context){

        // 在此处调用基础组件包提供的初始化函数
        // 参数一：当前上下文context；
        // 参数二：应用申请的Appkey（需替换）；
        // 参数三：渠道名称；
        // 参数四：设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子；默认为手机；
        // 参数五：Push推送业务的secret 填充Umeng Message Secret对应信息（需替换）
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(context);

//        注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String newToken) {
                // The token is saved first and then read back from the same preferences, so the
                // upload uses the stored value. Without a login the token is saved but not sent,
                // and nothing in this class sends it later.
                PreferenceStore.getInstance(context).putStringSetting("DEVICE_TOKEN", newToken);

                PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
                String deviceToken = preferenceStore.mPreferences.getString("DEVICE_TOKEN", "");
                boolean isLogin = preferenceStore.isUserLogin();
                if (!TextUtils.isEmpty(deviceToken) && isLogin){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("pushToken", deviceToken);
                    // osType 0 and _appid 106 are fixed values sent with every token upload.
                    map.put("osType", 0);
                    map.put("_token", preferenceStore.getUserToken());
                    map.put("_appid", String.valueOf(106));
                    // The sign is computed over pushToken, osType, _token and _appid before _sign
                    // is added, so it never covers itself. Fields put after this line would not be
                    // signed.
                    String sign = CommonUtils.getSign(map);
                    map.put("_sign", sign);
                    ApiService apiService = CommonUtils.createService(ApiService.class);
                    // The server's answer is handled by PushTokenCallback.
                    apiService.setPushConfig(map).compose(CommonUtils.applySchedulers()).subscribe(new PushTokenCallback());
                }

            }

            // Registration failure is ignored: no token is stored and nothing here retries.
            @Override
            public void onFailure(String errCode, String errDesc) {
            }
        });

//        小米通道
        MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");

//        华为通道
        HuaWeiRegister.register(TaiBangApplication.getInstance());

//        魅族通道
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");

//        OPPO通道
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");

        /**
         * 自定义消息的回调方法
         * */
        mPushAgent.setMessageHandler(messageHandler);
        /**
         * 自定义通知打开动作
         * */
        mPushAgent.setNotificationClickHandler(clickHandler);
    }

    /**
     * Custom messages are dropped by the empty override, while notification messages go to the
     * library's default handling.
     */
    public static UmengMessageHandler messageHandler = new UmengMessageHandler() {
        /**
         * 自定义消息的回调方法
         * */
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
        }

        @Override
        public void dealWithNotificationMessage(Context context, UMessage msg) {
            super.dealWithNotificationMessage(context, msg);

        }
    };

    public static UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
        /**
         * 自定义消息的点击行为
         */
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            // Shows the message's custom payload as a long toast.
            Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();

        }

        @Override
        public void handleMessage(Context context, UMessage uMessage) {
            // A click on a message without extras does nothing.
            Map<String, String> params = uMessage.extra;
            if (params == null) return;
            // super is not called, so only the routing below runs, and only when the message's
            // dismiss flag is set.
            if (uMessage.dismiss) {
                String eventCode = params.get("eventCode");
                if (eventCode == null || TextUtils.isEmpty(eventCode)) return;
                // Code 100 opens the /mass/jingTestActivity route. Code 102 opens
                // /mass/selectModeActivity with massType passed as productName, which is null if
                // the extras lack it. Any other code does nothing.
                switch (eventCode){
                    case "100":
                        ARouter.getInstance()
                                .build("/mass/jingTestActivity")
                                .navigation();
                        break;
                    case "102":
                        String productName = params.get("massType");
                        ARouter.getInstance()
                                .build("/mass/selectModeActivity")
                                .withString("productName", productName)
                                .navigation();
                        break;
                    default:
                        break;
                }
            }
        }

    };

}
