/*
 * Gathers static helpers that share two pieces of state: the cached Retrofit that createService
 * reuses until the configured base URL changes, and the last accepted click time that isFastClick
 * compares against. getBaseUrl is read on every createService and buildH5Url call, so changing the
 * system property redirects both the API client and H5 links. getSign produces the request
 * signature, and applySchedulers sets the threads that a request observable runs and delivers on.
 * The remaining methods are stateless conversions, Android system lookups, and file or share
 * helpers that each stand alone.
 */
package app.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.dravovo.common.data.bean.MessageBean;
import com.dravovo.taibang.event.NetEvent;
import com.sina.weibo.sdk.WbAppInfo;
import com.sina.weibo.sdk.WbSdk;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.RequestSigner;
import app.course.dao.MessageRecordDao;
import app.net.client.RetrofitManager;
import app.prefs.PreferenceStore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * Shared helpers: the signed API (base URL, services, sign, schedulers), network state, dates,
 * product names, files, and small UI helpers.
 */
public class CommonUtils {

    /** The backend's address as the app names it; the setting below may point it elsewhere. */
    public static final String DEFAULT_BASE_URL = "https://server.example/v3/";
    /** System property that points the app at another backend (e.g. a server on this machine). */
    public static final String BASE_URL_SETTING = "taibang.api.url";

    /**
     * The window is in milliseconds: a tap 499 ms after the last accepted one is rejected, and a
     * tap at 500 ms is accepted.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Zero until the first accepted click; isFastClick treats zero as meaning there was no earlier
     * click.
     */
    private static long lastClickTime;
    /**
     * Shared by all createService calls and guarded by that method's lock; it is replaced whenever
     * its base URL no longer matches getBaseUrl().
     */
    private static Retrofit retrofit;

    public static String getBaseUrl() {
        // Read on every call, so a system property set at run time takes effect for the next
        // service or H5 link without a restart.
        return System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
    }

