/*
 * Shows short toast-style dialogs over the activity that ActivityManager reports as top or second,
 * using one shared static BVToastDialog. A new dialog is built only when none is stored or the
 * stored one is not showing, so a message that arrives while one is visible is dropped rather than
 * queued. Error texts are first rewritten into fixed Chinese messages by keyword. clearDismiss
 * closes and forgets the shared dialog.
 */
package com.solrario.mtalk.util;

import android.app.Activity;

import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.view.dialog.BVToastDialog;

public class PrintUtils {
    private static volatile    BVToastDialog   bvToastDialog;

    //错误信息提示
    public static void showError(String message) {
        LogUtil.d(message);
        Activity activity = ActivityManager.getManager().getTopActivity();

        // Nothing is shown when there is no top activity or when that activity is already
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            showError(activity, message);
        }
    }

    //提示信息提示
    public static void showSuggest(String message) {
        LogUtil.d(message);
        Activity activity = ActivityManager.getManager().getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            showSuggest(activity, message);
        }
    }

    //提示信息提示,显示在下一层页面
    public static void showSuggestWithActivityFinish(final String message) {
        Activity activity = ActivityManager.getManager().getSecondActivity();
        if (activity != null && !activity.isFinishing()) {
            showSuggest(activity, message);
        }
    }

    //错误信息提示,显示在下一层页面
    public static void showErrorWithActivityFinish(final String message) {
        Activity activity = ActivityManager.getManager().getSecondActivity();
        if (activity != null && !activity.isFinishing()) {
            showSuggest(activity, message);
        }
    }

    //错误信息提示弹框
    public static void showError(final Activity activity, String message) {
        if (activity == null) {
            return;
        }
        // Checks run in order, and a later match overwrites an earlier rewrite. For example, "host
        // down 500" first becomes the no-network text, and since that text contains no "500" it
        // stays. A message containing "com." that no earlier check rewrote is dropped with no
        // dialog. A null message skips every check.
        if (bvToastDialog == null || !bvToastDialog.isShowing()) {
            if (message != null && message.contains("host")) {
                message = "没有网络连接!";
            }
            if (message != null && (message.contains("timeout") || message.contains("Timeout"))) {
                message = "网络连接超时";
            }
            if (message != null && message.contains("Object")) {
                message = "没有更多数据了";
            }
            if (message != null && message.contains("com.")) {
                return;
            }
            if (message != null && message.contains("500")) {
                message = "请求错误";
            }
            bvToastDialog = new BVToastDialog(activity, message, 1500L, true);
            bvToastDialog.showToast();
        }
    }

    //提示信息提示弹框
    public static void showSuggest(Activity activity, final String message) {
        if (bvToastDialog == null || !bvToastDialog.isShowing()) {
            bvToastDialog = new BVToastDialog(activity, message, 1500L, false);
            bvToastDialog.showToast();
        }
    }

    public static void clearDismiss() {
        // The reference is cleared only when the dialog was showing. Otherwise it is kept, and the
        // next show call replaces it.
        if (bvToastDialog != null && bvToastDialog.isShowing()) {
            bvToastDialog.dismiss();
            bvToastDialog = null;
        }
    }

}
