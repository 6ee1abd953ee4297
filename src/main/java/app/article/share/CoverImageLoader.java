package app.article.share;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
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
        if (activity.articleDetail != null) {
            try {
                // loads the cover image as a 500x500 bitmap and waits for it
                FutureTarget<Bitmap> futureTarget = Glide.with(activity).asBitmap()
                        .load(this.activity.articleDetail.getImgUrl()).submit(500, 500);
                // Written from this thread and read on click. On failure, cachedBitmap keeps its
                // previous value.
                this.activity.cachedBitmap = futureTarget.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
