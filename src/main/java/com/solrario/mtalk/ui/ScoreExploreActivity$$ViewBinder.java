/*
 * Wires the score screen's eight TextView fields to views found by id in the source, and clears
 * them on unbind. For each field, bind finds the view and then casts it, passing a label that is
 * used in the error message if either step fails. Unbind nulls the same fields so the activity
 * holds no view references afterwards.
 */
package com.solrario.mtalk.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class ScoreExploreActivity$$ViewBinder<T extends com.solrario.mtalk.ui.ScoreExploreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout missing any of these ids
    // fails here at bind time rather than later on use.
    view = finder.findRequiredView(source, R.id.d1, "field 'd1'");
    target.titleView = finder.castView(view, R.id.d1, "field 'd1'");
    view = finder.findRequiredView(source, R.id.d2, "field 'd2'");
    target.zanText = finder.castView(view, R.id.d2, "field 'd2'");
    view = finder.findRequiredView(source, R.id.d3, "field 'd3'");
    target.topicScoreText = finder.castView(view, R.id.d3, "field 'd3'");
    view = finder.findRequiredView(source, R.id.d4, "field 'd4'");
    target.acceptionTopicText = finder.castView(view, R.id.d4, "field 'd4'");
    view = finder.findRequiredView(source, R.id.d5, "field 'd5'");
    target.shareTopicText = finder.castView(view, R.id.d5, "field 'd5'");
    view = finder.findRequiredView(source, R.id.d6, "field 'd6'");
    target.shareCommentText = finder.castView(view, R.id.d6, "field 'd6'");
    view = finder.findRequiredView(source, R.id.d7, "field 'd7'");
    target.shareGoodSentenceText = finder.castView(view, R.id.d7, "field 'd7'");
    view = finder.findRequiredView(source, R.id.d8, "field 'd8'");
    target.finishTalkTop3Text = finder.castView(view, R.id.d8, "field 'd8'");
  }

  /**
   * This must clear the same fields that bind sets, so a new field needs an entry in both methods.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.zanText = null;
    target.topicScoreText = null;
    target.acceptionTopicText = null;
    target.shareTopicText = null;
    target.shareCommentText = null;
    target.shareGoodSentenceText = null;
    target.finishTalkTop3Text = null;
  }
}
