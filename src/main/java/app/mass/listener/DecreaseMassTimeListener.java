/*
 * Lowers one custom plan item's massage time by one minute on click and never lets it drop below
 * 1. It updates the item's time, its number string through CommaValueUtil, the holder's time text
 * and the owning activity's running total, then refreshes the list.
 */
package app.mass.listener;

import android.view.View;

import com.dravovo.mass.R;
import com.dravovo.mass.adapter.CustomMassProgramAdapter;
import com.dravovo.mass.bean.CustomPlanItemInfo;
import com.dravovo.mass.module.custom.CustomMassProgramActivity;

import app.custom.plan.CommaValueUtil;

/**
 *
 * 自定义计划：减少推拿时长
 */
public final class DecreaseMassTimeListener implements View.OnClickListener {
    public final CustomMassProgramAdapter adapter;
    public final CustomPlanItemInfo planItem;
    public DecreaseMassTimeListener(CustomMassProgramAdapter adapter, CustomPlanItemInfo planItem){
        this.adapter = adapter;
        this.planItem = planItem;
    }
    @Override
    public void onClick(View view) {
        int massTime = planItem.getmMassTime() - 1;
        //时长至少保留1
        if (massTime > 0) {
            planItem.setmMassTime(massTime);
            planItem.setmNumber(CommaValueUtil.replaceSecondValue(planItem.getmNumber(), massTime));
            adapter.holder.tvTime.setText(massTime + adapter.context.getString(R.string.custom_mass_minutes));
            CustomMassProgramActivity activity = (CustomMassProgramActivity) adapter.context;
            // The total is stepped down by one rather than summed again, so it matches the items
            // only if it matched before.
            activity.totalMassTime--;
            activity.updateSumTime();
            adapter.notifyDataSetChanged();
        }
    }
}
