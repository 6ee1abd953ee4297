/*
 * Raises one custom plan item's massage time by one minute on click, with no upper limit checked.
 * The item's time and number string, the holder's time text and the activity's total each change
 * by one, then the list refreshes.
 */
package app.mass.listener;

import android.view.View;

import com.dravovo.mass.adapter.CustomMassProgramAdapter;
import com.dravovo.mass.bean.CustomPlanItemInfo;
import com.dravovo.mass.module.custom.CustomMassProgramActivity;

import app.custom.plan.CommaValueUtil;

/**
 * 自定义计划：增加推拿时长
 */

public final class IncreaseMassTimeListener implements View.OnClickListener {
    public final CustomMassProgramAdapter adapter;
    public final CustomPlanItemInfo planItem;
    public IncreaseMassTimeListener(CustomMassProgramAdapter adapter, CustomPlanItemInfo planItem){
        this.adapter = adapter;
        this.planItem = planItem;
    }
    @Override
    public void onClick(View view) {
        int massTime = planItem.getmMassTime() + 1;
        planItem.setmMassTime(massTime);
        planItem.setmNumber(CommaValueUtil.replaceSecondValue(planItem.getmNumber(), massTime));
        // Only the bare number is shown here, while the decrease listener appends the minutes
        // string.
        adapter.holder.tvTime.setText(String.valueOf(massTime));
        // The adapter's context is the page that owns the list.
        CustomMassProgramActivity activity = (CustomMassProgramActivity) adapter.context;
        // The total is stepped up by one, not summed again, so it stays right only if it was right
        // before.
        activity.totalMassTime++;
        activity.updateSumTime();
        adapter.notifyDataSetChanged();
    }
}
