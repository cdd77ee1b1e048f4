/*
 * Binds a DateHolder's date field to the view with id date in its item view, and clears that field
 * again on unbind.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class MeetingRecordAdapter$DateHolder$$ViewBinder<T extends MeetingRecordAdapter.DateHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description when the view has no child with this id,
    // so a layout without it cannot bind.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
  }

  @Override public void unbind(T target) {
    target.date = null;
  }
}
