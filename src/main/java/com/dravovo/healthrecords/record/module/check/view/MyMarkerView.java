/*
 * A chart marker for MPAndroidChart that shows the highlighted entry's value in a text view and
 * sits centred just above the touched point. The chart calls refreshContent on each redraw to set
 * the text, then calls getOffset to place the view. The offset is worked out once and then reused.
 */
package com.dravovo.healthrecords.record.module.check.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovo.healthrecords.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    /**
     * Both views are looked up in the layout passed to the constructor, so that layout must
     * contain tvContent and custom_marker_iv.
     */
    public final TextView contentView;
    public final ImageView markerImageView;
    public MPPointF offset;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        contentView = findViewById(R.id.tvContent);
        markerImageView = findViewById(R.id.custom_marker_iv);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries always show a fixed 0.0 here, not any of their own values; every other
        // entry shows its Y value.
        if (e instanceof CandleEntry) {

            contentView.setText(String.valueOf(0.0F));
        } else {
            e.getY();

            contentView.setText(String.valueOf(e.getY()));
        }

        // The base class re-measures and lays out the marker here, so the text has to be set
        // before this call for the marker's size to fit it.
        super.refreshContent(e, highlight);
    }

    public ImageView getMarkerImageView() {
        return markerImageView;
    }

    @Override
    public MPPointF getOffset() {
        // The offset is computed once, from the size the view has on that first call, and is never
        // recomputed. A marker 100 wide and 40 high gets (-50, -40): half its width to the left
        // and its full height upward.
        if (offset == null) {
            // center the marker horizontally, above the entry
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }
}
