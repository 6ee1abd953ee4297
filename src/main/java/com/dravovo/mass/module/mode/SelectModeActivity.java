/*
 * Shows the mode-selection screen for one product, whose code arrives in productName and decides
 * which mode tiles, tips and extra entries are visible. initListener sets settingManager, initView
 * builds the TreatConnectPresenter from productName, and initData lays out the screen for that
 * product. Later code relies on both fields already being set. onResume reads the stored selected,
 * last-used and (for jing only) recommended modes through the presenter and feeds them to this
 * class's display methods. A mode tile click passes the presenter's login and connect checks, and
 * the switch dialogs end the treatment and reset BLE; applyMode then picks a step table into the
 * presenter's BLE config, saves the mode and opens the search-connect page.
 */
package com.dravovo.mass.module.mode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.base.view.TipDialog;
import com.dravovo.mass.R;
import com.dravovo.mass.R2;
import com.dravovo.mass.event.ChangeFontSizeEvent;
import com.dravovo.mass.event.FinishMainEvent;
import com.dravovo.mass.event.FinishSelectModeEvent;
import com.dravovo.mass.event.FinishTreatEvent;
import com.dravovo.mass.view.dialog.TipNoBtnDialog;

import app.ble.timetable.StepTables;
import app.prefs.PreferenceStore;
import app.mass.treat.TreatConnectPresenter;
import app.mass.treat.TreatConnectView;
import navigation.ActivityStack;
import app.common.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择模式
 */
@Route(path = "/mass/selectModeActivity")
public class SelectModeActivity extends BaseMVPActivity<TreatConnectPresenter> implements TreatConnectView {

    public static final String TAG = SelectModeActivity.class.getSimpleName();

    /**
     * Product code filled by the generated injector from the Intent extra; initData knows "ru",
     * "jian", "guan", "jing" and "yao", and it is passed on to the presenter and to the H5,
     * operation-step and search-connect pages.
     */
    @Autowired
    public String productName;

    @BindView(R2.id.rl_mode_1)
    public RelativeLayout mRlMode1;
    @BindView(R2.id.rl_mode_2)
    public RelativeLayout mRlMode2;
    @BindView(R2.id.ll_mode_1_2)
    public LinearLayout mLlMode1_2;
    @BindView(R2.id.ll_mode_3_4)
    public LinearLayout mLlMode3_4;
    /**
     * May be absent from the inflated layout, so every use of it and of mPerchedView2 in initData
     * is null-checked first.
     */
    @BindView(R2.id.perched_view)
    @Nullable
    public View mPerchedView;
    @BindView(R2.id.perched_view2)
    @Nullable
    public View mPerchedView2;
    @BindView(R2.id.tv_mode_1_recommend)
    public TextView mTvMode1Recommend;
    @BindView(R2.id.tv_mode_2_recommend)
    public TextView mTvMode2Recommend;
    @BindView(R2.id.tv_mode_3_recommend)
    public TextView mTvMode3Recommend;
    @BindView(R2.id.tv_mode_4_recommend)
    public TextView mTvMode4Recommend;
    @BindView(R2.id.tv_mode_1_tip)
    public TextView mTvMode1Tip;
    @BindView(R2.id.tv_mode_2_tip)
    public TextView mTvMode2Tip;
    @BindView(R2.id.tv_mode_1_tip_content)
    public TextView mTvMode1TipContent;
    @BindView(R2.id.tv_mode_1_last_used)
    public TextView mTvMode1LastUsed;
    @BindView(R2.id.tv_mode_2_last_used)
    public TextView mTvMode2LastUsed;
    @BindView(R2.id.tv_mode_3_last_used)
    public TextView mTvMode3LastUsed;
    @BindView(R2.id.tv_mode_4_last_used)
    public TextView mTvMode4LastUsed;
    @BindView(R2.id.tv_familiar_product)
    public TextView mTvFamiliarProduct;
    @BindView(R2.id.ll_test_exercise)
    public LinearLayout mLlTestExercise;
    @BindView(R2.id.tv_operation_step)
    public TextView mTvOperationStep;
    /**
     * Set in initListener; click handling, both confirm dialogs, applyMode, close and
     * onBackPressed all read it, so it must be set before any of them runs.
     */
    public PreferenceStore settingManager;

