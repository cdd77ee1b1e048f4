/*
 * Binds the eight views of the opinion row layout into the fields of a
 * UserDetailOpinionAdapter.ViewHolder and clears them again. bind looks up each id as a required
 * view, casts it to the field's declared type and stores it. unbind nulls the same eight fields.
 * ButterKnife.bind, called in the ViewHolder constructor, reaches this binder, so the layout ids
 * and the holder fields must stay in step with the lines here.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class UserDetailOpinionAdapter$ViewHolder$$ViewBinder<T extends UserDetailOpinionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated row, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.avatar_img, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.avatar_name, "field 'avatarName'");
    target.avatarName = finder.castView(view, R.id.avatar_name, "field 'avatarName'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.like_num, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.like_num, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.like_status, "field 'likeStatus'");
    target.likeStatus = finder.castView(view, R.id.like_status, "field 'likeStatus'");
    // container is declared as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  /**
   * Nulling every bound field lets the holder drop its view references; a holder used after this
   * would hit null fields.
   */
  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.avatarName = null;
    target.shareBtn = null;
    target.content = null;
    target.title = null;
    target.likeNum = null;
    target.likeStatus = null;
    target.container = null;
  }
}
