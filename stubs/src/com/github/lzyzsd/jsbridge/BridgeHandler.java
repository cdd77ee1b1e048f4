package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's BridgeHandler (not served by any registry): Java code a page can call by
 * name through BridgeWebView; it answers (if at all) through the given function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
