/*
 * Binds the seven views of the mobile verification screen into VerifyMobileActivity fields and
 * hooks two debounced click handlers: the submit button calls clickSubmit and the get-code view
 * calls clickGetCode. findRequiredView fails with the given description when an id is absent from
 * source, so each id must exist in the layout. unbind resets the same seven fields to null.
 */
package com.solrario.mtalk.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class VerifyMobileActivity$$ViewBinder<T extends VerifyMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.back_title, "field 'backTitle'");
    target.backTitle = finder.castView(view, R.id.back_title, "field 'backTitle'");
    view = finder.findRequiredView(source, R.id.inputPhoneNumber, "field 'inputPhoneNumber'");
    target.inputPhoneNumber = finder.castView(view, R.id.inputPhoneNumber, "field 'inputPhoneNumber'");
    view = finder.findRequiredView(source, R.id.inputIdentifyCode, "field 'inputIdentifyCode'");
    target.inputIdentifyCode = finder.castView(view, R.id.inputIdentifyCode, "field 'inputIdentifyCode'");
    // submitButton and get_code are each stored in a field and also given a listener, so a single
    // lookup serves both.
    view = finder.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'clickSubmit'");
    target.submitButton = finder.castView(view, R.id.submitButton, "field 'submitButton'");
    // Debouncing ignores a second tap posted before the first is handled, so one double tap sends
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.ruleView, "field 'ruleView'");
    target.ruleView = finder.castView(view, R.id.ruleView, "field 'ruleView'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'clickGetCode'");
    target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickGetCode();
      }
    });
  }

  /**
   * Only fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.backTitle = null;
    target.inputPhoneNumber = null;
    target.inputIdentifyCode = null;
    target.submitButton = null;
    target.ruleView = null;
    target.getCode = null;
  }
}
