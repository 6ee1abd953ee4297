/*
 * Opens the screen for a tapped message record. It reads the message at the stored position from
 * the MessageRecordActivity reached through the adapter's callback, turns its event code into a
 * string and routes by that string with ARouter. Only "99", "100" and "102" navigate; other codes
 * are ignored.
 */
package message.listener;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.taibang.module.message.MessageRecordActivity;
import com.dravovo.taibang.module.message.adapter.MessageRecordAdapter;

public class MessageRecordClickListener implements View.OnClickListener {
    public final int position;
    public final MessageRecordAdapter adapter;

    public MessageRecordClickListener(MessageRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MessageRecordAdapter.ItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            // The adapter's callback must be a MessageRecordActivity.MessageRecordCallback, or
            // this cast throws ClassCastException.
            MessageRecordActivity activity = ((MessageRecordActivity.MessageRecordCallback) listener).activity;
            String massType = activity.messages.get(position).getMassType();
            // String.valueOf lets the event code match the string cases; for example, code 102
            // becomes "102".
            String eventCode = String.valueOf(activity.messages.get(position).getEventCode());
            switch (eventCode) {
                case "99":
                    ARouter.getInstance().build("/mass/jingTrainActivity").navigation();
                    break;
                case "100":
                    ARouter.getInstance().build("/mass/jingTestActivity").navigation();
                    break;
                case "102":
                    // Only code "102" uses the message's massType, which is passed on as
                    // productName.
                    ARouter.getInstance().build("/mass/selectModeActivity").withString("productName", massType)
                            .navigation();
                    break;
                default:
                    break;
            }
        }
    }
}
