/*
 * Fills each view field of a UserDetailRecordAdapter.ViewHolder from its row layout and clears the
 * fields again later. bind looks up every view by its id through the finder, which requires that
 * the view be present, and then casts it to the type of the field it is stored in. unbind sets the
 * same ten fields back to null so the holder no longer points at the views.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.view.BadgeView;

import me.drakeet.labelview.LabelView;

public class UserDetailRecordAdapter$ViewHolder$$ViewBinder<T extends UserDetailRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view passed in by ButterKnife.bind(this, view) in the holder's
   * constructor. The quoted string names the field and is used in the finder's error message when
   * a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.videoPlay, "field 'videoPlay'");
    target.videoPlay = finder.castView(view, R.id.videoPlay, "field 'videoPlay'");
    view = finder.findRequiredView(source, R.id.userImage, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.userImage, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.rankView, "field 'rankView'");
    target.rankView = finder.castView(view, R.id.rankView, "field 'rankView'");
    view = finder.findRequiredView(source, R.id.roundTopic, "field 'roundTopic'");
    target.roundTopic = finder.castView(view, R.id.roundTopic, "field 'roundTopic'");
    view = finder.findRequiredView(source, R.id.likeView, "field 'likeView'");
    target.likeView = finder.castView(view, R.id.likeView, "field 'likeView'");
    view = finder.findRequiredView(source, R.id.badgeView, "field 'badgeView'");
    target.badgeView = finder.castView(view, R.id.badgeView, "field 'badgeView'");
    view = finder.findRequiredView(source, R.id.userScore, "field 'userScore'");
    target.userScore = finder.castView(view, R.id.userScore, "field 'userScore'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * This method must mirror bind: every field assigned there is nulled here, so a field added to
   * one method has to be added to the other.
   */
  @Override public void unbind(T target) {
    target.date = null;
    target.icon = null;
    target.videoPlay = null;
    target.userImage = null;
    target.rankView = null;
    target.roundTopic = null;
    target.likeView = null;
    target.badgeView = null;
    target.userScore = null;
    target.container = null;
  }
}
