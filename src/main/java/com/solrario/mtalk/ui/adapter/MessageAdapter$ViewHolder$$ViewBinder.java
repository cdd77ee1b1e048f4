/*
 * Fills MessageAdapter.ViewHolder's six fields from the message row by id, and nulls them all on
 * unbind. nickNameTv is read from the nickname id. avatarImg, contentReply and contentDate map to
 * avatar_img, content_reply and content_date.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its field description when the row lacks that id; castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.avatar_img, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.content_reply, "field 'contentReply'");
    target.contentReply = finder.castView(view, R.id.content_reply, "field 'contentReply'");
    view = finder.findRequiredView(source, R.id.content_date, "field 'contentDate'");
    target.contentDate = finder.castView(view, R.id.content_date, "field 'contentDate'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickNameTv'");
    target.nickNameTv = finder.castView(view, R.id.nickname, "field 'nickNameTv'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Clears every field that bind filled, so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.content = null;
    target.contentReply = null;
    target.contentDate = null;
    target.nickNameTv = null;
    target.container = null;
  }
}
