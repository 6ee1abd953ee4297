package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the fork's download listener (see PDFView); the app calls none of its members.
 */
public interface OnDownloadListener {
}
