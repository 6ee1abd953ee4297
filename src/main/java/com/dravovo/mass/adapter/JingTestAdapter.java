/*
 * Shows each answer of a question as a numbered checkbox. The checked state comes from the answer
 * model, and the click listener receives the adapter, the position and the box.
 */
package com.dravovo.mass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;
import com.dravovo.mass.R;
import com.dravovo.mass.bean.QuestionInfo;

import app.prefs.PreferenceStore;
import app.mass.listener.JingTestCheckListener;

import java.util.List;

/**
 * 经筋问答适配器
 */
public class JingTestAdapter extends BaseRecyclerViewAdapter {

    public interface AnswerListener {

    }

    public AnswerListener answerListener;

    public Context context;

    public JingTestAdapter(@NonNull Context context, int layoutId, @NonNull List items) {
        super(context, layoutId, items);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder holder, Object t, int position) {
        QuestionInfo.AnswerInfo answerInfo = (QuestionInfo.AnswerInfo) t;
        CheckBox checkBox = (CheckBox) holder.getView(R.id.jing_test_item_cb_question);
        // Numbering is 1-based: position 0 with the answer "Yes" reads "1.  Yes".
        checkBox.setText((position + 1) + ".  " + answerInfo.getAnswer());
        // The checked state is set from the model on every bind, so a recycled checkbox does not
        // carry over the previous row's tick.
        checkBox.setChecked(answerInfo.isCheck());
        checkBox.setOnClickListener(new JingTestCheckListener(this, position, checkBox));

        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        // Only the larger setting changes the text size; otherwise the size from the layout is
        // left as it is.
        if (preferenceStore.isLargerSize()) {
            checkBox.setTextSize(20.0f);
        }
    }

}
