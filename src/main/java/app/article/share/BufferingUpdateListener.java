/*
 * Stateless buffering listener for MediaPlayer. INSTANCE is the single shared object, so any
 * player can register it without allocating a new listener.
 */
package app.article.share;

import android.media.MediaPlayer;

import com.dravovo.wiki.module.detail.ArticleDetailActivity;

/**
 * [功能描述]: 缓冲监听
 */
public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    public static final BufferingUpdateListener INSTANCE = new BufferingUpdateListener();

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        int state = ArticleDetailActivity.DEFAULT_ZERO;
    }
}
