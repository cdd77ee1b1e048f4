package com.solrario.mtalk.view.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.solrario.mtalk.R;

/**
 * Shown on entering the tribe chat when the user is the tribe's host.
 */
public class ShowHostDialog extends BaseDialog {

    public ShowHostDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_show_host, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Closing only dismisses; nothing else happens.
        findViewById(R.id.dlg_confirm).setOnClickListener(v -> dismiss());
    }
}
