package com.github.barteksc.pdfviewer.source;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the fork's URL document source (see PDFView): a URL's document is the file of the
 * same name in the PDFViewCache folder of external storage, where the download is saved.
 */
public class UrlSource {
    private final String url;

    public UrlSource(String url) {
        this.url = url;
    }

    public File getFile() {
        return new File(new File(Environment.getExternalStorageDirectory(), "PDFViewCache"),
                url.substring(url.lastIndexOf('/') + 1));
    }
}
