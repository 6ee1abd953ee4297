package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for Umeng push's vendor channel (not served): registering does nothing here.
 */
public final class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }

    private OppoRegister() {
    }
}
