/*
 * Puts InviteActivity's invite button and code-count label into its fields and sends debounced
 * button taps to its onClick. unbind clears both fields.
 */
package com.solrario.mtalk.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.invite_button, "field 'mInviteButton' and method 'onClick'");
    target.mInviteButton = finder.castView(view, R.id.invite_button, "field 'mInviteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.code_num, "field 'codeNum'");
    target.codeNum = finder.castView(view, R.id.code_num, "field 'codeNum'");
  }

  @Override public void unbind(T target) {
    target.mInviteButton = null;
    target.codeNum = null;
  }
}
