package app.text;

import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class TintedLinkSpan extends ClickableSpan {

    public final TextHintHelper.OnClickCallback listener;
    public final int color;

    /**
     * Creates a tinted hyperlink for any portion of text
     *
     * @param listener action to apply on tinted span
     * @param color    tint color for the text
     */
    public TintedLinkSpan(TextHintHelper helper, TextHintHelper.OnClickCallback listener, int color) {
        // color must be a color resource id, not an ARGB value.
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View view) {
        // With a null listener, the click is ignored.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // updating the defaults
        ds.setColor(TextHintHelper.appContext.getColor(this.color));
        ds.setUnderlineText(false); // setting underlined as false
    }
}
