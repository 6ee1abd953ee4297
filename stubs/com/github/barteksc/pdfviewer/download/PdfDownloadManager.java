package com.github.barteksc.pdfviewer.download;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the fork's download manager (see PDFView): one shared OkHttp client.
 */
public class PdfDownloadManager {
    public static PdfDownloadManager instance;
    public final OkHttpClient client = new OkHttpClient();

    /** Told when a downloaded file is saved. */
    public interface OnFileReadyListener {
        void onFileReady(File file);
    }
}
