/*
 * Puts InputInviteActivity's views and two string resources into its fields and routes the views'
 * events to its handler methods. bind looks up each view by id, stores it on the target and, where
 * the target has a handler, attaches a listener that calls it; it then reads the two strings from
 * the source context's resources. unbind clears only the view fields. bind has to run before any
 * handler runs, because the handlers read these fields.
 */
package com.solrario.mtalk.ui;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class InputInviteActivity$$ViewBinder<T extends InputInviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description string when the layout
    // has no view with this id.
    view = finder.findRequiredView(source, R.id.inputInvitecode, "field 'inputInvitecode' and method 'textChanged'");
    target.inputInvitecode = finder.castView(view, R.id.inputInvitecode, "field 'inputInvitecode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'clickRegister'");
    target.registerButton = finder.castView(view, R.id.registerButton, "field 'registerButton'");
    // DebouncingOnClickListener drops a tap that arrives right after another, so one quick double
    // tap calls clickRegister once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.have_invite_code, "field 'haveInviteCode' and method 'haveInviteCode'");
    target.haveInviteCode = finder.castView(view, R.id.have_invite_code, "field 'haveInviteCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.haveInviteCode();
      }
    });
    // inputArea, or and wholeLayout are only stored; the activity shows or hides them itself, and
    // wholeLayout gets its layout listener in init.
    view = finder.findRequiredView(source, R.id.input_area, "field 'inputArea'");
    target.inputArea = finder.castView(view, R.id.input_area, "field 'inputArea'");
    view = finder.findRequiredView(source, R.id.apply_for_invitation, "field 'applyForInvitation' and method 'applyForInvitation'");
    target.applyForInvitation = finder.castView(view, R.id.apply_for_invitation, "field 'applyForInvitation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.applyForInvitation();
      }
    });
    view = finder.findRequiredView(source, R.id.or, "field 'or'");
    target.or = finder.castView(view, R.id.or, "field 'or'");
    view = finder.findRequiredView(source, R.id.whole_layout, "field 'wholeLayout'");
    target.wholeLayout = finder.castView(view, R.id.whole_layout, "field 'wholeLayout'");
    // The strings are resolved once at bind time from the context behind source.
    Resources res = finder.getContext(source).getResources();
    target.applyWait = res.getString(R.string.apply_wait);
    target.applyForJoin = res.getString(R.string.apply_for_join);
  }

  /**
   * applyWait and applyForJoin are kept after unbind; only the view references are dropped.
   */
  @Override public void unbind(T target) {
    target.inputInvitecode = null;
    target.registerButton = null;
    target.haveInviteCode = null;
    target.inputArea = null;
    target.applyForInvitation = null;
    target.or = null;
    target.wholeLayout = null;
  }
}
