/*
 * A button that calls a listener over and over while it is held. A long press posts the repeat
 * runnable. The runnable calls the listener and posts itself again after intervalTime ms. The
 * chain ends on the first run that finds the button released or no listener set.
 */
package com.dravovo.mass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 长按连续触发的按钮：按住时每隔intervalTime毫秒回调一次onRepeat，松开即停止。
 */
public class LongClickButton extends AppCompatButton {

    public OnRepeatListener longClickRepeatListener;
    /**
     * Left at 0, each re-post has no delay, so the listener runs on every pass of the main loop
     * while the button is held.
     */
    public long intervalTime;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // A released button or a null listener stops the chain, and only the next long press
            // starts it again.
            if (longClickRepeatListener != null && isPressed()) {
                longClickRepeatListener.onRepeat();
                postDelayed(this, intervalTime);
            }
        }
    };

    public LongClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                post(repeat);
                // Returning true consumes the long press, so releasing the button does not also
                // deliver a normal click.
                return true;
            }
        });
    }

    public interface OnRepeatListener {
        void onRepeat();
    }
}
