/*
 * Screen where the user either types a six-character invite code or applies for one. Whether an
 * application is pending is stored in shared preferences under "is_on_apply". That flag, together
 * with getStatusSuccess and the two EventBus events, controls the apply button's text and enabled
 * state and whether back is allowed. The presenter does the verify and status calls. A layout
 * listener on the root view brings back the choice buttons when the soft keyboard closes.
 */
package com.solrario.mtalk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.ApplyResult;
import com.solrario.mtalk.event.ApplyEnsureEvent;
import com.solrario.mtalk.event.ApplyEvent;
import com.solrario.mtalk.presenter.InputInvitePresenter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.DisplayUtil;
import com.solrario.mtalk.view.dialog.ApplyTipDialog;

import de.greenrobot.event.EventBus;

public class InputInviteActivity extends BaseFragmentActivity implements View.OnLayoutChangeListener {

    @Bind(R.id.inputInvitecode)
    EditText inputInvitecode;       //邀请码输入框
    @Bind(R.id.registerButton)
    TextView registerButton;        //注册按钮
    @Bind(R.id.have_invite_code)
    TextView haveInviteCode;        //已有邀请码
    @Bind(R.id.input_area)
    LinearLayout inputArea;
    @Bind(R.id.apply_for_invitation)
    TextView applyForInvitation;    //申请邀请码
    @Bind(R.id.or)
    TextView or;
    @Bind(R.id.whole_layout)
    RelativeLayout wholeLayout;

    @BindString(R.string.apply_wait)
    String applyWait;
    @BindString(R.string.apply_for_join)
    String applyForJoin;

    /**
     * Set in init to one third of the screen height. onLayoutChange treats a larger growth of the
     * root's bottom edge as the keyboard closing. For example, a 1920 px screen gives 640.
     */
    private int keyHeight;

    //已经在验证邀请码
    private boolean isOnVerifyCode = false;

    /**
     * clickRegister sets the flag to true, and only this setter clears it, so register taps send
     * nothing more until something calls setOnVerifyCode(false).
     */
    public void setOnVerifyCode(boolean onVerifyCode) {
        isOnVerifyCode = onVerifyCode;
    }

    private ApplyTipDialog applyTipDialog;

    private InputInvitePresenter mPresenter;

    private SharedPreferences sp;

    private boolean canBack = false;//能否返回上一页,申请页面不能返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before init, because init uses wholeLayout and
        // applyForInvitation right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_invite);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onBackPressed() {
        // While an application is pending, canBack is false and the back key does nothing.
        if (canBack) {
            super.onBackPressed();
        }
    }

    private void init() {
        // Registering here is what lets the two onEventMainThread methods below receive ApplyEvent
        // and ApplyEnsureEvent.
        EventBus.getDefault().register(this);
        sp = MTalkApplication.getAppComponent().getSharedPreferences();
        keyHeight = DisplayUtil.getScreenHeight(this) / 3;
        wholeLayout.addOnLayoutChangeListener(this);

        mPresenter = new InputInvitePresenter();
        mPresenter.bindHost(this);
        //判断是否在审核中,只能申请一次
        if (sp.getBoolean("is_on_apply", false)) {
            // A stored pending flag locks the apply button on the wait text and blocks back, then
            // asks for the current status again.
            applyForInvitation.setText(applyWait);
            applyForInvitation.setEnabled(false);
            canBack = false;
            mPresenter.getStatus();
        } else {
            canBack = true;
            applyForInvitation.setEnabled(true);
        }
        // A single dialog is reused; getStatusSuccess switches it between success and failure
        // before showing it.
        applyTipDialog = new ApplyTipDialog(this, false);
    }

    /**
     * 获得申请状态
     */
    public void getStatusSuccess(ApplyResult applyResult) {
        // Status 0 means still pending. It writes the flag again and keeps the button locked.
        if (applyResult.getStatus() == 0) {
            sp.edit().putBoolean("is_on_apply", true).apply();
            applyForInvitation.setText(applyWait);
            applyForInvitation.setEnabled(false);
            canBack = false;
        } else {
            // Status 1 shows the success dialog and 2 the failure dialog, and neither changes the
            // flag or canBack. Any other value besides 0 and -1 changes nothing.
            switch (applyResult.getStatus()) {
                case -1:
                    // Status -1 clears the pending flag, allows back and lets the user apply again.
                    canBack = true;
                    sp.edit().putBoolean("is_on_apply", false).apply();
                    applyForInvitation.setText(applyForJoin);
                    applyForInvitation.setEnabled(true);
                    break;
                case 1:
                    applyTipDialog.setSuccess(true);
                    applyTipDialog.show();
                    break;
                case 2:
                    applyTipDialog.setSuccess(false);
                    applyTipDialog.show();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    /**
     * Both event handlers do nothing before init has created the presenter.
     */
    public void onEventMainThread(ApplyEnsureEvent ensureEvent) {
        if (mPresenter != null) {
            // A failed confirmation restores the apply button and clears the pending flag. Either
            // way, status requests are stopped.
            if (!ensureEvent.isSuccess()) {
                applyForInvitation.setText(applyForJoin);
                applyForInvitation.setEnabled(true);
                sp.edit().putBoolean("is_on_apply", false).apply();
            }
            mPresenter.stopGetStatus();
        }
    }

    public void onEventMainThread(ApplyEvent applyEvent) {
        if (mPresenter != null) {
            // Only sets the flag and requests the status. The button gets locked when
            // getStatusSuccess later receives status 0.
            sp.edit().putBoolean("is_on_apply", true).apply();
            mPresenter.getStatus();
        }
    }

    /**
     * 监听输入值的变化，做相应的变化
     */
    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.inputInvitecode, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textChanged() {
        // The button is enabled at exactly six characters: five or seven leave it disabled.
        registerButton.setEnabled(inputInvitecode.getText().toString().length() == 6);
    }

    @OnClick(R.id.registerButton)
    public void clickRegister() {
        if (!isOnVerifyCode) {
            // The guard below keeps a second tap from sending another verify request for the same
            // code.
            mPresenter.verifyCode(inputInvitecode.getText().toString());
            isOnVerifyCode = true;
        }
    }

    @OnClick(R.id.apply_for_invitation)
    public void applyForInvitation() {
        Intent intent = new Intent(this, ApplyActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.have_invite_code)
    public void haveInviteCode() {
        inputInvitecode.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even though the user did not tap the field.
        imm.showSoftInput(inputInvitecode, InputMethodManager.SHOW_FORCED);
        // Swaps the three choice views for the input area; onLayoutChange swaps them back.
        applyForInvitation.setVisibility(View.GONE);
        or.setVisibility(View.GONE);
        haveInviteCode.setVisibility(View.GONE);
        inputArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped so the first layout pass, with no earlier size, never triggers.
        // With keyHeight 640, a bottom going from 1100 to 1920 (+820) counts as the keyboard
        // closing. A shrink, when the keyboard opens, gives a negative difference and is ignored.
        if (oldBottom != 0
                && bottom != 0
                && (bottom - oldBottom) > keyHeight) {
            inputInvitecode.clearFocus();
            applyForInvitation.setVisibility(View.VISIBLE);
            or.setVisibility(View.VISIBLE);
            haveInviteCode.setVisibility(View.VISIBLE);
            inputArea.setVisibility(View.GONE);
        }
    }
}
