/*
 * Clickable text span that passes clicks to an optional callback and draws its text, without
 * underline, in a color resource resolved through TextHintHelper's static context.
 */
package app.text;

import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class ColorLinkSpan extends ClickableSpan {
    public final TextHintHelper.OnClickCallback listener;
    public final int color;

    public ColorLinkSpan(TextHintHelper helper,TextHintHelper.OnClickCallback listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The color is a resource id resolved through appContext, so a TextHintHelper must have
        // been created first. Context.getColor needs API 23, which matches the annotation.
        ds.setColor(TextHintHelper.appContext.getColor(this.color));
        ds.setUnderlineText(false); // setting underlined as false
    }
}
