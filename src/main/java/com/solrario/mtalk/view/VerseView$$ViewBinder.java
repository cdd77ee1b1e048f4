/*
 * Binds VerseView's four fields to the views of its share_sayed layout and wires the share button
 * to onShareClick. Binding fails with an error naming the field or method if an id is missing.
 * unbind nulls the four fields.
 */
package com.solrario.mtalk.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class VerseView$$ViewBinder<T extends VerseView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tag_img, "field 'tagImg'");
    target.tagImg = finder.castView(view, R.id.tag_img, "field 'tagImg'");
    view = finder.findRequiredView(source, R.id.avatar_name, "field 'avatarName'");
    target.avatarName = finder.castView(view, R.id.avatar_name, "field 'avatarName'");
    view = finder.findRequiredView(source, R.id.topic_name, "field 'topicNameTv'");
    target.topicNameTv = finder.castView(view, R.id.topic_name, "field 'topicNameTv'");
    view = finder.findRequiredView(source, R.id.share_btn, "method 'onShareClick'");
    // target is final so that the anonymous listener can reach it. DebouncingOnClickListener drops
    // further clicks posted in the same frame, so a fast double tap calls onShareClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.tagImg = null;
    target.avatarName = null;
    target.topicNameTv = null;
  }
}
