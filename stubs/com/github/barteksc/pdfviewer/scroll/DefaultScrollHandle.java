package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for AndroidPdfViewer's scroll handle (see PDFView).
 */
public class DefaultScrollHandle extends RelativeLayout {
    public DefaultScrollHandle(Context context) {
        super(context);
    }

    /**
     * Hides at once here; the library waits first.
     */
    public void hideDelayed() {
        setVisibility(View.INVISIBLE);
    }
}
