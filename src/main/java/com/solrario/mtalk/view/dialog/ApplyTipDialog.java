package com.solrario.mtalk.view.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.event.ApplyEnsureEvent;

import de.greenrobot.event.EventBus;

/**
 * Tells the applicant whether the application was approved or rejected. Closing it (the button
 * or back) posts ApplyEnsureEvent with that result: the invite screen stops polling and, after a
 * rejection, lets the user apply again.
 */
public class ApplyTipDialog extends BaseDialog {

    private boolean success;

    public ApplyTipDialog(Context context, boolean success) {
        super(context);
        setSuccess(success);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_apply_tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        findViewById(R.id.dlg_confirm).setOnClickListener(v -> dismiss());
        // Every close, by the button or by back, goes through dismiss. success is read at that
        // moment, so a later setSuccess changes what is posted.
        setOnDismissListener(dialog -> EventBus.getDefault().post(new ApplyEnsureEvent(success)));
    }

    public void setSuccess(boolean success) {
        // Can be called again to switch outcome; the texts and the posted result both follow.
        this.success = success;
        ((TextView) findViewById(R.id.dlg_title)).setText(success ? R.string.dlg_apply_pass_title : R.string.dlg_apply_fail_title);
        ((TextView) findViewById(R.id.dlg_message)).setText(success ? R.string.dlg_apply_pass : R.string.dlg_apply_fail);
    }
}
