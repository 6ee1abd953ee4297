/*
 * Holds a context and a device name, copying the name from an Options object at construction, so
 * later changes to that Options are not seen.
 */
package app.ble.config;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 目标/功能：蓝牙设备配置。
 */
public class DeviceConfig {

    public Context context;

    public String name;

    public DeviceConfig(@NonNull final Context context,
                        @NonNull final Options options) {
        this.context = context;
        this.name = options.name;
    }

    public static final class Options {
        public String name;
    }
}
