/*
 * Drives the app's start and its Home screen through the real Activities under Robolectric,
 * checking which screen each tap or timer starts, which preferences change and what is shown.
 * Tests seed the shared PreferenceStore, log in through TestUser when they need a session, and
 * wait for asynchronous replies with Idle.until instead of fixed sleeps. home() is the common
 * entry point: it skips the privacy dialog and waits until the device list holds its five expected
 * codes. next() and started() turn a click into the Intent or class name it launched, after
 * advancing the main looper 600 ms so posted or delayed starts are caught.
 */
package com.dravovo.taibang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.dravovo.base.TaiBangApplication;
import com.dravovo.ble.service.BluetoothLeService;
import com.dravovo.common.data.bean.CourseRecordInfo;
import com.dravovo.mass.module.mode.SelectModeActivity;
import com.dravovo.mass.module.test.JingTestActivity;
import com.dravovo.mass.module.test.welcome.JingWelcomeActivity;
import com.dravovo.mine.module.login.LoginActivity;
import com.dravovo.taibang.module.main.MainActivity;
import com.dravovo.taibang.module.message.MessageRecordActivity;
import com.dravovo.taibang.module.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dravovo.common.receiver.NotificationClickReceiver;
import com.dravovo.healthrecords.record.module.HealthRecordActivity;
import com.dravovo.mass.module.custom.CustomMassProgramActivity;
import com.dravovo.mass.view.dialog.TipNoBtnDialog;
import com.dravovo.mine.module.h5.H5Activity;
import com.dravovo.mine.module.mine.MineActivity;
import com.dravovo.taibang.event.NetEvent;
import com.dravovo.taibang.module.evaluate.EffectEvaluateActivity;
import com.dravovo.taibang.wxapi.WXEntryActivity;
import com.dravovo.wiki.module.wiki.WikiActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ble.BleServiceController;
import app.ble.command.BleCommand;
import app.ble.timetable.StepTables;
import app.ui.main.MainPermissions;
import standin.ble.MassageDevice;
import app.course.dao.JingCourseRecordDao;
import app.database.DatabaseHelper;
import app.prefs.PreferenceStore;
import standin.api.ApiStandIn;

