// Stand-in for the video caching proxy library (HttpProxyCacheServer), which no registry serves.
// Its only caller, App.getProxy, builds it and hands it on, and nothing calls App.getProxy: so the constructor is all
// it has (it keeps no cache and proxies nothing).
package com.other.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }
}
