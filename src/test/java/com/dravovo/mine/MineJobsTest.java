/*
 * Drives the app's account screens through Robolectric against the in-process server in
 * ApiStandIn, whose data maps (users, captchas, smsCodes, files, jingTests) the tests both read
 * answers from and check results in. The helpers chain into a flow: tap() clicks and drains the
 * main looper, opened() and mineTab() build whichever screen the last tap started, and logIn() or
 * mine() bring the app to a logged-in Mine screen. Each U-test walks one job from the screen the
 * app opens it from. The tests after them pin down the field checks and branches those jobs depend
 * on. One server lives for the whole class, and the tests mostly use different phone numbers.
 */
package com.dravovo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import com.dravovo.mine.module.birthday.ModifyBirthdayActivity;
import com.dravovo.mine.module.h5.H5Activity;
import com.dravovo.mine.module.login.LoginActivity;
import com.dravovo.mine.module.mine.MineActivity;
import com.dravovo.mine.module.name.ModifyNameActivity;
import com.dravovo.mine.module.phone.ModifyPhoneActivity;
import com.dravovo.mine.module.post.ModifyPostActivity;
import com.dravovo.mine.module.profession.ModifyProfessionActivity;
import com.dravovo.taibang.Idle;
import com.dravovo.taibang.module.main.MainActivity;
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

    /**
     * Static, so every test shares one server and its data; what one test adds or deletes stays
     * visible to the tests that run after it.
     */
    static final ApiStandIn api = ApiStandIn.start();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Static so the static helpers can reach it; it is filled again before each test from the
     * current application.
     */
    static PreferenceStore prefs;

    @Before
    public void setUp() {
        prefs = PreferenceStore.getInstance(app);
    }

    /** A tap past the app's 500 ms double-tap guard, then the main looper runs. */
    static void tap(View view) {
        // Moving the clock 600 ms puts every tap 100 ms past the 500 ms guard, so taps made back
        // to back are never dropped as double taps.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
        // Idling the main looper runs the work that the click posted before the caller inspects
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Starts the screen that the last tap in {@code from} opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> opened(Activity from) throws Exception {
        // This is the intent the tapped screen passed to startActivity; getNextStartedActivity
        // also removes it, so each started screen can be opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The cast is unchecked, and the caller's choice of T decides it: a wrong type fails only
        // when the caller's get() result is assigned.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume with the same intent, so the screen sees the
        // extras the app sent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Home's tab bar "mine": the screen it opens (Mine when logged in, else Login). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> mineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.findViewById(R.id.base_ll_mine);
        // Waits until Home has attached a click listener to the tab; a tap before that would start
        // nothing.
        Idle.until(tab::hasOnClickListeners);
        tap(tab);
        // Reads the started screen from the application's shadow, not from main's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Logs in from the tab bar: the picture captcha the server drew, then its SMS code. */
    static LoginActivity logIn(String phone) throws Exception {
        // The token the push SDK handed to PushManager before the login; it outlives Home's checks.
        prefs.putStringSetting("DEVICE_TOKEN", "push-" + phone);
        LoginActivity login = MineJobsTest.<LoginActivity>mineTab().get();
        // Idle.untilAnswered runs before the captcha token is read, so the login screen's startup
        // requests have been answered.
        Idle.untilAnswered();
        Idle.until(() -> login.captchaToken != null);
        login.mEtPhoneNumber.setText(phone);
        // The server's captchas map is keyed by the token the screen got, so this is the right
        // picture answer.
        login.mEtGraphicCode.setText(api.data.captchas.get(login.captchaToken));
        tap(login.mTvGetCode);
        // The "code sent" dialog: the reply has reached the screen (it clears the tips).
        Idle.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        String code = api.data.smsCodes.get(phone);
        login.mEtMsgCode.setText(code);
        tap(login.mLoginBtn);
        // The first login tap comes before the agreement row is ticked, so the screen must refuse
        // it with this toast.
        assertEquals("请勾选用户协议与隐私政策后再登录", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.login_ll_pp);
        // Picks a code that differs from the real one: if the real code is 111111 the wrong one is
        // 222222, otherwise it is 111111.
        login.mEtMsgCode.setText(code.equals("111111") ? "222222" : "111111");
        tap(login.mLoginBtn);
        Idle.until(() -> login.mTvSmsCodeTips.getText().length() > 0);
        // A wrong SMS code fills the tips text and must leave the user logged out.
        assertFalse(prefs.isUserLogin());
        login.mEtMsgCode.setText(code);
        tap(login.mLoginBtn);
        Idle.until(login::isFinishing);
        return login;
    }

    /** The seeded user 张三, logged in, on the Mine tab. */
    static ActivityController<MineActivity> mine() throws Exception {
        // Skips the login screens: the server issues a token for the seeded user, and the prefs
        // written below make the tab open Mine rather than Login.
        JsonObject user = api.login("13800000001");
        prefs.putStringSetting("USER_TOKEN", user.get("token").getAsString());
        prefs.putStringSetting("USER_ID", user.get("id").getAsString());
        prefs.putStringSetting("USER_NAME", user.get("userName").getAsString());
        prefs.putStringSetting("USER_PHONE_NUMBER", "13800000001");
        // Profession is set only in prefs here; u2 expects Mine to show it, and u3 expects item 2
        // of the list to be preselected for it.
        prefs.putStringSetting("USER_PROFESSION", "教师");
        prefs.putBooleanSetting("USER_LOGIN", true);
        return mineTab();
    }

    /**
     * Scans the server's users list for a matching phoneNumber and returns null when there is
     * none, which is how u6 checks that an account was removed.
     */
    static JsonObject user(String phone) {
        for (JsonObject u : api.data.users) {
            if (phone.equals(u.get("phoneNumber").getAsString())) {
                return u;
            }
        }
        return null;
    }

    @Test
    public void u1NewUserLogsInWithPictureCaptchaAndSmsCode() throws Exception {
        logIn("13900000002");
        assertTrue(prefs.isUserLogin());
        assertEquals("13900000002", prefs.getUserPhoneNumber());
        assertEquals(user("13900000002").get("token").getAsString(), prefs.getUserToken());
        // The push token reaches the server after the login completes, so the test waits for the
        // field to appear before it compares.
        Idle.until(() -> user("13900000002").has("pushToken"));
        assertEquals("push-13900000002", user("13900000002").get("pushToken").getAsString());
        assertEquals(MineActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void u2MineShowsTheProfileAndLogsOut() throws Exception {
        MineActivity mine = mine().get();
        assertEquals("张三", mine.mTvName.getText().toString());
        // The first three and the last four digits stay, and the middle four are masked:
        // 13800000001 becomes 138****0001.
        assertEquals("138****0001", mine.mTvPhone.getText().toString());
        assertEquals("教师", mine.mTvProfession.getText().toString());
        tap(mine, R.id.mine_btn_exit_login);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_confirm));
        assertFalse(prefs.isUserLogin());
        // Logging out clears the login flag but keeps the phone number in prefs.
        assertEquals("13800000001", prefs.getUserPhoneNumber());
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void u3EditScreensSaveAndMineShowsTheNewValues() throws Exception {
        MineActivity mine = mine().get();
        tap(mine, R.id.mine_tv_name);
        ModifyNameActivity name = MineJobsTest.<ModifyNameActivity>opened(mine).get();
        // A name made only of spaces counts as empty and brings the please-input toast.
        name.mEtName.setText("  ");
        tap(name.mMineBtnSave);
        assertEquals(app.getString(R.string.modify_name_please_input_name), ShadowToast.getTextOfLatestToast());
        name.mEtName.setText("李四");
        tap(name.mMineBtnSave);
        // Each save is checked on Mine's own field, so a value counts as saved only once Mine
        // shows it.
        Idle.until(() -> mine.mTvName.getText().toString().equals("李四"));

        tap(mine, R.id.mine_ll_sex);
        Activity sex = opened(mine).get();
        tap(sex, R.id.modify_sex_rl_woman);
        tap(sex, R.id.modify_sex_btn_save);
        Idle.until(() -> mine.mTvSex.getText().toString().equals("女"));

        tap(mine, R.id.mine_ll_birthday);
        ModifyBirthdayActivity birthday = MineJobsTest.<ModifyBirthdayActivity>opened(mine).get();
        // DatePicker months start at 0, so (1985, 2, 7) is 7 March, which the app writes as
        // 1985-3-7 without zero padding.
        birthday.mDpDate.updateDate(1985, 2, 7);
        tap(birthday, R.id.mine_btn_save);
        Idle.until(() -> mine.mTvBirthday.getText().toString().equals("1985-3-7"));

        tap(mine, R.id.mine_ll_profession);
        ModifyProfessionActivity profession = MineJobsTest.<ModifyProfessionActivity>opened(mine).get();
        Idle.until(() -> profession.adapter != null);
        // The list preselects the user's current profession, 教师, at position 2; the click below
        // moves the selection to position 3, 工程师.
        assertEquals(2, profession.adapter.selectedPosition);
        ListView list = profession.mLvProfession;
        list.performItemClick(null, 3, 3);
        tap(profession, R.id.modify_birth_btn_save);
        Idle.until(() -> mine.mTvProfession.getText().toString().equals("工程师"));

        tap(mine, R.id.mine_ll_post);
        ModifyPostActivity post = MineJobsTest.<ModifyPostActivity>opened(mine).get();
        post.mEtName.setText("主任");
        tap(post.mPostBtnSave);
        Idle.until(() -> mine.mTvPost.getText().toString().equals("主任"));

        JsonObject saved = user("13800000001");
        assertEquals("李四", saved.get("userName").getAsString());
        assertEquals("女", saved.get("sex").getAsString());
        assertEquals("1985-3-7", saved.get("birthDate").getAsString());
        assertEquals("工程师", saved.get("profession").getAsString());
        assertEquals("主任", saved.get("userPost").getAsString());
        // The latest toast comes from the last save, the post.
        assertEquals(app.getString(R.string.mine_modify_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void u4ChangesThePhoneNumberWithSmsCode() throws Exception {
        ActivityController<MineActivity> mine = mine();
        tap(mine.get(), R.id.mine_tv_phone);
        ActivityController<ModifyPhoneActivity> controller = opened(mine.get());
        ModifyPhoneActivity phone = controller.get();
        // numPicId is the picture captcha token that this screen fetched; it is the key into the
        // server's captchas map.
        Idle.until(() -> phone.numPicId != null);
        phone.mEtPhone.setText("13900000003");
        phone.mEtCode.setText(api.data.captchas.get(phone.numPicId));
        tap(phone.mTvSmsCode);
        // A positive countdown shows that the server accepted the request and the resend timer
        // started.
        Idle.until(() -> phone.countdownSeconds > 0);
        assertEquals(app.getString(R.string.login_send_code), ShadowToast.getTextOfLatestToast());
        phone.mEtSmsCode.setText(api.data.smsCodes.get("13900000003"));
        tap(phone, R.id.mine_btn_confirm);
        Idle.until(phone::isFinishing);
        // Destroying the phone screen before Mine resumes lets the number change finish on both
        // sides.
        controller.destroy();
        // The new number must belong to the same account id, not to a newly created user.
        assertEquals(prefs.getUserId(), user("13900000003").get("id").getAsString());
        // Pausing and resuming Mine makes it read the stored phone number again, so it shows the
        // masked new number.
        mine.pause().resume();
        assertEquals("139****0003", mine.get().mTvPhone.getText().toString());
    }

    @Test
    public void u5AvatarPickedFromAFileIsUploadedAndShown() throws Exception {
        MineActivity mine = mine().get();
        String userId = prefs.getUserId();
        tap(mine, R.id.mine_iv_icon);
        // Two screens are involved: the selector started by the avatar tap, then the picker that
        // the selector's pick row starts.
        Activity selector = opened(mine).get();
        tap(selector, R.id.ps_tv_pick);
        Activity picker = opened(selector).get();
        File picked = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a real 40×40 PNG into the cache directory, so the picked URI points to a file
            // that can be read.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file is fed back as the result of the intent the picker started, just as a
        // system file chooser would return it.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The server stores the avatar as the user id plus ".png", both in the user's picAddress
        // field and in its files map.
        Idle.until(() -> (userId + ".png").equals(user("13800000001").get("picAddress").getAsString()));
        assertTrue(api.data.files.containsKey(userId + ".png"));
        // Mine has loaded the uploaded picture once its icon is no longer the default drawable.
        Idle.until(() -> shadowOf(mine.mIvIcon.getDrawable()).getCreatedFromResId() != R.drawable.ic_user_default_icon);
    }

    @Test
    public void u6SettingsOpenPagesAboutAndCancelTheAccount() throws Exception {
        MineActivity mine = mine().get();
        tap(mine, R.id.mine_iv_set);
        Activity set = opened(mine).get();
        tap(set, R.id.mine_ll_about);
        Activity about = opened(set).get();
        assertEquals("Massage  2.0.8", ((TextView) about.findViewById(R.id.modify_about_tv_version)).getText().toString());
        tap(set, R.id.mine_ll_agreement);
        H5Activity page = MineJobsTest.<H5Activity>opened(set).get();
        // The agreement URL carries the app id, the current token and mode=0.
        assertEquals(api.baseUrl + "h5/userAgreement?_appId=106&_token=" + prefs.getUserToken() + "&mode=0",
                shadowOf(page.mineWebView).getLastLoadedUrl());
        tap(set, R.id.mine_ll_logout);
        Activity logout = opened(set).get();
        tap(logout, R.id.mine_logout_btn_ok);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_confirm));
        Idle.until(() -> !prefs.isUserLogin());
        // Cancelling the account removes the seeded user from the server, so user() returns null.
        assertEquals(null, user("13800000001"));
        assertEquals(LoginActivity.class.getName(), shadowOf(logout).getNextStartedActivity().getComponent().getClassName());
        // Mine, settings and the logout screen must all be closing after the cancel.
        assertTrue(mine.isFinishing() && set.isFinishing() && logout.isFinishing());
    }

    @Test
    public void u7RecordPageShowsOfflineViewAndRetries() throws Exception {
        MineActivity mine = mine().get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the record page must show its offline view and load no URL.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(mine, R.id.mine_ll_record);
        H5Activity page = MineJobsTest.<H5Activity>opened(mine).get();
        assertEquals(View.VISIBLE, page.mineNoNetworkLayout.getVisibility());
        assertEquals(null, shadowOf(page.mineWebView).getLastLoadedUrl());
        // Restores the network info that was saved before, so the refresh tap finds a connection
        // again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        tap(page, R.id.mine_no_network_refresh);
        assertEquals(View.GONE, page.mineNoNetworkLayout.getVisibility());
        assertEquals(api.baseUrl + "courseRecord/h5/calendar?_appId=106&_token=" + prefs.getUserToken() + "&mode=0",
                shadowOf(page.mineWebView).getLastLoadedUrl());
    }

    // The rules the jobs rest on.

    @Test
    public void loginChecksFieldsCountsDownAndRefreshesAFailedCaptcha() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Idle.until(() -> login.captchaToken != null);
        tap(login.mTvGetCode);
        // Each tap on "get code" stops at the first missing field: phone first, then the picture
        // captcha.
        assertEquals(app.getString(R.string.input_phone_number), login.mTvPhoneTips.getText().toString());
        login.mEtPhoneNumber.setText("13900000004");
        tap(login.mTvGetCode);
        assertEquals(app.getString(R.string.login_graphic_tips), login.mTvGraphicTips.getText().toString());
        login.mEtGraphicCode.setText("x");
        tap(login.mTvGetCode);
        // A wrong captcha answer leaves the countdown at 0, fills the graphic tips and swaps the
        // picture for the refresh icon.
        Idle.until(() -> login.countdownSeconds == 0 && login.mTvGraphicTips.length() > 0);
        assertEquals(R.drawable.ic_mine_login_refresh, shadowOf(login.mPicImageView.getDrawable()).getCreatedFromResId());

        String used = login.captchaToken;
        tap(login.mPicImageView);
        // Tapping the picture fetches a new captcha, so the token must change from the one the
        // server rejected.
        Idle.until(() -> !used.equals(login.captchaToken));
        login.mEtGraphicCode.setText(api.data.captchas.get(login.captchaToken));
        tap(login.mTvGetCode);
        Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog names the last four digits of the number, 0004 from 13900000004.
        assertEquals("验证码已发送至尾号0004的手机",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
        // A tick a second (real time): a slow machine may show 58 first.
        Idle.until(() -> login.mTvGetCode.getText().toString().matches("[1-5]?[0-9]秒后重发"));
        // Lowering the counter to 1 ends the countdown within about one tick instead of a full
        // minute, after which the button text returns to its idle label.
        login.countdownSeconds = 1;
        Idle.until(() -> login.mTvGetCode.getText().toString().equals("获取验证码"));
        login.mEtMsgCode.setText("12345");
        // The login button is clickable only with a six-digit code: 12345 leaves it off, 123456
        // turns it on.
        assertFalse(login.mLoginBtn.isClickable());
        login.mEtMsgCode.setText("123456");
        assertTrue(login.mLoginBtn.isClickable());
        // The empty-phone tip goes once the number is typed again, so login is not blocked by it.
        tap(login, R.id.login_ll_pp);
        login.mEtPhoneNumber.setText("");
        tap(login.mLoginBtn);
        assertEquals(app.getString(R.string.input_phone_number), login.mTvPhoneTips.getText().toString());
        login.mEtPhoneNumber.setText("13900000004");
        tap(login.mLoginBtn);
        assertEquals("", login.mTvPhoneTips.getText().toString());
        Idle.untilAnswered();
    }

    @Test
    public void returningUserGetsItsLastSelfTest() throws Exception {
        // Gives the seeded user (userId 1) a stored self-test on the server, so logging in as that
        // user has something to fetch.
        api.data.jingTests.add(JsonParser.parseString("{\"id\":\"j1\",\"userId\":\"1\",\"answer\":\"A\","
                + "\"score\":80,\"massagePlan\":2,\"createTime\":1704067200000}").getAsJsonObject());
        logIn("13800000001");
        Idle.until(() -> prefs.isJingTest());
        // The fetched test must land in the app's local database, read through RequestSigner's
        // dbHelper, with its score of 80.
        try (SQLiteDatabase db = new RequestSigner(app).dbHelper.getReadableDatabase();
             Cursor row = db.rawQuery("select score from jingTest where ID = 'j1'", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(80, row.getInt(0));
        }
    }

    @Test
    public void phoneChangeRefusesBadOrTakenNumbers() throws Exception {
        // Registering 13900000005 first makes that number taken, for the last check below.
        api.login("13900000005");
        MineActivity mine = mine().get();
        tap(mine, R.id.mine_tv_phone);
        ModifyPhoneActivity phone = MineJobsTest.<ModifyPhoneActivity>opened(mine).get();
        tap(phone.mTvSmsCode);
        assertEquals(app.getString(R.string.login_pn_code_not_null), ShadowToast.getTextOfLatestToast());
        phone.mEtCode.setText("1234");
        // A number that begins with 2 fails the format check before any request is sent.
        phone.mEtPhone.setText("23900000005");
        tap(phone.mTvSmsCode);
        assertEquals(app.getString(R.string.getcode_format_error), ShadowToast.getTextOfLatestToast());
        phone.mEtPhone.setText("13900000005");
        tap(phone.mTvSmsCode);
        Idle.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A number already in use gets the server's refusal, and no countdown starts.
        assertEquals(0, phone.countdownSeconds);
    }

    @Test
    public void failedSaveShowsNoSuccess() throws Exception {
        MineActivity mine = mine().get();
        tap(mine, R.id.mine_ll_post);
        ModifyPostActivity post = MineJobsTest.<ModifyPostActivity>opened(mine).get();
        // The token is spoiled after the screen opens, so only the save request carries it.
        prefs.putStringSetting("USER_TOKEN", "expired");
        post.mEtName.setText("主任");
        tap(post.mPostBtnSave);
        // The server rejects the save, and the app responds by logging the user out; the success
        // toast must not appear.
        Idle.until(() -> !prefs.isUserLogin());
        assertNotEquals(app.getString(R.string.mine_modify_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutDuringTreatmentAsksFirst() throws Exception {
        MineActivity mine = mine().get();
        // With a treatment marked as running, logout asks first through a dialog whose buttons
        // differ from the plain tip dialog that u2 confirms.
        prefs.putBooleanSetting("PRODUCT_MASS_DOINGjing", true);
        tap(mine, R.id.mine_btn_exit_login);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.it_btn_cancel));
        assertTrue(prefs.isUserLogin());
        tap(mine, R.id.mine_btn_exit_login);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.it_btn_confirm));
        assertFalse(prefs.isUserLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageFollowsTheChannel() throws Exception {
        // Large text mode is on for every case, but the mode in the URL still differs by channel:
        // introduction and guide use mode=1, privacyPolicy uses mode=0.
        prefs.putBooleanSetting("LARGER_SIZE", true);
        String[][] cases = {
                {"introduction", "h5/introduction?product=jing&_appId=106&mode=1", "了解"},
                {"privacyPolicy", "h5/privacyPolicy?_appId=106&mode=0", "隐私政策"},
                {"guide", "h5/guide?_appId=106&mode=1", "使用指南"}};
        for (String[] c : cases) {
            // The channel is read from prefs, not from the intent; the intent's productName shows
            // up only in the introduction URL, as product=jing.
            prefs.putStringSetting("LOAD_CHANNEL", c[0]);
            H5Activity page = Robolectric.buildActivity(H5Activity.class,
                    new Intent(app, H5Activity.class).putExtra("productName", "jing")).setup().get();
            assertEquals(api.baseUrl + c[1], shadowOf(page.mineWebView).getLastLoadedUrl());
            assertTrue(((TextView) page.findViewById(R.id.head_title)).getText().toString().startsWith(c[2]));
        }
    }
}
