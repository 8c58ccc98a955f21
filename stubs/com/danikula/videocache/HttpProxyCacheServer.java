/* Stand-in for videocache's HttpProxyCacheServer (com.danikula:videocache). */
package com.danikula.videocache;

import android.content.Context;

/**
 * Local caching proxy for video urls. Nothing in this app asks it for a proxy url, so no server
 * is started.
 */
public class HttpProxyCacheServer {

    /**
     * Starts no proxy, unlike videocache, whose constructor opens a local server socket.
     */
    public HttpProxyCacheServer(Context context) {
    }
}
