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
        // Item time, the time inside mNumber and the page total move together; the total goes up
        // by one instead of being recalculated from all items.
        int massTime = planItem.getmMassTime() + 1;
        planItem.setmMassTime(massTime);
        planItem.setmNumber(CommaValueUtil.replaceTime(planItem.getmNumber(), massTime));
        adapter.viewHolder.tvTime.setText(String.valueOf(massTime));
        //this$0 为回调所属的页面
        CustomMassProgramActivity activity = ((CustomMassProgramActivity.ItemChangeHandler) adapter.itemChangeListener).this$0;
        // The handler cast above needs itemChangeListener to be a non-null ItemChangeHandler,
        // otherwise it throws.
        activity.totalMassTime++;
        activity.refreshTotalTime();
        adapter.notifyDataSetChanged();
    }
}
