/*
 * Click handler bound to one article detail activity. Each click toggles voice playback on that
 * activity, whichever view was clicked.
 */
package app.article.share;

import android.view.View;

import com.dravovo.wiki.module.detail.ArticleDetailActivity;

public final class BackClickListener implements View.OnClickListener {
    public final ArticleDetailActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.toggleVoicePlayback();
    }

    public BackClickListener(ArticleDetailActivity articleDetailActivity) {
        this.activity = articleDetailActivity;
    }
}
