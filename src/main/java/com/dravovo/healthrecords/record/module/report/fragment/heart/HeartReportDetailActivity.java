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

import app.net.download.FileDownloadCallback;
import app.core.health.records.download.FileDownloadManager;
import app.core.health.records.module.report.fragment.heart.HeartReportRetryListener;
import app.common.util.CommonUtils;
import g.f.a.a.h.c_2;
import g.f.a.a.h.e_2;
import g.f.a.a.l.a;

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

    public String pdfUrl = "";

    public g.f.a.a.h.d_2 downloadListener;
    public e_2 loadListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_report_detail;
    }

    @Override
    public void initView() {
        // The caller must put a non-null "url" extra; HeartReportFragment passes the report item's
        // getFil() value.
        pdfUrl = getIntent().getStringExtra("url");

        downloadListener = new g.f.a.a.h.d_2() {
        };
        loadListener = new e_2() {
        };

        // The configurator is built and filled here. Whether the PDF is shown now or fetched first
        // is decided below.
        PDFView.b configurator = pdfView.new b(new g.f.a.a.k.b(pdfUrl), null);
        configurator.b = pdfUrl;
        configurator.c = true;
        configurator.g = 0;
        configurator.d = downloadListener;
        configurator.f = loadListener;
        configurator.h = false;
        configurator.i = true;
        configurator.e = new PdfCacheCallback();
        // The cache folder is the external storage root plus "/PDFViewCache/". The same path
        // string is also passed to the network download below.
        String mCacheSubDir = "PDFViewCache";
        File sdCardDir = Environment.getExternalStorageDirectory();
        String path = sdCardDir.getAbsolutePath() + "/" + mCacheSubDir + "/";
        // The URL must contain a "/". With no slash, lastIndexOf gives -1 and substring throws.
        int index = configurator.b.lastIndexOf("/");
        String fileName = configurator.b.substring(index);
        File pdfFile = new File(path, fileName);
        // The cache is keyed only by the last path segment, so two report URLs ending in the same
        // file name map to one local file.
        if (pdfFile.exists()) {
            // 本地pdf文件存在,直接显示
            c_2 listener = configurator.e;
            if (listener != null) {
                // configurator.e was set to a PdfCacheCallback above, so this cast cannot fail.
                PdfCacheCallback cacheCallback = (PdfCacheCallback) listener;
                Log.i("TAG", "CC");
            }
            // 显示pdf文件
            configurator.a();
        } else {
            // 网络链接，去下载pdf文件
            if (g.f.a.a.l.b.b == null) {
                // This object is created on first use and reused by every later open of this
                // screen.
                g.f.a.a.l.b.b = new g.f.a.a.l.b();
            }
            g.f.a.a.l.b manager = g.f.a.a.l.b.b;
            String cachePath = configurator.b;
            g.f.a.a.e_2 fileListener = new g.f.a.a.e_2(configurator);
            // OkHttp's url() throws IllegalArgumentException if the string is not an http or https
            // URL.
            Request request = new Request.Builder().url(cachePath).build();
            // enqueue returns at once. The response is handled later on an OkHttp worker thread,
            // not on the main thread.
            manager.a.newCall(request).enqueue(new a(manager, fileListener, path, cachePath));
        }
    }

    /**
     * Declared empty. An instance is the only value given to configurator.e.
     */
    public class PdfCacheCallback implements c_2 {
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.check_report);
        // Network state is checked once when the data is set up. Later changes in connectivity do
        // not update this layout by themselves.
        if (CommonUtils.isNetworkAvailable(HeartReportDetailActivity.this)) {
            viewNoNetLayout.setVisibility(View.GONE);
        } else {
            viewNoNetLayout.setVisibility(View.VISIBLE);
        }
        viewNoNetLayout.setOnClickListener(new HeartReportRetryListener(this));
    }

    @OnClick({R.id.ll_down_pdf})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_down_pdf) {
            Toast.makeText(this, "下载中...", Toast.LENGTH_SHORT).show();
            if (FileDownloadManager.instance == null) {
                FileDownloadManager.instance = new FileDownloadManager();
            }
            FileDownloadManager downloadManager = FileDownloadManager.instance;
            // The fixed "Aexamplepdf" string goes to FileDownloadCallback for every report,
            // whatever pdfUrl is.
            String cachePath = pdfUrl;
            FileDownloadManager.DownloadListener listener = new FileDownloadManager.DownloadListener() {
                @Override
                public void onDownloadSuccess(String documentPath) {
                    Toast.makeText(HeartReportDetailActivity.this, "下载成功,存在" + documentPath,
                            Toast.LENGTH_SHORT).show();
                }

                // Progress is not shown. The user sees only the start, success and failure toasts.
                @Override
                public void onDownloading(int progress, int total) {

                }

                @Override
                public void onDownloadFail(int errorCode) {
                    Toast.makeText(HeartReportDetailActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                }
            };
            Request request = new Request.Builder().url(cachePath).build();
            downloadManager.client.newCall(request).enqueue(new FileDownloadCallback(downloadManager,
                    listener, "Aexamplepdf", cachePath));
        }
    }
}
