package com.sina.weibo.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's share message: a text and a web page, written into a Bundle for
 * the client app or the web share screen.
 */
public class WeiboMultiMessage {
    public WebpageObject mediaObject;
    public TextObject textObject;

    public Bundle toBundle(Bundle bundle) {
        if (textObject != null) {
            bundle.putString("text", textObject.text);
        }
        if (mediaObject != null) {
            bundle.putString("title", mediaObject.title);
            bundle.putString("description", mediaObject.description);
            bundle.putString("actionUrl", mediaObject.actionUrl);
            bundle.putByteArray("thumbData", mediaObject.thumbData);
        }
        return bundle;
    }
}
