package org.android.agoo.mezu;

import android.content.Context;

/**
 * Stand-in for Umeng push's vendor channel (not served): registering does nothing here.
 */
public final class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }

    private MeizuRegister() {
    }
}
