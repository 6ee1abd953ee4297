/*
 * AppCompatTextView that reports itself as focused at all times and passes only focus gains, not
 * losses, on to the base class.
 */
package com.dravovo.taibang.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CustomeTextView extends androidx.appcompat.widget.AppCompatTextView {

    public CustomeTextView(Context context) {
        super(context);
    }

    public CustomeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // A loss of focus is dropped here, so the base class keeps the state it set on the last
        // gain.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public boolean isFocused() {
        // Always true, whatever the real focus, so any base-class logic that checks isFocused
        // treats this view as focused.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        // Window-focus losses are dropped in the same way as view-focus losses.
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }
}
