/*
 * Fills a collected-article row: Glide loads the cover image, the titles are copied over, the push
 * time becomes a relative or month-day label, and the numeric type becomes a content-kind label.
 * Row views are looked up from the holder on every bind.
 */
package com.dravovo.wiki.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.common.bean.CollectionArticle;
import com.dravovo.wiki.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CollectionArticleAdapter extends BaseRecyclerViewAdapter {
    /**
     * Kept for Glide.with, which ties image loading to this context.
     */
    public final Context context;

    public CollectionArticleAdapter(@NonNull Context context, int itemResId, @NonNull List mData) {
        super(context, itemResId, mData);
        this.context = context;
    }

    @Override
	 public void convert(BaseViewHolder baseViewHolder, Object item, int position) {
        bindArticle(baseViewHolder, (CollectionArticle) item);
    }

    public void bindArticle(BaseViewHolder holder, CollectionArticle article) {
		ImageView mImageView = (ImageView) holder.getView(R.id.item_collection_iv);
		TextView mTitle = (TextView) holder.getView(R.id.item_collection_tv_title);
		TextView mSubTitle = (TextView) holder.getView(R.id.item_collection_tv_subTitle);
		TextView mTime = (TextView) holder.getView(R.id.item_collection_tv_time);
		TextView mCollectionType = (TextView) holder.getView(R.id.item_collection_tv_type);
		holder.getView(R.id.item_collection_line);
		Glide.with(context).load(article.getImgUrl()).into(mImageView);
		mTitle.setText(article.getMainTitle());
		mSubTitle.setText(article.getSubTitle());
		// For example, a push time of 1,500,000,000 is below the threshold and becomes
		// 1,500,000,000,000 ms.
		long timestampMs = article.getPushTime();
		// values below this are in seconds, not milliseconds
		if (timestampMs < 1000000000000L)
			timestampMs *= 1000L;
		long currentTimeMillis = System.currentTimeMillis();
        String str = "";
		// A time in the future or at or before the epoch gives no sensible offset, so it gets the
		// unknown-time label.
		if (timestampMs > currentTimeMillis || timestampMs <= 0L)
			str = "未知时间";
		else {
			// For example, an offset
			// of 30 minutes shows "30分钟前", 5 hours shows "5小时前", 20 hours shows "1天前", and 3 days
			// shows a month-day date.
			long twoDays = 86400000L * 2L;
			long twelveHours = 3600000L * 12L;
			long oneHour = 3600000L;
			long offset = currentTimeMillis - timestampMs;
            if (offset < oneHour) {
                // Integer division truncates: an offset of 59 seconds shows 0 minutes, and 119
                // minutes falls to the hour branch as 1 hour.
                str = offset / 60000L + "分钟前";
            } else if (offset < twelveHours) {
                str = offset / 3600000L + "小时前";
            } else if (offset < twoDays) {
                str = "1天前";
            }
            // An empty label here means the offset is two days or more, so the absolute month and
            // day are shown, formatted with the China locale.
            if ("".equals(str))
                str = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(timestampMs));
        }
		mTime.setText(str);
        String collectionType = "";
        // Types 1 and 2 have their own labels; every other value, including 0 or unknown codes, is
        // labelled as video.
        if (article.getType() == 1) {
            collectionType = "图文";
        } else if (article.getType() == 2) {
            collectionType = "音频";
        } else {
            collectionType = "视频";
        }
        if (mCollectionType != null) {
            mCollectionType.setText(collectionType);
        }
    }
}
