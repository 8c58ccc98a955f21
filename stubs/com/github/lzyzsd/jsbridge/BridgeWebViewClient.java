/* Stand-in for JsBridge's BridgeWebViewClient (com.github.lzyzsd:jsbridge). */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/**
 * Client of a BridgeWebView. With no bridge messages in this app there is nothing to route, so
 * it behaves as a plain WebViewClient.
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * The web view is ignored; JsBridge's client keeps it to pass messages.
     */
    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
