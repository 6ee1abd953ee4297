package com.support.util.text;

import android.widget.EditText;

/**
 * 输入框文本工具
 */
public class EditTextHelper {

    /**
     * The field's text without leading and trailing spaces.
     */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
