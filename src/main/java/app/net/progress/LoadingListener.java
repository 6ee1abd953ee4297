/*
 * Callback pair that LoadingTransformer calls when a stream is subscribed and when it ends.
 */
package app.net.progress;

public interface LoadingListener {
    void showLoading();
    void hideLoading();
}
