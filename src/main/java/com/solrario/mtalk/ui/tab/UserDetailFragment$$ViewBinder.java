/*
 * Connects UserDetailFragment's header fields to their views: bind looks up each id in the source
 * view, casts it to the field's type and stores it on the target, and gives the avatar and its
 * name click handling that calls clickAvatar. unbind clears the same eight fields. The fragment
 * reaches this through ButterKnife.bind(this, header), so source is the inflated header layout.
 */
package com.solrario.mtalk.ui.tab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class UserDetailFragment$$ViewBinder<T extends UserDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id looked
    // up here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.avatar_name, "field 'avatarName' and method 'clickAvatar'");
    target.avatarName = finder.castView(view, R.id.avatar_name, "field 'avatarName'");
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap calls clickAvatar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.like_num, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.like_num, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.sex_img, "field 'sexImg'");
    target.sexImg = finder.castView(view, R.id.sex_img, "field 'sexImg'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'clickAvatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.verse, "field 'verse'");
    target.verse = finder.castView(view, R.id.verse, "field 'verse'");
    view = finder.findRequiredView(source, R.id.opinion, "field 'opinion'");
    target.opinion = finder.castView(view, R.id.opinion, "field 'opinion'");
    view = finder.findRequiredView(source, R.id.record, "field 'record'");
    target.record = finder.castView(view, R.id.record, "field 'record'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
  }

  /**
   * Nulls every field that bind set, dropping the view references. The click listeners stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.avatarName = null;
    target.likeNum = null;
    target.sexImg = null;
    target.avatar = null;
    target.verse = null;
    target.opinion = null;
    target.record = null;
    target.radioGroup = null;
  }
}
