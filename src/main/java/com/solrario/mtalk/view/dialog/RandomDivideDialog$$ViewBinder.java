/*
 * Binds RandomDivideDialog's groupNum text view by id through ButterKnife, failing if the id is
 * missing from source. unbind clears that reference.
 */
package com.solrario.mtalk.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class RandomDivideDialog$$ViewBinder<T extends RandomDivideDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_num, "field 'groupNum'");
    target.groupNum = finder.castView(view, R.id.group_num, "field 'groupNum'");
  }

  @Override public void unbind(T target) {
    target.groupNum = null;
  }
}
