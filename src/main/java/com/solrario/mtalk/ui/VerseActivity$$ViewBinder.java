/*
 * Binds the five views of the verse screen into VerseActivity fields by id, casting each to its
 * field type, and gives the share button a debounced listener that calls clickShare. A missing id
 * makes findRequiredView fail with the given description. unbind clears those five fields.
 */
package com.solrario.mtalk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;
import com.solrario.mtalk.view.BackView;
import com.solrario.mtalk.view.FullListView;

public class VerseActivity$$ViewBinder<T extends VerseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.like_num, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.like_num, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // shareBtn is found once and used both as a field and as the click source.
    view = finder.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'clickShare'");
    target.shareBtn = finder.castView(view, R.id.shareBtn, "field 'shareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  /**
   * Listeners stay on the views; only the references held by the activity are dropped.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.likeNum = null;
    target.bottom = null;
    target.back = null;
    target.shareBtn = null;
  }
}
