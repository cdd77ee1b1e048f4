/*
 * Fills each of a NormalHolder's nine view fields from the view with the matching id in its row,
 * then nulls the same fields on unbind so the holder no longer keeps those views. Most fields
 * share their id's name. The exception is praiseNumber, which is taken from the likeView id, so
 * renaming either the id or the field means keeping both in step. The quoted description names the
 * field in any lookup error.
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

public class MeetingRecordAdapter$NormalHolder$$ViewBinder<T extends MeetingRecordAdapter.NormalHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first looks the view up by id and fails if it is absent. It then casts the view to
    // the field's declared type, such as ImageView, LabelView, BadgeView or RelativeLayout.
    view = finder.findRequiredView(source, R.id.videoPlay, "field 'videoPlay'");
    target.videoPlay = finder.castView(view, R.id.videoPlay, "field 'videoPlay'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.rankView, "field 'rankView'");
    target.rankView = finder.castView(view, R.id.rankView, "field 'rankView'");
    view = finder.findRequiredView(source, R.id.roundTopic, "field 'roundTopic'");
    target.roundTopic = finder.castView(view, R.id.roundTopic, "field 'roundTopic'");
    view = finder.findRequiredView(source, R.id.likeView, "field 'praiseNumber'");
    target.praiseNumber = finder.castView(view, R.id.likeView, "field 'praiseNumber'");
    view = finder.findRequiredView(source, R.id.badgeView, "field 'badgeView'");
    target.badgeView = finder.castView(view, R.id.badgeView, "field 'badgeView'");
    view = finder.findRequiredView(source, R.id.userScore, "field 'userScore'");
    target.userScore = finder.castView(view, R.id.userScore, "field 'userScore'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Clears exactly the nine fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.videoPlay = null;
    target.icon = null;
    target.rankView = null;
    target.roundTopic = null;
    target.praiseNumber = null;
    target.badgeView = null;
    target.userScore = null;
    target.date = null;
    target.container = null;
  }
}
