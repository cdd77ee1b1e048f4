/*
 * Connects each field of a TopicAdapter.ViewHolder to a child view of a topic row. bind looks up
 * eleven views by resource id with findRequiredView and casts each to the field's declared type.
 * unbind sets those same eleven fields back to null. Every lookup is required, so a row layout
 * missing any of these ids makes binding fail rather than leaving a field null.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.view.AvatarView;

public class TopicAdapter$ViewHolder$$ViewBinder<T extends TopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_icon, "field 'topicIcon'");
    target.topicIcon = finder.castView(view, R.id.topic_icon, "field 'topicIcon'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    // The five avatar slots are bound in order, one to five. TopicAdapter.loadAvatar fills them
    // from a topic's first five users.
    view = finder.findRequiredView(source, R.id.avatar_img1, "field 'avatarImg1'");
    target.avatarImg1 = finder.castView(view, R.id.avatar_img1, "field 'avatarImg1'");
    view = finder.findRequiredView(source, R.id.avatar_img2, "field 'avatarImg2'");
    target.avatarImg2 = finder.castView(view, R.id.avatar_img2, "field 'avatarImg2'");
    view = finder.findRequiredView(source, R.id.avatar_img3, "field 'avatarImg3'");
    target.avatarImg3 = finder.castView(view, R.id.avatar_img3, "field 'avatarImg3'");
    view = finder.findRequiredView(source, R.id.avatar_img4, "field 'avatarImg4'");
    target.avatarImg4 = finder.castView(view, R.id.avatar_img4, "field 'avatarImg4'");
    view = finder.findRequiredView(source, R.id.avatar_img5, "field 'avatarImg5'");
    target.avatarImg5 = finder.castView(view, R.id.avatar_img5, "field 'avatarImg5'");
    view = finder.findRequiredView(source, R.id.more_text, "field 'moreText'");
    target.moreText = finder.castView(view, R.id.more_text, "field 'moreText'");
    view = finder.findRequiredView(source, R.id.my_tag, "field 'myTag'");
    target.myTag = finder.castView(view, R.id.my_tag, "field 'myTag'");
    // container is cast to RelativeLayout, the holder's field type, so the view with this id in
    // the layout must be of that type for the cast to succeed.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.topic_num, "field 'topicNum'");
    target.topicNum = finder.castView(view, R.id.topic_num, "field 'topicNum'");
  }

  /**
   * Drops every view reference taken in bind, so the holder keeps none of the row's views.
   */
  @Override public void unbind(T target) {
    target.topicIcon = null;
    target.text = null;
    target.avatarImg1 = null;
    target.avatarImg2 = null;
    target.avatarImg3 = null;
    target.avatarImg4 = null;
    target.avatarImg5 = null;
    target.moreText = null;
    target.myTag = null;
    target.container = null;
    target.topicNum = null;
  }
}