    /**
     * One handler for all nine clickable regions, dispatched by comparing the clicked view's id.
     */
    @OnClick({R2.id.rl_mode_1, R2.id.rl_mode_2, R2.id.rl_mode_3, R2.id.rl_mode_4, R2.id.rl_recommend_self_test,
            R2.id.rl_jing_train, R2.id.rl_familiar_product, R2.id.rl_operation_step, R2.id.ll_change_size})
    public void onViewClicked(View view) {
        // The four mode tiles work the same way. If checkLogin returns true, the click ends here.
        // If connectDevice returns false, the mode is applied at once. If it returns true, nothing
        // more is done here. The labels "模式一" to "模式四" must match the case labels in
        // showRecommendedMode, showLastUsedMode and applyMode exactly.
        if (view.getId() == R.id.rl_mode_1) {
            if (presenter.checkLogin())
                return;
            if (!presenter.connectDevice("模式一"))
                applyMode("模式一");
        } else if (view.getId() == R.id.rl_mode_2) {
            if (presenter.checkLogin())
                return;
            if (!presenter.connectDevice("模式二"))
                applyMode("模式二");
        } else if (view.getId() == R.id.rl_mode_3) {
            if (presenter.checkLogin())
                return;
            if (!presenter.connectDevice("模式三"))
                applyMode("模式三");
        } else if (view.getId() == R.id.rl_mode_4) {
            if (presenter.checkLogin())
                return;
            if (!presenter.connectDevice("模式四"))
                applyMode("模式四");
        } else if (view.getId() == R.id.rl_recommend_self_test) {
            if (presenter.checkLogin())
                return;
            // The login check above runs first, so neither page opens when checkLogin returns
            // true; the stored isJingTest flag then picks the report page over the welcome page.
            if (settingManager.isJingTest()) {
                ARouter.getInstance().build("/mass/JingTestReportActivity").navigation();
            } else {
                ARouter.getInstance().build("/mass/jingWelcomeActivity").navigation();
            }
        } else if (view.getId() == R.id.rl_jing_train) {
            // Unlike the self-test entry, training opens without a login check.
            ARouter.getInstance().build("/mass/jingTrainActivity").navigation();
        } else if (view.getId() == R.id.rl_familiar_product) {
            // Both the LOAD_CHANNEL write and the navigation are skipped when isFastClick returns
            // true.
            if (!CommonUtils.isFastClick()) {
                PreferenceStore.getInstance(this).putStringSetting("LOAD_CHANNEL", "introduction");
                ARouter.getInstance().build("/mine/H5Activity")
                        .withString("productName", productName)
                        .navigation();
            }
        } else if (view.getId() == R.id.rl_operation_step) {
            if (!CommonUtils.isFastClick())
                ARouter.getInstance().build("/mass/OperationStepActivity")
                        .withString("productName", productName)
                        .navigation();
        } else if (view.getId() == R.id.ll_change_size) {//更改字体
            boolean isLargerSize = settingManager.isLargerSize();
            //更改初始化的大小
            settingManager.putBooleanSetting("LARGER_SIZE", !isLargerSize);
            // onCreate with an empty Bundle and then onResume are called directly to run the setup
            // and refresh paths again under the new flag; ChangeFontSizeEvent is posted afterwards
            // for other subscribers.
            onCreate(new Bundle());
            onResume();
            EventBus.getDefault().post(new ChangeFontSizeEvent());
        }
    }

    @Override
    public int getLayoutId() {
        // Layout id for the normal text size; getContentLayoutId below supplies the larger-size
        // variant.
        return R.layout.activity_select_mode;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_mode_larger;
    }

    @Override
    public void initListener() {
        settingManager = PreferenceStore.getInstance(this.getApplicationContext());
    }

    @Override
    public void initView() {
        //创建连接服务管理类
        presenter = new TreatConnectPresenter(this.getApplicationContext(), productName);
    }

