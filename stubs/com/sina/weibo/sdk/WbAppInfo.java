package com.sina.weibo.sdk;

/**
 * Stand-in for the Weibo SDK's client app info: the installed client's version.
 */
public class WbAppInfo {
    public final String packageName;
    public final int supportVersion;

    public WbAppInfo(String packageName, int supportVersion) {
        this.packageName = packageName;
        this.supportVersion = supportVersion;
    }
}
