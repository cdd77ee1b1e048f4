package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView (not served by any registry): a WebView whose pages call
 * named Java handlers. JS side: WebViewJavascriptBridge.call(handlerName, dataString, callbackId);
 * when callbackId is not null the answer arrives as window.onBridgeCallback(callbackId, data).
 * With BridgeWebViewClient set, pages may simply use window.callHandler(name, data, function (answer) {...}).
 */
public class BridgeWebView extends WebView {
    public static final String BRIDGE_NAME = "WebViewJavascriptBridge";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pages call in through this interface, unlike the library, whose page object offers
        // callHandler and registerHandler; this stub gives Java no way to call page handlers.
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Handler for names nobody registered. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Runs a script in the page, on the main thread. */
    void runScript(final String js) {
        mainHandler.post(() -> {
            if (Build.VERSION.SDK_INT >= 19) evaluateJavascript(js, null);
            else loadUrl("javascript:" + js);
        });
    }

    /** The object pages see as WebViewJavascriptBridge; calls arrive on a background thread. */
    public class Bridge {
        @JavascriptInterface
        public void call(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler h = handlers.containsKey(handlerName) ? handlers.get(handlerName) : defaultHandler;
                if (h == null) return;
                h.handler(data, answer -> {
                    if (callbackId != null) {
                        runScript("window.onBridgeCallback&&window.onBridgeCallback(" + JSONObject.quote(callbackId)
                                + "," + (answer == null ? "null" : JSONObject.quote(answer)) + ")");
                    }
                });
            });
        }
    }
}
