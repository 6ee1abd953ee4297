/*
 * Screen that only sets its header title from a string resource. It gives its base activity a
 * normal layout and a larger variant and builds nothing in initView.
 */
package com.dravovo.taibang.module.evaluate;

import com.dravovo.base.BaseActivity;
import com.dravovo.taibang.R;

/**
 * 疗后效果评估界面
 */
public class EffectEvaluateActivity extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        setHeadTitle(getResources().getString(R.string.main_effect_evaluate_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_effect_evaluate;
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.activity_effect_evaluate_larger;
    }
}