    @Override
    public void initData() {
        //显示homeTitle
        setHeadTitle(R.string.select_mode);
        //显示熟悉…
        mTvFamiliarProduct.setText(String.format(getString(R.string.familiar_product), CommonUtils.getProductName(productName)));
        //显示操作步骤
        mTvOperationStep.setText(String.format(getString(R.string.operation_step_title), CommonUtils.getProductName(productName)));
        // A null or empty productName skips the switch and leaves each view as inflated; a code
        // matching none of the five cases does the same.
        if (!TextUtils.isEmpty(productName)) {
            switch (productName) {
                case "ru":
                    // ru shows both mode tiles, each with its own tip, and hides the mode 3-4 row
                    // and the test-exercise entry.
                    mLlMode1_2.setVisibility(View.VISIBLE);
                    mRlMode2.setVisibility(View.VISIBLE);
                    mTvMode1Tip.setVisibility(View.VISIBLE);
                    mTvMode1Tip.setText(getString(R.string.ru_mode_1_tip));
                    mTvMode1TipContent.setVisibility(View.GONE);
                    mTvMode2Tip.setVisibility(View.VISIBLE);
                    mTvMode2Tip.setText(getString(R.string.ru_mode_2_tip));
                    mLlMode3_4.setVisibility(View.GONE);
                    mLlTestExercise.setVisibility(View.GONE);
                    if (mPerchedView != null) mPerchedView.setVisibility(View.VISIBLE);
                    if (mPerchedView2 != null) mPerchedView2.setVisibility(View.GONE);
                    break;
                case "jian":
                    mLlMode1_2.setVisibility(View.VISIBLE);
                    // jian shows only the mode 1 tile; applyMode likewise sets the same step table
                    // for jian whatever the mode.
                    mRlMode2.setVisibility(View.GONE);
                    mTvMode1Tip.setText(getString(R.string.jian_mode_1_tip));
                    mTvMode1Tip.setVisibility(View.VISIBLE);
                    mTvMode1TipContent.setVisibility(View.GONE);
                    mTvMode2Tip.setVisibility(View.GONE);
                    mLlMode3_4.setVisibility(View.GONE);
                    mLlTestExercise.setVisibility(View.GONE);
                    if (mPerchedView != null) mPerchedView.setVisibility(View.VISIBLE);
                    // jian is the only product that makes the second spacer view visible.
                    if (mPerchedView2 != null) mPerchedView2.setVisibility(View.VISIBLE);
                    break;
                case "guan":
                    mLlMode1_2.setVisibility(View.VISIBLE);
                    mRlMode2.setVisibility(View.VISIBLE);
                    mTvMode1Tip.setText(getString(R.string.guan_mode_2_tip));
                    mTvMode1Tip.setVisibility(View.VISIBLE);
                    mTvMode1TipContent.setVisibility(View.GONE);
                    mTvMode2Tip.setVisibility(View.VISIBLE);
                    mTvMode2Tip.setText(getString(R.string.guan_mode_1_tip));
                    mLlMode3_4.setVisibility(View.GONE);
                    mLlTestExercise.setVisibility(View.GONE);
                    if (mPerchedView != null) mPerchedView.setVisibility(View.VISIBLE);
                    if (mPerchedView2 != null) mPerchedView2.setVisibility(View.GONE);
                    break;
                case "jing":
                    mLlMode1_2.setVisibility(View.VISIBLE);
                    mRlMode2.setVisibility(View.VISIBLE);
                    mTvMode1TipContent.setVisibility(View.GONE);
                    mTvMode1Tip.setVisibility(View.GONE);
                    mTvMode2Tip.setVisibility(View.GONE);
                    // jing is the only product that shows the mode 3-4 row and the test-exercise
                    // entry; it hides every tip and both spacer views.
                    mLlMode3_4.setVisibility(View.VISIBLE);
                    mLlTestExercise.setVisibility(View.VISIBLE);
                    if (mPerchedView != null) mPerchedView.setVisibility(View.GONE);
                    if (mPerchedView2 != null) mPerchedView2.setVisibility(View.GONE);
                    break;
                case "yao":
                    mLlMode1_2.setVisibility(View.VISIBLE);
                    mRlMode2.setVisibility(View.VISIBLE);
                    // yao is the only product that shows the extra tip content under mode 1; every
                    // other case hides it.
                    mTvMode1TipContent.setVisibility(View.VISIBLE);
                    mTvMode1TipContent.setText(getString(R.string.yao_mode_2_tip_content));
                    mTvMode1Tip.setVisibility(View.VISIBLE);
                    mTvMode2Tip.setVisibility(View.VISIBLE);
                    mTvMode1Tip.setText(getString(R.string.yao_mode_2_tip));
                    mTvMode2Tip.setText(getString(R.string.yao_mode_1_tip));
                    mLlMode3_4.setVisibility(View.GONE);
                    mLlTestExercise.setVisibility(View.GONE);
                    if (mPerchedView != null) mPerchedView.setVisibility(View.VISIBLE);
                    if (mPerchedView2 != null) mPerchedView2.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Called from onResume with the stored selected mode when a user is logged in; this screen
     * takes no action on it.
     */
    @Override
    public void showSelectedMode(String mode) {
    }

    /**
     * Called from onResume in place of showSelectedMode when no user is logged in; this screen
     * takes no action on it.
     */
    @Override
    public void dismissDialog() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishSelectModeEvent event) {
        // Closes this screen when EventBus delivers a FinishSelectModeEvent on the main thread; a
        // null event is ignored.
        if (event != null) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each of the three blocks tests login on its own, and every display call goes to
        // presenter.getView() cast to TreatConnectView rather than to this directly.
        if (presenter.localStore.isUserLogin()) {
            String message = presenter.localStore.getSelectMode(presenter.productName);
            ((TreatConnectView) presenter.getView()).showSelectedMode(message);
        } else {
            ((TreatConnectView) presenter.getView()).dismissDialog();
        }
        if (presenter.localStore.isUserLogin()) {
            // The last-used mode is read per product, so each product keeps its own "last used"
            // label.
            String lastMode = presenter.localStore.getLastUsedMode(presenter.productName);
            ((TreatConnectView) presenter.getView()).showLastUsedMode(lastMode);
        } else {
            ((TreatConnectView) presenter.getView()).hideLastUsedMode();
        }
        // 推荐模式只对 jing 显示
        if (presenter.localStore.isUserLogin() && "jing".equals(presenter.productName)) {
            // Reads the raw JING_RECOMMEND_MODE preference, defaulting to "" when absent; ""
            // matches no case in showRecommendedMode, so all four badges keep their current
            // visibility.
            String recommendMode = presenter.localStore.mPreferences.getString("JING_RECOMMEND_MODE", "");
            ((TreatConnectView) presenter.getView()).showRecommendedMode(recommendMode);
        } else {
            ((TreatConnectView) presenter.getView()).hideRecommendedMode();
        }
    }

    @Override
    public void hideRecommendedMode() {
        // Only the first badge is checked for binding before all four are touched; before views
        // are bound nothing happens.
        if (mTvMode1Recommend != null) {
            mTvMode1Recommend.setVisibility(View.GONE);
            mTvMode2Recommend.setVisibility(View.GONE);
            mTvMode3Recommend.setVisibility(View.GONE);
            mTvMode4Recommend.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecommendedMode(String mode) {
        if (mTvMode1Recommend != null) {
            // A known label shows exactly its own badge and hides the other three, e.g. "模式三"
            // shows only the mode 3 badge; any other string changes nothing.
            switch (mode) {
                case "模式一":
                    mTvMode1Recommend.setVisibility(View.VISIBLE);
                    mTvMode2Recommend.setVisibility(View.GONE);
                    mTvMode3Recommend.setVisibility(View.GONE);
                    mTvMode4Recommend.setVisibility(View.GONE);
                    break;

                case "模式二":
                    mTvMode1Recommend.setVisibility(View.GONE);
                    mTvMode2Recommend.setVisibility(View.VISIBLE);
                    mTvMode3Recommend.setVisibility(View.GONE);
                    mTvMode4Recommend.setVisibility(View.GONE);
                    break;

                case "模式三":
                    mTvMode1Recommend.setVisibility(View.GONE);
                    mTvMode2Recommend.setVisibility(View.GONE);
                    mTvMode3Recommend.setVisibility(View.VISIBLE);
                    mTvMode4Recommend.setVisibility(View.GONE);
                    break;

                case "模式四":
                    mTvMode1Recommend.setVisibility(View.GONE);
                    mTvMode2Recommend.setVisibility(View.GONE);
                    mTvMode3Recommend.setVisibility(View.GONE);
                    mTvMode4Recommend.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void confirmSwitchProduct(String mode) {
        // When isOtherDevice returns true, only a notice without buttons appears and no product
        // switch or mode change happens.
        if (settingManager.isOtherDevice()) {
            new TipNoBtnDialog(this, getString(R.string.device_used)).show();
            return;
        }
        TipDialog dialog = new TipDialog(SelectModeActivity.this, getString(R.string.switch_product_tip));
        dialog.show();
        dialog.setIconResource(R.drawable.ic_warn);
        // On confirm, FinishTreatEvent is posted before resetBleConnection and applyMode, so the
        // finish notice goes out before the BLE reset and before applyMode opens the search page;
        // onCancel leaves the connection and saved mode unchanged.
        dialog.onTipClickListener = new TipDialog.OnTipClickListener() {
            @Override
            public void onConfirm() {
                EventBus.getDefault().post(new FinishTreatEvent());
                presenter.resetBleConnection();
                applyMode(mode);
            }

            @Override
            public void onCancel() {
            }
        };
    }

    @Override
    public void confirmSwitchMode(String mode) {
        // The same isOtherDevice check as in confirmSwitchProduct stops the switch before any
        // dialog is built.
        if (settingManager.isOtherDevice()) {
            new TipNoBtnDialog(this, getString(R.string.device_used)).show();
            return;
        }
        // The tip embeds the last-used mode read now, before applyMode overwrites it with the new
        // mode, so the text names the mode being replaced.
        TipDialog dialog = new TipDialog(SelectModeActivity.this, String.format(getString(R.string.switch_mode_tip), settingManager.getLastUsedMode(productName)));
        dialog.show();
        dialog.setIconResource(R.drawable.ic_warn);
        dialog.onTipClickListener = new TipDialog.OnTipClickListener() {
            @Override
            public void onConfirm() {
                // Same order as in confirmSwitchProduct: end the treatment, reset BLE, then apply the
                // mode.
                EventBus.getDefault().post(new FinishTreatEvent());
                presenter.resetBleConnection();
                applyMode(mode);
            }

            @Override
            public void onCancel() {
            }
        };
    }

    @Override
    public void showLastUsedMode(String mode) {
        // Only mRlMode1 is checked for binding before the four "last used" labels are touched.
        if (mRlMode1 != null) {
            // A known label shows exactly its own "last used" marker and hides the others, e.g.
            // "模式一" shows only mode 1's marker; unknown strings change nothing.
            switch (mode) {
                case "模式一":
                    mTvMode1LastUsed.setVisibility(View.VISIBLE);
                    mTvMode2LastUsed.setVisibility(View.GONE);
                    mTvMode3LastUsed.setVisibility(View.GONE);
                    mTvMode4LastUsed.setVisibility(View.GONE);
                    break;

                case "模式二":
                    mTvMode1LastUsed.setVisibility(View.GONE);
                    mTvMode2LastUsed.setVisibility(View.VISIBLE);
                    mTvMode3LastUsed.setVisibility(View.GONE);
                    mTvMode4LastUsed.setVisibility(View.GONE);
                    break;

                case "模式三":
                    mTvMode1LastUsed.setVisibility(View.GONE);
                    mTvMode2LastUsed.setVisibility(View.GONE);
                    mTvMode3LastUsed.setVisibility(View.VISIBLE);
                    mTvMode4LastUsed.setVisibility(View.GONE);
                    break;

                case "模式四":
                    mTvMode1LastUsed.setVisibility(View.GONE);
                    mTvMode2LastUsed.setVisibility(View.GONE);
                    mTvMode3LastUsed.setVisibility(View.GONE);
                    mTvMode4LastUsed.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void hideLastUsedMode() {
        // Hides all four markers; onResume calls this when no user is logged in.
        if (mRlMode1 != null) {
            mTvMode1LastUsed.setVisibility(View.GONE);
            mTvMode2LastUsed.setVisibility(View.GONE);
            mTvMode3LastUsed.setVisibility(View.GONE);
            mTvMode4LastUsed.setVisibility(View.GONE);
        }
    }

    // 按产品和模式选择步骤表，保存所选模式后进入搜索连接页
    public final void applyMode(String mode) {
        // The table choice follows presenter.productName, while the key and last-used entry saved
        // below use this activity's productName.
        switch (presenter.productName) {
            case "ru":
                // A mode with no matching case, or a product outside the five cases, leaves
                // stepTable at whatever it held before.
                switch (mode) {
                    case "模式一":
                        presenter.bleConfig.stepTable = StepTables.table20;
                        break;
                    case "模式二":
                        presenter.bleConfig.stepTable = StepTables.table19;
                        break;
                }
                break;
            case "yao":
                switch (mode) {
                    case "模式一":
                        presenter.bleConfig.stepTable = StepTables.table9Far;
                        break;
                    case "模式二":
                        presenter.bleConfig.stepTable = StepTables.table13Far;
                        break;
                }
                break;
            case "guan":
                switch (mode) {
                    case "模式一":
                        presenter.bleConfig.stepTable = StepTables.table16;
                        break;
                    case "模式二":
                        presenter.bleConfig.stepTable = StepTables.table17;
                        break;
                }
                break;
            case "jian":
                // jian takes table18 whatever the mode, matching initData showing only its mode 1
                // tile.
                presenter.bleConfig.stepTable = StepTables.table18;
                break;
            case "jing":
                // jing is the only product with four modes, each mapped to its own table.
                switch (mode) {
                    case "模式一":
                        presenter.bleConfig.stepTable = StepTables.table6Far;
                        break;
                    case "模式二":
                        presenter.bleConfig.stepTable = StepTables.table8Far;
                        break;
                    case "模式三":
                        presenter.bleConfig.stepTable = StepTables.table14Far;
                        break;
                    case "模式四":
                        presenter.bleConfig.stepTable = StepTables.table15Far;
                        break;
                }
                break;
        }
        // The key is the product appended to a prefix, for example "SELECT_MODEru" for ru. The
        // mode is also stored as last used, which later drives the badge in onResume and the text
        // in confirmSwitchMode.
        settingManager.putStringSetting("SELECT_MODE" + productName, mode);
        settingManager.setLastUsedMode(productName, mode);
        // Navigation comes after both saves, so the mode is already stored when the search-connect
        // page opens.
        ARouter.getInstance().build("/mass/searchConnectActivity")
                .withString("productName", productName)
                .navigation();
    }

    @Override
    public void close() {
        // When hasProductMassDoing returns true or this is the only activity in ActivityStack,
        // FinishMainEvent is posted and the main activity is opened before this screen finishes;
        // otherwise finish alone runs.
        if (settingManager.hasProductMassDoing() || ActivityStack.getInstance().size() == 1) {
            EventBus.getDefault().post(new FinishMainEvent());
            ARouter.getInstance().build("/app/mainActivity")
                    .navigation();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Uses the same test as close, then the default back handling, so backing out of this
        // screen when it is the only one on the stack leads to the main page.
        if (settingManager.hasProductMassDoing() || ActivityStack.getInstance().size() == 1) {
            EventBus.getDefault().post(new FinishMainEvent());
            ARouter.getInstance().build("/app/mainActivity")
                    .navigation();
        }
        super.onBackPressed();
    }
}
