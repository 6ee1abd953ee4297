package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for Umeng push's vendor channel (not served): registering does nothing here.
 */
public final class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }

    private MiPushRegistar() {
    }
}
