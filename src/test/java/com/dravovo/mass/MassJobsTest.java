package com.dravovo.mass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravovo.mass.module.custom.CustomMassProgramActivity;
import com.dravovo.mass.module.step.OperationStepActivity;
import com.dravovo.mass.module.test.JingTestActivity;
import com.dravovo.mass.module.test.report.JingTestReportActivity;
import com.dravovo.mass.module.test.welcome.JingWelcomeActivity;
import com.dravovo.mass.module.train.JingTrainActivity;
import com.dravovo.taibang.Idle;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ble.BleServiceController;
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
        JsonObject user = ApiStandIn.start().login("13800000001");
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        store.putBooleanSetting("USER_LOGIN", true);
        store.putStringSetting("USER_ID", user.get("id").getAsString());
        store.putStringSetting("USER_TOKEN", user.get("token").getAsString());
    }

    /** M2: the custom program starts with 7 one-minute waves and hands their step table on. */
    @Test
    public void customProgramStartsWithPresetWaves() {
        CustomMassProgramActivity activity = Robolectric.buildActivity(CustomMassProgramActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_custom_btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7分钟", activity.mTvSumTime.getText().toString());
        activity.findViewById(R.id.custom_mass_btn_start_mass).performClick();
        int[][] table = BleServiceController.InstanceHolder.INSTANCE.stepTable;
        assertEquals(9, table.length);
        assertArrayEquals(new int[]{7, 1, 0, 10, 3}, table[1]);
        assertEquals(255, table[8][0]);
        assertEquals("自定义", PreferenceStore.getInstance(app).getLastUsedMode("custom"));
    }

    /** Ticks the given options of the current question and goes on. */
    static void answer(JingTestActivity test, int... options) {
        for (int option : options) {
            test.mRvQuestion.scrollToPosition(option);
            shadowOf(Looper.getMainLooper()).idle();
            test.mRvQuestion.findViewHolderForAdapterPosition(option).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        test.mBtnNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logged in, runs the questionnaire: one option on each of the first 9 questions, then the last ones. */
    static JingTestReportActivity selfTest(int option, int... last) {
        login();
        JingTestActivity test = Robolectric.buildActivity(JingTestActivity.class).setup().get();
        for (int i = 0; i < 9; i++) {
            answer(test, option);
        }
        answer(test, last);
        Intent report = shadowOf(test).getNextStartedActivity();
        return Robolectric.buildActivity(JingTestReportActivity.class, report).setup().get();
    }

    /** M3: welcome, questionnaire (an unanswered question is refused), report stored here and there. */
    @Test
    public void selfTestReportsScoreAndMode() {
        JingWelcomeActivity welcome = Robolectric.buildActivity(JingWelcomeActivity.class).setup().get();
        welcome.mBtnStart.performClick();
        Intent start = shadowOf(welcome).getNextStartedActivity();
        JingTestActivity test = Robolectric.buildActivity(JingTestActivity.class, start).setup().get();
        answer(test);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals("当前问题尚未选择选项", toast.getText().toString());
        assertEquals("1", test.mTvProgress.getText().toString());

        JingTestReportActivity report = selfTest(1, 1, 2);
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
            OperationStepActivity activity = Robolectric.buildActivity(OperationStepActivity.class,
                    new Intent(app, OperationStepActivity.class).putExtra("productName", "jing")).setup().get();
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
        JingTrainActivity activity = Robolectric.buildActivity(JingTrainActivity.class).setup().get();
        Idle.until(() -> activity.mTvTrainVideoContent.getText().length() > 0);
        assertEquals("颈部拉伸训练", activity.mTvTrainVideoContent.getText().toString());
        PreferenceStore.getInstance(app).putBooleanSetting("USER_LOGIN", false);
        JingTrainActivity cached = Robolectric.buildActivity(JingTrainActivity.class).setup().get();
        assertEquals("颈部拉伸训练", cached.mTvTrainVideoContent.getText().toString());
    }

    /** M5: the interrupt dialog reports confirm and cancel, and closes. */
    @Test
    public void interruptDialogConfirmsOrCancels() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        InterruptTreatDialog.Callback2 callback = new InterruptTreatDialog.Callback2() {
            @Override
            public void onCancel() {
                calls.append("cancel ");
            }

            @Override
            public void onConfirm() {
                calls.append("confirm ");
            }
        };
        for (int id : new int[]{R.id.it_btn_confirm, R.id.it_btn_cancel}) {
            InterruptTreatDialog dialog = new InterruptTreatDialog(activity, "正在推拿，确定退出？", "确定", "取消", callback);
            dialog.show();
            assertEquals("正在推拿，确定退出？", ((TextView) dialog.findViewById(R.id.it_tv_content)).getText().toString());
            ((Button) dialog.findViewById(id)).performClick();
            assertTrue(!dialog.isShowing());
        }
        assertEquals("confirm cancel ", calls.toString());
    }
}
