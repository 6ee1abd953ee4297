/*
 * Lets the user edit the stored user name. initData fills the field from PreferenceStore and then
 * attaches a TextWatcher that keeps the clear icon and the save button in step with the text. The
 * save click trims the text, passes it to MineDataManager.saveUserName and closes the screen.
 * dataManager is created in initView and is used only by the save click. Both clicks are ignored
 * when CommonUtils.isFastClick reports a rapid repeat.
 */
package com.dravovo.mine.module.name;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.BaseActivity;
import com.dravovo.mine.R;
import com.dravovo.mine.R2;
import com.dravovo.mine.data.MineDataManager;
import com.dravovo.mine.view.XEditText;

import app.prefs.PreferenceStore;
import app.common.util.CommonUtils;

@Route(path = "/mine/modifyNameActivity")
public class ModifyNameActivity extends BaseActivity {
    /**
     * Filled and cleared by ModifyNameActivity_ViewBinding, which writes these public fields
     * directly; they are null after unbind.
     */
    @BindView(R2.id.modify_name_et_name)
    public XEditText mEtName;
    @BindView(R2.id.mine_btn_save)
    public Button mMineBtnSave;
    @BindView(R2.id.mine_iv_name_delete)
    public ImageView mIvNameDelete;

    public MineDataManager dataManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    public void initView() {
        dataManager = new MineDataManager(ModifyNameActivity.this);
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.modify_name);
        String userName = PreferenceStore.getInstance(this).getUserName();
        // The watcher is added only after setText, so the prefill never reaches it; the button and
        // the icon get their first state here by hand.
        updateSaveButton(userName);
        if (!TextUtils.isEmpty(userName)) {
            mIvNameDelete.setVisibility(View.VISIBLE);
        }
        mEtName.setText(userName);
        // Puts the cursor at the end of the prefilled name, capped at 12: a 5-character name puts
        // it at 5, a 15-character name at 12.
        mEtName.setSelection(Math.min(userName.length(),12));
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit while the text is 12 characters or longer, so typing the
                // 12th character already shows the toast.
                if(s.length()>=12){
                    showToastRes(R.string.modify_name_can_not_input);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mIvNameDelete.setVisibility(View.GONE);
                } else {
                    mIvNameDelete.setVisibility(View.VISIBLE);
                }
                updateSaveButton(s.toString());
            }
        });
    }
    /**
     * Checks the untrimmed text, so a name of only spaces enables the button; the save branch then
     * trims it to empty and shows a toast instead of saving.
     */
    public final void updateSaveButton(String userName){
        if(TextUtils.isEmpty(userName)){
            mMineBtnSave.setEnabled(false);
        }else{
            mMineBtnSave.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R2.id.mine_btn_save, R2.id.mine_iv_name_delete})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.mine_btn_save) {
            // A rapid repeat tap does nothing here, on top of the debouncing listener that the
            // binding installs.
            if (!CommonUtils.isFastClick()) {
                String name = mEtName.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    showToastRes(R.string.modify_name_please_input_name);
                    return ;
                }
                // The name is saved without waiting for any result, and the screen closes straight
                // away.
                dataManager.saveUserName(mEtName.getText().toString().trim());
                finish();
            }
        } else if (view.getId() == R.id.mine_iv_name_delete) {
            if (!CommonUtils.isFastClick()) {
                // Emptying the field also runs the watcher, which hides the icon and disables
                // save.
                mEtName.setText("");
                mIvNameDelete.setVisibility(View.GONE);
            }
        }
    }
}
