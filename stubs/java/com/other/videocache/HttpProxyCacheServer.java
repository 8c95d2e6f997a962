// Stand-in for the video caching proxy library (HttpProxyCacheServer), which no registry serves.
// It keeps no cache: getProxyUrl hands back the URL it is given, which plays as it is.
package com.other.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
