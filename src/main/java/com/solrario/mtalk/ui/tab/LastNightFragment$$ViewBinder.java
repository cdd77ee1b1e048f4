/*
 * Binds the radio group of a LastNightFragment layout into its radioGroup field, failing on bind
 * if that id is missing, and clears the field again on unbind.
 */
package com.solrario.mtalk.ui.tab;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class LastNightFragment$$ViewBinder<T extends LastNightFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
  }
}
