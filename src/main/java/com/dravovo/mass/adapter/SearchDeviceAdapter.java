/*
 * Lists Bluetooth scan results for a device picker. Each row shows a label built from the
 * advertised name, plus a used marker when the device address equals the last address stored for
 * productName. Names that start with TBJK and are longer than 11 characters get a label chosen by
 * the two characters at positions 8 and 9; other names are shown as they are.
 */
package com.dravovo.mass.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.ble.bean.EasyScanResult;
import com.dravovo.mass.R;
import com.dravovo.mass.view.CustomTextView;

import app.prefs.PreferenceStore;

import java.util.List;

/**
 * 选择设备
 */
public class SearchDeviceAdapter extends BaseRecyclerViewAdapter {

    public String productName;

    public Context context;

    public SearchDeviceAdapter(@NonNull Context context, String productName, int layoutId,
                               @NonNull List<EasyScanResult> items) {
        super(context, layoutId, items);
        this.productName = productName;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object t, int position) {
        bindDevice(holder, (EasyScanResult) t);
    }

    /**
     * Trace for "TBJKabcd03ef", which has 12 characters: name is substring(6), giving "cd03ef",
     * and type is characters 8 and 9, giving "03", which selects the 03 case and puts that case's
     * label in front of name.
     */
    public void bindDevice(BaseViewHolder holder, EasyScanResult result) {
        //根据name前缀判断设备类型
        String bleName = result.getBluetoothDevice().getName();
        // TextUtils.isEmpty covers both a null and an empty name, and either one gives a blank
        // label.
        if (!TextUtils.isEmpty(bleName)) {
            // A length above 11 keeps substring(8, 10) in range and leaves name with at least six
            // characters.
            if (bleName.startsWith("TBJK") && bleName.length() > 11) {
                String name = bleName.substring(6);
                String type = bleName.substring(8, 10);
                // A type code not listed shows the raw name.
                switch (type) {
                    case "01":
                        ((CustomTextView) holder.getView(R.id.tv_item_select_device_name)).setMText("颈舒--" + name + "\t");
                        break;
                    case "02":
                        ((CustomTextView) holder.getView(R.id.tv_item_select_device_name)).setMText("腰舒--" + name + "\t");
                        break;
                    case "03":
                        ((CustomTextView) holder.getView(R.id.tv_item_select_device_name)).setMText("肩舒--" + name + "\t");
                        break;
                    case "04":
                        ((CustomTextView) holder.getView(R.id.tv_item_select_device_name)).setMText("乳舒--" + name + "\t");
                        break;
                    case "05":
                        ((CustomTextView) holder.getView(R.id.tv_item_select_device_name)).setMText("关节通--" + name + "\t");
                        break;
                    default:
                        ((CustomTextView) holder.getView(R.id.tv_item_select_device_name)).setMText(bleName + "\t");
                        break;
                }
            } else {
                //非Tbjk前缀
                ((CustomTextView) holder.getView(R.id.tv_item_select_device_name)).setMText(bleName + "\t");
            }
        } else {
            ((CustomTextView) holder.getView(R.id.tv_item_select_device_name)).setMText("");
        }
        ((CustomTextView) holder.getView(R.id.tv_item_select_device_name)).setTextColor(ContextCompat.getColor(context, R.color.text_sub_color));

        // The stored address is read per row for the adapter's productName. Only a row with an
        // equal address shows the used marker, and every other row hides it, which also resets
        // recycled rows.
        String address = PreferenceStore.getInstance(context).getLastBleAddress(productName);
        if (address.equals(result.getBluetoothDevice().getAddress())) {
            holder.getView(R.id.tv_item_select_device_is_used).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_item_select_device_is_used).setVisibility(View.GONE);
        }
    }
}
