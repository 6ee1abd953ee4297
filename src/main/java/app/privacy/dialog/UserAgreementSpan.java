/*
 * Tap target for the first bracketed title in the privacy dialog's tip text. It matches
 * PrivacyPolicySpan except that it stores LOAD_CHANNEL = userAgreement before opening H5Activity.
 */
package app.privacy.dialog;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.prefs.PreferenceStore;

import com.dravovo.mine.module.h5.H5Activity;

/**
 * 用户协议
 */
public class UserAgreementSpan extends ClickableSpan
{
    public final PrivacyPolicyDialog dialog;

    public UserAgreementSpan(PrivacyPolicyDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View widget)
    {
        // A null dialog context makes the tap do nothing.
        if (dialog.context != null)
        {
            PreferenceStore.getInstance(dialog.context).putStringSetting("LOAD_CHANNEL", "userAgreement");
            dialog.context.startActivity(new Intent(dialog.context, H5Activity.class));
        }
    }
}
