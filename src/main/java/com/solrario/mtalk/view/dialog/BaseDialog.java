/*
 * Common base for the app's dialogs. Both constructors call the subclass's onCreate as soon as the
 * Dialog exists, so subclass content is built there, before the subclass constructor body or field
 * initialisers run. The setContentView overloads set touch-outside cancelling, the content and the
 * window size in one call. The three-argument forms turn touch-outside cancelling on.
 */
package com.solrario.mtalk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solrario.mtalk.R;

public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        // The default constructor always uses the full-screen dialog style.
        super(context, R.style.FullScreenDialog);
        onCreate();
    }

    public BaseDialog(Context context, int style) {
        super(context, style);
        onCreate();
    }

    public void setContentView(int layoutResID, int layoutWidth, int layoutHeight) {
        setContentView(layoutResID, layoutWidth, layoutHeight, true);
    }

    public void setContentView(int layoutResID, int layoutWidth, int layoutHeight, boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        setContentView(layoutResID);
        getWindow().setLayout(layoutWidth, layoutHeight);
    }

    public void setContentView(View layoutView, int layoutWidth, int layoutHeight) {
        setContentView(layoutView, layoutWidth, layoutHeight, true);
    }

    public void setContentView(View layoutView, int layoutWidth, int layoutHeight, boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        setContentView(layoutView);
        getWindow().setLayout(layoutWidth, layoutHeight);
    }

    protected void setAnimations(int animStyleResID) {
        getWindow().setWindowAnimations(animStyleResID);
    }

    protected void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /**
     * Runs from within the base constructor, so subclass fields still hold their default values
     * here.
     */
    protected abstract void onCreate();

}
