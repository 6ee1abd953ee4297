package navigation;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.ui.debounce.DebouncedClickListener;

/**
 * a manager for managing all activities stack
 */
public class ActivityStack {

    public static ActivityStack instance;
    public static DebouncedClickListener navListener;

    /**
     * Weak references let listed activities still be garbage collected.
     */
    public final List<WeakReference<Activity>> activityRefs = new LinkedList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * you should remove it if activity is finished or destroyed.
     *
     * @param activity this activity wants to be removed
     */
    public void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            // Every matching entry is removed, so passing null prunes all references whose
            // activity was already collected.
            if (activity == iterator.next().get()) {
                iterator.remove();
            }
        }
    }

    public void finishAll() {
        for (WeakReference<Activity> ref : activityRefs) {
            if (ref.get() != null) {
                ref.get().finish();
            }
        }
        // The list is emptied even of already-collected references, so size() returns 0
        // afterwards.
        activityRefs.clear();
    }

    /**
     * return the stack size of all activity
     */
    public int size() {
        // The count includes references whose activity was already collected.
        return activityRefs.size();
    }

    public DebouncedClickListener getNavListener() {
        // The listener is created once and then shared by every caller.
        if (null == navListener) {
            navListener = new DebouncedClickListener(null);
        }
        return navListener;
    }
}
