/*
 * Gives an EditText a hint drawn at a fixed size, and holds a process-wide Context in a static
 * field that the link spans use to resolve colors. getInstance creates one helper lazily. Creating
 * a helper through either getInstance or the public constructor overwrites appContext.
 */
package app.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * 为输入框设置指定字号的提示文字
 */
public class TextHintHelper {

    public static TextHintHelper helper = null;

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public TextHintHelper(Context context){
        appContext = context;
    }

    public interface OnClickCallback {
        void onClick(@NonNull View v);
    }

    /**
     * The first caller's context is stored; later calls return the same helper and leave
     * appContext as it is.
     */
    public static TextHintHelper getInstance(Context context){
        if (helper == null){
            synchronized (TextHintHelper.class){
                if (helper == null){
                    helper = new TextHintHelper(context);
                }
            }
        }
        return helper;
    }

    public void setSizedHint(String hint, int size, EditText editText){
        if (editText != null){
            SpannableString sizedHint = new SpannableString(hint);
            // The true flag makes size a dip value, e.g. 14 means 14dp scaled by screen density.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size,true);
            // The span runs from 0 to the full length, so the whole hint takes the size.
            sizedHint.setSpan(sizeSpan, 0, sizedHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setHint(new SpannedString(sizedHint));
        }
    }
}
