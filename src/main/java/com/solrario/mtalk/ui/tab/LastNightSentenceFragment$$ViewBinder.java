/*
 * Binds the load-more list and the swipe-refresh layout of a LastNightSentenceFragment layout into
 * its two fields, each required and cast to the field's type, and sets both fields back to null on
 * unbind.
 */
package com.solrario.mtalk.ui.tab;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.view.LoadMoreListView;

public class LastNightSentenceFragment$$ViewBinder<T extends LastNightSentenceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeRefresh = null;
  }
}
