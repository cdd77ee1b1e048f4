/*
 * Fills the seven view fields of OpinionAdapter.ItemHolder from the item layout by id and clears
 * every one of them in unbind. Each lookup uses findRequiredView, so binding stops with an error
 * naming the field if any id is absent from the inflated view. castView converts each found view
 * to the field's declared type.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.solrario.mtalk.R;

public class OpinionAdapter$ItemHolder$$ViewBinder<T extends OpinionAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.avatar_img, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.avatar_name, "field 'avatarName'");
    target.avatarName = finder.castView(view, R.id.avatar_name, "field 'avatarName'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn'");
    // shareBtn is declared as a plain View, so the found view is assigned directly with no cast.
    target.shareBtn = view;
    view = finder.findRequiredView(source, R.id.like_status, "field 'likeStatus'");
    target.likeStatus = finder.castView(view, R.id.like_status, "field 'likeStatus'");
    view = finder.findRequiredView(source, R.id.like_num, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.like_num, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'likeLayout'");
    target.likeLayout = finder.castView(view, R.id.like_layout, "field 'likeLayout'");
  }

  /**
   * Clearing the references means the holder no longer points at its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.avatarName = null;
    target.content = null;
    target.shareBtn = null;
    target.likeStatus = null;
    target.likeNum = null;
    target.likeLayout = null;
  }
}
