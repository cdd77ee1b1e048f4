/*
 * Connects the views of the topic list screen to ChooseTopicActivity's fields and handler methods.
 * bind looks up each required view in source, casts it into the matching target field, and
 * attaches listeners that forward list item taps and debounced clicks to the activity. home_hi and
 * topic_commit get only a listener, with no field. unbind clears the five view fields so the
 * activity no longer holds them, but leaves the listeners on the views.
 */
package com.solrario.mtalk.ui;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class ChooseTopicActivity$$ViewBinder<T extends ChooseTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field or method when the layout
    // lacks the id, so every id looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is forwarded; the parent, row view and row id are dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.clock, "field 'clockView'");
    target.clockView = finder.castView(view, R.id.clock, "field 'clockView'");
    view = finder.findRequiredView(source, R.id.userImageView, "field 'userImageView' and method 'clickAvatar'");
    target.userImageView = finder.castView(view, R.id.userImageView, "field 'userImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    target.emptyBg = finder.castView(view, R.id.emptyBg, "field 'emptyBg'");
    view = finder.findRequiredView(source, R.id.home_hi, "method 'clickHomeHi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickHomeHi();
        }
      });
    view = finder.findRequiredView(source, R.id.topic_commit, "method 'clickTopicCommitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickTopicCommitBtn();
        }
      });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.clockView = null;
    target.userImageView = null;
    target.tip = null;
    target.emptyBg = null;
  }
}
