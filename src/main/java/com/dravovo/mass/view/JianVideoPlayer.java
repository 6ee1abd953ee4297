/*
 * A JzvdStd player whose control hiding depends on the player state. While a video is in any state
 * other than normal, error or auto-complete, it posts a PlayerResetRunnable to this view's message
 * queue. In those three states the override does nothing, and it never calls the superclass's
 * version.
 */
package com.dravovo.mass.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import app.custom.popup.PlayerResetRunnable;

/**
 * 肩舒治疗引导视频播放器
 * Hiding the controls also hides the bottom progress bar (PlayerResetRunnable).
 */
public class JianVideoPlayer extends JzvdStd {

    public JianVideoPlayer(Context context) {
        super(context);
    }

    public JianVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dissmissControlView() {
        // The reset is posted rather than run here, so it runs on a later pass of the view's
        // queue.
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            post(new PlayerResetRunnable(this));
        }
    }
}
