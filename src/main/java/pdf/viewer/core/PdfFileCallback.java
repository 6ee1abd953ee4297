/*
 * Listener that runs once the downloaded PDF file is ready and then starts loading through the
 * stored PDFView configurator. If the configurator has a cache listener, it is cast to the heart
 * report activity's cache callback and a log line is written before loading.
 */
package pdf.viewer.core;

import android.util.Log;

import com.dravovo.healthrecords.record.module.report.fragment.heart.HeartReportDetailActivity;
import com.github.barteksc.pdfviewer.PDFView;

import com.github.barteksc.pdfviewer.download.PdfDownloadManager;
import com.github.barteksc.pdfviewer.listener.OnCacheListener;

import java.io.File;

public class PdfFileCallback implements PdfDownloadManager.OnFileReadyListener {

        public final PDFView.Configurator configurator;

        public PdfFileCallback(PDFView.Configurator configurator) {
            this.configurator = configurator;
        }

        /**
         * Always finishes by calling configurator.load(), whether or not a cache is set.
         */
        @Override
        public void onFileReady(File file) {
            OnCacheListener cache = configurator.onCacheListener;
            if (cache != null) {
                HeartReportDetailActivity.PdfCacheCallback cl = (HeartReportDetailActivity.PdfCacheCallback) cache;
                Log.i("TAG","CC");
            }
            configurator.load();
        }
    }
