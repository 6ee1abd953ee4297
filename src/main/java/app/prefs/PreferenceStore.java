/*
 * Wraps one private SharedPreferences file named "setting" and gives typed reads and writes of app
 * settings, user profile data and per-product state. getInstance builds one shared store from the
 * first Context passed. Each put helper opens its own editor and applies it, so the value is
 * visible in memory at once and written to disk in the background. Many keys are a fixed prefix
 * joined to a product name or version code, so a reader must pass the same suffix the writer used.
 * clearPreservingState wipes the file, but first snapshots a few values and then writes them back.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Collections;
import java.util.Set;

/**
 * 应用数据存储
 */
public class PreferenceStore {

    /** 应用存储发生异常时输出到 logcat 的统一标签 */
    public static final String LOG_TAG = PreferenceStore.class.getSimpleName();

    /** Android 应用 sharedpreference 文件名称 */
    private static final String PRE_SETTING_NAME = "setting";

    /** ProductName **/
    private static final String PRODUCT_MASS_DOING = "PRODUCT_MASS_DOING";
    /**
     * Per-product flag keys are the prefix plus a suffix, e.g. "PRODUCT_MASS_DOING" + "jing" gives
     * "PRODUCT_MASS_DOINGjing". isProductMassDoing builds the same key from its argument, while
     * resetProductModes and hasProductMassDoing touch only these six.
     */
    private static final String PRODUCT_MASS_DOING_JING = PRODUCT_MASS_DOING + "jing";
    private static final String PRODUCT_MASS_DOING_JIAN = PRODUCT_MASS_DOING + "jian";
    private static final String PRODUCT_MASS_DOING_YAO = PRODUCT_MASS_DOING + "yao";
    private static final String PRODUCT_MASS_DOING_GUAN = PRODUCT_MASS_DOING + "guan";
    private static final String PRODUCT_MASS_DOING_RU = PRODUCT_MASS_DOING + "ru";
    private static final String PRODUCT_MASS_DOING_CUSTOM = PRODUCT_MASS_DOING + "custom";

    /** 记录调理人最后一次选中的方案 */
    private static final String LAST_USED_MODE = "LAST_USED_MODE";

    /** 单例 */
    public static volatile PreferenceStore sInstance = null;

    /**
     * The single backing file for every read and write here; each getter falls back to its default
     * when a key is absent.
     */
    public final SharedPreferences mPreferences;

