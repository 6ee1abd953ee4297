/*
 * A Handler that holds its target only through a WeakReference. It passes each message to the
 * listener while the target is still reachable, and drops messages once the target is collected.
 */
package weakhandler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 防止内存泄露handler
 */
public class WeakHandler<WeakTarget> extends Handler {


    public final WeakReference<WeakTarget> target;
    public final MessageListener listener;

    public WeakHandler(WeakTarget target, MessageListener listener) {
        // The no-argument Handler constructor uses the Looper of the creating thread.
        super();
        this.target = new WeakReference<>(target);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (target.get() != null && listener != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }


}
