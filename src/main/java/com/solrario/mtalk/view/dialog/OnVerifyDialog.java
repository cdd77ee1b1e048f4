package com.solrario.mtalk.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.solrario.mtalk.R;
import com.solrario.mtalk.event.ApplyEvent;

import de.greenrobot.event.EventBus;

/**
 * Tells that the application was sent and is under review. Closing it posts ApplyEvent, so the
 * invite screen below starts polling the review status, and finishes the apply screen that owns
 * it, leading back there.
 */
public class OnVerifyDialog extends BaseDialog {

    public OnVerifyDialog(Context context) {
        super(context);
        // Only an Activity context can be finished on close. With any other context the close just
        // posts the event.
        if (context instanceof Activity) setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_on_verify, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        findViewById(R.id.dlg_confirm).setOnClickListener(v -> dismiss());
        setOnDismissListener(dialog -> {
            // The event is posted first, then the owner finishes.
            EventBus.getDefault().post(new ApplyEvent());
            Activity owner = getOwnerActivity();
            if (owner != null) owner.finish();
        });
    }
}
