/*
 * Binds the four chat-header views to TribeMessageActivity's fields. Each is found by id as a
 * required view and cast to the field's type, and unbind nulls them all. The source passed to bind
 * decides where the lookup happens; the activity passes its inflated header view.
 */
package com.solrario.mtalk.ui.tribe;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class TribeMessageActivity$$ViewBinder<T extends TribeMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.team_id, "field 'teamId'");
    target.teamId = finder.castView(view, R.id.team_id, "field 'teamId'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.topic, "field 'topic'");
    target.topic = finder.castView(view, R.id.topic, "field 'topic'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
  }

  @Override
  public void unbind(T target) {
    target.teamId = null;
    target.userName = null;
    target.topic = null;
    target.userImg = null;
  }
}
