package app.net.download;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.dravovo.healthrecords.record.module.report.fragment.heart.HeartReportDetailActivity.HeartReportDownloadListener;

import app.core.health.records.module.report.fragment.heart.HeartReportDownloadSuccessRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback that writes the response body to a file under external storage and reports
 * success or failure on the UI thread. The listener must be a HeartReportDownloadListener, or the
 * casts throw ClassCastException.
 */
public class FileDownloadCallback implements Callback {
    public final OkHttpManager manager;
    public final OkHttpManager.DownloadListener listener;
    public final String directory;
    public final String fileUrl;

    public FileDownloadCallback(OkHttpManager manager, OkHttpManager.DownloadListener listener, String directory, String fileUrl) {
        this.manager = manager;
        this.listener = listener;
        this.directory = directory;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Objects.requireNonNull((HeartReportDownloadListener) this.listener);
        showFailure();
    }

    /**
     * Like the success toast, the failure toast is posted to the activity's UI thread.
     */
    public final void showFailure() {
        HeartReportDownloadListener downloadListener = (HeartReportDownloadListener) this.listener;
        downloadListener.activity.runOnUiThread(
                () -> Toast.makeText(downloadListener.activity, "下载失败", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int len;
        byte[] data = new byte[2048];
        Objects.requireNonNull(this.manager);
        // Target directory on external storage; created if missing
        File dir = new File(Environment.getExternalStorageDirectory(), this.directory);
        // mkdirs also returns false when the directory already exists, so this branch runs on
        // every download after the first.
        if (!dir.mkdirs()) {
            dir.createNewFile();
        }
        String filePath = dir.getAbsolutePath();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if (!response.isSuccessful()) {
                Log.e("TAG", "HTTP " + response.code());
                response.close();
                showFailure();
                return;
            }
            is = response.body().byteStream();
            response.body().contentLength();
            // The file name is the part of the URL after the last slash: ".../a/report.pdf" gives
            // "report.pdf". A URL with no slash gives the whole string, since lastIndexOf returns
            // -1. An existing file of that name is overwritten.
            File file = new File(filePath, this.fileUrl.substring(this.fileUrl.lastIndexOf("/") + 1));
            fos = new FileOutputStream(file);
            // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
            while ((len = is.read(data)) != -1) {
                fos.write(data, 0, len);
                Objects.requireNonNull((HeartReportDownloadListener) this.listener);
            }
            fos.flush();
            HeartReportDownloadListener downloadListener = (HeartReportDownloadListener) this.listener;
            // OkHttp calls this off the main thread, so the toast is posted to the activity's UI
            // thread.
            downloadListener.activity.runOnUiThread(new HeartReportDownloadSuccessRunnable(downloadListener));
            Log.i("TAG", "下载成功");
        } catch (Exception e) {
            Objects.requireNonNull((HeartReportDownloadListener) this.listener);
            showFailure();
        } finally {
            // Both streams are closed even when the copy fails; errors on close are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
