package com.solrario.mtalk.webview;

import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solrario.mtalk.R;
import com.solrario.mtalk.view.BackView;

public class MTalkWebView$$ViewBinder <T extends MTalkWebView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view ;
        view = (View) finder.findRequiredView(source, R.id.back_view,"field 'backView'");
        target.backView = (BackView) finder.castView(view,R.id.back_view,"field 'backView'");
        view = (View)finder.findRequiredView(source,R.id.bridgeWebView,"field 'bridgeWebView'");
        target.bridgeWebView = (BridgeWebView) finder.castView(view, R.id.bridgeWebView, "field 'bridgeWebView'");
    }

    @Override
    public void unbind(T target) {
        target.backView = null;
        target.bridgeWebView = null;

    }
}
