/*
 * Wires a bridge web view to the app. On construction it installs a page client that copies each
 * loaded page's title into the back bar, a default handler for unnamed messages, and four named
 * handlers the page can call. Two handlers answer with app data or open the login screen. The two
 * share handlers parse the page's JSON into ShareLink or SharePicture and open a ShareDialog, the
 * picture one only after its image has loaded.
 */
package com.solrario.mtalk.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.ui.VerifyMobileActivity;
import com.solrario.mtalk.util.GsonUtil;
import com.solrario.mtalk.view.BackView;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class WebViewHandler {

    private Activity context;
    private BridgeWebView bridgeWebView;
    private BackView backView;


    public WebViewHandler(final Activity context, BridgeWebView webView, final BackView backView) {
        this.context = context;
        bridgeWebView = webView;
        this.backView = backView;
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The super call keeps the bridge client's own page-finished work before the title
                // is read.
                super.onPageFinished(view, url);
                backView.setTitle(bridgeWebView.getTitle());
            }
        });
        bridgeWebView.setDefaultHandler(new DefaultHandler());
        register();
    }

    public void register() {
        bridgeWebView.registerHandler("getUserAccount", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the app's own pages, from the API server, are given the account.
                Uri page = Uri.parse(String.valueOf(bridgeWebView.getUrl()));
                // String.valueOf turns a null page URL into "null", which parses with no scheme
                // and fails the check. Authority includes the port, so a page whose authority is
                // host:443 does not match an endpoint written as the plain host.
                Uri api = Uri.parse(MTalkApplication.getInstance().getApiEndpoint());
                // On a mismatch the handler returns without calling back, so the page's callback
                // never fires.
                if (!TextUtils.equals(page.getScheme(), api.getScheme()) || !TextUtils.equals(page.getAuthority(), api.getAuthority())) return;
                User user = MTalkApplication.getAppComponent().getAccount().getUser();
                function.onCallBack(GsonUtil.toJson(user));
            }
        });
        bridgeWebView.registerHandler("needLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The request data is ignored and the page gets no reply.
                ActivityManager.getManager().jump(VerifyMobileActivity.class);
            }
        });
        bridgeWebView.registerHandler("shareLink", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ShareLink shareLink = GsonUtil.fromJson(data, ShareLink.class);
                ShareDialog shareDialog = new ShareDialog(context, shareLink.shareUrl);
                shareDialog.setTitle(shareLink.shareTitle);
                shareDialog.setContent(shareLink.shareContent);
                shareDialog.setImgUrl(shareLink.sharePicture);
                // The page's eventId becomes the dialog's report type, so 0 suppresses the share
                // report and 4 reports shareUrl.
                shareDialog.setShareType(shareLink.eventId);
                shareDialog.show();
            }
        });
        bridgeWebView.registerHandler("sharePicture", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                SharePicture sharePicture = GsonUtil.fromJson(data, SharePicture.class);
                final ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.setContent(sharePicture.content);
                // The dialog opens only when the image finishes loading; if loading fails, nothing
                // is shown.
                ImageLoader.getInstance().loadImage(sharePicture.photoUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // setType(true) switches the dialog to the bitmap form that sends the
                        // loaded image.
                        shareDialog.setType(true);
                        shareDialog.setBitmap(loadedImage);
                        shareDialog.show();
                    }
                });
            }
        });
    }

    /**
     * Gson fills these fields by name from the page's JSON message.
     */
    private class SharePicture {
        public String content;
        public String photoUrl;
    }


    private class ShareLink {
        public int eventId;
        public String shareTitle;
        public String shareContent;
        public String shareUrl;
        public String sharePicture;
    }

}
