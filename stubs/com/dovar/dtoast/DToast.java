package com.dovar.dtoast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dovar.dtoast.inner.IToast;

/**
 * Stand-in for the DToast library (JitPack only, not served): the called members, shown through
 * android.widget.Toast. Text set on the default view becomes a plain text toast.
 */
public final class DToast {
    private static Toast current;

    public static IToast make(Context context) {
        return new Builder(context);
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    private static final class Builder implements IToast {
        private final Context context;
        private View view;
        private CharSequence text = "";
        private int gravity = -1;
        private int xOffset;
        private int yOffset;

        Builder(Context context) {
            this.context = context;
        }

        @Override
        public IToast setView(View view) {
            this.view = view;
            return this;
        }

        @Override
        public IToast setText(int viewId, String text) {
            TextView textView = view == null ? null : view.findViewById(viewId);
            if (textView != null) {
                textView.setText(text);
            } else {
                this.text = text;
            }
            return this;
        }

        @Override
        public IToast setGravity(int gravity, int xOffset, int yOffset) {
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            return this;
        }

        @Override
        public void show() {
            cancel();
            Toast toast;
            if (view != null) {
                toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }
            // -1 marks no gravity given, which leaves Toast's own placement.
            if (gravity != -1) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
            current = toast;
            toast.show();
        }
    }

    private DToast() {
    }
}
