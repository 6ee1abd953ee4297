/*
 * Robolectric tests pin down the rules behind the mass screens. They cover the 7-minute cap of the
 * custom program across its plus, minus, delete and add-wave controls, how the self-test turns
 * answers into a score and a mode, and when the mode screen shows badges, asks for login or asks
 * before switching a running treatment. Screens are built directly and driven by clicks that each
 * drain the main looper. The login, mode-screen and self-test helpers come from MassJobsTest.
 */
package com.dravovo.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovo.mass.bean.CustomPlanItemInfo;
import com.dravovo.mass.module.custom.CustomMassProgramActivity;
import com.dravovo.mass.module.mode.SelectModeActivity;
import com.dravovo.mass.module.search.SearchConnectActivity;
import com.dravovo.mass.module.test.JingTestActivity;
import com.dravovo.mass.module.test.report.JingTestReportActivity;
import com.dravovo.mine.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.PreferenceStore;

/**
 * The rules the mass jobs rest on: segment limits of the custom program, the self-test's scoring
 * and the mode badges.
 */
@RunWith(RobolectricTestRunner.class)
public class MassRulesTest {

    /**
     * Clicks the child with the given id under parent and drains the main looper, so updates
     * posted by the click have landed before the next assertion.
     */
    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** At most 7 minutes in all: "+" stops at 7, the popup adds no more than the free minutes. */
    @Test
    public void customProgramKeepsWithinSevenMinutes() {
        CustomMassProgramActivity activity = Robolectric.buildActivity(CustomMassProgramActivity.class).setup().get();
        // Confirms the tip dialog through its decor view, leaving the 7 preset one-minute waves
        // listed and the total at the 7-minute cap.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_tip_custom_btn_confirm);
        ListView list = activity.mListView;
        // At the 7-minute total, plus is disabled on the first row.
        assertFalse(list.getChildAt(0).findViewById(R.id.cmp_item_ib_add).isEnabled());
        // Deleting the first wave leaves 6 waves and 6 minutes, which frees one minute. Plus on
        // the new first row then brings the total back to 7, and plus on the next row is disabled
        // again.
        click(list.getChildAt(0), R.id.cmp_item_iv_del);
        assertEquals(6, activity.massAdapter.getCount());
        assertEquals("6分钟", activity.mTvSumTime.getText().toString());
        click(list.getChildAt(0), R.id.cmp_item_ib_add);
        assertEquals("7分钟", activity.mTvSumTime.getText().toString());
        assertFalse(list.getChildAt(1).findViewById(R.id.cmp_item_ib_add).isEnabled());
        // Minus gives the minute back: 6 minutes, with one minute free for the popup.
        click(list.getChildAt(0), R.id.cmp_item_ib_reduce);
        assertEquals("6分钟", activity.mTvSumTime.getText().toString());

        // The header's right image opens the add-wave popup.
        click(activity.getWindow().getDecorView(), R.id.head_right_img);
        ListView waves = activity.addWaveDialog.listView;
        // With one minute free, the first checked wave fits and checking a second is refused with
        // the unit-hint toast.
        click(waves.getChildAt(0), R.id.program_item_checklayout);
        click(waves.getChildAt(1), R.id.program_item_checklayout);
        assertEquals(activity.getString(R.string.custom_mass_unit_hint), ShadowToast.getTextOfLatestToast());
        // Confirming the popup adds only the one wave that fit: 7 waves and 7 minutes.
        click(activity.addWaveDialog.getContentView(), R.id.program_added_layout);
        assertEquals(7, activity.massAdapter.getCount());
        assertEquals("7分钟", activity.mTvSumTime.getText().toString());
        // the added "整理" gets the same device code as the preset one
        CustomPlanItemInfo added = activity.massAdapter.items.get(6);
        assertEquals("整理", added.getmTitle());
        // startsWith checks only the code before the first comma of the wave's number string.
        assertTrue(added.getmNumber().startsWith("7,"));
        // Back at 7 minutes, plus is disabled again.
        assertFalse(list.getChildAt(1).findViewById(R.id.cmp_item_ib_add).isEnabled());
    }
    /** Score of all but the last question, advice from 12 up; the last question picks the mode. */
    @Test
    public void selfTestScoresAndRecommends() {
        MassJobsTest.login();
        // Option 3 on the nine questions and option 3 on the last give 24 points. That is 12 or
        // more, so the report shows the advice text instead of a mode.
        JingTestReportActivity report = MassJobsTest.selfTest(test(), 3, 3);
        assertEquals("您本次自测得分为24分。" + report.getString(R.string.jing_test_report_advice),
                report.mTvResult.getText().toString());
        // The default "-" tells an empty stored recommendation apart from a missing key; here the
        // key holds an empty string.
        assertEquals("", PreferenceStore.getInstance(report).mPreferences.getString("JING_RECOMMEND_MODE", "-"));
    }

