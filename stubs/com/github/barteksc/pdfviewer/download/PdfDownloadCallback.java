package com.github.barteksc.pdfviewer.download;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stand-in for the fork's download callback (see PDFView): saves the response body in the given
 * folder under the URL's last path segment, then tells the listener; a failed download is logged.
 */
public class PdfDownloadCallback implements Callback {
    private final PdfDownloadManager manager;
    private final PdfDownloadManager.OnFileReadyListener listener;
    private final String directory;
    private final String url;

    public PdfDownloadCallback(PdfDownloadManager manager, PdfDownloadManager.OnFileReadyListener listener,
                               String directory, String url) {
        this.manager = manager;
        this.listener = listener;
        this.directory = directory;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("PdfDownload", url, e);
    }

    /**
     * Only a whole successful body is kept: a failed reply or a broken transfer leaves no file.
     */
    @Override
    public void onResponse(Call call, Response response) {
        File dir = new File(directory);
        dir.mkdirs();
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        try (Response reply = response; InputStream in = reply.body().byteStream()) {
            if (!reply.isSuccessful()) {
                throw new IOException("HTTP " + reply.code());
            }
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            file.delete();
            onFailure(call, e);
            return;
        }
        listener.onFileReady(file);
    }
}
