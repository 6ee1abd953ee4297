/*
 * Share-dialog click handler that posts the loaded article to Qzone through the Tencent SDK, using
 * the article page link and the cover image URL. It then closes the dialog and submits a status
 * report to the server.
 */
package app.article.share;

import android.os.Bundle;
import android.view.View;

import com.dravovo.wiki.module.detail.ArticleDetailActivity;

import java.util.ArrayList;

public final class QzoneShareListener implements View.OnClickListener {
    public final ArticleDetailActivity activity;

    @Override
    public final void onClick(View view) {
        Bundle params = new Bundle();
        // Without loaded article detail nothing is shared, but the dialog is still dismissed and
        // the status is still submitted.
        if (activity.articleDetail != null) {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(activity.articleDetail.getImgUrl());
            params.putString("title", activity.articleDetail.getMainTitle());
            // The main title fills both title and summary.
            params.putString("summary", activity.articleDetail.getMainTitle());
            params.putString("targetUrl", "https://api.example/v3/h5/article/detail?mode=0&_appid=106&id=" + activity.articleDetail.getId());
            params.putStringArrayList("imageUrl", imageUrls);
            activity.tencent.shareToQzone(activity, params, new ArticleDetailActivity.QqShareListener());
        }
        if (activity.shareDialog != null) {
            activity.shareDialog.dismiss();
        }
        // The id comes from the activity's articleId field, not from articleDetail, so this report
        // is sent even when no detail was loaded.
        activity.presenter.submitStatus(activity.articleId, "2", "", activity.accountManager.getUserToken());
    }

    public QzoneShareListener(ArticleDetailActivity articleDetailActivity) {
        this.activity = articleDetailActivity;
    }
}
