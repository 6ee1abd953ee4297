/*
 * Screen for building a custom massage plan: it fills a list adapter with seven default wave
 * items, lets the user add waves from a popup and shows the total minutes. initData must run
 * initView before it creates the adapter, which takes planList, and updateSumTime needs that
 * adapter. Starting checks the total against the 1 to 7 range. It turns each item's
 * comma-separated numbers into a step table with fixed first and last rows, stores the table on
 * the BLE controller singleton and opens the search/connect screen.
 */
package com.dravovo.mass.module.custom;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.BaseActivity;
import com.dravovo.mass.R;
import com.dravovo.mass.R2;
import com.dravovo.mass.adapter.CustomMassProgramAdapter;
import com.dravovo.mass.bean.CustomPlanItemInfo;
import com.dravovo.mass.event.FinishCustomEvent;
import com.dravovo.mass.view.dialog.TipCustomMassDialog;
import com.google.gson.Gson;

import app.ble.BleServiceController;
import app.prefs.PreferenceStore;
import app.custom.plan.CommaValueUtil;
import app.custom.plan.PlanItemListType;
import app.custom.popup.CustomProgramPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mass/customMassProgramActivity")
public class CustomMassProgramActivity extends BaseActivity {

    @BindView(R2.id.custom_mass_other_drag_list)
    public ListView mListView;
    @BindView(R2.id.head_right_img)
    public ImageView mHeadRightImg; // 添加一条新的波段程序
    @BindView(R2.id.custom_mass_tv_sum_time)
    public TextView mTvSumTime; // 总时间
    public CustomMassProgramAdapter massAdapter = null;
    /**
     * Caps the wave list: the popup is offered maxWaveCount minus the current count, and the add
     * button hides once the list holds maxWaveCount items.
     */
    public int maxWaveCount = 7; // 最大按摩波段数
    public static final int DEFAULT_VALUE = 0;
    /**
     * Device code of each custommass_scheme entry, in the order of the presets below.
     */
    public static final int[] WAVE_CODES = {7, 3, 4, 5, 8, 1, 2};
    public List<CustomPlanItemInfo> planList;
    /**
     * Shown by the first updateSumTime, before any recount from the plan items.
     */
    public int totalMassTime = 7;
    public TipCustomMassDialog tipDialog;
    public PreferenceStore store;
    public CustomProgramPopup addWaveDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_mass_program;
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.activity_custom_mass_program_larger;
    }

    /**
     * Builds the seven default items, one per custommass_scheme string, so that array needs at
     * least seven entries; the last item's final value is 0, the others 3.
     */
    @Override
    public void initView() {
        String[] strPrograms = getResources().getStringArray(
                R.array.custommass_scheme);
        planList = new ArrayList<>();
        // 默认方案：每个预设程序一项，参数以逗号分隔
        planList.add(new CustomPlanItemInfo(strPrograms[0], 1, "7,1,0,10,3"));
        planList.add(new CustomPlanItemInfo(strPrograms[1], 1, "3,1,0,10,3"));
        planList.add(new CustomPlanItemInfo(strPrograms[2], 1, "4,1,0,10,3"));
        planList.add(new CustomPlanItemInfo(strPrograms[3], 1, "5,1,0,10,3"));
        planList.add(new CustomPlanItemInfo(strPrograms[4], 1, "8,1,0,10,3"));
        planList.add(new CustomPlanItemInfo(strPrograms[5], 1, "1,1,0,10,3"));
        planList.add(new CustomPlanItemInfo(strPrograms[6], 1, "2,1,0,10,0"));
        // Seven defaults already fill maxWaveCount, so the add button starts hidden.
        mHeadRightImg.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.custom_mass);
        store = new PreferenceStore(this);
        mHeadRightImg.setImageResource(R.drawable.ic_custom_add);
        initView();
        // The adapter gets planList, so initView must already have run; onDeleted does nothing, so
        // deletions leave totalMassTime as it was.
        massAdapter = new CustomMassProgramAdapter(this, planList, new CustomMassProgramAdapter.ItemActionListener() {
            @Override
            public void onDeleted(int index) {
            }

            @Override
            public void showToast(String toast) {
                showCustomToast(toast);
            }
        });
        mListView.setAdapter(massAdapter);
        updateSumTime();
        // Only guests see the tip dialog, and both of its buttons just dismiss it.
        if (!store.isUserLogin()) {
            tipDialog = new TipCustomMassDialog(this);
            tipDialog.loginListener = new TipCustomMassDialog.LoginListener() {
                @Override
                public void login() {
                    tipDialog.dismiss();
                }

                @Override
                public void nextTime() {
                    tipDialog.dismiss();
                }
            };
            tipDialog.show();
        }
    }

    /**
     * Writes the total with the minutes suffix (e.g. 7 becomes "7" plus custom_mass_minutes), then
     * sets it as the adapter's maxItems and redraws the list.
     */
    public final void updateSumTime() {
        mTvSumTime.setText(totalMassTime + CustomMassProgramActivity.this.getString(R.string.custom_mass_minutes));
        massAdapter.maxItems = totalMassTime;
        massAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishCustomEvent event) {
        if (event != null) {
            finish();
        }
    }

    @OnClick({R2.id.head_right_img, R2.id.custom_mass_btn_start_mass})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.head_right_img) {
            // The popup is given the free slots, e.g. 7 - 5 items = 2.
            addWaveDialog = new CustomProgramPopup(this, maxWaveCount - massAdapter.getCount(),
                    totalMassTime, v -> {
                //添加选中的波段程序
                CustomProgramPopup.ProgramAdapter popupAdapter = addWaveDialog.adapter;
                List<CustomPlanItemInfo> checkedItems = new ArrayList<>();
                // Popup index i maps to WAVE_CODES[i], so the popup items must keep the scheme
                // order and never outnumber WAVE_CODES.
                for (int index = 0; index < popupAdapter.items.length; index++) {
                    if (popupAdapter.checked[index]) {
                        // 最后一项末位参数为0，其余为3
                        int lastValue = index == popupAdapter.items.length - 1 ? 0 : 3;
                        // E.g. index 0 gives "7,1,1,1,3" and index 6, the last of seven, gives
                        // "2,1,1,1,0".
                        checkedItems.add(new CustomPlanItemInfo(popupAdapter.items[index], 1,
                                WAVE_CODES[index] + ",1,1,1," + lastValue));
                    }
                }
                massAdapter.items.addAll(checkedItems);
                massAdapter.notifyDataSetChanged();
                // More than 6 items, i.e. 7, hides the add button.
                if (massAdapter.items.size() > (maxWaveCount - 1)) {
                    mHeadRightImg.setVisibility(View.GONE);
                } else {
                    mHeadRightImg.setVisibility(View.VISIBLE);
                }
                // The total is rebuilt from zero by summing getmMassTime over planList, then
                // pushed to the view and adapter.
                totalMassTime = DEFAULT_VALUE;
                for (CustomPlanItemInfo info : planList) {
                    totalMassTime += info.getmMassTime();
                }
                updateSumTime();
                addWaveDialog.dismiss();
            });
            addWaveDialog.showAtLocation(mListView, Gravity.CENTER, 0, 0);
        } else if (view.getId() == R.id.custom_mass_btn_start_mass) {
            planList = new ArrayList<>();
            // From here planList refers to the adapter's item list.
            planList = massAdapter.items;
            if (planList.size() > DEFAULT_VALUE) {
                // Valid totals run from 1 to 7 minutes inclusive; outside that range only a toast
                // appears.
                if (totalMassTime < 1) {
                    showCustomToast(getString(R.string.custom_mass_time_hint1));
                    return;
                }
                if (totalMassTime > 7) {
                    showCustomToast(getString(R.string.custom_mass_time_hint2));
                    return;
                }
                Gson gson = new Gson();
                String programInfo = gson.toJson(planList);
                store.setLastUsedMode("custom", "自定义");
                //构造mass调用表，首尾为固定步骤，中间为各波段参数
                ArrayList<CustomPlanItemInfo> items = gson.fromJson(programInfo, new PlanItemListType().getType());
                // One row per item plus two, e.g. 3 items give 5 rows: {0,1,20,3,100}, the three
                // item rows, then {255,0,0,0,0}.
                int[][] stepTable = new int[items.size() + 2][];
                stepTable[0] = new int[]{0, 1, 20, 3, 100};
                for (int index = 0; index < items.size(); index++) {
                    // Each item's comma-separated number string becomes its row.
                    stepTable[index + 1] = new CommaValueUtil().parseIntArray(items.get(index).getmNumber());
                }
                stepTable[items.size() + 1] = new int[]{255, 0, 0, 0, 0};
                // The table is stored on the controller singleton before navigation, so it is in
                // place when the next screen opens.
                BleServiceController.InstanceHolder.INSTANCE.stepTable = stepTable;
                ARouter.getInstance().build("/mass/searchConnectActivity").withString("productName", "custom").navigation();
            } else {
                // With an empty list nothing is sent; the user is asked to add a wave.
                showCustomToast(getString(R.string.custom_mass_add_wave));
            }
        }
    }
}
