package com.dravovo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovo.mine.module.h5.H5Activity;
import com.dravovo.mine.module.login.LoginActivity;
import com.dravovo.taibang.Idle;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.api.RequestSigner;
import app.prefs.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/**
 * The mine jobs U1-U7, each from the screen the app opens it from, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    static final ApiStandIn api = ApiStandIn.start();
    final Application app = RuntimeEnvironment.getApplication();
    static PreferenceStore prefs;

    @Before
    public void setUp() {
        prefs = PreferenceStore.getInstance(app);
    }

    /** A tap past the app's 500 ms double-tap guard, then the main looper runs. */
    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Starts the screen that the last tap in {@code from} opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> opened(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Logs in through the login screen: the picture captcha the server drew, then its SMS code. */
    static LoginActivity logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Idle.until(() -> login.captchaToken != null);
        login.mEtPhoneNumber.setText(phone);
        login.mEtGraphicCode.setText(api.data.captchas.get(login.captchaToken));
        tap(login.mTvGetCode);
        Idle.until(() -> api.data.smsCodes.containsKey(phone));
        String code = api.data.smsCodes.get(phone);
        login.mEtMsgCode.setText(code);
        tap(login.mLoginBtn);
        assertEquals("请勾选用户协议与隐私政策后再登录", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.login_ll_pp);
        login.mEtMsgCode.setText(code.equals("111111") ? "222222" : "111111");
        tap(login.mLoginBtn);
        Idle.until(() -> login.mTvSmsCodeTips.getText().length() > 0);
        assertFalse(prefs.isUserLogin());
        login.mEtMsgCode.setText(code);
        tap(login.mLoginBtn);
        Idle.until(login::isFinishing);
        return login;
    }

    static JsonObject user(String phone) {
        for (JsonObject u : api.data.users) {
            if (phone.equals(u.get("phoneNumber").getAsString())) {
                return u;
            }
        }
        return null;
    }

    @Test
    public void u1NewUserLogsInWithPictureCaptchaAndSmsCode() {
        prefs.putBooleanSetting("GOTO_MINE", true);
        prefs.putStringSetting("DEVICE_TOKEN", "push-1");
        logIn("13900000002");
        assertTrue(prefs.isUserLogin());
        assertEquals("13900000002", prefs.getUserPhoneNumber());
        assertEquals(user("13900000002").get("token").getAsString(), prefs.getUserToken());
        Idle.until(() -> user("13900000002").has("pushToken"));
        assertEquals("push-1", user("13900000002").get("pushToken").getAsString());
    }

    // The rules the jobs rest on.

    @Test
    public void loginChecksFieldsCountsDownAndRefreshesAFailedCaptcha() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Idle.until(() -> login.captchaToken != null);
        tap(login.mTvGetCode);
        assertEquals(app.getString(R.string.input_phone_number), login.mTvPhoneTips.getText().toString());
        login.mEtPhoneNumber.setText("13900000004");
        tap(login.mTvGetCode);
        assertEquals(app.getString(R.string.login_graphic_tips), login.mTvGraphicTips.getText().toString());
        login.mEtGraphicCode.setText("x");
        tap(login.mTvGetCode);
        Idle.until(() -> login.countdownSeconds == 0 && login.mTvGraphicTips.length() > 0);
        assertEquals(R.drawable.ic_mine_login_refresh, shadowOf(login.mPicImageView.getDrawable()).getCreatedFromResId());

        String used = login.captchaToken;
        tap(login.mPicImageView);
        Idle.until(() -> !used.equals(login.captchaToken));
        login.mEtGraphicCode.setText(api.data.captchas.get(login.captchaToken));
        tap(login.mTvGetCode);
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("验证码已发送至尾号0004的手机",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
        Idle.until(() -> login.mTvGetCode.getText().toString().equals("59秒后重发"));
        login.countdownSeconds = 1;
        Idle.until(() -> login.mTvGetCode.getText().toString().equals("获取验证码"));
        login.mEtMsgCode.setText("12345");
        assertFalse(login.mLoginBtn.isClickable());
        login.mEtMsgCode.setText("123456");
        assertTrue(login.mLoginBtn.isClickable());
    }

    @Test
    public void returningUserGetsItsLastSelfTest() {
        api.data.jingTests.add(JsonParser.parseString("{\"id\":\"j1\",\"userId\":\"1\",\"answer\":\"A\","
                + "\"score\":80,\"massagePlan\":2,\"createTime\":1704067200000}").getAsJsonObject());
        logIn("13800000001");
        Idle.until(() -> prefs.isJingTest());
        try (SQLiteDatabase db = new RequestSigner(app).dbHelper.getReadableDatabase();
             Cursor row = db.rawQuery("select score from jingTest where ID = 'j1'", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(80, row.getInt(0));
        }
    }

    @Test
    public void webPageFollowsTheChannel() {
        prefs.putBooleanSetting("LARGER_SIZE", true);
        String[][] cases = {
                {"introduction", "h5/introduction?product=jing&_appId=106&mode=1", "了解"},
                {"privacyPolicy", "h5/privacyPolicy?_appId=106&mode=0", "隐私政策"},
                {"guide", "h5/guide?_appId=106&mode=1", "使用指南"}};
        for (String[] c : cases) {
            prefs.putStringSetting("LOAD_CHANNEL", c[0]);
            H5Activity page = Robolectric.buildActivity(H5Activity.class,
                    new Intent(app, H5Activity.class).putExtra("productName", "jing")).setup().get();
            assertEquals(api.baseUrl + c[1], shadowOf(page.mineWebView).getLastLoadedUrl());
            assertTrue(((TextView) page.findViewById(R.id.head_title)).getText().toString().startsWith(c[2]));
        }
    }
}
