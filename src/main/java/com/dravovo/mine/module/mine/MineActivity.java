/*
 * Shows the signed-in user's profile and routes each tapped row or button to the screen that edits
 * it or to another page. initData creates the preference store and data manager, and
 * refreshUserInfo then copies the name, masked phone, sex, birth date, profession, post and avatar
 * from them into the bound views. refreshUserInfo runs again from onResume and whenever a
 * UserInfoEvent arrives, so the page picks up changes made on other screens. A second back press
 * within two seconds finishes every activity on the stack. Logging out clears the stored user data
 * and opens LoginActivity, after a confirmation dialog.
 */
package com.dravovo.mine.module.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.BaseActivity;
import com.dravovo.base.view.TipDialog;
import com.dravovo.mine.R;
import com.dravovo.mine.data.MineDataManager;
import com.dravovo.mine.data.event.UserInfoEvent;
import com.dravovo.mine.module.birthday.ModifyBirthdayActivity;
import com.dravovo.mine.module.h5.H5Activity;
import com.dravovo.mine.module.login.LoginActivity;
import com.dravovo.mine.module.name.ModifyNameActivity;
import com.dravovo.mine.module.phone.ModifyPhoneActivity;
import com.dravovo.mine.module.picture.PictureSelectorActivity;
import com.dravovo.mine.module.post.ModifyPostActivity;
import com.dravovo.mine.module.profession.ModifyProfessionActivity;
import com.dravovo.mine.module.set.SetActivity;
import com.dravovo.mine.module.sex.ModifySexActivity;
import com.dravovo.mine.view.RoundImageView;
import com.dovar.dtoast.DToast;

import navigation.ActivityStack;
import app.prefs.PreferenceStore;
import app.common.Marker;
import app.dialog.interrupt.InterruptTreatDialog;
import app.permission.Permissions;
import app.common.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import permissions.dispatcher.PermissionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * 个人信息页
 */
@Route(path = "/mine/mineActivity")
public class MineActivity extends BaseActivity {
    /**
     * The view fields are filled by MineActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(4367)
    public RoundImageView mIvIcon;
    @BindView(4385)
    public TextView mTvName;
    @BindView(4386)
    public TextView mTvPhone;
    @BindView(4389)
    public TextView mTvSex;
    @BindView(4384)
    public TextView mTvBirthday;
    @BindView(4388)
    public TextView mTvProfession;
    @BindView(4387)
    public TextView mTvPost;
    /**
     * Built anew each time the plain logout dialog is shown, and null before the first time.
     */
    public TipDialog tipDialog;
    /**
     * Created in initData; refreshUserInfo reads the profile through it, and the logout handlers
     * clear stored state through it.
     */
    public PreferenceStore userManager;
    public MineDataManager dataManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    /**
     * Opens the main activity through its router path and then closes this one.
     */
    @Override
    public void goToMain() {
        ARouter.getInstance().build("/app/mainActivity").navigation();
        finish();
    }

    @Override
    public void goToMine() {

    }

    @Override
    public void initView() {
        //保存当前 tab 标记
        PreferenceStore.getInstance(this).putStringSetting("FROM_TAB", "mine");
    }

    @Override
    public void initData() {
        // refreshUserInfo uses both managers, so they must exist before the call at the end of
        // this method.
        userManager = new PreferenceStore(this);
        dataManager = new MineDataManager(this);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, content is laid out behind a transparent status bar; below that
            // the window keeps its default bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // The default avatar goes in first; refreshUserInfo below swaps in the cached picture when
        // one can be loaded.
        mIvIcon.setImageResource(R.drawable.ic_user_default_icon);
        //姓名加粗显示
        mTvName.getPaint().setFakeBoldText(true);
        //刷新用户信息
        refreshUserInfo();

    }

