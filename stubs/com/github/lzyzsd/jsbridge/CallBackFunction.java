/* Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd:jsbridge). */
package com.github.lzyzsd.jsbridge;

/**
 * Receives the answer to a bridge message; the app only keeps a field of this type.
 */
public interface CallBackFunction {
}
