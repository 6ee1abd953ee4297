/*
 * Share-dialog click handler that sends the article page link, both titles and the cover bitmap to
 * WeChat through CommonUtils, with "0" as the final argument. It then closes the dialog and
 * submits the same status report as the other share listeners.
 */
package app.article.share;

import android.view.View;

import com.dravovo.wiki.module.detail.ArticleDetailActivity;

import app.common.util.CommonUtils;

public final class WechatSessionShareListener implements View.OnClickListener {
    public final ArticleDetailActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.articleDetail != null) {
            // cachedBitmap is still null if CoverImageLoader has not finished.
            CommonUtils.shareToWechat(activity, "YOUR_WECHAT_APP_ID", "https://api.example/v3/h5/article/detail?mode=0&_appid=106&id=" + activity.articleDetail.getId(), activity.articleDetail.getMainTitle(), activity.articleDetail.getSubTitle(), activity.cachedBitmap, "0");
        }
        if (activity.shareDialog != null) {
            activity.shareDialog.dismiss();
        }
        // Submitted whether or not the share call ran, because articleId does not depend on
        // articleDetail.
        activity.presenter.submitStatus(activity.articleId, "2", "", activity.accountManager.getUserToken());
    }

    public WechatSessionShareListener(ArticleDetailActivity articleDetailActivity) {
        this.activity = articleDetailActivity;
    }
}
