/*
 * Looks up the required back view in the source and stores it in the activity's backView field on
 * bind, and sets that field back to null on unbind.
 */
package com.solrario.mtalk.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class ApplyActivity$$ViewBinder<T extends ApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'backView'");
    target.backView = finder.castView(view, R.id.back, "field 'backView'");
  }

  @Override public void unbind(T target) {
    target.backView = null;
  }
}
