/*
 * Edits the user's post text. It loads the stored USER_POST value into the field, keeps the save
 * button enabled only while the text is non-empty, and shows a delete icon while any text exists.
 * On save it stores the trimmed text through MineDataManager and closes the screen.
 */
package com.dravovo.mine.module.post;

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

@Route(path = "/mine/modifyPostActivity")
public class ModifyPostActivity extends BaseActivity {

    @BindView(R2.id.modify_post_et_name)
    public XEditText mEtName;
    @BindView(R2.id.mine_post_btn_save)
    public Button mPostBtnSave;
    @BindView(R2.id.post_iv_delete)
    public ImageView mIvDelete;

    public static final int DEFAULT_CODE = 0;

    public MineDataManager dataManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_post;
    }

    @Override
    public void initView() {
        dataManager = new MineDataManager(this);
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.modify_post);

        // The default placeholder is mapped to an empty string, so it never appears as editable
        // text.
        String post = PreferenceStore.getInstance(this).mPreferences.getString("USER_POST", "未设置");
        if ("未设置".equals(post)) post = "";

        // Called directly because the watcher is only attached later, so setText here doesn't
        // update the button.
        updateSaveState(post);

        mEtName.setText(post);

        if (!TextUtils.isEmpty(post)) mIvDelete.setVisibility(View.VISIBLE);

        // Puts the cursor at the end, e.g. after index 5 for a five-character value.
        mEtName.setSelection(post.length());

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only warns once the text reaches 12 characters; it does not limit the
                // length itself.
                if (s.length() >= 12) {
                    showToastRes(R.string.modify_name_can_not_input);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mIvDelete.setVisibility(View.GONE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
                updateSaveState(s.toString());
            }
        });
    }

    /**
     * Text that is only whitespace still enables the button, which is why the save click checks
     * the trimmed value again.
     */
    public final void updateSaveState(String s) {
        if (TextUtils.isEmpty(s)) {
            mPostBtnSave.setEnabled(false);
        } else {
            mPostBtnSave.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R2.id.mine_post_btn_save, R2.id.post_iv_delete})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.mine_post_btn_save) {
            // isFastClick drops repeated taps so the post is not saved twice.
            if (CommonUtils.isFastClick()) return;

            if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                showToastRes(R.string.modify_post_please_input);
                return;
            }

            dataManager.saveUserPost(mEtName.getText().toString().trim());
            finish();

        } else if (view.getId() == R.id.post_iv_delete) {
            // Clearing the text also fires the watcher, which hides the icon and disables save.
            if (CommonUtils.isFastClick()) return;

            mEtName.setText("");
            mIvDelete.setVisibility(View.GONE);
        }
    }
}
