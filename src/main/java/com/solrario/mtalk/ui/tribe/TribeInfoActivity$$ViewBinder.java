/*
 * Wires TribeInfoActivity's annotated views. bind looks up the required recycler view and switch
 * by id and casts them into the activity's fields. It also attaches a click listener on the exit
 * view that calls onExitClick. unbind clears only the two fields and leaves that listener on the
 * view.
 */
package com.solrario.mtalk.ui.tribe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class TribeInfoActivity$$ViewBinder<T extends com.solrario.mtalk.ui.tribe.TribeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.switch1, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.switch1, "field 'switch1'");
    view = finder.findRequiredView(source, R.id.exit_topic, "method 'onExitClick'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap yields one onExitClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.switch1 = null;
  }
}
