/*
 * Shows the consent dialog: a centered, full-width window that back and outside taps cannot
 * cancel. Its tip text has two tappable bracketed titles that open H5Activity. Agree records
 * consent, starts crash reporting and push, and requests MainPermissions.PERMISSIONS when not all
 * are granted. Disagree reports the process kill to analytics and calls ActivityStack.finishAll(),
 * and the close icon only dismisses.
 */
package app.privacy.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.prefs.PreferenceStore;
import app.ui.main.MainPermissions;
import navigation.ActivityStack;
import push.PushManager;

import com.dravovo.taibang.R;
import com.dravovo.taibang.module.main.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import permissions.dispatcher.PermissionUtils;

/**
 * 隐私政策
 */
public class PrivacyPolicyDialog extends AlertDialog implements View.OnClickListener
{
    /**
     * Empty marker type. onClick casts it to MainActivity.PrivacyListener to reach its activity,
     * so any other implementation throws ClassCastException on agree or disagree.
     */
    public interface PrivacyDialogListener
    {
    }

    /**
     * Construction context, which the link spans use to start H5Activity and the agree branch uses
     * to store the dialog flag.
     */
    public final Context context;

    public final PrivacyDialogListener listener;

    public PrivacyPolicyDialog(Context context, PrivacyDialogListener listener)
    {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Only agree counts as consent. The close icon just dismisses the dialog.
            case R.id.pp_iv_cancel:
                dismiss();
                break;
            case R.id.pp_btn_agree:
                dismiss();
                if (listener != null)
                {
                    MainActivity.PrivacyListener callback = (MainActivity.PrivacyListener) listener;
                    // Consent is stored as uminit = 1 first; crash reporting and push then start
                    // with the application context.
                    PreferenceStore.getInstance(callback.activity).putStringSetting("uminit", "1");
                    CrashReport.initCrashReport(callback.activity.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                    PushManager.init(callback.activity.getApplicationContext());
                    PushAgent.getInstance(callback.activity).onAppStart();
                    MainActivity mainActivity = callback.activity;
                    String[] permissions = MainPermissions.PERMISSIONS;
                    // 未授予权限时申请
                    if (!PermissionUtils.hasSelfPermissions(mainActivity, permissions))
                    {
                        // Request code 0 is the code MainActivity gets back in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(mainActivity, permissions, 0);
                    }
                }
                // Runs on agree even when the listener is null; disagree and the close icon leave
                // this flag unchanged.
                PreferenceStore.getInstance(context).putBooleanSetting("SHOW_PP_DIALOG27", false);
                break;
            case R.id.pp_tv_disagree:
                dismiss();
                if (listener != null)
                {
                    Activity activity = ((MainActivity.PrivacyListener) listener).activity;
                    // Analytics is told of the shutdown before ActivityStack.finishAll() is
                    // called.
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ActivityStack.getInstance().finishAll();
                }
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_permission);
        Window dialogWindow = getWindow();
        if (dialogWindow != null)
        {
            // Zero padding and a transparent decor background leave the look to the inflated
            // layout, which spans the full width and sits centered.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        // With both cancel paths off, only the three views wired below can close the dialog.
        setCanceledOnTouchOutside(false); // 禁止取消
        setCancelable(false);
        findViewById(R.id.pp_btn_agree).setOnClickListener(this);
        findViewById(R.id.pp_tv_disagree).setOnClickListener(this);
        findViewById(R.id.pp_iv_cancel).setOnClickListener(this);

        TextView textView = findViewById(R.id.pp_tv_tips);
        SpannableString spannableString = new SpannableString("请您在使用星河云端助手前仔细阅读并同意《用户许可协议》和《隐私政策说明》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF2C87D4);
        // Offsets are char indexes into the tip text: 19 to 27 covers the first bracketed title
        // with its marks, and 28 to 36 covers the second. Changing the text means recounting them,
        // since an end past the length makes setSpan throw.
        spannableString.setSpan(foregroundColorSpan, 19, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UserAgreementSpan(this), 19, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        foregroundColorSpan = new ForegroundColorSpan(0xFF2C87D4);
        spannableString.setSpan(foregroundColorSpan, 28, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(this), 28, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan onClick methods; without it the
        // titles are only colored.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
