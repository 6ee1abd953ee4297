package app.mass.listener;

import android.view.View;

import com.dravovo.mass.adapter.CustomMassProgramAdapter;
import com.dravovo.mass.bean.CustomPlanItemInfo;
import com.dravovo.mass.module.custom.CustomMassProgramActivity;

/**
 * 自定义计划：移除推拿模式
 */

public final class RemoveMassItemListener implements  View.OnClickListener{
    public final CustomMassProgramAdapter adapter;
    public final int position;
    public RemoveMassItemListener(CustomMassProgramAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // position is fixed when the listener is built, so it must still match the item's index in
        // items at click time; an out-of-range index throws.
        adapter.items.remove(position);
        CustomMassProgramAdapter.ItemActionListener listener = adapter.listener;
        if (listener != null) {
            CustomMassProgramActivity activity = (CustomMassProgramActivity) adapter.context;
            activity.mHeadRightImg.setVisibility(View.VISIBLE);
            //重新计算总时长
            activity.totalMassTime = 0;
            // The total is rebuilt from activity.planList, not the adapter's items, so the
            // removal only changes the total if both are the same list.
            for (CustomPlanItemInfo info : activity.planList) {
                activity.totalMassTime += info.getmMassTime();
            }
            activity.updateSumTime();
        }
        // Runs even with no listener, so the list always redraws.
        adapter.notifyDataSetChanged();
    }
}
