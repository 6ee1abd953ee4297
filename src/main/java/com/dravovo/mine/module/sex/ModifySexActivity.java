/*
 * Lets the user pick a sex by tapping one of two rows and saves it with the save button.
 * selectedSex holds the current choice. initView loads it from the USER_SEX preference with "未设置"
 * as the default, row taps overwrite it with "男" or "女", and updateSexViews repaints both icons
 * and labels from it. Nothing is stored until save is tapped, and save rejects an empty or "未设置"
 * value.
 */
package com.dravovo.mine.module.sex;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.BaseActivity;
import com.dravovo.mine.R;
import com.dravovo.mine.R2;
import com.dravovo.mine.data.MineDataManager;

import app.prefs.PreferenceStore;

@Route(path = "/mine/modifySexActivity")
public class ModifySexActivity extends BaseActivity {
    @BindView(R2.id.modify_sex_iv_man)
    public ImageView mSexIvMan;
    @BindView(R2.id.modify_sex_iv_woman)
    public ImageView mSexIvWoman;
    @BindView(R2.id.modify_sex_tv_man)
    public TextView mSexTvMan;
    @BindView(R2.id.modify_sex_tv_woman)
    public TextView mSexTvWoman;

    public MineDataManager dataManager;
    public PreferenceStore accountManager;

    /**
     * Starts as null; updateSexViews calls equals on it, so it must be loaded before that method
     * runs.
     */
    public String selectedSex = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_sex;
    }

    @Override
    public void initView() {
        this.accountManager = new PreferenceStore(this);
        this.dataManager = new MineDataManager(this);
        this.selectedSex = accountManager.mPreferences.getString("USER_SEX", "未设置");
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.mine_sex);
        updateSexViews();
    }

    /**
     * Exactly one of three states is painted. "男" selects the man icon and label, "女" selects the
     * woman ones, and any other value, such as the "未设置" default, shows both as unselected.
     */
    public final void updateSexViews(){
        if (selectedSex.equals("男")){
            mSexIvMan.setImageResource(R.drawable.ic_mine_sex_man_select);
            mSexTvMan.setTextColor(ContextCompat.getColor(this, R.color.text_content_color));

            mSexIvWoman.setImageResource(R.drawable.ic_mine_sex_woman_unselect);
            mSexTvWoman.setTextColor(ContextCompat.getColor(this, R.color.mine_sex_un_select_color));

        }else if (selectedSex.equals("女")){
            mSexIvMan.setImageResource(R.drawable.ic_mine_sex_man_unselect);
            mSexTvMan.setTextColor(ContextCompat.getColor(this, R.color.mine_sex_un_select_color));

            mSexIvWoman.setImageResource(R.drawable.ic_mine_sex_woman_select);
            mSexTvWoman.setTextColor(ContextCompat.getColor(this, R.color.text_content_color));
        }else {
            mSexIvMan.setImageResource(R.drawable.ic_mine_sex_man_unselect);
            mSexTvMan.setTextColor(ContextCompat.getColor(this, R.color.mine_sex_un_select_color));

            mSexIvWoman.setImageResource(R.drawable.ic_mine_sex_woman_unselect);
            mSexTvWoman.setTextColor(ContextCompat.getColor(this, R.color.mine_sex_un_select_color));

        }
    }
    @OnClick({R2.id.modify_sex_btn_save, R2.id.modify_sex_rl_man, R2.id.modify_sex_rl_woman})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.modify_sex_btn_save) {
            // isEmpty covers null and the empty string. "未设置" is the default read when no sex was
            // saved, so it also counts as no choice.
            if (TextUtils.isEmpty(selectedSex) || selectedSex.equals("未设置")) {
                showToast("请选择性别");
            } else {
                // Saving goes through MineDataManager and the screen closes; a row tap alone never
                // persists anything.
                dataManager.saveUserSex(selectedSex);
                finish();
            }
        } else if (view.getId() == R.id.modify_sex_rl_man) {
            selectedSex = "男";
            updateSexViews();
        } else if (view.getId() == R.id.modify_sex_rl_woman) {
            selectedSex = "女";
            updateSexViews();
        }
    }


}
