package com.dovar.dtoast.inner;

import android.view.View;

/**
 * Stand-in for DToast's toast interface (see com.dovar.dtoast.DToast).
 */
public interface IToast {
    IToast setView(View view);

    IToast setText(int viewId, String text);

    IToast setGravity(int gravity, int xOffset, int yOffset);

    void show();
}
