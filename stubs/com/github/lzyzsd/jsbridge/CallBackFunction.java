/* Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd:jsbridge). */
package com.github.lzyzsd.jsbridge;

/**
 * Receives the answer to a bridge message.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
