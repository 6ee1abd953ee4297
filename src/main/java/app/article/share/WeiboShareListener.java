/*
 * Share-dialog click handler that builds a Weibo multi-message from the loaded article and sends
 * it through the Weibo SDK. The message holds the main title as text and a web page object with a
 * random identify, description, link and optional JPEG thumbnail. Shares are throttled through the
 * handler's lastShareTime. When the Weibo client is installed and reports a high enough
 * supportVersion, the message goes to the client; otherwise it is packed with the SDK auth info
 * and any stored access token and started through ShareTransActivity for a result. In either case
 * the dialog is then dismissed and a status report is submitted.
 */
package app.article.share;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dravovo.common.bean.ArticleDetailBean;
import com.dravovo.wiki.module.detail.ArticleDetailActivity;
import com.sina.weibo.sdk.WbAppInfo;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.ShareTransActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.web.WebData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import app.common.util.CommonUtils;

public final class WeiboShareListener implements View.OnClickListener {
    public final ArticleDetailActivity activity;

    @Override
    public final void onClick(View view) {
        // Everything up to the dialog dismissal is skipped when no article detail is loaded.
        ArticleDetailBean articleDetailBean = activity.articleDetail;
        if (articleDetailBean != null) {
            WeiboMultiMessage message = new WeiboMultiMessage();
            WebpageObject webpageObject = new WebpageObject();
            TextObject textObject = new TextObject();
            textObject.text = articleDetailBean.getMainTitle();
            // A new random UUID is made on each click, so every share carries its own identify.
            webpageObject.identify = UUID.randomUUID().toString();
            webpageObject.title = activity.articleDetail.getMainTitle();
            webpageObject.description = activity.articleDetail.getSubTitle();
            activity.articleDetail.getMainTitle();
            webpageObject.actionUrl = "https://api.example/v3/h5/article/detail?mode=0&_appid=106&id=" + activity.articleDetail.getId();
            ByteArrayOutputStream byteArrayOutputStream = null;
            String token = null;
            // Without a cover bitmap, thumbData stays unset. Otherwise the cover is JPEG-compressed at
            // quality 85.
            if (activity.cachedBitmap != null) {
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    activity.cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
                    // Any exception from compress leaves thumbData unset, and the share continues
                    // without a thumbnail.
                    webpageObject.thumbData = byteArrayOutputStream.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (byteArrayOutputStream != null) {
                        try {
                            // Closing in finally runs on both the success and the failure path.
                            byteArrayOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            message.mediaObject = webpageObject;
            message.textObject = textObject;
            WbShareHandler shareHandler = activity.shareHandler;
            WbSdk.isWbInstall(activity);
            long currentTimeMillis = System.currentTimeMillis();
            // repeated share requests within 5 seconds are ignored
            if (currentTimeMillis - shareHandler.lastShareTime >= 5000L) {
                // The window restarts before any share is tried, so a share that later throws
                // still blocks clicks for 5000 ms. Example: after an accepted click at 9000 ms, a
                // click at 12000 ms gives 3000 < 5000 and is ignored; the next accepted click is
                // at 14000 ms or later.
                shareHandler.lastShareTime = currentTimeMillis;
                WbAppInfo appInfo = CommonUtils.getWeiboAppInfo(activity);
                boolean sharedByApp = false;
                if (WbSdk.isWbInstall(activity) && appInfo != null) {
                    WbAppInfo latestAppInfo = CommonUtils.getWeiboAppInfo(activity);
                    // The client path needs both app-info lookups to return non-null and
                    // supportVersion above 10000. Anything else falls through to the web path.
                    if (latestAppInfo != null && latestAppInfo.supportVersion > 10000) {
                        WbShareHandler.shareToClient(activity, message);
                        // Records that the client path was taken, so the web fallback below is
                        // skipped.
                        sharedByApp = true;
                    }
                }
                // otherwise share through the web page
                if (!sharedByApp) {
                    if (!WbSdk.isInit) {
                        // This exception leaves onClick, so the dialog is not dismissed and no
                        // status is submitted on this path.
                        throw new RuntimeException("please init sdk before use it. Wb.install()");
                    }
                    AuthInfo authInfo = WbSdk.authInfo;
                    // With no auth info, the web path does nothing.
                    if (authInfo != null) {
                        WebData webData = new WebData(authInfo, 1, null, null);
                        // The transaction id is the current time in milliseconds, as a string.
                        String transaction = "" + System.currentTimeMillis();
                        String packageName = activity.getPackageName();
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
                        sharedPreferences.getString("uid", "");
                        sharedPreferences.getString("userName", "");
                        String accessToken = sharedPreferences.getString("access_token", "");
                        sharedPreferences.getString("refresh_token", "");
                        sharedPreferences.getLong("expires_in", 0L);
                        // A missing or empty stored access token leaves token null, and that null
                        // is what goes into the bundle.
                        if (!TextUtils.isEmpty(accessToken)) {
                            token = accessToken;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("web_data", webData);
                        // web_type copies webData.type for the values 1 to 3; any other value
                        // leaves web_type unset.
                        switch (webData.type) {
                            case 1:
                                bundle.putInt("web_type", 1);
                                break;
                            case 2:
                                bundle.putInt("web_type", 2);
                                break;
                            case 3:
                                bundle.putInt("web_type", 3);
                                break;
                        }
                        bundle.putString("_weibo_transaction", transaction);
                        message.toBundle(bundle);
                        // token and packageName are put after message.toBundle(bundle), so they overwrite
                        // any same-named keys it wrote.
                        bundle.putString("token", token);
                        bundle.putString("packageName", packageName);
                        Intent intent = new Intent(activity, ShareTransActivity.class);
                        intent.putExtra("start_flag", 1001);
                        intent.putExtra("start_web_activity", "com.sina.weibo.sdk.web.WebActivity");
                        intent.putExtras(bundle);
                        // The outcome comes back to the activity under request code 10001.
                        activity.startActivityForResult(intent, 10001);
                    }
                }
            }
        }
        // Reached on every click that gets this far, including throttled clicks and clicks with no
        // article detail.
        if (activity.shareDialog != null) {
            activity.shareDialog.dismiss();
        }
        // articleId comes from the activity field, so this report is sent even when articleDetail
        // is null.
        activity.presenter.submitStatus(activity.articleId, "2", "", activity.accountManager.getUserToken());
    }

    public WeiboShareListener(ArticleDetailActivity articleDetailActivity) {
        this.activity = articleDetailActivity;
    }
}
