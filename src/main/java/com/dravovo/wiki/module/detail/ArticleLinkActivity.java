/*
 * Shows an external web page in a WebView, using the URL passed in the launching intent under the
 * key urlAbout. initData sets up the WebView and a connectivity broadcast receiver, then calls
 * refreshContent. refreshContent either loads the page or swaps in the no-network layout, and the
 * refresh button in that layout calls it again. The receiver only reacts to lost connectivity by
 * hiding the page, and onDestroy tears down the WebView and unregisters the receiver.
 */
package com.dravovo.wiki.module.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dravovo.base.BaseActivity;
import com.dravovo.wiki.R;

import app.common.util.CommonUtils;

/**
 * description 外链地址的显示
 */
public class ArticleLinkActivity extends BaseActivity {

    @BindView(R.id.mine_webView)
    public WebView mineWebView;
    @BindView(R.id.mine_no_network_layout)
    public LinearLayout mineNoNetworkLayout;
    public String articleUrl = "";
    /**
     * Registered in initData and unregistered in onDestroy; the null check there covers
     * destruction before initData ran.
     */
    public NetworkReceiver networkReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_link;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        //注册广播接收者监听网络变化
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        mineWebView.setVerticalScrollBarEnabled(false);
        mineWebView.getSettings().setJavaScriptEnabled(true);
        mineWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //使页面获得焦点
        mineWebView.requestFocus();

        mineWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Links clicked inside the page load in this same WebView, because returning true tells
        // the WebView the app handled the navigation itself.
        mineWebView.setWebViewClient(new WebViewClient() {
            // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Replaces the empty default; getStringExtra returns null when the intent lacks the extra.
        articleUrl   = getIntent().getStringExtra("urlAbout");
        refreshContent();
    }

    /**
     * Chooses between the two views on each call, so it can run again once the network is back.
     */
    public final void refreshContent() {
        boolean isNetworkOk = CommonUtils.isNetworkAvailable(this);
        if (isNetworkOk) {
            mineNoNetworkLayout.setVisibility(View.GONE);
            mineWebView.setVisibility(View.VISIBLE);
            mineWebView.loadUrl(articleUrl);
        } else {
            getResources().getString(R.string.main_no_network_tips);
            mineNoNetworkLayout.setVisibility(View.VISIBLE);
            mineWebView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mineWebView != null) {
            ((LinearLayout) mineWebView.getParent()).removeView(mineWebView);
            mineWebView.removeAllViews();
            mineWebView.destroy();
        }

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * description 网络状态变化
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isNetworkOk = CommonUtils.isNetworkAvailable(context);
            // Regaining connectivity does nothing here; the page comes back only through
            // refreshContent.
            if (!isNetworkOk) {
                getResources().getString(R.string.main_no_network_tips);
                mineNoNetworkLayout.setVisibility(View.VISIBLE);
                mineWebView.setVisibility(View.GONE);
            }
        }
    }
}
