package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the fork's cache listener (see PDFView); the app calls none of its members.
 */
public interface OnCacheListener {
}
