/*
 * Binds OpinionShareListActivity's list, back view, share button and bottom image to their layout
 * ids, and nulls all four on unbind. Every id must exist in the layout, because findRequiredView
 * throws when one is missing.
 */
package com.solrario.mtalk.ui.opinion;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;
import com.solrario.mtalk.view.BackView;
import com.solrario.mtalk.view.FullListView;

public class OpinionShareListActivity$$ViewBinder<T extends OpinionShareListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'clickShare'");
    target.shareBtn = finder.castView(view, R.id.shareBtn, "field 'shareBtn'");
    // The clicked view itself is passed on, so clickShare can disable and re-enable the share
    // button through its parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.back = null;
    target.shareBtn = null;
    target.bottom = null;
  }
}
