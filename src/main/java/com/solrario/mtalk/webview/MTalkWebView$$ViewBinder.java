/*
 * Looks up the back bar and the bridge web view in the web activity's layout and stores them in
 * its package-visible fields; unbind nulls both.
 */
package com.solrario.mtalk.webview;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class MTalkWebView$$ViewBinder <T extends MTalkWebView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view ;
        // Each lookup throws if the id is missing, naming the field in the message.
        view = finder.findRequiredView(source, R.id.back_view,"field 'backView'");
        target.backView = finder.castView(view,R.id.back_view,"field 'backView'");
        view = finder.findRequiredView(source,R.id.bridgeWebView,"field 'bridgeWebView'");
        target.bridgeWebView = finder.castView(view, R.id.bridgeWebView, "field 'bridgeWebView'");
    }

    @Override
    public void unbind(T target) {
        target.backView = null;
        target.bridgeWebView = null;

    }
}
