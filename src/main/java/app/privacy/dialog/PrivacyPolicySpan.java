/*
 * Tap target for the second bracketed title in the privacy dialog's tip text. It stores
 * LOAD_CHANNEL = privacyPolicy, then opens H5Activity from the dialog's context.
 */
package app.privacy.dialog;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.prefs.PreferenceStore;

import com.dravovo.mine.module.h5.H5Activity;

public class PrivacyPolicySpan extends ClickableSpan
{
    public final PrivacyPolicyDialog dialog;

    public PrivacyPolicySpan(PrivacyPolicyDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View widget)
    {
    // The tap does nothing if the dialog was built with a null context.
    if (dialog.context != null)
    {
        PreferenceStore.getInstance(dialog.context).putStringSetting("LOAD_CHANNEL", "privacyPolicy");
        dialog.context.startActivity(new Intent(dialog.context, H5Activity.class));
    }
}
}
