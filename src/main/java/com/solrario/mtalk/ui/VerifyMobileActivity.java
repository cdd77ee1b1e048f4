/*
 * Verifies a phone number by SMS code. get_code checks the number locally and asks the presenter
 * to send a code with purpose "valid"; submit checks both number and code locally before asking
 * the presenter to validate them. The public callback smsSuccess disables get_code and runs a
 * one-second countdown held in codeClock, and checkSuccess moves on to InputInviteActivity.
 * onDestroy stops the presenter and any running countdown.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.solrario.mtalk.R;
import com.solrario.mtalk.presenter.VerifyMobilePresenter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.CheckUtil;
import com.solrario.mtalk.util.LogUtil;
import com.solrario.mtalk.util.PrintUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VerifyMobileActivity extends BaseFragmentActivity {
  @Bind(R.id.back_button)
  ImageView backButton;
  @Bind(R.id.back_title)
  TextView backTitle;
  @Bind(R.id.inputPhoneNumber)
  EditText inputPhoneNumber;
  @Bind(R.id.inputIdentifyCode)
  EditText inputIdentifyCode;
  @Bind(R.id.submitButton)
  TextView submitButton;
  @Bind(R.id.ruleView)
  TextView ruleView;
  @Bind(R.id.get_code)
  TextView getCode;
  private VerifyMobilePresenter presenter;
  /**
   * Current countdown subscription; it is replaced on each smsSuccess and unsubscribed when it
   * ends or the activity is destroyed.
   */
  private Subscription codeClock;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_verify_mobile);
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    presenter = new VerifyMobilePresenter();
    presenter.bindHost(this);

    // Rebuilds the rule text from the layout so that parts of it can be coloured.
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ruleView.getText().toString());
    // Spans cover characters 15 to 21 and 22 to 28 (end exclusive) of the layout's rule text, so
    // changing that text's wording or length means moving these offsets.
    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor
            (this, R.color.blue)), 15, 21,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor
            (this, R.color.blue)), 22, 28,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ruleView.setText(spannableStringBuilder);
  }

  @OnClick(R.id.submitButton)
  public void clickSubmit() {
    // The phone is checked first, so a bad number is reported even when the code is also wrong.
    if (!CheckUtil.isPhone(inputPhoneNumber.getText().toString())) {
      PrintUtils.showSuggest("请输入正确的手机号");
    } else if (!CheckUtil.isCheckCode(inputIdentifyCode.getText().toString())) {
      PrintUtils.showSuggest("请输入正确的验证码");
    } else {
      presenter.validMobile(inputPhoneNumber.getText().toString(), inputIdentifyCode.getText().toString());
    }
  }

  @OnClick(R.id.get_code)
  public void clickGetCode() {
    if (!CheckUtil.isPhone(inputPhoneNumber.getText().toString())) {
      PrintUtils.showSuggest("请输入正确的手机号");
    } else {
      presenter.sms(inputPhoneNumber.getText().toString(), "valid");
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.destroy();
    // Still null when no code was ever sent.
    if (codeClock != null) {
      codeClock.unsubscribe();
    }
  }

  public void smsSuccess(JsonElement data) {
    LogUtil.d("smsSuccess");
    // Disabled at once so no new code can be requested while the countdown runs.
    getCode.setEnabled(false);
    if (codeClock != null) {
      codeClock.unsubscribe();
    }
    // interval emits 0, 1, 2 and so on each second on a background scheduler; observeOn moves each
    // tick to the main thread because it updates the view.
    codeClock = Observable.interval(1, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Long>() {
          @Override
          public void call(Long tick) {
            // Each new successful SMS stops the countdown before and replaces codeClock, so only
            // one timer runs.
            if (tick > 60) {
              // Restores the label, re-enables the button, then stops this same subscription
              // through codeClock.
              getCode.setText("获取验证码");
              getCode.setEnabled(true);
              codeClock.unsubscribe();
            } else {
              // Tick 0 shows 60 and tick 60 shows 0, so the reset comes at tick 61.
              getCode.setText("剩" + (60 - tick) + "s重新获取");
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // On error only a message is shown and the button state is left as it was.
            PrintUtils.showError(throwable.getMessage());
          }
        });
  }

  public void checkSuccess() {
    LogUtil.d("check success");
    // Starts InputInviteActivity without finishing this one.
    Intent intent = new Intent(this, InputInviteActivity.class);
    startActivity(intent);
  }
}
