/*
 * Click handler for the privacy-policy link on the login screen: it stores the page to load under
 * LOAD_CHANNEL, then opens H5Activity.
 */
package login.presenter;

import android.content.Intent;
import android.view.View;

import com.dravovo.mine.module.h5.H5Activity;
import com.dravovo.mine.module.login.LoginActivity;

import app.prefs.PreferenceStore;
import app.text.TextHintHelper;

public class PrivacyPolicyClickListener implements TextHintHelper.OnClickCallback {

    public final LoginActivity activity;

    public PrivacyPolicyClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View widget) {
        final PreferenceStore preferences = PreferenceStore.getInstance(activity);
        preferences.putStringSetting("LOAD_CHANNEL", "privacyPolicy"); // 跳转至隐私政策
        // The Intent carries no extras, so the LOAD_CHANNEL value written first is what picks the
        // page.
        activity.startActivity(new Intent(activity, H5Activity.class));
    }
}
