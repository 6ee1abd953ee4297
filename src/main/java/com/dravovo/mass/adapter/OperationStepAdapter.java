/*
 * Binds each operation step, given as a VideoInfo, to a row. The poster image is loaded with Glide
 * into the player's poster view, and the player is set up with the video address passed through
 * the application's proxy. The step text is then sized according to the large-text preference.
 */
package com.dravovo.mass.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dravovo.base.TaiBangApplication;
import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.common.bean.VideoInfo;
import com.dravovo.mass.R;
import com.dravovo.mass.view.CustomJzvdStd;

import app.prefs.PreferenceStore;

import java.util.List;

/**
 * 手法步骤
 */
public class OperationStepAdapter extends BaseRecyclerViewAdapter {

    public Context context;

    public OperationStepAdapter(@NonNull Context context, int layoutId, @NonNull List items) {
        super(context, layoutId, items);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object t, int position) {
        // Items must be VideoInfo instances, since any other type fails this cast.
        bindStep(holder, (VideoInfo) t);
    }

    public void bindStep(BaseViewHolder holder, VideoInfo videoInfo) {
        TextView textView = (TextView) holder.getView(R.id.operation_step_item_textView);
        CustomJzvdStd jzVideo = (CustomJzvdStd) holder.getView(R.id.operation_step_item_jz_video);

        Glide.with(jzVideo.getContext())
                .load(videoInfo.getImage())
                .into(jzVideo.posterImageView);
        // The player is given the proxy's URL rather than the raw video address, together with an
        // empty title.
        jzVideo.setUp(TaiBangApplication.getProxy(context).getProxyUrl(videoInfo.getVideo()), "");
        textView.setText(videoInfo.getText());

        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        // Both branches set a size, so a recycled row never keeps the size from the other setting.
        if (preferenceStore.isLargerSize()) {
            textView.setTextSize(29.0f);
        } else {
            textView.setTextSize(17.0f);
        }
    }
}
