/*
 * Shows one web page in a WebView, chosen by the LOAD_CHANNEL preference. initData builds the
 * title and URL for that channel, then loadWebContent either loads the page or shows the
 * no-network layout. NetworkChangeReceiver switches to that layout when connectivity is lost, and
 * the refresh button in the binding class calls loadWebContent again. The back key steps back
 * through web history before leaving, and onDestroy tears down the WebView and unregisters the
 * receiver.
 */
package com.dravovo.mine.module.h5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.BaseActivity;
import com.dravovo.mine.R;
import com.dravovo.mine.R2;

import app.prefs.PreferenceStore;
import h5.navigation.BackClickListener;
import app.common.util.CommonUtils;

@Route(path = "/mine/H5Activity")
public class H5Activity extends BaseActivity {

    public static final String TAG = H5Activity.class.getSimpleName();

    @BindView(R2.id.mine_webView)
    public WebView mineWebView;

    @BindView(R2.id.mine_no_network_layout)
    public LinearLayout mineNoNetworkLayout;

    public boolean isRecord = false;
    /**
     * If the channel matches no case, this stays empty and loadWebContent loads an empty URL.
     */
    public String webUrl = "";
    public String currentUrl = "";
    @Autowired
    public String productName;
    public PreferenceStore preferencesHelper;
    public NetworkChangeReceiver networkReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        preferencesHelper = PreferenceStore.getInstance(this);

        // 注册网络监听的广播
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives only as long as the
        // activity.
        registerReceiver(networkReceiver, intentFilter);

        //webView 设置
        mineWebView.setVerticalScrollBarEnabled(false);//滑动条
        mineWebView.getSettings().setJavaScriptEnabled(true);
        mineWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置字符集编码
        mineWebView.requestFocus();
        mineWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        mineWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        String title = "";
        // A missing key yields an empty string, which falls to the default case and leaves the
        // title and URL empty.
        String channel = preferencesHelper.mPreferences.getString("LOAD_CHANNEL", "");
        boolean userLogin = preferencesHelper.isUserLogin();
        String token = preferencesHelper.getUserToken();
        // Mode 1 requests larger text and 0 normal text; the privacy policy and user agreement
        // pages always get 0.
        int textSize = preferencesHelper.isLargerSize() ? 1 : 0;
        switch (channel) {
            case "introduction":
                isRecord = false;
                title = String.format(getString(R.string.familiar_product), CommonUtils.getProductName(productName));
                // The token is appended only for a logged-in user. Example: product "x", mode 1
                // and logged out gives the base URL plus
                // "h5/introduction?product=x&_appId=106&mode=1".
                if (userLogin) {
                    webUrl = new StringBuilder(CommonUtils.getBaseUrl()).append("h5/introduction")
                            .append("?product=").append(productName).append("&_appId=").append(106).append("&_token=").append(token).append("&mode=").append(textSize).toString();
                } else {
                    webUrl = new StringBuilder(CommonUtils.getBaseUrl()).append("h5/introduction")
                            .append("?product=").append(productName).append("&_appId=").append(106).append("&mode=").append(textSize).toString();
                }

                break;
            case "record":
                isRecord = true;
                title = getResources().getString(R.string.mine_load_record);
                // The remaining channels, except shop, build their URL with buildH5Url from a
                // path, the mode, the login state and the token.
                webUrl = CommonUtils.buildH5Url("courseRecord/h5/calendar", textSize, userLogin, token);
                break;
            case "shop":
                isRecord = false;
                title = getResources().getString(R.string.home_tb_shop);
                // A fixed external address that carries no mode or token.
                webUrl = "https://shop.example/v2/showcase/homepage?alias=shopalias";
                break;
            case "effect":
                isRecord = false;
                title = getResources().getString(R.string.mine_load_effect);
                webUrl = CommonUtils.buildH5Url("h5/effect", textSize, userLogin, token);
                break;
            case "guide":
                isRecord = false;
                title = getResources().getString(R.string.mine_load_guide);
                webUrl = CommonUtils.buildH5Url("h5/guide", textSize, userLogin, token);
                break;
            case "privacyPolicy":
                isRecord = false;
                title = getResources().getString(R.string.mine_load_privacyPolicy);
                webUrl = CommonUtils.buildH5Url("h5/privacyPolicy", 0, userLogin, token);
                break;
            case "userAgreement":
                isRecord = false;
                title = getResources().getString(R.string.mine_load_userAgreement);
                webUrl = CommonUtils.buildH5Url("h5/userAgreement", 0, userLogin, token);
                break;
            case "principle":
                isRecord = false;
                title = getResources().getString(R.string.mine_load_principle);
                webUrl = CommonUtils.buildH5Url("h5/principle", textSize, userLogin, token);
                break;
            default:
                break;
        }
        setHeadTitle(title);


        loadWebContent();

        LinearLayout backLayout = findViewById(com.dravovo.base.R.id.ll_back);
        if (backLayout != null) {
            backLayout.setOnClickListener(new BackClickListener(this));
        }
    }

    /**
     * 使用webview 加载网络数据
     */
    public final void loadWebContent() {
        // Called from initData and from the refresh button. Each call checks connectivity again,
        // so a refresh after the network returns reloads webUrl.
        if (CommonUtils.isNetworkAvailable(this)) {
            mineNoNetworkLayout.setVisibility(View.GONE);
            mineWebView.setVisibility(View.VISIBLE);
            mineWebView.loadUrl(webUrl);
        } else {
            String noNet = getResources().getString(R.string.main_no_network_tips);
            mineNoNetworkLayout.setVisibility(View.VISIBLE);
            mineWebView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除掉webview中的所有view再进行destroy
        if (mineWebView != null) {
            // Detaches the WebView from its parent before destroying it; this cast succeeds only
            // if the parent is a LinearLayout.
            LinearLayout parent = (LinearLayout) mineWebView.getParent();
            parent.removeView(mineWebView);
            mineWebView.removeAllViews();
            mineWebView.destroy();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    //handler webview 界面返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mineWebView.canGoBack();
        // While the WebView has history, back goes to the previous page; otherwise the key falls
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mineWebView.canGoBack()) {
            mineWebView.goBack();//返回上个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An inner class, so it can reach the activity's views. It reacts only to loss of
     * connectivity; reloading happens only through loadWebContent.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!CommonUtils.isNetworkAvailable(context)) {
                String noNet = getResources().getString(R.string.main_no_network_tips);
                mineNoNetworkLayout.setVisibility(View.VISIBLE);
                mineWebView.setVisibility(View.GONE);
            }
        }
    }


}
