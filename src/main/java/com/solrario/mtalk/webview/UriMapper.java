/*
 * Turns a link into a screen. Mtalk links open a native activity chosen by the link's host, with
 * ids read from query parameters, while http and https links open in the in-app web view. Links
 * with other schemes or no scheme do nothing.
 */
package com.solrario.mtalk.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solrario.mtalk.ui.InviteActivity;
import com.solrario.mtalk.ui.NotificationActivity;
import com.solrario.mtalk.ui.TopicDetailActivity;
import com.solrario.mtalk.ui.UserDetailActivity;
import com.solrario.mtalk.ui.opinion.OpinionActivity;

public class UriMapper {
    public static final String MESSAGES = "Messages";
    public static final String TOPIC = "Topic";
    public static final String TOPICPOINTS = "TopicPoints";
    public static final String INVITATION = "Invitation";
    public static final String USERINFO = "UserInfo";


    public static void dispatchUri(Uri uri, Context targetContext) {
        if (uri == null) {
            throw new IllegalArgumentException("uri is null");
        }
        if (uri.getScheme() != null) {
            String scheme = uri.getScheme().toLowerCase();
            if ("mtalk".equals(scheme)) {
                try {
                    // Integer.parseInt throws NumberFormatException for a missing parameter as
                    // well as a non-numeric one. Catching it here drops that link before
                    // startActivity.
                    dispatchNative(uri, targetContext);
                } catch (NumberFormatException e) {
                    // A topic or user link without a numeric id opens nothing.
                }
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                dispatchWeb(uri, targetContext);
            }
        }
    }

    private static void dispatchWeb(Uri uri,Context context){
        Intent intent = new Intent(context, MTalkWebView.class);
        // The full link, query included, travels in the "url" extra that the web activity loads.
        intent.putExtra("url",uri.toString());
        context.startActivity(intent);
    }

    private static void dispatchNative(Uri uri, Context context) {
        String host = uri.getHost();
        Intent intent = new Intent();
        switch (host) {
            case MESSAGES:
                intent.setClass(context, NotificationActivity.class);
                break;
            case TOPICPOINTS:
                intent.setClass(context, OpinionActivity.class);
                intent.putExtra("topicId", Integer.parseInt(uri.getQueryParameter("topicId")));
                // The title is passed as given and is null when the link lacks topicTitle.
                intent.putExtra("title", uri.getQueryParameter("topicTitle"));
                break;
            case TOPIC:
                intent.setClass(context, TopicDetailActivity.class);
                intent.putExtra("topicId", Integer.parseInt(uri.getQueryParameter("topicId")));
                break;
            case INVITATION:
                intent.setClass(context, InviteActivity.class);
                break;
            case USERINFO:
                intent.setClass(context, UserDetailActivity.class);
                intent.putExtra("otherid",Integer.parseInt(uri.getQueryParameter("userId")));
                break;
            default:
                // A link to a screen this app does not know opens nothing.
                return;
        }
        // The intent starts only after every extra has been parsed, so a failed parse never opens
        // a half-filled screen.
        context.startActivity(intent);
    }
}
