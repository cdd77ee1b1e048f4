/*
 * Full-screen activity that loads the page named by the "url" extra into a JavaScript bridge web
 * view, with a back bar whose title follows the loaded page. Settings and the WebViewHandler are
 * set up before loading, so the bridge handlers are in place when the page starts calling them.
 */
package com.solrario.mtalk.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solrario.mtalk.R;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.view.BackView;

public class MTalkWebView extends BaseFragmentActivity {
    @Bind(R.id.bridgeWebView)
    BridgeWebView bridgeWebView;
    WebViewHandler webHandler;
    @Bind(R.id.back_view)
    BackView backView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        // Binding must precede initSetting, which dereferences both bound views.
        ButterKnife.bind(this);
        initSetting();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSetting() {
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setJavaScriptEnabled(true);
        bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        String ua = bridgeWebView.getSettings().getUserAgentString();
        // Keeps the device's default user agent and appends an app marker, which pages can read.
        bridgeWebView.getSettings().setUserAgentString(ua+" mtalk/1.0.10");
        webHandler = new WebViewHandler(this,bridgeWebView,backView);
        bridgeWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bridgeWebView != null)
            bridgeWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history while any remains; with none left, the default
        // handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&bridgeWebView.canGoBack()&&event.getAction() == KeyEvent.ACTION_DOWN){
            bridgeWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
