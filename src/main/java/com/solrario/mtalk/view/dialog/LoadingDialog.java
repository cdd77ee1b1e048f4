/*
 * Full-screen loading overlay: it uses the base's default style, and onCreate inflates the loading
 * layout to match the parent in both directions.
 */
package com.solrario.mtalk.view.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.solrario.mtalk.R;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.loading_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
    }
}
