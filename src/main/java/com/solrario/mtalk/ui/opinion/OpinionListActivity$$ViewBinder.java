/*
 * Binds OpinionListActivity's recyclerView field to the view with id exit_topic, and clears that
 * field on unbind.
 */
package com.solrario.mtalk.ui.opinion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class OpinionListActivity$$ViewBinder<T extends OpinionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exit_topic, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.exit_topic, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