    public PreferenceStore(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        mPreferences = context.getSharedPreferences(PRE_SETTING_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile sInstance: the unlocked check skips the lock once the
     * store exists, and the locked re-check stops two threads from both creating one. The first
     * caller's context is used and later contexts are ignored.
     */
    public static PreferenceStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreferenceStore.class) {
                if (sInstance == null) {
                    sInstance = new PreferenceStore(context);
                }
            }
        }
        return sInstance;
    }


    /**
     * Writes false to all six flags, each through its own editor, after which hasProductMassDoing
     * returns false; per-product keys other than these six keep their values.
     */
    public void resetProductModes() {

        putBooleanSetting(PRODUCT_MASS_DOING_JING, false);
        putBooleanSetting(PRODUCT_MASS_DOING_JIAN, false);
        putBooleanSetting(PRODUCT_MASS_DOING_YAO, false);
        putBooleanSetting(PRODUCT_MASS_DOING_GUAN, false);
        putBooleanSetting(PRODUCT_MASS_DOING_RU, false);
        putBooleanSetting(PRODUCT_MASS_DOING_CUSTOM, false);
    }

    /**
     * The key is scoped per product as "LAST_USED_MODE" + product. An empty product gives the
     * bare "LAST_USED_MODE" key.
     */
    public void setLastUsedMode(String productName, String lastUsedMode) {
        // getLastUsedMode reads this same concatenated key and returns "" until it is set.
        putStringSetting(LAST_USED_MODE + productName, lastUsedMode);
    }

    public final void putStringSetting(String settingName, String settingValue) {
        try {
            if (settingValue != null) {
                // NUL characters are stripped before storing, e.g. "a\0b" is stored as "ab"; a
                // null value skips this step and goes to putString unchanged.
                settingValue = settingValue.replace("\0","");
            }
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(settingName, settingValue);
            editor.apply();
        } catch (Exception e) {

        }
    }

    public final void putBooleanSetting(String settingName, boolean settingValue) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean(settingName, settingValue);
            editor.apply();
        } catch (Exception e) {

        }
    }

    public final void putLongSetting(String settingName, long settingValue) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putLong(settingName, settingValue);
            editor.apply();
        } catch (Exception e) {
            // Logs the key, the value and the exception under LOG_TAG, e.g. setSetting(KEY, 5).
            Log.e(LOG_TAG, "setSetting(" + settingName + ", " + settingValue + ")", e);
        }
    }

    /** 是否允许展示隐私弹框 */
    private final static String SHOW_PRIVACY_PROTECTION_DIALOG = "SHOW_PP_DIALOG";


    public boolean isShowPpDialog(int versionCode) {
        // The flag is stored per version code, e.g. code 12 reads "SHOW_PP_DIALOG12". It defaults
        // to true, so a version with no stored flag shows the dialog.
        return mPreferences.getBoolean(SHOW_PRIVACY_PROTECTION_DIALOG+versionCode, true);
    }

    /** 是否有任一产品的 PRODUCT_MASS_DOING 标记为 true **/
    public boolean hasProductMassDoing() {
        // Short-circuits on the first flag found true; product keys other than these six are not
        // checked.
        return mPreferences.getBoolean(PRODUCT_MASS_DOING_JING, false)
                || mPreferences.getBoolean(PRODUCT_MASS_DOING_JIAN, false)
                || mPreferences.getBoolean(PRODUCT_MASS_DOING_YAO, false)
                || mPreferences.getBoolean(PRODUCT_MASS_DOING_GUAN, false)
                || mPreferences.getBoolean(PRODUCT_MASS_DOING_RU, false)
                || mPreferences.getBoolean(PRODUCT_MASS_DOING_CUSTOM, false);
    }

    /** 指定产品的 PRODUCT_MASS_DOING 标记 **/
    public boolean isProductMassDoing(String product) {
        // The product string is appended as is, so "jing" matches the constant flag, while an
        // unknown name reads a key that defaults to false.
        return mPreferences.getBoolean(PRODUCT_MASS_DOING + product, false);
    }


    /**
     * Set to true by clearPreservingState and to false by clearGlobalInfo.
     */
    private static final String GOTOMINE = "GOTO_MINE";//是否需要跳转我的

    /**
     * 清空所有设置，保留设备配置列表、版本号、隐私弹框标记、RECOVER_CONNECT 和 uminit；
     * isLogout 为 false 时同时保留手机号
     */
    public void clearPreservingState(boolean isLogout){
        // These values are snapshotted before the clear below erases them.
        String phone = getUserPhoneNumber();
        String deviceConfigList = getDeviceConfigList();
        // VERSION_CODE defaults to 0, so with no stored code the dialog flag is read from and
        // restored to "SHOW_PP_DIALOG0".
        int versionCode = mPreferences.getInt(VERSION_CODE, 0);
        boolean isShowPpDialog = isShowPpDialog(versionCode);
        boolean recoverConnect = mPreferences.getBoolean(RECOVER_CONNECT, false);
        String umInit = mPreferences.getString(UM_INIT, "");
        // The clear is applied before the writes below, and each of those uses a new editor, so
        // the restored values land after it and survive. Every other key, including login state
        // and token, is gone.
        mPreferences.edit().clear().apply();
        //重新设置
        putBooleanSetting(GOTOMINE, true);

        // The phone number is kept only when not logging out.
        if (!isLogout) {
            putStringSetting(USER_PHONE_NUMBER, phone);
        }

        putStringSetting(DEVICE_CONFIG_LIST, deviceConfigList);
        putIntSetting(VERSION_CODE, versionCode);
        // Only the dialog flag for the current version code is kept; flags stored under other
        // version codes are erased.
        putBooleanSetting(SHOW_PRIVACY_PROTECTION_DIALOG + versionCode, isShowPpDialog);
        putBooleanSetting(RECOVER_CONNECT, recoverConnect);
        // Absent values come back as their defaults, so a key that was missing before, such as
        // uminit, is now stored as "" or false.
        putStringSetting(UM_INIT, umInit);
    }

    public final void putIntSetting(String settingName, int settingValue) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt(settingName, settingValue);
            editor.apply();
        } catch (Exception e) {
            Log.e(LOG_TAG, "setSetting(" + settingName + ", " + settingValue + ")", e);
        }
    }

    /**
     * 是否需要跳转我的
     */
    public boolean isGotoMine() {
        return mPreferences.getBoolean(GOTOMINE, false);
    }

    /** 版本号 */
    private static final String VERSION_CODE = "VERSION_CODE";

    /**
     * Kept by clearPreservingState; read back as "" when absent.
     */
    private static final String DEVICE_CONFIG_LIST = "DEVICE_CONFIG_LIST";

    /**
     * 获取记录的设备配置列表
     */
    public String getDeviceConfigList() {
        return mPreferences.getString(DEVICE_CONFIG_LIST, "");
    }

    /** RECOVER_CONNECT **/
    private static final String RECOVER_CONNECT = "RECOVER_CONNECT";


    /** JING_TEST 标记 **/
    private static final String JING_TEST = "JING_TEST";

    /** Um_init **/
    private static final String UM_INIT = "uminit";

    public String getUminit() {
        return mPreferences.getString(UM_INIT, "");
    }

    /**
     * JING_TEST 标记是否为 true
     */
    public boolean isJingTest() {
        return mPreferences.getBoolean(JING_TEST, false);
    }


    /** 是否关联其他设备 **/
    private static final String IS_OTHER_DEVICE = "IS_OTHER_DEVICE";

    /**
     * 清除理疗状态：没有产品在理疗
     */
    public void clearMassInfo() {
        // Same effect as resetProductModes.
        resetProductModes();
    }

    /**
     * 清除全局标记（其他设备、跳转我的），下次启动从头开始
     */
    public void clearGlobalInfo() {
        // Stores false instead of removing the keys; the getters read false either way.
        putBooleanSetting(IS_OTHER_DEVICE, false);
        putBooleanSetting(GOTOMINE, false);
    }

    /**
     * 是否关联其他设备
     */
    public boolean isOtherDevice() {
        return mPreferences.getBoolean(IS_OTHER_DEVICE, false);
    }

    /**最后使用的产品类型*/
    private static final String LAST_PRODUCT = "LAST_PRODUCT";

    public String getLastProduct() {
        return mPreferences.getString(LAST_PRODUCT, "");
    }

    /**
     * 获取调理人最后一次选中的方案
     */
    public String getLastUsedMode(String productName) {
        return mPreferences.getString(LAST_USED_MODE + productName, "");
    }

    /**
     * Not restored by clearPreservingState, so isUserLogin returns false after it.
     */
    private static final String USER_LOGIN = "USER_LOGIN";


    /**
     * 用户是否登录
     */
    public boolean isUserLogin() {
        return mPreferences.getBoolean(USER_LOGIN, false);
    }


    private static final String LARGER_SIZE = "LARGER_SIZE";

    /**
     * 是否使用大号字体
     */
    public boolean isLargerSize() {
        return mPreferences.getBoolean(LARGER_SIZE, false);
    }


    private static final String PLAN_CHOOSE_TIMES = "PLAN_CHOOSE_TIMES";

    /**
     * 获取调理人可选方案次数
     */
    public int getPlanChooseTimes(String productName) {
        // When nothing is stored for this product, the count defaults to 2.
        return mPreferences.getInt(PLAN_CHOOSE_TIMES + productName, 2);
    }


    private static final String USER_NAME = "USER_NAME";

    /**
     * 获取用户昵称
     */
    public String getUserName() {
        return mPreferences.getString(USER_NAME, "");
    }


    private static final String USER_PIC_ADDRESS = "USER_PIC_ADDRESS";

    /**
     * 获取用户头像
     */
    public String getUserPicAddress() {
        return mPreferences.getString(USER_PIC_ADDRESS, "");
    }

    private static final String USER_PHONE_NUMBER = "USER_PHONE_NUMBER";


    /**
     * 获取用户手机号
     */
    public String getUserPhoneNumber() {
        return mPreferences.getString(USER_PHONE_NUMBER, "");
    }

    private static final String USER_ID = "USER_ID";

    /**
     * 获取用户UserId
     */
    public String getUserId() {
        return mPreferences.getString(USER_ID, "");
    }


    private static final String USER_BIRTH_DATE = "USER_BIRTH_DATE";

    /**
     * 获取用户出生日期
     */
    public String getUserBirthDate() {
        // Unlike the other user fields, the default here is a fixed placeholder text, not an empty
        // string.
        return mPreferences.getString(USER_BIRTH_DATE, "未设置");
    }


    private static final String USER_ID_CARD = "USER_ID_CARD";

    /**
     * 获取用户身份证号
     */
    public String getUserIdCard() {
        return mPreferences.getString(USER_ID_CARD, "");
    }


    private static final String REAL_NAME = "REAL_NAME";

    /**
     * 获取用户真实姓名
     */
    public String getRealName() {
        return mPreferences.getString(REAL_NAME, "");
    }

    private static final String USER_TOKEN = "USER_TOKEN";

    /**
     * 获取用户Token
     */
    public String getUserToken() {
        return mPreferences.getString(USER_TOKEN, "");
    }


    /** 上次跳转来自哪里 **/
    private static final String FROM_TAB = "FROM_TAB";

    /**
     * 获取跳转来源
     */
    public String getFromTab() {
        return mPreferences.getString(FROM_TAB, "");
    }

    private static final String SELECT_MODE = "SELECT_MODE";

    /**
     * 获取调理人选中的方案
     */
    public String getSelectMode(String productName) {
        // Keyed per product, like the last used mode.
        return mPreferences.getString(SELECT_MODE + productName, "");
    }

    /** 上次连接的蓝牙名称 **/
    private static final String LAST_BLE_NAME = "LAST_BLE_NAME";

    /**
     * 获取上次连接的蓝牙名称
     */
    public String getLastBleName(String productName) {
        // Keyed per product, like the address below, so each product keeps its own last device
        // name.
        return mPreferences.getString(LAST_BLE_NAME + productName, "");
    }

    /** 上次连接的ble地址 **/
    private static final String LAST_BLE_ADDRESS = "LAST_BLE_ADDRESS";

    /**
     * 获取上次连接的蓝牙地址
     */
    public String getLastBleAddress(String productName) {
        // Keyed per product, so each product keeps its own last device.
        return mPreferences.getString(LAST_BLE_ADDRESS + productName, "");
    }

    /**
     * 获取指定的蓝牙地址（扫描只保留这些设备）
     */
    public Set<String> getSpecificBle() {
        // Uses the literal key "SPECIFIC_BLE" instead of a constant; with nothing stored it
        // returns an immutable empty set.
        return mPreferences.getStringSet("SPECIFIC_BLE", Collections.<String>emptySet());
    }
}
