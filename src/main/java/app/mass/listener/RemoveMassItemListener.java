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
        // dataList at click time; an out-of-range index throws.
        adapter.dataList.remove(position);
        CustomMassProgramAdapter.OnItemChangeListener listener = adapter.itemChangeListener;
        if (listener != null) {
            CustomMassProgramActivity.ItemChangeHandler handler = (CustomMassProgramActivity.ItemChangeHandler) listener;
            handler.this$0.mHeadRightImg.setVisibility(View.VISIBLE);
            CustomMassProgramActivity activity = handler.this$0;
            //重新计算总时长
            activity.totalMassTime = 0;
            // The total is rebuilt from activity.planItems, not dataList, so the removal only
            // changes the total if both are the same list.
            for (CustomPlanItemInfo info : activity.planItems) {
                handler.this$0.totalMassTime += info.getmMassTime();
            }
            handler.this$0.refreshTotalTime();
        }
        // Runs even with no listener, so the list always redraws.
        adapter.notifyDataSetChanged();
    }
}
