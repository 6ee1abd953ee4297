/*
 * Forwards a click to the callback only when more than minIntervalMs has passed since the last
 * forwarded click on a view with the same id; a negative minIntervalMs means 500 ms.
 */
package app.ui.debounce;

import android.util.SparseArray;
import android.view.View;

/**
 * 目标/功能：防重复点击。
 */
public class DebouncedClickListener implements View.OnClickListener {

    public final SparseArray<Long> clickTimes = new SparseArray<>();

    public DebouncedClickListener(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long currentTimeMs = System.currentTimeMillis();
        // An id with no stored time gives -1, so the first click's gap is about the current epoch
        // time and always passes.
        long lastTimeMs = this.clickTimes.get(v.getId(), -1L);
        long intervalMs = Math.abs(currentTimeMs - lastTimeMs);

        if (intervalMs > (this.minIntervalMs < 0 ? 500 : this.minIntervalMs)) {
            // Only forwarded clicks update the stored time, so rapid taps are measured from the
            // last accepted one. A gap of exactly the interval is dropped.
            this.clickTimes.put(v.getId(), currentTimeMs);

            if (callback != null) {
                callback.onDebouncedClick(v);
            }
        }
    }

    /**
     * 防抖间隔，小于0时使用500毫秒
     */
    public int minIntervalMs = -1;

    /**
     * 回调
     */
    public ClickCallback callback = null;

    public interface ClickCallback {
        /**
         * 进行防抖行为后执行的回调
         */
        void onDebouncedClick(View v);
    }
}
