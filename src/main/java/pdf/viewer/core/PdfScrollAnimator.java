/*
 * Animates PDFView zoom changes and stops flings for it. startAnimation cancels any running
 * animation and fling, then drives a decelerating ValueAnimator from the current zoom to the
 * target zoom over 400 ms. AnimationUpdater applies each frame around a fixed centre point and,
 * when the animation ends, reloads pages and hides the scroll handle.
 */
package pdf.viewer.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

public class PdfScrollAnimator {

    public final PDFView pdfView;
    public ValueAnimator animator;
    public OverScroller scroller;
    public boolean flinging = false;

    public PdfScrollAnimator(PDFView pdfView) {
        this.pdfView = pdfView;
        this.scroller = new OverScroller(pdfView.getContext());
    }

    public void startAnimation(float centerPointX, float centerPointY, float zoom, float targetZoom) {
        // Under Android's animator contract, cancelling the previous animator also fires its end
        // callback, so pages are reloaded for the interrupted zoom as well.
        stopAnimation();
        animator = ValueAnimator.ofFloat(zoom, targetZoom);
        animator.setInterpolator(new DecelerateInterpolator());
        AnimationUpdater updater = new AnimationUpdater(centerPointX, centerPointY);
        animator.addUpdateListener(updater);
        animator.addListener(updater);
        animator.setDuration(400);
        animator.start();
    }

    public void stopAnimation() {

        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        stopFling();
    }

    public void stopFling() {
        // Clears the flag and forces the OverScroller to its final position so that no further
        // fling offsets are produced.
        flinging = false;
        scroller.forceFinished(true);
    }

    public class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public final float x;
        public final float y;

        public AnimationUpdater(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pdfView.loadPages();
            if (pdfView.getScrollHandle() != null) {
                ((DefaultScrollHandle) pdfView.getScrollHandle()).hideDelayed();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame zooms to the interpolated value while keeping the start point fixed on
            // screen. Going from 1.0 to 2.0, the values rise quickly at first and slow near 2.0.
            float zoom = (float) animation.getAnimatedValue();
            pdfView.zoomCenteredTo(zoom, new PointF(x, y));
        }
    }
}
