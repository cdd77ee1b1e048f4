/*
 * Binds FeedBackActivity's back title view and reply text field from source, and attaches a click
 * listener on submit_btn that calls clickSubmit; unbind clears the two fields.
 */
package com.solrario.mtalk.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.reply_edit, "field 'replyEdit'");
    target.replyEdit = finder.castView(view, R.id.reply_edit, "field 'replyEdit'");
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'clickSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap
          // gives one clickSubmit call.
          target.clickSubmit();
        }
      });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.replyEdit = null;
  }
}
