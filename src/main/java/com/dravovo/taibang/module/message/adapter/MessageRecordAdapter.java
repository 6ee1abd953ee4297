/*
 * Binds message records to list rows: body text, formatted creation time, and an action area with
 * a divider that appears only for some messages. The action area's click listener is given this
 * adapter and the row position. A user preference for larger text raises the font sizes and swaps
 * in a larger arrow icon.
 */
package com.dravovo.taibang.module.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.common.data.bean.MessageBean;
import com.dravovo.taibang.R;

import app.prefs.PreferenceStore;
import message.listener.MessageRecordClickListener;
import app.common.util.CommonUtils;

import java.util.List;

public class MessageRecordAdapter extends BaseRecyclerViewAdapter {
    public ItemClickListener itemClickListener;
    /**
     * Kept so each bind can fetch the preference store for the large-text check.
     */
    public Context context;

    public MessageRecordAdapter(@NonNull Context context, int layoutId, @NonNull List datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public interface ItemClickListener {
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        final MessageBean messageBean = (MessageBean) data;
        TextView createTextView = (TextView) holder.getView(R.id.message_record_item_time);
        TextView contentTextView = (TextView) holder.getView(R.id.message_record_item_text);
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.message_record_item_layout);
        View lineView = holder.getView(R.id.message_record_item_line);
        TextView btnTextView = (TextView) holder.getView(R.id.message_record_item_btn);
        ImageView arrowImageView = (ImageView) holder.getView(R.id.message_record_item_arrow);
        contentTextView.setText(messageBean.getBody());
        createTextView.setText(CommonUtils.formatDate(messageBean.getCreate()));
        // Integer.parseInt("100") gives 100, so the area shows when the event code is 100 or a
        // mass type is set; for example, event code 5 with an empty mass type hides both views.
        if (messageBean.getEventCode() == Integer.parseInt("100")
                || !TextUtils.isEmpty(messageBean.getMassType())) {
            relativeLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden area and divider take no space in the row.
            relativeLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // The listener is attached in both branches, but a GONE area receives no taps.
        relativeLayout.setOnClickListener(new MessageRecordClickListener(this, position));
        PreferenceStore userConfig = PreferenceStore.getInstance(context);
        if (userConfig.isLargerSize()) {
            createTextView.setTextSize(20.0F);
            contentTextView.setTextSize(20.0F);
            btnTextView.setTextSize(22.0F);
            arrowImageView.setImageResource(R.drawable.ic_right_double_arrow_larger);
        }
    }
}
