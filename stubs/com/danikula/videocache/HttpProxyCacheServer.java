package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for AndroidVideoCache (not served): no local caching proxy, players get the video's own
 * URL.
 */
public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
