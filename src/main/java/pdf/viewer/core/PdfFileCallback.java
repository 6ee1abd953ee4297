package pdf.viewer.core;

import android.util.Log;

import com.dravovo.healthrecords.record.module.report.fragment.heart.HeartReportDetailActivity;
import com.github.barteksc.pdfviewer.PDFView;

import g.f.a.a.h.c_2;

import java.io.File;

public class PdfFileCallback implements g.f.a.a.l.b.a {

        public final PDFView.b listener;

        public PdfFileCallback(PDFView.b listener) {
            this.listener = listener;
        }

        /**
         * Always finishes by calling listener.a(), whether or not a cache is set.
         */
        @Override
        public void a(File file) {
            c_2 cache = listener.e;
            if (cache != null) {
                HeartReportDetailActivity.PdfCacheCallback cl = (HeartReportDetailActivity.PdfCacheCallback) cache;
                Log.i("TAG","CC");
            }
            listener.a();
        }
    }