/**
 * Jobs S1-S11, S14, S15: the app's start and its Home screen, as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Compared as a plain class name string against the component of started Intents, both in the
     * treating-bar test and in the notification-click test.
     */
    private static final String TREAT = "com.dravovo.mass.module.treat.TreatActivity";

    /**
     * The per-test Application from Robolectric; prefs is bound to it, so settings written here
     * are the ones the screens read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = PreferenceStore.getInstance(app);
    /**
     * Holds the controller of the last Home built by home(), so a test can pause and resume that
     * same Activity instead of building a new one.
     */
    private ActivityController<MainActivity> homeScreen;

    /** Logs the seed user in on the stand-in server and in the app's preferences. */
    private void login() {
        TestUser.login("13800000001");
    }

    /** Home as Splash opens it, past the privacy dialog; its replies have arrived. */
    private MainActivity home() {
        // Turning this setting off before setup keeps the privacy dialog away; the privacy tests
        // below build MainActivity without this line so that the dialog shows.
        prefs.putBooleanSetting("SHOW_PP_DIALOG27", false);
        // setup() takes the Activity through create, start and resume, so Home has already sent
        // its requests when this returns.
        homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeScreen.get();
        // Waits until the server's device list has arrived and been filtered. Tile positions used
        // later depend on this order: 0 is jing, 1 is yao, 2 is jian, 3 is guan and 4 is lppc700.
        // An empty list gives "", so the wait keeps going.
        Idle.until(() -> codes(home).equals("jing yao jian guan lppc700"));
        return home;
    }

    private static Intent next() {
        // Runs main-looper tasks due within the next 600 ms, so a start posted or delayed after a
        // click is included. getNextStartedActivity then takes the oldest recorded Intent, or null
        // if there is none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String started(View view) {
        view.performClick();
        Intent intent = next();
        // Null means the click started nothing; experienceTreatFollowsTheRunningTreatment relies
        // on this when a warning dialog appears instead.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** S1, S2: the launcher of the manifest starts the BLE service, resets flags, opens Home after 2 s. */
    @Test
    public void splashOpensHomeAfterTwoSeconds() throws Exception {
        // Confirms that the manifest's Application class is in use, so the start-up checks below
        // exercise the app's own Application.
        assertTrue(app instanceof TaiBangApplication);
        // Both flags are set true here, so the assertFalse checks after Splash's setup prove that
        // Splash cleared them.
        prefs.putBooleanSetting("IS_OTHER_DEVICE", true);
        prefs.putBooleanSetting("PRODUCT_MASS_DOINGjing", true);
        // Gives the active network the INTERNET capability, so the app sees itself as online and
        // takes the upload path checked below.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        login();
        // One unsynced course record with ID r1 is stored; the upload wait below expects exactly
        // one record on the server.
        CourseRecordInfo record = new CourseRecordInfo();
        record.setID("r1");
        record.setUserID("1");
        record.setDeviceID("00:11:22:33:44:01");
        record.setDeviceCode("TBJK0101");
        record.setDeviceVersion("01");
        new JingCourseRecordDao(new DatabaseHelper(app)).insert(record);
        // Resolves the launcher the way the system would, so the test follows whatever the
        // manifest declares rather than a fixed class.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the manifest's launcher is not a SplashActivity.
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(SplashActivity.class), launch).setup().get();
        // The first service started during setup must be the BLE service.
        assertEquals(BluetoothLeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(prefs.isOtherDevice());
        assertFalse(prefs.hasProductMassDoing());
        // Without the privacy consent the push SDK has not registered.
        assertEquals("", prefs.mPreferences.getString("DEVICE_TOKEN", ""));
        // Online it uploads the unsynced course records and waits for the device list.
        Idle.until(() -> ApiStandIn.start().data.courseRecords.size() == 1 && splash.handler.hasMessages(0));
        // The reply may have come while the screen was being set up: Home opens 2 s after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // At 1900 ms after the reply nothing has started yet; the further 200 ms passes the 2000
        // ms mark, since 1900 < 2000 <= 2100.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Splash finishes itself once Home is started.
        assertTrue(splash.isFinishing());
    }

    /** S1: once consent is stored, the app's start brings up the push SDK (it registers a token). */
    @Test
    public void storedConsentStartsThePushSdk() {
        // "1" is the same uminit value that privacyAgreeThenRefusedPermission reads back after
        // consent is given.
        prefs.putStringSetting("uminit", "1");
        // Calls onCreate again on the already-created Application, so its start-up code runs with
        // the stored consent in place.
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads through getInstance again, so the token written during onCreate is what gets
        // checked.
        assertFalse(PreferenceStore.getInstance(app).mPreferences.getString("DEVICE_TOKEN", "").isEmpty());
    }

    /** S3: the server's tiles (those shown that device.json knows); a tap opens the product or Login. */
    @Test
    public void tilesFollowTheServerAndOpenTheirScreens() {
        login();
        MainActivity home = home();
        // Position 1 is the yao tile, as traced in home(); it opens SelectModeActivity with
        // productName yao.
        View yao = tile(home, 1);
        yao.performClick();
        Intent mode = next();
        assertEquals(SelectModeActivity.class.getName(), mode.getComponent().getClassName());
        assertEquals("yao", mode.getStringExtra("productName"));
        assertEquals(JingWelcomeActivity.class.getName(), started(tile(home, 0)));
        assertEquals(HealthRecordActivity.class.getName(), started(tile(home, 4)));
        // With USER_LOGIN false, the same yao tile now opens Login, so the login check happens at
        // tap time, not when the tiles are built.
        prefs.putBooleanSetting("USER_LOGIN", false);
        assertEquals(LoginActivity.class.getName(), started(tile(home, 1)));
    }

    private static View tile(MainActivity home, int position) {
        // Scrolls to the position and then idles so layout runs; findViewHolderForAdapterPosition
        // returns null for a position that has no laid-out holder.
        home.mRvDevice.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return home.mRvDevice.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String codes(MainActivity home) {
        StringBuilder codes = new StringBuilder();
        // Joins the codes with single spaces, with no leading space before index 0, so the result
        // can be compared as one string.
        for (int i = 0; i < home.deviceList.size(); i++) {
            codes.append(i == 0 ? "" : " ").append(home.deviceList.get(i).getCode());
        }
        return codes.toString();
    }

    /** S4: the server's messages are stored and shown in the ticker; a tap lists them; rows act. */
    @Test
    public void tickerShowsMessagesAndOpensTheirList() {
        login();
        MainActivity home = home();
        // Waits for both server messages, because the ticker fills only after the reply arrives.
        Idle.until(() -> home.textSwitcherView.messages.size() == 2);
        assertEquals(View.VISIBLE, home.mNotifyLayout.getVisibility());
        assertEquals("做一次颈椎自测，获取推荐模式", home.textSwitcherView.messages.get(0).getBody());
        home.textSwitcherView.performClick();
        Intent list = next();
        assertEquals(MessageRecordActivity.class.getName(), list.getComponent().getClassName());
        // Builds the list screen from the exact Intent Home sent, so any extras it carries reach
        // MessageRecordActivity.
        MessageRecordActivity records = Robolectric.buildActivity(MessageRecordActivity.class, list).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, records.adapter.getItemCount());
        // Row 0 leads to product mode with productName yao; row 1 opens JingTestActivity.
        records.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_record_item_layout).performClick();
        Intent mode = next();
        assertEquals("yao", mode.getStringExtra("productName"));
        assertEquals(JingTestActivity.class.getName(), started(
                records.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.message_record_item_layout)));
    }

    /** S5: a session the server no longer knows logs out on Home's resume. */
    @Test
    public void failedSessionCheckLogsOut() {
        prefs.putBooleanSetting("USER_LOGIN", true);
        // An expired token makes the session check fail on resume; the test then expects
        // USER_LOGIN cleared and the go-to-Mine flag set.
        prefs.putStringSetting("USER_TOKEN", "expired");
        home();
        Idle.until(() -> !prefs.isUserLogin());
        assertTrue(prefs.isGotoMine());
    }

    /** S14: the user-info probe of a screen's resume (here Splash) takes a 401 as forced offline. */
    @Test
    public void userInfoProbeLogsOutOn401() {
        prefs.putBooleanSetting("USER_LOGIN", true);
        // Unlike failedSessionCheckLogsOut, USER_ID is set here, and only Splash is built, so the
        // logout comes from Splash's resume.
        prefs.putStringSetting("USER_ID", "1");
        prefs.putStringSetting("USER_TOKEN", "expired");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Idle.until(() -> !prefs.isUserLogin());
    }

    /** S6: the treating bar shows the running treatment; switching product stops the device first. */
    @Test
    public void treatingBarAndSwitchStopsTheRunningDevice() {
        login();
        // Advertises a device with this name and address at -60 signal strength, then has it run
        // the given step table for user "1".
        MassageDevice device = new MassageDevice("TBJKV1AB01XY", "00:11:22:33:44:01", -60).advertise();
        device.runFor("1", StepTables.table6Far);
        // Starts the BLE service, then connects and discovers services, giving each command 1 s of
        // clock time. Discovery has to finish before getGattServices can return the service whose
        // characteristics are registered below.
        BleServiceController.InstanceHolder.INSTANCE.startService(app);
        BluetoothLeService service = BluetoothLeService.instance;
        service.addCommand(new BleCommand(BleCommand.BleCommandType.CONNECT_GATT, device.address, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.addCommand(new BleCommand(BleCommand.BleCommandType.DISCOVER_SERVICE, device.address));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (BluetoothGattCharacteristic c : service.getGattServices(device.address).get(0).getCharacteristics()) {
            // Stores each characteristic of the first service by UUID string in the controller's
            // map, where later commands to the device look them up.
            BleServiceController.InstanceHolder.INSTANCE.characteristicMap.put(c.getUuid().toString(), c);
        }
        // These settings describe a running yao treatment with 12 minutes left; Home's treating
        // bar reads them on setup.
        prefs.putBooleanSetting("PRODUCT_MASS_DOINGyao", true);
        prefs.putStringSetting("LAST_PRODUCT", "yao");
        prefs.putStringSetting("LAST_TREATED_NAME", "腰部理疗");
        prefs.putStringSetting("LAST_BLE_ADDRESSyao", device.address);
        prefs.putIntSetting("LAST_REMAIN_TIME", 12);
        MainActivity home = home();
        assertEquals(View.GONE, home.mNoTreatingLayout.getVisibility());
        assertEquals("正在理疗：腰部理疗", home.mTreatingName.getText().toString());
        assertEquals("剩余12分钟", home.mTreatingRemainTime.getText().toString());
        home.mTreatingLayout.performClick();
        Intent treat = next();
        assertEquals(TREAT, treat.getComponent().getClassName());
        assertEquals(device.address, treat.getStringExtra("deviceAddress"));

        // Tapping the experience button while a treatment runs shows a tip dialog; confirming it
        // stops the device, which the status 0 and the cleared doing-flag show.
        home.findViewById(R.id.main_tv_experience_treat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_confirm).performClick();
        assertEquals(CustomMassProgramActivity.class.getName(), started(home.mRvDevice));
        assertEquals(0, device.status);
        assertFalse(prefs.hasProductMassDoing());
    }

    /** S6: with no treatment the button opens the custom program, a custom one reopens it, another's device warns. */
    @Test
    public void experienceTreatFollowsTheRunningTreatment() {
        login();
        View experience = home().findViewById(R.id.main_tv_experience_treat);
        assertEquals(CustomMassProgramActivity.class.getName(), started(experience));
        // A running custom program makes the button reopen the custom screen with productName
        // custom instead of starting a new one.
        prefs.putBooleanSetting("PRODUCT_MASS_DOINGcustom", true);
        experience.performClick();
        assertEquals("custom", next().getStringExtra("productName"));
        prefs.putBooleanSetting("PRODUCT_MASS_DOINGcustom", false);
        // A jing treatment on another device makes the button start nothing and show a
        // TipNoBtnDialog instead.
        prefs.putBooleanSetting("PRODUCT_MASS_DOINGjing", true);
        prefs.putBooleanSetting("IS_OTHER_DEVICE", true);
        assertNull(started(experience));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipNoBtnDialog);
    }

    /** S7: the web pages open H5Activity with their channel; the efficacy page is its own screen. */
    @Test
    public void webPagesAndEfficacyEvaluation() {
        login();
        MainActivity home = home();
        // tiles and channels are parallel arrays: tile i must start H5Activity and leave
        // channels[i] in LOAD_CHANNEL, for example main_layout_guide with guide.
        int[] tiles = {R.id.main_layout_guide, R.id.main_layout_product_principle, R.id.main_layout_treat_effect,
                R.id.main_layout_treat_record};
        String[] channels = {"guide", "principle", "effect", "record"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(H5Activity.class.getName(), started(home.findViewById(tiles[i])));
            assertEquals(channels[i], prefs.mPreferences.getString("LOAD_CHANNEL", ""));
        }
        home.findViewById(R.id.main_layout_efficacy_evaluation).performClick();
        // The efficacy screen is built from the Intent Home sent, and its title is checked against
        // the expected heading.
        EffectEvaluateActivity evaluate = Robolectric.buildActivity(EffectEvaluateActivity.class, next()).setup().get();
        assertEquals("疗效评估", ((TextView) evaluate.findViewById(R.id.head_title)).getText().toString());
    }

    /** S8: the shop tile sends WeChat's mini-program request; channel "xiaomi" has no shop. */
    @Test
    public void shopOpensTheMiniProgramExceptOnXiaomi() throws Exception {
        // No login is needed for the shop tile.
        MainActivity home = home();
        home.findViewById(R.id.main_layout_taiBang_shop).performClick();
        Intent shop = next();
        assertEquals("MiniProgram", shop.getStringExtra("MiniProgram"));
        // WXEntryActivity, given the shop Intent, finishes itself during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, shop).setup().get().isFinishing());

        // Puts xiaomi into the package's BUGLY_APP_CHANNEL meta-data; the Home built next reads it
        // and hides the shop tile.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("BUGLY_APP_CHANNEL", "xiaomi");
        assertEquals(View.GONE, home().findViewById(R.id.main_layout_taiBang_shop).getVisibility());
    }

    /** S9: the font toggle rebuilds Home with the large layout and grid, kept when Home resumes logged out; its tiles still open. */
    @Test
    public void fontToggleSwitchesToLargeLayouts() {
        MainActivity home = home();
        // The toggle rebuilds Home, so the recycler's layout manager becomes a GridLayoutManager
        // after idling.
        home.findViewById(R.id.main_layout_switch_font_size).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.isLargerSize());
        assertTrue(home.mRvDevice.getLayoutManager() instanceof GridLayoutManager);
        // Pauses and resumes the same Activity; untilAnswered waits for the resume's HTTP calls so
        // the check that follows sees their effect.
        homeScreen.pause().resume();
        Idle.untilAnswered();
        assertTrue(prefs.isLargerSize());
        // Lets 600 ms of posted work run before the tile is fetched, so the large layout's text is
        // in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View yao = tile(home, 1);
        assertEquals("腰部舒适", ((TextView) yao.findViewById(R.id.device_item_content)).getText().toString());
        // No one is logged in, so the tile opens Login.
        assertEquals(LoginActivity.class.getName(), started(yao));
    }

    /** S10: the close icon only dismisses; it is not consent, so the dialog comes back. */
    @Test
    public void privacyCloseIconIsNoConsent() {
        // Built without clearing SHOW_PP_DIALOG27, so the privacy dialog is the latest dialog.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.pp_iv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing with the close icon stores no consent, so the dialog stays due and no
        // permission has been requested.
        assertEquals("", prefs.getUminit());
        assertTrue(prefs.isShowPpDialog(27));
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    /** S10: agreeing starts the SDKs and asks for storage; refusing it offers to leave. */
    @Test
    public void privacyAgreeThenRefusedPermission() {
        login();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.pp_btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing stores uminit "1" and clears the dialog's due flag; the push token shows that
        // the SDK has started.
        assertEquals("1", prefs.getUminit());
        assertFalse(prefs.isShowPpDialog(27));
        assertFalse(prefs.mPreferences.getString("DEVICE_TOKEN", "").isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(MainPermissions.PERMISSIONS, request.requestedPermissions);

        // Two denied results, handed to onRequestPermissionsResult together with the requested
        // permissions.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        for (String permission : request.requestedPermissions) {
            // With the rationale shown, the denial dialog's negative button leaves Home open.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        home.onRequestPermissionsResult(0, request.requestedPermissions, denied);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(home.isFinishing());
        // Asked never again: the dialog's first button opens the app's settings and leaves.
        for (String permission : request.requestedPermissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        // Without the rationale, the positive button opens the app's details settings and finishes
        // Home.
        home.onRequestPermissionsResult(0, request.requestedPermissions, denied);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
        assertTrue(home.isFinishing());
    }

    /** S10: disagreeing leaves the app; so does Back twice within 2 s (once only warns). */
    @Test
    public void privacyDisagreeAndBackTwiceExit() {
        // Disagreeing in the privacy dialog finishes this first Home at once.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.pp_tv_disagree).performClick();
        assertTrue(first.isFinishing());

        MainActivity home = home();
        // The first Back only shows the warning toast; a second Back, sent right after, finishes
        // Home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    private static String tab(Activity screen, int id) {
        View tab = screen.findViewById(id);
        // The tab's click listener can be attached after setup, so the wait avoids a click that
        // starts nothing.
        Idle.until(tab::hasOnClickListeners);
        return started(tab);
    }

    /** S11: the tab bar moves between Home, Wiki and Mine (Mine asks for a login first). */
    @Test
    public void tabBarMovesBetweenTabScreens() {
        login();
        MainActivity home = home();
        assertEquals(WikiActivity.class.getName(), tab(home, R.id.base_ll_wiki));
        // Leaving Home through a tab finishes it.
        assertTrue(home.isFinishing());
        WikiActivity wiki = Robolectric.buildActivity(WikiActivity.class).setup().get();
        assertEquals(MineActivity.class.getName(), tab(wiki, R.id.base_ll_mine));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), tab(mine, R.id.base_ll_home));
        // Logged out, the Mine tab opens Login and sets the go-to-Mine flag.
        prefs.putBooleanSetting("USER_LOGIN", false);
        assertEquals(LoginActivity.class.getName(), tab(home(), R.id.base_ll_mine));
        assertTrue(prefs.isGotoMine());
    }

    public static class NetListener {
        final List<NetEvent> events = new ArrayList<>();

        @Subscribe
        public void onNet(NetEvent event) {
            events.add(event);
        }
    }

    /** S15: the manifest's network receiver posts NetEvent; notification clicks 203 and 205 route. */
    @Test
    public void receiversReportNetworkAndRouteNotificationClicks() {
        NetListener listener = new NetListener();
        EventBus.getDefault().register(listener);
        // The broadcast goes to receivers declared in the manifest; idle delivers it and the
        // posted NetEvent. Unregistering before the assertion stops later events from reaching the
        // list.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(listener);
        assertTrue(listener.events.get(0).isNetwork());

        // Explicit broadcasts to NotificationClickReceiver: id 203 opens Splash, and id 205 with
        // product jian opens the treatment screen with productName jian.
        app.sendBroadcast(new Intent(app, NotificationClickReceiver.class).putExtra("notificationId", 203));
        assertEquals(SplashActivity.class.getName(), next().getComponent().getClassName());
        app.sendBroadcast(new Intent(app, NotificationClickReceiver.class).putExtra("notificationId", 205).putExtra("product", "jian"));
        Intent treat = next();
        assertEquals(TREAT, treat.getComponent().getClassName());
        assertEquals("jian", treat.getStringExtra("productName"));
    }
}
