package com.dravovo.mass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.dravovo.mass.R;

import app.common.util.CommonUtils;

/**
 * cardView is set only in init, so updateStartImage, gotoFullscreen and gotoNormalScreen need
 * init to have run first.
 */
public class CustomJzvdStd extends JzvdStd {

    /**
     * 卡片视图
     */
    public CardView cardView;

    public CustomJzvdStd(Context context) {
        super(context);
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_jz_layout_std;
    }

    @Override
    public void updateStartImage() {
        // Only the STATE_AUTO_COMPLETE branch restores the 10 corner radius; the others leave it as is.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(View.VISIBLE);
            cardView.setRadius(CommonUtils.dpToPx(jzvdContext, 10f));
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            replayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoFullscreen() {
        gotoFullscreenTime = System.currentTimeMillis();
        ViewGroup vp = (ViewGroup) getParent();
        jzvdContext = vp.getContext();
        blockLayoutParams = getLayoutParams();
        // blockIndex and blockLayoutParams are captured before removal; gotoNormalScreen uses them to put this view back at the same index
        // with the same layout params.
        blockIndex = vp.indexOfChild(this);
        blockWidth = getWidth();
        blockHeight = getHeight();
        // detach from the inline container so it can be re-added to the decor view
        vp.removeView(this);

        cloneAJzvd(vp);

        // gotoNormalScreen reads the last entry of Jzvd.CONTAINER_LIST and pops it, so each
        // gotoFullscreen needs a matching gotoNormalScreen.
        Jzvd.CONTAINER_LIST.add(vp);
        ViewGroup decorView = (ViewGroup) (JZUtils.scanForActivity(jzvdContext).getWindow().getDecorView());
        decorView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // square corners while fullscreen
        cardView.setRadius(CommonUtils.dpToPx(jzvdContext, 0f));

        setScreenFullscreen();

        JZUtils.hideStatusBar(jzvdContext);
        JZUtils.setRequestedOrientation(jzvdContext, Jzvd.FULLSCREEN_ORIENTATION);
        JZUtils.hideSystemUI(jzvdContext);
    }

    @Override
    public void gotoNormalScreen() {
        gobakFullscreenTime = System.currentTimeMillis();
        ViewGroup decorView = (ViewGroup) (JZUtils.scanForActivity(jzvdContext).getWindow().getDecorView());
        decorView.removeView(this);
        // Removes whatever now occupies index blockIndex before this view is reinserted there.
        Jzvd.CONTAINER_LIST.getLast().removeViewAt(blockIndex);
        Jzvd.CONTAINER_LIST.getLast().addView(this, blockIndex, blockLayoutParams);

        Jzvd.CONTAINER_LIST.pop();

        cardView.setRadius(CommonUtils.dpToPx(jzvdContext, 10f));

        setScreenNormal();

        JZUtils.showStatusBar(jzvdContext);
        JZUtils.setRequestedOrientation(jzvdContext, Jzvd.NORMAL_ORIENTATION);
        JZUtils.showSystemUI(jzvdContext);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        cardView = findViewById(R.id.jz_card_view);
    }
}
