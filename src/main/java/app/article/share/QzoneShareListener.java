package app.article.share;

import android.os.Bundle;
import android.view.View;

import com.dravovo.wiki.module.detail.ArticleDetailActivity;

import java.util.ArrayList;

/**
 * Click handler for the Qzone share button. It shares the loaded article, then closes the dialog
 * and reports the share.
 */
public final class QzoneShareListener implements View.OnClickListener {
    public final ArticleDetailActivity activity;

    @Override
    public final void onClick(View view) {
        ArticleDetailActivity articleDetailActivity = this.activity;
        Bundle params = new Bundle();
        // With no article loaded nothing is shared, but the dialog is still dismissed and the
        // share still reported.
        if (articleDetailActivity.articleDetail != null) {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(articleDetailActivity.articleDetail.getImgUrl());
            params.putString("title", articleDetailActivity.articleDetail.getMainTitle());
            // The main title doubles as the summary.
            params.putString("summary", articleDetailActivity.articleDetail.getMainTitle());
            params.putString("targetUrl", "https://api.example/v3/h5/article/detail?mode=0&_appid=106&id=" + articleDetailActivity.articleDetail.getId());
            params.putStringArrayList("imageUrl", imageUrls);
            articleDetailActivity.tencent.shareToQzone(articleDetailActivity, params, new ArticleDetailActivity.QqShareListener());
        }
        if (articleDetailActivity.shareDialog != null) {
            articleDetailActivity.shareDialog.dismiss();
        }
        // This runs on every click, even when nothing was shared.
        articleDetailActivity.presenter.submitStatus(articleDetailActivity.articleId, "2", "", articleDetailActivity.accountManager.getUserToken());
    }

    public QzoneShareListener(ArticleDetailActivity articleDetailActivity) {
        this.activity = articleDetailActivity;
    }
}