    /**
     * Reads the profile through userManager, so it needs initData to have run first; every view
     * write is guarded, and the cached avatar file decides whether the picture is loaded or an
     * upload is started.
     */
    public final void refreshUserInfo() {
        // unbind in the binding sets these fields to null, so the checks keep a late call, such as
        // one from an event, from failing.
        if (mTvName != null) {
            mTvName.setText(userManager.getUserName());
        }
        if (mTvPhone != null) {
            // Only a number of exactly 11 digits starting with 1 is masked: "13812345678" becomes
            // "138" + "****" + "5678"; any other value leaves the view's current text unchanged.
            if (userManager.getUserPhoneNumber().matches("^1\\d{10}$")) {
                String phone = userManager.getUserPhoneNumber().substring(0, 3) + "****" + userManager.getUserPhoneNumber().substring(7);
                mTvPhone.setText(phone);
            }
        }
        if (mTvSex != null) {
            // Sex, profession and post are read straight from the preferences, each falling back
            // to the same fixed default text when its key is missing.
            mTvSex.setText(userManager.mPreferences.getString("USER_SEX", "\u672a\u8bbe\u7f6e"));
        }
        if (mTvBirthday != null) {
            mTvBirthday.setText(userManager.getUserBirthDate());
        }
        if (mTvProfession != null) {
            mTvProfession.setText(userManager.mPreferences.getString("USER_PROFESSION", "\u672a\u8bbe\u7f6e"));
        }
        if (mTvPost != null) {
            mTvPost.setText(userManager.mPreferences.getString("USER_POST", "\u672a\u8bbe\u7f6e"));
        }

        // The cached avatar is stored as <userId>.png in the app's private files directory.
        File iconFile = new File(getFilesDir(), userManager.getUserId() + ".png");
        Bitmap bitmap = null;
        if (iconFile.exists()) {
            bitmap = CommonUtils.decodeBitmap(this, iconFile);
        } else {
            // With no cached file, the data manager's uploadUserIcon is called, and bitmap stays
            // null for this pass.
            dataManager.uploadUserIcon();
        }
        if (mIvIcon != null) {
            // A null bitmap falls back to the default drawable, so the avatar view is never left
            // holding an older image from a previous call.
            if (bitmap != null) {
                mIvIcon.setImageBitmap(bitmap);
            } else {
                mIvIcon.setImageResource(R.drawable.ic_user_default_icon);
            }
        }
    }


    /**
     * Back must be pressed twice within two seconds to leave; all other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // lastBackTime starts at 0, so the first press always shows the tip; for example,
            // presses at 10000 ms and 11500 ms differ by 1500, which closes everything, while a
            // second press at 12500 ms differs by 2500 and only shows the tip again with a new
            // timestamp.
            if (currentTime - lastBackTime > 2000) {
                showToastRes(R.string.mine_keyBack_tips);
                lastBackTime = currentTime;
            } else {
                //关闭整个应用
                ActivityStack.getInstance().finishAll();
                DToast.cancel();
            }
            // Back is consumed in both branches, so the default behaviour never finishes just this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time in milliseconds of the last back press that showed the tip.
     */
    public long lastBackTime = 0;