    /**
     * One Retrofit for the base URL in force; a changed setting builds a new one.
     */
    public static synchronized <T> T createService(Class<T> service) {
        String url = getBaseUrl();
        // The cached client is rebuilt only when the setting differs from its base URL; services
        // created earlier stay bound to the old Retrofit and keep using the old host.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            RetrofitManager manager = RetrofitManager.getInstance();
            retrofit = manager.createRetrofit(manager.createOkHttpClient(), url);
        }
        return retrofit.create(service);
    }

    /**
     * Requests run on the IO pool and deliver on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn decides where the upstream request runs, and observeOn decides where
        // downstream operators and the subscriber receive results; it is applied to any Observable
        // with compose().
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The request sign: every parameter but _sign, sorted by key, joined as key=value with "&",
     * MD5 in lower-case hex. A null value signs as an empty string.
     */
    public static String getSign(Map<String, ?> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy orders keys by natural String order (so "B" sorts before "a") and
        // leaves the caller's map untouched; a null key would make TreeMap throw.
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            // Example: {b=2, a=1, _sign=x} becomes "a=1&b=2" before hashing.
            if ("_sign".equals(entry.getKey())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            // Values are appended through their toString, so an Integer 5 and a String "5" sign
            // the same way.
            text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            // MD5 gives 16 bytes, so the result is always 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a Byte as unsigned and zero-padded, e.g. -1 as "ff" and 10 as "0a".
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard algorithm of the Java platform, so this branch only turns the
            // checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * An H5 page of the backend: base + path + "?_appId=106[&_token=t]&mode=m".
     */
    public static String buildH5Url(String path, int mode, boolean login, String token) {
        // The path is appended as is, directly after the base URL. Example: path "page/a", mode 2,
        // login true and token "t" give base + "page/a?_appId=106&_token=t&mode=2".
        StringBuilder url = new StringBuilder(getBaseUrl()).append(path).append("?_appId=").append(106);
        if (login) {
            // With login false the token is left out entirely, whatever its value.
            url.append("&_token=").append(token);
        }
        return url.append("&mode=").append(mode).toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and the absence of an active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the app about a connectivity change.
     */
    public static void onNetworkStateChanged(Context context) {
        // Posts the state measured at the moment of the call; subscribers receive it through the
        // default EventBus.
        EventBus.getDefault().post(new NetEvent(isNetworkAvailable(context)));
    }

    public static boolean isLoggedIn(Context context) {
        return PreferenceStore.getInstance(context).isUserLogin();
    }

    /**
     * True when called again within 500 ms of the last accepted click.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so changing
        // the system time does not affect the check.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the timer: taps at 1000, 1300 and 1600 ms give accepted,
        // rejected, accepted, because the rejected tap does not reset it.
        lastClickTime = now;
        return false;
    }

    /**
     * Status-bar colour; darkText asks for dark icons on a light bar. The last flag (a translucent
     * bar) is not used by any caller.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkText, boolean translucent) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Reads the current flags and changes only the light-status-bar bit, so other system UI
        // flags on the decor view survive.
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void openAppSettings(Activity activity) {
        // Opens this app's details page in system settings, where the user can change its
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without a manager or a process list, the app is reported as not in the foreground.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            // Only the process named after the package counts: the first match decides, and any
            // importance other than IMPORTANCE_FOREGROUND returns false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Display name of a product code.
     */
    public static String getProductName(String product) {
        if (product == null) {
            return "";
        }
        // Unknown codes come back unchanged, so a new code shows as its raw text rather than as a
        // blank; only null maps to "".
        switch (product) {
            case "jing":
                return "颈舒";
            case "yao":
                return "腰舒";
            case "jian":
                return "肩舒";
            case "ru":
                return "乳舒";
            case "guan":
                return "关节通";
            case "custom":
                return "自定义";
            default:
                return product;
        }
    }

    /**
     * Name of the device kind that a scanned code's appId stands for; "400" is the health kiosk.
     */
    public static String getDeviceName(String appId) {
        return "400".equals(appId) ? "健康检测一体机" : appId;
    }

    public static String formatDate(long millis) {
        // Each call builds its own formatter, so calls from different threads never share a
        // SimpleDateFormat; the device's time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        // Gives exactly the output of formatDateTime.
        return formatDateTime(millis);
    }

    /**
     * A play length as mm:ss.
     */
    public static String formatDuration(long millis) {
        // Example: 125000 ms gives "02:05". Minutes are not folded into hours, so 3725000 ms gives
        // "62:05"; partial seconds are dropped.
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "--" for a value the server left out.
     */
    public static String safeText(String text) {
        // Both null and "" count as missing.
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    public static String generateId() {
        // Returns the 32 lower-case hex characters of a random UUID, with its dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Stores one notice in the messageRecord table.
     */
    public static void saveMessage(RequestSigner signer, String userId, String massType, String title, String body, int eventCode) {
        // The record gets a fresh random id and the current wall-clock time in milliseconds as its
        // creation time; the database comes from the given signer's dbHelper.
        MessageBean bean = new MessageBean();
        bean.setId(generateId());
        bean.setUserId(userId);
        bean.setMassType(massType);
        bean.setTitle(title);
        bean.setBody(body);
        bean.setEventCode(eventCode);
        bean.setCreate(System.currentTimeMillis());
        new MessageRecordDao(signer.dbHelper).insert(bean);
    }

    public static String readAssetFile(String name, Context context) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Any IOException, including a missing asset, gives "", so callers cannot tell an
            // empty file from a failure.
            return "";
        }
    }

    /**
     * The broadcasts of BluetoothLeService.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        // The six action strings equal the ACTION_ constants of BluetoothLeService, which sends
        // them only to this package, so a receiver registered with this filter gets all of its
        // results.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravovo.bluetooth.le.ACTION_GATT_CONNECTED");
        filter.addAction("com.dravovo.bluetooth.le.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.dravovo.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("com.dravovo.bluetooth.le.ACTION_DATA_AVAILABLE");
        filter.addAction("com.dravovo.bluetooth.le.ACTION_DATA_WRITE_STATUS");
        filter.addAction("com.dravovo.bluetooth.le.ACTION_REQUEST_FAILED");
        return filter;
    }

    public static Bitmap decodeBitmap(Context context, File file) {
        // Decodes at full size; decodeFile returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * A picked picture scaled down to at most 400 px on its longer side.
     */
    public static Bitmap loadImage(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles the sample size until the longer side, rounded up, fits within 400 px: a 1600 x
        // 1200 image tries 1 (1600) and 2 (800), then stops at 4 (400). Doubling keeps the value a
        // power of two, which is what the decoder uses.
        while ((Math.max(options.outWidth, options.outHeight) + sample - 1) / sample > 400) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The second pass decodes the pixels at the reduced size and returns null if the file is
        // not an image.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public static void saveBitmap(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File folder = new File(dir);
        // If the folder cannot be made, opening the file below throws, and the error is printed
        // rather than passed to the caller.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // PNG is lossless, so the quality of 100 does not change the output; an existing file
            // with that name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * dp to px.
     */
    public static float dpToPx(Context context, float dp) {
        // Example: 16 dp at a density of 3.0 gives 48 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Shares a web page to WeChat: scene "0" a chat, "1" the timeline. Without WeChat nothing is
     * sent and false is returned.
     */
    public static boolean shareToWechat(Context context, String appId, String url, String title,
                                        String description, Bitmap cover, String scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        // A fresh API object is made and registered under the app id on every call, before the
        // request is sent.
        api.registerApp(appId);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        if (cover != null) {
            // WeChat takes a thumbnail of at most 32 KB.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The cover is scaled to exactly 120 x 120 px (stretched if it is not square) and
            // compressed as JPEG at quality 85.
            Bitmap.createScaledBitmap(cover, 120, 120, true).compress(Bitmap.CompressFormat.JPEG, 85, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp keeps each request's transaction string distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than "1", including null, goes to a chat.
        req.scene = "1".equals(scene) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /**
     * The installed Weibo client's version, or null without it.
     */
    public static WbAppInfo getWeiboAppInfo(Context context) {
        try {
            // Looks up the Weibo package by name; versionCode is the installed client's integer
            // build number.
            PackageInfo info = context.getPackageManager().getPackageInfo(WbSdk.WEIBO_PACKAGE, 0);
            return new WbAppInfo(info.packageName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
