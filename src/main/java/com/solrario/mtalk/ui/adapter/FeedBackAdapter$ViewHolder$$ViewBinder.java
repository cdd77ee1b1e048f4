/*
 * Fills FeedBackAdapter.ViewHolder's avatar image, comment text and official label from the row
 * view given as source, and clears them in unbind. Every lookup is required, so both row layouts
 * the adapter inflates must contain avatar_img, feed_back_comment and official.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class FeedBackAdapter$ViewHolder$$ViewBinder<T extends FeedBackAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.avatar_img, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.feed_back_comment, "field 'feedBackComment'");
    target.feedBackComment = finder.castView(view, R.id.feed_back_comment, "field 'feedBackComment'");
    view = finder.findRequiredView(source, R.id.official, "field 'official'");
    target.official = finder.castView(view, R.id.official, "field 'official'");
  }

  /**
   * Only the holder's fields are released; the views themselves keep their state.
   */
  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.feedBackComment = null;
    target.official = null;
  }
}
