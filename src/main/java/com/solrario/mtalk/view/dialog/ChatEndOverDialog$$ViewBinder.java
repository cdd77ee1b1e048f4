/*
 * Binds ChatEndOverDialog's annotated fields and click handlers through ButterKnife. bind finds
 * each view by id in source, casts it to the field's type and stores it on the target. It then
 * attaches click listeners to the rank and share buttons that forward to the target's onClick.
 * unbind nulls the eleven field references, but the click listeners stay attached to the views.
 */
package com.solrario.mtalk.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class ChatEndOverDialog$$ViewBinder<T extends ChatEndOverDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id isn't in source, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.userImage, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.userImage, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.userScore, "field 'userScore'");
    target.userScore = finder.castView(view, R.id.userScore, "field 'userScore'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.praiseLogo, "field 'praiseLogo'");
    target.praiseLogo = finder.castView(view, R.id.praiseLogo, "field 'praiseLogo'");
    view = finder.findRequiredView(source, R.id.praiseNumber, "field 'praiseNumber'");
    target.praiseNumber = finder.castView(view, R.id.praiseNumber, "field 'praiseNumber'");
    view = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.lineView = finder.castView(view, R.id.lineView, "field 'lineView'");
    view = finder.findRequiredView(source, R.id.userContent, "field 'userContent'");
    target.userContent = finder.castView(view, R.id.userContent, "field 'userContent'");
    view = finder.findRequiredView(source, R.id.userSign, "field 'userSign'");
    target.userSign = finder.castView(view, R.id.userSign, "field 'userSign'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'likeLayout'");
    target.likeLayout = finder.castView(view, R.id.like_layout, "field 'likeLayout'");
    view = finder.findRequiredView(source, R.id.badge_view, "field 'badgeView'");
    target.badgeView = finder.castView(view, R.id.badge_view, "field 'badgeView'");
    // Looked up only to attach the listener; the button is not stored on the target.
    view = finder.findRequiredView(source, R.id.seeRankBtn, "method 'onClick'");
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shareBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the view hierarchy and its listeners are left as they
   * are.
   */
  @Override public void unbind(T target) {
    target.userImage = null;
    target.userName = null;
    target.userScore = null;
    target.score = null;
    target.praiseLogo = null;
    target.praiseNumber = null;
    target.lineView = null;
    target.userContent = null;
    target.userSign = null;
    target.likeLayout = null;
    target.badgeView = null;
  }
}
