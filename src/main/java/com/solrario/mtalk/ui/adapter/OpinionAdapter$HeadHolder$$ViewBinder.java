/*
 * Binds HeadHolder's single title field to the R.id.title view of the header layout and sets it
 * back to null on unbind; a missing view makes bind fail, naming the field.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.solrario.mtalk.R;

import me.drakeet.labelview.LabelView;

public class OpinionAdapter$HeadHolder$$ViewBinder<T extends OpinionAdapter.HeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
