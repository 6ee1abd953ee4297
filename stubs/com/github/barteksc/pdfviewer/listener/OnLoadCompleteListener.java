package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for AndroidPdfViewer's load listener (see PDFView): told the page count once loaded.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
