/*
 * Wires the views of a week-rank list row into a WeekRankAdapter.ViewHolder and releases them
 * again. bind looks up each of the six IDs in the source and casts the result into the matching
 * holder field, and unbind clears the same six fields so the holder no longer references the row's
 * views.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class WeekRankAdapter$ViewHolder$$ViewBinder<T extends WeekRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the source, and the quoted field name is
    // what that failure reports; castView then converts the found view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
  }

  @Override
  public void unbind(T target) {
    target.rank = null;
    target.avatar = null;
    target.tip = null;
    target.container = null;
    target.score = null;
    target.nickname = null;
  }
}