    /** "None of these" clears the other ticks on a multiple-choice question. */
    @Test
    public void selfTestNoneOfTheseIsExclusive() {
        MassJobsTest.login();
        // Option 0 on the nine questions, then ticks 1 and 5 on the last question, which picks the
        // mode. The report expects 1 point and mode one.
        JingTestReportActivity report = MassJobsTest.selfTest(test(), 0, 1, 5);
        assertEquals("您本次自测得分为1分。推荐您使用模式一进行推拿。", report.mTvResult.getText().toString());
    }
    private static JingTestActivity test() {
        return Robolectric.buildActivity(JingTestActivity.class).setup().get();
    }

    /**
     * Reads the text of a view in the most recent dialog; the cast fails if the id does not belong
     * to a TextView.
     */
    private static String latestDialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Badges show the last-used and (jing) recommended mode to a logged-in user; a logged-out tap asks for login. */
    @Test
    public void modeBadgesAndLoginCheck() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore store = PreferenceStore.getInstance(app);
        // Both badges are seeded before any screen opens: mode two as last used and mode three as
        // recommended.
        store.setLastUsedMode("jing", "模式二");
        store.putStringSetting("JING_RECOMMEND_MODE", "模式三");
        SelectModeActivity loggedOut = MassJobsTest.modes("jing");
        // Logged out, neither badge shows even though both values are stored.
        assertEquals(View.GONE, loggedOut.mTvMode2LastUsed.getVisibility());
        assertEquals(View.GONE, loggedOut.mTvMode3Recommend.getVisibility());
        // A logged-out tap on a mode starts LoginActivity instead of the search.
        click(loggedOut.getWindow().getDecorView(), R.id.rl_mode_2);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MassJobsTest.login();
        SelectModeActivity select = MassJobsTest.modes("jing");
        // Logged in, each stored value shows only on its own mode: mode two's last-used badge and
        // mode three's recommend badge, while the neighbouring badges stay hidden.
        assertEquals(View.VISIBLE, select.mTvMode2LastUsed.getVisibility());
        assertEquals(View.GONE, select.mTvMode1LastUsed.getVisibility());
        assertEquals(View.VISIBLE, select.mTvMode3Recommend.getVisibility());
        assertEquals(View.GONE, select.mTvMode2Recommend.getVisibility());
    }

    /** While a treatment runs, another product or mode asks first; a device in use by another user only tells. */
    @Test
    public void modeChoiceWhileTreatingAsksToSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        MassJobsTest.login();
        PreferenceStore store = PreferenceStore.getInstance(app);
        // A yao treatment runs in mode one; tapping any mode of jing asks with the switch-product
        // tip.
        store.putBooleanSetting("PRODUCT_MASS_DOINGyao", true);
        store.setLastUsedMode("yao", "模式一");
        click(MassJobsTest.modes("jing").getWindow().getDecorView(), R.id.rl_mode_1);
        assertEquals(app.getString(R.string.switch_product_tip), latestDialogText(R.id.tip_dialog_content));

        // Another mode of the running product asks with the switch-mode tip, formatted with the
        // running mode's name, "模式一".
        click(MassJobsTest.modes("yao").getWindow().getDecorView(), R.id.rl_mode_2);
        assertEquals(app.getString(R.string.switch_mode_tip, "模式一"), latestDialogText(R.id.tip_dialog_content));
        // Confirming starts the search screen and makes mode two yao's last-used mode.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tip_dialog_confirm);
        assertEquals(SearchConnectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("模式二", store.getLastUsedMode("yao"));

        // The running flag is set again, together with IS_OTHER_DEVICE. The jing tap then only
        // shows the device-used message in the one-button dialog, with no switch question.
        store.putBooleanSetting("PRODUCT_MASS_DOINGyao", true);
        store.putBooleanSetting("IS_OTHER_DEVICE", true);
        click(MassJobsTest.modes("jing").getWindow().getDecorView(), R.id.rl_mode_1);
        assertEquals(app.getString(R.string.device_used), latestDialogText(R.id.tv_dialog_tip_only_btn_content));
    }
}
