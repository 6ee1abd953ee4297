package com.dravovo.mass;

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

import com.dravovo.mass.module.step.OperationStepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.interrupt.InterruptTreatDialog;
import app.prefs.PreferenceStore;

/**
 * Jobs M1-M5: the mass screens as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MassJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** M4 offline: the step screen lists the cached videos. */
    @Test
    public void operationStepsOfflineShowCachedVideos() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PreferenceStore.getInstance(app).putStringSetting("OPERATION_STEP_URL_LIST",
                "[{\"image\":\"\",\"video\":\"v1.mp4\",\"text\":\"佩戴\"},{\"image\":\"\",\"video\":\"v2.mp4\",\"text\":\"开机\"}]");
        OperationStepActivity activity = Robolectric.buildActivity(OperationStepActivity.class,
                new Intent(app, OperationStepActivity.class).putExtra("productName", "yao")).setup().get();
        RecyclerView list = activity.findViewById(R.id.operation_step_recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.operation_step_item_textView);
        assertEquals("佩戴", first.getText().toString());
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
