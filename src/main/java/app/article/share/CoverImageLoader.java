package app.article.share;

import android.graphics.Bitmap;

import com.dravovo.wiki.module.detail.ArticleDetailActivity;

import java.util.concurrent.ExecutionException;

/**
 * Background thread that fetches the cover so the share listeners can attach it.
 * futureTarget.get() blocks, so this must not run on the main thread.
 */
public class CoverImageLoader extends Thread {
    public final ArticleDetailActivity activity;

    public CoverImageLoader(ArticleDetailActivity articleDetailActivity) {
        this.activity = articleDetailActivity;
    }

    @Override
    public void run() {
        super.run();
        ArticleDetailActivity articleDetailActivity = this.activity;
        if (articleDetailActivity.articleDetail != null) {
            try {
                // loads the cover image as a 500x500 bitmap and waits for it
                g.c.a.g_2 requestBuilder = g.c.a.b.e(articleDetailActivity).f();
                requestBuilder.C(this.activity.articleDetail.getImgUrl());
                g.c.a.g_2 bitmapRequest = (g.c.a.g_2) requestBuilder.b();
                g.c.a.p.d_2 futureTarget = new g.c.a.p.d_2(500, 500);
                bitmapRequest.z(futureTarget, futureTarget, bitmapRequest, g.c.a.r.d_2.b);
                // Written from this thread and read on click. On failure, coverBitmap keeps its
                // previous value.
                this.activity.coverBitmap = (Bitmap) futureTarget.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
