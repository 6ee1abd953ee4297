/*
 * Binds one measurement record per list row into three value views and a time label. The integer
 * mode chosen at construction decides which getters of the record fill those views. convert hands
 * each row to bindBloodPressure, which looks up the views on the holder, writes the formatted
 * creation time, then branches on mode.
 */
package com.dravovo.healthrecords.record.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.common.bean.BloodPressureBean;
import com.dravovo.healthrecords.R;

import app.common.util.CommonUtils;

import java.util.List;

public class BloodPressureAdapter extends BaseRecyclerViewAdapter<BloodPressureBean> {

    /**
     * Fixed for the adapter's lifetime. Modes 0 and 1 fill all three value views; modes 2, 3 and
     * any other value fill two and hide the third.
     */
    public final int mode;

    public BloodPressureAdapter(@NonNull Context context, int layoutRes, @NonNull List<BloodPressureBean> data, int mode) {
        super(context, layoutRes, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder holder, BloodPressureBean item, int pos) {
        // The position is not used, so a row's content depends only on the item and the mode.
        bindBloodPressure(holder, item);
    }


    public void bindBloodPressure(BaseViewHolder holder, BloodPressureBean item) {
        item.toString();
        TextView timeTv = (TextView) holder.getView(R.id.bp_time_tv);
        timeTv.setText(CommonUtils.formatTime(item.getCreatedDate()));

        TextView diastolicTv = (TextView) holder.getView(R.id.bp_diastolic_tv);
        TextView systolicTv = (TextView) holder.getView(R.id.bp_systolic_tv);
        TextView pulseTv = (TextView) holder.getView(R.id.bp_pulse_rate_tv);

        if (mode == 0) { //血压
            diastolicTv.setText(item.getSys());
            systolicTv.setText(item.getDia());
            pulseTv.setText(item.getPr());
        } else if (mode == 1) { //血氧
            diastolicTv.setText(item.getSpO2());//血氧
            systolicTv.setText(item.getPr());//脉率
            pulseTv.setText(item.getPi());//灌注
        } else if (mode == 2) { //体温
            diastolicTv.setText(item.getC());//C值
            systolicTv.setText(item.getF());//F值
            pulseTv.setVisibility(View.GONE);
        } else if (mode == 3) { //血糖
            diastolicTv.setText(item.getMmol());//mmol值
            systolicTv.setText(item.getMgdl());//mgdl值
            pulseTv.setVisibility(View.GONE);
        } else {
            diastolicTv.setText(item.getMmol());//mmol值
            systolicTv.setText(item.getMgdl());//mgdl值
            pulseTv.setVisibility(View.GONE);
        }

    }

}
