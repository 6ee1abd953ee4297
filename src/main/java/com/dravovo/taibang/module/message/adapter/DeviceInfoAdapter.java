/*
 * Renders device entries in list rows: each DeviceInfo shows its name in a text view and an icon
 * chosen by its code, and the row gets a click listener built from this adapter and the row
 * position.
 */
package com.dravovo.taibang.module.message.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.common.data.bean.DeviceInfo;
import com.dravovo.taibang.R;

import message.listener.DeviceInfoClickListener;

import java.util.List;

public class DeviceInfoAdapter extends BaseRecyclerViewAdapter {
    public ItemClickListener itemClickListener;

    public DeviceInfoAdapter(@NonNull Context context, int layoutId, @NonNull List datas) {
        super(context, layoutId, datas);
    }

    public interface ItemClickListener {
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        // Items are cast without a check, so the list given to the constructor must hold only
        // DeviceInfo objects.
        final DeviceInfo deviceInfo = (DeviceInfo) data;
        ImageView imageView = (ImageView) holder.getView(R.id.device_item_image);
        TextView textView = (TextView) holder.getView(R.id.device_item_name);
        textView.setText(deviceInfo.getName());
        // Six fixed codes each select one drawable; any other code sets no image, leaving the view
        // as it was.
        switch (deviceInfo.getCode()) {
            case "jian":
                imageView.setImageResource(R.drawable.ic_main_shoulder_relief);
                break;
            case "ru":
                imageView.setImageResource(R.drawable.ic_main_ru_shu);
                break;
            case "jing":
                imageView.setImageResource(R.drawable.ic_main_neck_comfort);
                break;
            case "yao":
                imageView.setImageResource(R.drawable.ic_main_waist_comfort);
                break;
            case "guan":
                imageView.setImageResource(R.drawable.ic_main_joint);
                break;
            case "lppc700":
                imageView.setImageResource(R.drawable.ic_main_health_record);
                break;
        }
        // A new listener is attached on every bind so the captured position matches the item now
        // shown in this reused row.
        holder.itemView.setOnClickListener(new DeviceInfoClickListener(this, position));
    }
}
