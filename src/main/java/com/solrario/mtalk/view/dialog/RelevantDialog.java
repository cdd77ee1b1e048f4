/*
 * Bottom-anchored menu of account actions. onCreate inflates the layout at the bottom of the
 * screen and routes five buttons to onClick. onClick dismisses first and then acts by button id:
 * it hands quit and relevant to the registered OnListener, opens the feedback screen or the
 * profile settings, or just closes.
 */
package com.solrario.mtalk.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.solrario.mtalk.R;
import com.solrario.mtalk.ui.FeedBackActivity;
import com.solrario.mtalk.ui.UserInfoSetActivity;

/**
 * 功能模块的弹窗
 */

public class RelevantDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Must be set before the quit or relevant buttons are tapped, because onClick calls it without
     * a null check.
     */
    private OnListener onListener;

    public RelevantDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {

        setContentView(R.layout.dialog_relevant, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.relevantButton).setOnClickListener(this);
        findViewById(R.id.suggestionButton).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);
        findViewById(R.id.quit_btn).setOnClickListener(this);
        findViewById(R.id.setting_person).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes the menu for every button before its action runs, so a launched screen or
        // listener never sits behind the open sheet.
        this.dismiss();
        switch (v.getId()) {
            case R.id.quit_btn:
                onListener.quit();
                break;
            case R.id.relevantButton:
                onListener.relevant();
                break;
            case R.id.suggestionButton:
                suggestion();
                break;
            case R.id.setting_person:
                Intent intent = new Intent(getContext(), UserInfoSetActivity.class);
                // The flag "myid" = true is passed to the settings screen along with the request.
                intent.putExtra("myid", true);
                getContext().startActivity(intent);
                break;
            case R.id.cancelButton:
                this.dismiss();
                break;
            default:
                this.dismiss();
                break;
        }
        this.dismiss();
    }

    public void suggestion() {
        Intent intent = new Intent(getContext(), FeedBackActivity.class);
        // The feedback screen receives the send type "type_feedback" under the key "sendType".
        intent.putExtra("sendType", "type_feedback");
        getContext().startActivity(intent);

    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Callbacks the host supplies for the two actions this dialog doesn't perform itself.
     */
    public interface OnListener {

        void quit();

        void relevant();
    }
}
