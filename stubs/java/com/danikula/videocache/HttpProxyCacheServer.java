// Stands in for HttpProxyCacheServer of AndroidVideoCache (com.danikula:videocache, served by no registry here).
// Caching is not reproduced: getProxyUrl hands back the original URL, which the players open directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
