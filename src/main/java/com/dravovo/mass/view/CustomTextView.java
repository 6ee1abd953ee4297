/*
 * A TextView with one extra method, setMText, which passes the given string straight to setText;
 * both constructors only hand on to TextView's.
 */
package com.dravovo.mass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 设备名称文本
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(String text) {
        setText(text);
    }
}
