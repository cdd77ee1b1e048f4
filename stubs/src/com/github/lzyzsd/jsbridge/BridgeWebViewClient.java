package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for JsBridge's BridgeWebViewClient (not served by any registry): when a page has
 * loaded, adds the page-side helper window.callHandler(name, data, fn) (see BridgeWebView).
 */
public class BridgeWebViewClient extends WebViewClient {
    // data objects are sent as JSON; fn gets the handler's answer through window.onBridgeCallback
    private static final String HELPER = "(function(){if(window.callHandler)return;var n=0,cbs={};"
            + "window.onBridgeCallback=function(id,d){var f=cbs[id];delete cbs[id];if(f)f(d);};"
            + "window.callHandler=function(h,d,f){var id=null;if(f){id='cb'+(++n);cbs[id]=f;}"
            + "WebViewJavascriptBridge.call(h,d==null||typeof d=='string'?d:JSON.stringify(d),id);};})();";
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.runScript(HELPER);
    }
}
