/* Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge). */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView of a JavaScript bridge. This app registers no handler and sends no message through the
 * bridge, so it is used as a plain WebView.
 */
public class BridgeWebView extends WebView {

    /**
     * Unlike JsBridge, this sets no bridge client and leaves JavaScript off.
     */
    public BridgeWebView(Context context) {
        super(context);
    }
}