    /**
     * Delivered on the main thread, so it may touch the views; a null event is ignored, and a
     * success toast is shown only when the event asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoEvent event) {
        if (event != null) {
            refreshUserInfo();
            if (event.isTip()) {
                showToast(getString(R.string.mine_modify_success));
            }
        }
    }

    /**
     * Every listed view is wired by the binding class to this one method, so the branches below
     * separate them by view id.
     */
    @OnClick({4367, 4385, 4386, 4379, 4372, 4377, 4375, 4378, 4365, 4369, 4373})
    public void onViewClicked(View view) {
        // Every branch except logout also checks CommonUtils.isFastClick, on top of the debouncing
        // listener set in the binding, so a repeated tap does not start a second screen.
        if (view.getId() == R.id.mine_iv_icon) {
            //头像
            if (!CommonUtils.isFastClick()) {
                startActivity(new Intent(this, PictureSelectorActivity.class));
            }
        } else if (view.getId() == R.id.mine_tv_name) {
            //修改姓名
            if (!CommonUtils.isFastClick()) {
                startActivity(new Intent(this, ModifyNameActivity.class));
            }
        } else if (view.getId() == R.id.mine_tv_phone) {
            //修改手机号
            if (!CommonUtils.isFastClick()) {
                startActivity(new Intent(this, ModifyPhoneActivity.class));
            }
        } else if (view.getId() == R.id.mine_ll_sex) {
            //修改性别
            if (!CommonUtils.isFastClick()) {
                startActivity(new Intent(this, ModifySexActivity.class));
            }
        } else if (view.getId() == R.id.mine_ll_birthday) {
            //修改出生年月
            if (!CommonUtils.isFastClick()) {
                startActivity(new Intent(this, ModifyBirthdayActivity.class));
            }
        } else if (view.getId() == R.id.mine_ll_profession) {
            //修改专业
            if (!CommonUtils.isFastClick()) {
                startActivity(new Intent(this, ModifyProfessionActivity.class));
            }
        } else if (view.getId() == R.id.mine_ll_post) {
            //修改职位
            if (!CommonUtils.isFastClick()) {
                startActivity(new Intent(this, ModifyPostActivity.class));
            }
        } else if (view.getId() == R.id.mine_ll_record) {
            //记录页面
            if (!CommonUtils.isFastClick()) {
                // The channel value is stored before H5Activity starts, so it is already in the
                // preferences when that activity opens.
                PreferenceStore.getInstance(this).putStringSetting("LOAD_CHANNEL", "record");
                startActivity(new Intent(this, H5Activity.class));
            }
        } else if (view.getId() == R.id.mine_ll_collection) {
            if (!CommonUtils.isFastClick()) {
                ARouter.getInstance().build("/wiki/CollectionActivity").navigation();
            }
        } else if (view.getId() == R.id.mine_iv_set) {
            if (!CommonUtils.isFastClick()) {
                startActivity(new Intent(this, SetActivity.class));
            }
        } else if (view.getId() == R.id.mine_btn_exit_login) {
            //退出登录
            if (userManager.hasProductMassDoing()) {
                InterruptTreatDialog dialog = new InterruptTreatDialog(this,
                        getString(R.string.mine_exit_login_treating_tips),
                        getString(R.string.mine_exit_now),
                        getString(R.string.mine_continue_mass),
                        new InterruptTreatDialog.Callback() {
                            @Override
                            public void onConfirm() {
                                // This path posts a Marker on the default EventBus first, then
                                // clears stored state with clearPreservingState(false), opens
                                // LoginActivity and finishes this page.
                                EventBus.getDefault().post(new Marker());
                                userManager.clearPreservingState(false);
                                startActivity(new Intent(MineActivity.this, LoginActivity.class));
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                dialog.show();
            } else {
                // The plain dialog's confirm does the same clear, open and finish, with no Marker
                // post.
                tipDialog = new TipDialog(this, getResources().getString(R.string.mine_exit_login_tips), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
                tipDialog.onTipClickListener = new TipDialog.OnTipClickListener() {
                    @Override
                    public void onConfirm() {
                        userManager.clearPreservingState(false);
                        startActivity(new Intent(MineActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }

                };
                tipDialog.show();
                // The icon is set after show() has been called on the dialog.
                tipDialog.setIconResource(R.drawable.ic_mine_exit_tip);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled; when every permission is granted, the picture selector
        // opens.
        if (requestCode == 0) {
            //申请权限的处理
            if (PermissionUtils.verifyPermissions(grantResults)) {
                //授权成功
                startActivity(new Intent(this, PictureSelectorActivity.class));
            } else {
                //未授权
                //授权失败
                PermissionUtils.shouldShowRequestPermissionRationale(this, Permissions.PERMISSIONS);
            }
        }
    }

    /**
     * Refreshes on each return to this page, for example after one of the edit screens finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

}
