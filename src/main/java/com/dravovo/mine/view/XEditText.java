/*
 * Text input that shows a clear icon on the right only while it has text, and empties itself when
 * a release lands near that icon. Drawables passed to setCompoundDrawablesWithIntrinsicBounds are
 * stored, and every text change re-applies them, dropping or restoring the right one. An optional
 * listener gets the full text on each change and a cancel call on a clearing tap.
 */
package com.dravovo.mine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.dialog.interrupt.listener.SelectListener;

/**
 * 右侧带清除按钮的输入框
 */

@SuppressLint("AppCompatCustomView")
public class XEditText extends EditText implements TextWatcher {
    /**
     * These are set only through the intrinsic-bounds setter, which also sizes them.
     * updateCompoundDrawables depends on that sizing, since setCompoundDrawables does not size
     * drawables.
     */
    public Drawable leftDrawable, clearDrawable;
    public Rect clearBounds;
    public final static String TAG = XEditText.class.getSimpleName();
    public SelectListener textListener = null;

    /**
     * Calling setCompoundDrawables skips the override below, so the stored drawables are never
     * replaced here.
     */
    public final void updateCompoundDrawables() {
        if (getText().toString().length() == 0) {
            setCompoundDrawables(leftDrawable, null, null, null);
        } else {
            setCompoundDrawables(leftDrawable, null, clearDrawable, null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The drawables are kept so updateCompoundDrawables still works after a reattach.
        clearBounds = null;
    }

    /**
     * This overrides TextView's own change hook, so it runs on every edit without this object
     * being registered as a watcher.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateCompoundDrawables();
        if (textListener != null) {
            textListener.onSelect(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateCompoundDrawables();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearDrawable != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                clearBounds = clearDrawable.getBounds();
                int touchX = (int) event.getX();
                // The hit zone is 1.8 icon widths in from the right edge. For example, with a 40
                // px icon and getWidth() at 1000, taps past x 928 clear the field.
                int minTouchX = (int) (getWidth() - clearBounds.width() * 1.8);
                Log.i(TAG, "touchX：" + touchX + ",minTouchX：" + minTouchX);
                // A clearing tap fires onCancel first; then setText("") runs onTextChanged, which
                // hides the icon and sends onSelect with an empty string.
                if (touchX > minTouchX) {
                    //点击清空删除按钮
                    if (textListener != null) {
                        textListener.onCancel();
                    }
                    setText("");
                    // Once turned into a cancel, the release is handled by the superclass as an
                    // aborted gesture rather than a completed tap.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    Log.i(TAG, "cancel input");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top,
                                                        @Nullable Drawable right, @Nullable Drawable bottom) {
        this.leftDrawable = left;
        this.clearDrawable = right;
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setTextListener(SelectListener textListener) {
        this.textListener = textListener;
    }
}
