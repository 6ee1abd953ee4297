/*
 * Renders device entries as larger cards: the title is the name cut to two characters, and the
 * code picks both a large icon and a description text. Each bound row gets a click listener
 * carrying this adapter and the row position.
 */
package com.dravovo.taibang.module.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.common.data.bean.DeviceInfo;
import com.dravovo.taibang.R;

import message.listener.DeviceInfoLargeClickListener;

import java.util.List;

public class DeviceInfoLargeAdapter extends BaseRecyclerViewAdapter {
    public ItemClickListener itemClickListener;

    public DeviceInfoLargeAdapter(@NonNull Context context, int layoutId, @NonNull List datas) {
        super(context, layoutId, datas);
    }

    public interface ItemClickListener {
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        // Items are cast without a check, so the adapter's list must hold only DeviceInfo objects.
        final DeviceInfo deviceInfo = (DeviceInfo) data;
        ImageView imageView = (ImageView) holder.getView(R.id.device_item_image);
        TextView titleView = (TextView) holder.getView(R.id.device_item_title);
        TextView contentView = (TextView) holder.getView(R.id.device_item_content);
        // Names longer than two characters are cut to their first two, so a four-character name
        // shows only its first two; empty or shorter names are shown whole.
        if (!TextUtils.isEmpty(deviceInfo.getName()) && deviceInfo.getName().length() > 2) {
            titleView.setText(deviceInfo.getName().substring(0, 2));
        } else {
            titleView.setText(deviceInfo.getName());
        }
        // Each of the six codes sets an image and a content text together; an unmatched code
        // changes neither view.
        switch (deviceInfo.getCode()) {
            case "jian":
                imageView.setImageResource(R.drawable.ic_main_shoulder_relief_large);
                contentView.setText(R.string.main_shoulder_treatment);
                break;
            case "ru":
                imageView.setImageResource(R.drawable.ic_main_ru_shu_large);
                contentView.setText(R.string.main_breast_treatment);
                break;
            case "jing":
                imageView.setImageResource(R.drawable.ic_main_neck_comfort_large);
                contentView.setText(R.string.main_cervical_vertebra);
                break;
            case "yao":
                imageView.setImageResource(R.drawable.ic_main_waist_comfort_large);
                contentView.setText(R.string.main_lumbar_treatment);
                break;
            case "guan":
                imageView.setImageResource(R.drawable.ic_main_joint_large);
                contentView.setText(R.string.main_joint_analgesia);
                break;
            case "lppc700":
                imageView.setImageResource(R.drawable.ic_main_record_large);
                // This case sets its content text from a literal string, while the other cases use
                // string resources.
                contentView.setText("检测");
                break;
        }
        // Rebinding replaces the listener so the stored position follows the item currently in the
        // row.
        holder.itemView.setOnClickListener(new DeviceInfoLargeClickListener(this, position));
    }
}
