package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's DefaultHandler (not served by any registry): takes calls to handler
 * names nobody registered and answers them with null, so the page's callback still runs.
 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        // The library's DefaultHandler answers a fixed text, not null.
        function.onCallBack(null);
    }
}
