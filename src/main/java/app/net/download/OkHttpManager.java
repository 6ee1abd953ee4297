/*
 * Holds an OkHttpClient and a static instance field; DownloadListener declares no methods.
 */
package app.net.download;

import okhttp3.OkHttpClient;

public class OkHttpManager {
    public static OkHttpManager instance;
    public final OkHttpClient client = new OkHttpClient();

    public interface DownloadListener {
    }
}
