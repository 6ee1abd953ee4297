/*
 * Applies a click on one answer of the current test question. The adapter's answer listener is
 * cast to JingTestActivity, whose questions, currentIndex and answers fields hold the shared
 * state. The question's state picks the rules: state 1 is single choice, state 0 is multiple
 * choice with an exclusive last answer, and other values change nothing. After the answers' check
 * flags are set, the activity's adapter is refreshed.
 */
package app.mass.listener;

import android.view.View;
import android.widget.CheckBox;

import com.dravovo.mass.adapter.JingTestAdapter;
import com.dravovo.mass.bean.QuestionInfo;
import com.dravovo.mass.module.test.JingTestActivity;

import app.helper.ParamHelper;

/**
 * 经络测试：问题的选择事件
 */

public final class JingTestCheckListener implements View.OnClickListener {
    public final JingTestAdapter adapter;
    public final int position;
    public final CheckBox checkBox;
    public JingTestCheckListener(JingTestAdapter adapter ,int position,CheckBox checkBox){
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(View view) {
        JingTestAdapter.AnswerListener listener = adapter.answerListener;
        // The box's state after the click decides only a non-last answer under multiple choice.
        boolean checked = checkBox.isChecked();
        // The answer listener must be the JingTestActivity itself, or this cast throws
        // ClassCastException.
        JingTestActivity activity = (JingTestActivity) listener;
        int state = activity.questions.get(activity.currentIndex).getState();
        if (state != 0) {
            // Single choice ignores the box state, so clicking the already selected answer keeps
            // it selected.
            if (state == 1) {
                //单选：只保留当前选项
                activity.answers.get(position).setCheck(true);
                for (int i = 0; i < activity.answers.size(); i++) {
                    if (i != position) {
                        activity.answers.get(i).setCheck(false);
                    }
                }
            }
        } else if (position == activity.answers.size() - 1) {
            //多选：选中最后一项时取消其它选项
            activity.answers.get(position).setCheck(true);
            for (int i = 0; i < activity.answers.size() - 1; i++) {
                activity.answers.get(i).setCheck(false);
            }
        } else {
            //多选：选中其它项时取消最后一项
            if (checked) {
                activity.answers.get(position).setCheck(true);
            } else {
                activity.answers.get(position).setCheck(false);
            }
            // With four answers, checking index 1 clears index 3, the exclusive last answer, if it
            // was set.
            if (((QuestionInfo.AnswerInfo) ParamHelper.getFromEnd(activity.answers, 1)).isCheck()) {
                ((QuestionInfo.AnswerInfo) ParamHelper.getFromEnd(activity.answers, 1)).setCheck(false);
            }
        }
        // Only the activity's adapter is refreshed; the adapter held here is used only to reach the
        // activity.
        activity.adapter.notifyDataSetChanged();
    }
}
