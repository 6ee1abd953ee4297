/*
 * Opens the user agreement page when its link in the login screen's text is clicked, by storing
 * userAgreement under LOAD_CHANNEL and starting H5Activity.
 */
package login.presenter;

import android.content.Intent;
import android.view.View;

import com.dravovo.mine.module.h5.H5Activity;
import com.dravovo.mine.module.login.LoginActivity;

import app.prefs.PreferenceStore;
import app.text.TextHintHelper;

/**
 * 监听用户注册协议的点击事件。
 */
public class UserAgreementClickListener implements TextHintHelper.OnClickCallback {

    public final LoginActivity activity;

    public UserAgreementClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View widget) {
        final PreferenceStore preferences = PreferenceStore.getInstance(activity);
        preferences.putStringSetting("LOAD_CHANNEL", "userAgreement"); // 跳转至用户注册协议
        // This shares LOAD_CHANNEL with PrivacyPolicyClickListener, so the link clicked last
        // decides the page, since the Intent carries no extras.
        activity.startActivity(new Intent(activity, H5Activity.class));
    }
}
