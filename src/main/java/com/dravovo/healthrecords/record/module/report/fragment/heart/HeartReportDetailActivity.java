/*
 * Shows one heart function report as a PDF and lets the user save a copy of it. initView takes the
 * report address from the "url" intent extra, fills a PDFView.Configurator, and looks for a file
 * with the same last path segment in a PDFViewCache folder on external storage. If that file is
 * there, the configurator loads it at once; otherwise the shared PdfDownloadManager's OkHttp
 * client fetches the address asynchronously through PdfDownloadCallback. initData sets the title
 * and shows the no-network layout when the device is offline, and the download button sends the
 * same address through OkHttpManager's client to FileDownloadCallback.
 */
package com.dravovo.healthrecords.record.module.report.fragment.heart;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravovo.base.BaseActivity;
import com.dravovo.healthrecords.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.download.PdfDownloadCallback;
import com.github.barteksc.pdfviewer.download.PdfDownloadManager;
import com.github.barteksc.pdfviewer.listener.OnCacheListener;
import com.github.barteksc.pdfviewer.listener.OnDownloadListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.source.UrlSource;

import app.net.download.FileDownloadCallback;
import app.net.download.OkHttpManager;
import app.core.health.records.module.report.fragment.heart.HeartReportRetryListener;
import app.common.util.CommonUtils;
import pdf.viewer.core.PdfFileCallback;

import java.io.File;

import okhttp3.Request;

/**
 * 心功能检测详情
 */
public class HeartReportDetailActivity extends BaseActivity {

    @BindView(R.id.pdf_view)
    public PDFView pdfView;
    @BindView(R.id.view_no_net_layout)
    public View viewNoNetLayout;

    /**
     * Empty until initView copies the "url" intent extra into it; both the cache lookup and the
     * download button use this value.
     */
    public String pdfUrl = "";

    public OnDownloadListener downloadListener;
    public OnLoadCompleteListener loadListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_report_detail;
    }

    @Override
    public void initView() {
        pdfUrl = getIntent().getStringExtra("url");

        // Both listeners are empty: the download listener overrides nothing and loadComplete
        // ignores the page count, so they only fill the configurator's listener fields.
        downloadListener = new OnDownloadListener() {
        };
        loadListener = new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
            }
        };

        // The configurator is filled field by field and is drawn by load() only on the cached
        // branch; on the other branch it is handed to PdfFileCallback instead.
        PDFView.Configurator configurator = pdfView.new Configurator(new UrlSource(pdfUrl), null);
        configurator.url = pdfUrl;
        configurator.enableSwipe = true;
        configurator.defaultPage = 0;
        configurator.onDownloadListener = downloadListener;
        configurator.onLoadCompleteListener = loadListener;
        configurator.swipeHorizontal = false;
        configurator.enableDoubletap = true;
        configurator.onCacheListener = new PdfCacheCallback();
        String mCacheSubDir = "PDFViewCache";
        File sdCardDir = Environment.getExternalStorageDirectory();
        // The cache directory is the external storage root plus PDFViewCache, and the same path is
        // later passed to PdfDownloadCallback.
        String path = sdCardDir.getAbsolutePath() + "/" + mCacheSubDir + "/";
        // For a url ending in /reports/r42.pdf, index points at the last slash and fileName is
        // "/r42.pdf"; File(path, fileName) treats it as a child of the cache directory, so the
        // lookup depends on the last path segment only.
        int index = configurator.url.lastIndexOf("/");
        String fileName = configurator.url.substring(index);
        File pdfFile = new File(path, fileName);
        if (pdfFile.exists()) {
            // 本地pdf文件存在,直接显示
            OnCacheListener listener = configurator.onCacheListener;
            if (listener != null) {
                Log.i("TAG", "CC");
            }
            // 显示pdf文件
            configurator.load();
        } else {
            // 网络链接，去下载pdf文件
            if (PdfDownloadManager.instance == null) {
                PdfDownloadManager.instance = new PdfDownloadManager();
            }
            PdfDownloadManager manager = PdfDownloadManager.instance;
            String url = configurator.url;
            PdfFileCallback fileListener = new PdfFileCallback(configurator);
            Request request = new Request.Builder().url(url).build();
            // The call is enqueued and runs off the calling thread, so initView returns before any
            // file has arrived.
            manager.client.newCall(request).enqueue(new PdfDownloadCallback(manager, fileListener, path, url));
        }
    }

    /**
     * Declared empty. An instance is the only value given to configurator.onCacheListener.
     */
    public class PdfCacheCallback implements OnCacheListener {
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.check_report);
        // Connectivity is checked once here, and the no-network layout keeps this visibility until
        // something else changes it; tapping it passes this activity to HeartReportRetryListener.
        if (CommonUtils.isNetworkAvailable(HeartReportDetailActivity.this)) {
            viewNoNetLayout.setVisibility(View.GONE);
        } else {
            viewNoNetLayout.setVisibility(View.VISIBLE);
        }
        viewNoNetLayout.setOnClickListener(new HeartReportRetryListener(this));
    }

    /**
     * The download listener handed to FileDownloadCallback, which reaches this activity through it.
     */
    public class HeartReportDownloadListener implements OkHttpManager.DownloadListener {
        public final HeartReportDetailActivity activity = HeartReportDetailActivity.this;
    }

    @OnClick({R.id.ll_down_pdf})
    public void onViewClicked(View view) {
        // The id check is needed because the handler is declared for a list of ids, even though
        // only ll_down_pdf is bound to it.
        if (view.getId() == R.id.ll_down_pdf) {
            Toast.makeText(this, "下载中...", Toast.LENGTH_SHORT).show();
            // The shared OkHttpManager is created on the first tap and reused afterwards, so each
            // download goes through the same client.
            if (OkHttpManager.instance == null) {
                OkHttpManager.instance = new OkHttpManager();
            }
            OkHttpManager downloadManager = OkHttpManager.instance;
            // The fixed "Aexamplepdf" string goes to FileDownloadCallback for every report,
            // whatever pdfUrl is.
            // FileDownloadCallback toasts the success on this activity's UI thread.
            OkHttpManager.DownloadListener listener = new HeartReportDownloadListener();
            Request request = new Request.Builder().url(pdfUrl).build();
            downloadManager.client.newCall(request).enqueue(new FileDownloadCallback(downloadManager,
                    listener, "Aexamplepdf", pdfUrl));
        }
    }
}
