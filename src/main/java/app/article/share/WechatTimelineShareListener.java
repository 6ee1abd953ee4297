package app.article.share;

import android.view.View;

import com.dravovo.wiki.module.detail.ArticleDetailActivity;

import app.common.util.CommonUtils;

/**
 * Shares the article to the WeChat timeline. The final "1" argument is what separates it from the
 * session listener's "0".
 */
public final class WechatTimelineShareListener implements View.OnClickListener {
    public final ArticleDetailActivity activity;

    @Override
    public final void onClick(View view) {
        ArticleDetailActivity articleDetailActivity = this.activity;
        if (articleDetailActivity.articleDetail != null) {
            // cachedBitmap is still null if CoverImageLoader has not finished.
            CommonUtils.shareToWechat(articleDetailActivity, "YOUR_WECHAT_APP_ID", "https://api.example/v3/h5/article/detail?mode=0&_appid=106&id=" + articleDetailActivity.articleDetail.getId(), articleDetailActivity.articleDetail.getMainTitle(), articleDetailActivity.articleDetail.getSubTitle(), articleDetailActivity.cachedBitmap, "1");
        }
        if (articleDetailActivity.shareDialog != null) {
            articleDetailActivity.shareDialog.dismiss();
        }
        articleDetailActivity.presenter.submitStatus(articleDetailActivity.articleId, "2", "", articleDetailActivity.accountManager.getUserToken());
    }

    public WechatTimelineShareListener(ArticleDetailActivity articleDetailActivity) {
        this.activity = articleDetailActivity;
    }
}
