package org.android.agoo.huawei;

import android.app.Application;

/**
 * Stand-in for Umeng push's vendor channel (not served): registering does nothing here.
 */
public final class HuaWeiRegister {
    public static void register(Application application) {
    }

    private HuaWeiRegister() {
    }
}
