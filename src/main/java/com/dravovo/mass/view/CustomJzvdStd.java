package com.dravovo.mass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.dravovo.mass.R;

import app.common.util.CommonUtils;

import video.screen.VideoNotifier;

/**
 * cardView is set only in l, so a0, j and k need l to have run first.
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
    public void a0() {
        // Only the a_4 == 7 branch restores the 10 corner radius; the others leave it as is.
        if (a_4 == 5) {
            h.setVisibility(View.VISIBLE);
            h.setImageResource(R.drawable.jz_click_pause_selector);
            k0.setVisibility(GONE);
        } else if (a_4 == 8) {
            h.setVisibility(View.INVISIBLE);
            k0.setVisibility(GONE);
        } else if (a_4 == 7) {
            h.setVisibility(View.VISIBLE);
            h.setImageResource(R.drawable.jz_click_replay_selector);
            k0.setVisibility(View.VISIBLE);
            cardView.setRadius(CommonUtils.w(H, 10f));
        } else {
            h.setImageResource(R.drawable.jz_click_play_selector);
            k0.setVisibility(View.GONE);
        }
    }

    @Override
    public void j() {
        r = System.currentTimeMillis();
        ViewGroup vp = (ViewGroup) getParent();
        H = vp.getContext();
        J = getLayoutParams();
        // K and J are captured before removal; k uses them to put this view back at the same index
        // with the same layout params.
        K = vp.indexOfChild(this);
        L = getWidth();
        M = getHeight();
        // detach from the inline container so it can be re-added to the decor view
        vp.removeView(this);

        e(vp);

        // k reads the last entry of Jzvd.O and pops it, so each j needs a matching k.
        Jzvd.O.add(vp);
        ViewGroup vp2 = (ViewGroup) (VideoNotifier.f(H).getWindow().getDecorView());
        vp2.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // square corners while fullscreen
        cardView.setRadius(CommonUtils.w(H, 0f));

        z();

        VideoNotifier.b(H);
        VideoNotifier.g(H, Jzvd.Q);
        VideoNotifier.c(H);
    }

    @Override
    public void k() {
        q = System.currentTimeMillis();
        ViewGroup vp = (ViewGroup) (VideoNotifier.f(H).getWindow().getDecorView());
        vp.removeView(this);
        // Removes whatever now occupies index K before this view is reinserted there.
        Jzvd.O.getLast().removeViewAt(K);
        Jzvd.O.getLast().addView(this, K, J);

        Jzvd.O.pop();

        cardView.setRadius(CommonUtils.w(H, 10f));

        A();

        VideoNotifier.h(H);
        VideoNotifier.g(H, Jzvd.R_2);
        VideoNotifier.i(H);
    }

    @Override
    public void l(Context context) {
        super.l(context);
        cardView = findViewById(R.id.jz_card_view);
    }
}
