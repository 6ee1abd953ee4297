/*
 * A ViewPager whose one-argument setCurrentItem always jumps straight to the page with no
 * smooth-scroll animation. The two-argument form is passed on unchanged, so a caller can still ask
 * for animation explicitly.
 */
package com.dravovo.healthrecords.record.module.check.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NoAnimationViewPager extends ViewPager {

    public NoAnimationViewPager(Context context) {
        super(context);
    }
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Passes false as smoothScroll, so a plain page change never animates.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

}
