/*
 * Shows a short download-finished toast on the listener's activity. FileDownloadCallback posts it
 * to the UI thread after the file has been written.
 */
package app.core.health.records.module.report.fragment.heart;

import android.widget.Toast;

import com.dravovo.healthrecords.record.module.report.fragment.heart.HeartReportDetailActivity.HeartReportDownloadListener;

public class HeartReportDownloadSuccessRunnable implements Runnable {
    public final HeartReportDownloadListener listener;

    public HeartReportDownloadSuccessRunnable(HeartReportDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, "下载成功", Toast.LENGTH_SHORT).show();
    }
}
