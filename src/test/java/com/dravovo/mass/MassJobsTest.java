package com.dravovo.mass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravovo.mass.module.custom.CustomMassProgramActivity;
import com.dravovo.mass.module.mode.SelectModeActivity;
import com.dravovo.mass.module.search.SearchConnectActivity;
import com.dravovo.mass.module.step.OperationStepActivity;
import com.dravovo.mass.module.test.JingTestActivity;
import com.dravovo.mass.module.test.report.JingTestReportActivity;
import com.dravovo.mass.module.test.welcome.JingWelcomeActivity;
import com.dravovo.mass.module.train.JingTrainActivity;
import com.dravovo.mine.module.set.LogoutAccountActivity;
import com.dravovo.taibang.Idle;
import com.dravovo.taibang.TestUser;
import com.dravovo.taibang.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ble.BleServiceController;
import app.ble.timetable.StepTables;
import app.dialog.interrupt.InterruptTreatDialog;
import app.prefs.PreferenceStore;
import standin.api.ApiStandIn;

/**
 * Jobs M1-M5: the mass screens as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MassJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Logs the seed user in on the stand-in server and in the app's preferences. */
    static void login() {
        TestUser.login("13800000001");
    }

    /** Taps a view (a while after the last tap) and creates the Activity it opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opens(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The mode screen of a product, as Home's tile opens it. */
    static SelectModeActivity modes(String product) {
        return Robolectric.buildActivity(SelectModeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SelectModeActivity.class).putExtra("productName", product)).setup().get();
    }

    /** M1: Home's tile opens the product's modes; a chosen mode opens the search with its step table. */
    @Test
    public void homeTileOpensModesAndModeOpensSearch() {
        login();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> home.deviceList.size() == 5); // the server's list, not the bundled one
        int yao = 0;
        while (!"yao".equals(home.deviceList.get(yao).getCode())) {
            yao++;
        }
        home.mRvDevice.scrollToPosition(yao);
        shadowOf(Looper.getMainLooper()).idle();
        SelectModeActivity select = opens(home.mRvDevice.findViewHolderForAdapterPosition(yao).itemView);
        assertEquals(View.GONE, select.mLlMode3_4.getVisibility());
        select.mRlMode1.performClick();
        Intent search = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(SearchConnectActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("yao", search.getStringExtra("productName"));
        assertSame(StepTables.table9Far, BleServiceController.InstanceHolder.INSTANCE.stepTable);
        assertEquals("模式一", PreferenceStore.getInstance(app).getLastUsedMode("yao"));
    }

    /** M2: Home's "experience" opens the custom program; its 7 one-minute waves go to the search. */
    @Test
    public void customProgramStartsWithPresetWaves() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        CustomMassProgramActivity activity = opens(home.findViewById(R.id.main_tv_experience_treat));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_custom_btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7分钟", activity.mTvSumTime.getText().toString());
        activity.findViewById(R.id.custom_mass_btn_start_mass).performClick();
        Intent search = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(SearchConnectActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("custom", search.getStringExtra("productName"));
        int[][] table = BleServiceController.InstanceHolder.INSTANCE.stepTable;
        assertEquals(9, table.length);
        assertArrayEquals(new int[]{7, 1, 0, 10, 3}, table[1]);
        assertEquals(255, table[8][0]);
        assertEquals("自定义", PreferenceStore.getInstance(app).getLastUsedMode("custom"));
    }

    /** Ticks the given options of the current question. */
    static void tick(JingTestActivity test, int... options) {
        for (int option : options) {
            test.mRvQuestion.scrollToPosition(option);
            shadowOf(Looper.getMainLooper()).idle();
            test.mRvQuestion.findViewHolderForAdapterPosition(option).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Answers one option on each of the first 9 questions and the given ones on the last: the report. */
    static JingTestReportActivity selfTest(JingTestActivity test, int option, int... last) {
        for (int i = 0; i < 9; i++) {
            tick(test, option);
            test.mBtnNext.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        tick(test, last);
        return opens(test.mBtnNext);
    }

    /** M3: welcome, questionnaire (an unanswered question is refused), report stored here and there. */
    @Test
    public void selfTestReportsScoreAndMode() {
        login();
        JingWelcomeActivity welcome = opens(modes("jing").findViewById(R.id.rl_recommend_self_test));
        JingTestActivity test = opens(welcome.mBtnStart);
        test.mBtnNext.performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals("当前问题尚未选择选项", toast.getText().toString());
        assertEquals("1", test.mTvProgress.getText().toString());

        JingTestReportActivity report = selfTest(test, 1, 1, 2);
        assertEquals("您本次自测得分为9分。推荐您使用模式四进行推拿。", report.mTvResult.getText().toString());
        assertEquals("模式四", PreferenceStore.getInstance(app).mPreferences.getString("JING_RECOMMEND_MODE", ""));
        Idle.until(() -> ApiStandIn.start().data.jingTests.size() == 1);
        assertEquals("9", ApiStandIn.start().data.jingTests.get(0).get("score").getAsString());
    }

    /** M4: step videos come from the server, and from the cache when offline. */
    @Test
    public void operationStepsOnlineThenCached() {
        for (boolean online : new boolean[]{true, false}) {
            if (!online) {
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            OperationStepActivity activity = opens(modes("jing").findViewById(R.id.rl_operation_step));
            Idle.until(() -> activity.videoList.size() == 1);
            RecyclerView list = activity.findViewById(R.id.operation_step_recyclerView);
            TextView first = list.getChildAt(0).findViewById(R.id.operation_step_item_textView);
            assertEquals("佩戴颈舒", first.getText().toString());
        }
    }

    /** M4: a logged-in user gets the training video from the server; it is cached for later. */
    @Test
    public void trainingVideoOnlineAndCached() {
        login();
        JingTrainActivity activity = opens(modes("jing").findViewById(R.id.rl_jing_train));
        Idle.until(() -> activity.mTvTrainVideoContent.getText().length() > 0);
        assertEquals("颈部拉伸训练", activity.mTvTrainVideoContent.getText().toString());
        PreferenceStore.getInstance(app).putBooleanSetting("USER_LOGIN", false);
        JingTrainActivity cached = opens(modes("jing").findViewById(R.id.rl_jing_train));
        assertEquals("颈部拉伸训练", cached.mTvTrainVideoContent.getText().toString());
    }

    /** M5: cancelling the account while a treatment runs asks first; cancel keeps it, confirm goes on. */
    @Test
    public void cancelAccountWhileTreatingAsksFirst() {
        login();
        PreferenceStore store = PreferenceStore.getInstance(app);
        store.putBooleanSetting("PRODUCT_MASS_DOINGjing", true);
        LogoutAccountActivity account = Robolectric.buildActivity(LogoutAccountActivity.class).setup().get();
        account.findViewById(R.id.mine_logout_btn_ok).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InterruptTreatDialog);
        dialog.findViewById(R.id.it_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        account.findViewById(R.id.mine_logout_btn_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.it_btn_confirm).performClick();
        Idle.until(() -> !store.isUserLogin());
    }
}
