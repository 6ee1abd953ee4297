package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnCacheListener;
import com.github.barteksc.pdfviewer.listener.OnDownloadListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.source.UrlSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for AndroidPdfViewer's PDFView (a fork of com.github.barteksc:android-pdf-viewer with
 * URL download; not served, and its pdfium renderer is native). A renderer: it opens the document's
 * file, counts its pages and reports the count through the load-complete listener; it draws
 * nothing more than a plain view.
 */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int pageCount;
    private float zoom = 1f;
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPageCount() {
        return pageCount;
    }

    public DefaultScrollHandle getScrollHandle() {
        return scrollHandle;
    }

    public void loadPages() {
        invalidate();
    }

    public void zoomCenteredTo(float zoom, PointF pivot) {
        this.zoom = zoom;
        loadPages();
    }

    /**
     * Settings for one document, then load(). Loading may be asked from any thread; the listener
     * hears on the main thread.
     */
    public class Configurator {
        public final UrlSource documentSource;
        public final String password;
        public String url;
        public boolean enableSwipe = true;
        public boolean enableDoubletap = true;
        public boolean swipeHorizontal;
        public int defaultPage;
        public OnDownloadListener onDownloadListener;
        public OnLoadCompleteListener onLoadCompleteListener;
        public OnCacheListener onCacheListener;

        public Configurator(UrlSource documentSource, String password) {
            this.documentSource = documentSource;
            this.password = password;
        }

        public void load() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pageCount = countPages(documentSource.getFile());
                    if (pageCount > 0 && onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pageCount);
                    }
                    loadPages();
                }
            });
        }
    }

    private static int countPages(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            int pages = 0;
            for (Matcher m = PAGE_OBJECT.matcher(text); m.find(); ) {
                pages++;
            }
            return pages;
        } catch (IOException e) {
            return 0;
        }
    }
}
