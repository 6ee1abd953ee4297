/*
 * WebViewClient for the article page. It keeps every link inside the same WebView and, after each
 * page finishes loading, calls the page's enlargeZoom script with the activity's current
 * zoomFontSize.
 */
package app.article.share;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravovo.wiki.module.detail.ArticleDetailActivity;

public class ArticleWebViewClient extends WebViewClient {
    public final ArticleDetailActivity activity;

    public ArticleWebViewClient(ArticleDetailActivity articleDetailActivity) {
        this.activity = articleDetailActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        // Returning true after loading the URL here stops the system from handling the link
        // itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        webView.loadUrl("javascript:enlargeZoom(" + this.activity.zoomFontSize + ")");
    }
}
