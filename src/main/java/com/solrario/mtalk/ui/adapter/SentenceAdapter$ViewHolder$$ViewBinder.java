/*
 * Connects each field of a SentenceAdapter.ViewHolder to a child view of a sentence row. bind
 * looks up every view by resource id with findRequiredView and casts it to the field's declared
 * type. unbind sets the same seven fields back to null. Every lookup is required, so a row layout
 * that lacks any of these ids makes binding fail instead of leaving a field null.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.view.AvatarView;

public class SentenceAdapter$ViewHolder$$ViewBinder<T extends SentenceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.like_num, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.like_num, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.like_ic, "field 'likeIc'");
    target.likeIc = finder.castView(view, R.id.like_ic, "field 'likeIc'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.topic, "field 'topic'");
    target.topic = finder.castView(view, R.id.topic, "field 'topic'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'likeButton'");
    // likeButton is declared as a plain View, so the found view is assigned with no cast.
    target.likeButton = view;
  }

  /**
   * Releases every view reference that bind set, so the holder no longer points at the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.nickname = null;
    target.likeNum = null;
    target.likeIc = null;
    target.content = null;
    target.topic = null;
    target.likeButton = null;
  }
}
