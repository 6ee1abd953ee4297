package com.dravovo.common.data.bean;

/**
 * A wiki banner (workbench/screen); jumpType says what jumpUrl opens.
 */
public class BannerBean {
    private String imgUrl;
    private String jumpType;
    private String jumpUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
