/*
 * Binds MeetingVerseListActivity's list, back view, empty-state layout and detail button to their
 * layout ids, and nulls them on unbind. Each view must exist in the layout, because
 * findRequiredView throws when an id is missing.
 */
package com.solrario.mtalk.ui.meeting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;
import com.solrario.mtalk.view.BackView;

public class MeetingVerseListActivity$$ViewBinder<T extends MeetingVerseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    target.emptyBg = finder.castView(view, R.id.emptyBg, "field 'emptyBg'");
    view = finder.findRequiredView(source, R.id.detail_btn, "field 'detailBtn' and method 'clickDetailBtn'");
    target.detailBtn = finder.castView(view, R.id.detail_btn, "field 'detailBtn'");
    // The detail button's debounced listener calls clickDetailBtn, which opens the detail screen;
    // the debounce keeps one burst of taps from starting that screen more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDetailBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.back = null;
    target.emptyBg = null;
    target.detailBtn = null;
  }
}
