package com.github.barteksc.pdfviewer.model;

import android.graphics.Bitmap;

/**
 * Stand-in for AndroidPdfViewer's rendered page piece (see PDFView).
 */
public class PagePart {
    private final Bitmap renderedBitmap;
    private final int cacheOrder;

    /**
     * The library's constructor also takes the page, bounds and thumbnail flag.
     */
    public PagePart(Bitmap renderedBitmap, int cacheOrder) {
        this.renderedBitmap = renderedBitmap;
        this.cacheOrder = cacheOrder;
    }

    public Bitmap getRenderedBitmap() {
        return renderedBitmap;
    }

    public int getCacheOrder() {
        return cacheOrder;
    }
}
