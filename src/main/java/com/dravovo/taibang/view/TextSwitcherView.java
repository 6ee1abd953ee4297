/*
 * Rotates message bodies in a TextSwitcher every two seconds. A java.util.Timer on its own thread
 * posts message 1 to a Handler, which runs on the thread that created the view and sets the next
 * body with the vertical in and out animations. makeView supplies each child text view. The timer
 * starts in the constructor, is cancelled on detach, and is rebuilt with a fresh task on attach
 * when none exists.
 */
package com.dravovo.taibang.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.dravovo.common.data.bean.MessageBean;
import com.dravovo.taibang.R;

import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TextSwitcherView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public Context context;
    /**
     * Filled by callers and read on every tick; currentIndex points at the next entry to show.
     */
    public List<MessageBean> messages = new ArrayList<>();
    public int currentIndex = 0;

    public Timer timer;//计时器
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // 需要做的事:发送消息
            Message message = new Message();
            // 1 is the only code handleMessage acts on and the one onDetachedFromWindow removes.
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (messages != null && messages.size() > 0) {
                    // Reaching the end resets the index without setting text, so with three
                    // messages the ticks show 0, 1, 2, then pause one tick, then show 0 again.
                    if (currentIndex < messages.size()) {
                        MessageBean message = messages.get(currentIndex++);
                        if (message != null) {
                            setText(message.getBody()); // 改变文本内容
                        }
                    } else {
                        currentIndex = 0;
                    }
                }
            }
        }
    };

    public TextSwitcherView(Context context) {
        super(context);
        this.context = context;
        setupSwitcher();
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupSwitcher();
    }


    /**
     * 初始化
     */
    public void setupSwitcher() {
        // 设置view创建工厂
        this.setFactory(this);
        // 设置入场和出场动画
        this.setInAnimation(getContext(), R.anim.vertical_in);
        this.setOutAnimation(getContext(), R.anim.vertical_out);
        timer = new Timer();

        // The first tick comes after 1 ms, then one every 2000 ms.
        timer.schedule(timerTask, 1, 2000);
    }

    @Override
    public View makeView() {

        // Each child is a CustomeTextView, so it always reports itself as focused.
        TextView tv = new CustomeTextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setLines(1);
        // Both branches set 12sp white text, so the result is the same whatever the preference
        // says.
        if (!PreferenceStore.getInstance(getContext()).isLargerSize()) {
            tv.setTextSize(12.0F);
            tv.setTextColor(ContextCompat.getColor(context, R.color.white));

        } else {
            tv.setTextSize(12.0F);
            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        return tv;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor creates the timer, so it is null only after a detach; a fresh Timer and
        // TimerTask are needed because a cancelled Timer cannot schedule again.
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            timer.schedule(timerTask, 1, 2000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops ticks already queued, so setText is not called after the view leaves the window.
        handler.removeMessages(1);
    }
}
