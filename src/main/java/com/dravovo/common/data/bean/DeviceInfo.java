package com.dravovo.common.data.bean;

/**
 * A device tile of the home screen (assets/device.json, appuser/userDevice); show "1" lists it.
 */
public class DeviceInfo {
    private String code;
    private String name;
    private String h5Url;
    private String show;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getShow() {
        return show;
    }
}
