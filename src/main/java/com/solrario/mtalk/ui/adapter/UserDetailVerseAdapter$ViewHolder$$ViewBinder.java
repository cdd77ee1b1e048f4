/*
 * Connects each view field of UserDetailVerseAdapter.ViewHolder to its view in the verse row
 * layout and releases the fields on unbind. bind finds each required view by its id and casts it
 * to the field's type. unbind nulls the same eight fields.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

import me.drakeet.labelview.LabelView;

public class UserDetailVerseAdapter$ViewHolder$$ViewBinder<T extends UserDetailVerseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view passed in by the holder's constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.avatar_img, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.avatar_name, "field 'avatarName'");
    target.avatarName = finder.castView(view, R.id.avatar_name, "field 'avatarName'");
    view = finder.findRequiredView(source, R.id.like_num, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.like_num, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.like_ic, "field 'likeIc'");
    target.likeIc = finder.castView(view, R.id.like_ic, "field 'likeIc'");
    // likeLayout is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.like_layout, "field 'likeLayout'");
    target.likeLayout = view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Every field set in bind is nulled here, and the two lists must stay in step when fields
   * change.
   */
  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.avatarName = null;
    target.likeNum = null;
    target.content = null;
    target.title = null;
    target.likeIc = null;
    target.likeLayout = null;
    target.container = null;
  }
}
