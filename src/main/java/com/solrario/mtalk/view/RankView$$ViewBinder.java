/*
 * Binds RankView's nine annotated fields to the views of its inflated layout and clears them
 * again. bind looks up each id through the finder, which fails with an error naming the field if
 * the id is absent. It then casts the view to the field's declared type. unbind sets the same nine
 * fields back to null.
 */
package com.solrario.mtalk.view;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class RankView$$ViewBinder<T extends RankView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that RankView passed to ButterKnife.bind, its share_rank layout, so every
   * lookup searches that tree.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_rank, "field 'myRank'");
    target.myRank = finder.castView(view, R.id.my_rank, "field 'myRank'");
    view = finder.findRequiredView(source, R.id.my_anlter, "field 'myAnlter'");
    target.myAnlter = finder.castView(view, R.id.my_anlter, "field 'myAnlter'");
    view = finder.findRequiredView(source, R.id.my_avatar, "field 'myAvatar'");
    target.myAvatar = finder.castView(view, R.id.my_avatar, "field 'myAvatar'");
    view = finder.findRequiredView(source, R.id.my_nickname, "field 'myNickname'");
    target.myNickname = finder.castView(view, R.id.my_nickname, "field 'myNickname'");
    view = finder.findRequiredView(source, R.id.my_score, "field 'myScore'");
    target.myScore = finder.castView(view, R.id.my_score, "field 'myScore'");
    view = finder.findRequiredView(source, R.id.my_badge_view, "field 'myBadgeView'");
    target.myBadgeView = finder.castView(view, R.id.my_badge_view, "field 'myBadgeView'");
    view = finder.findRequiredView(source, R.id.my_praiseLogo, "field 'myPraiseLogo'");
    target.myPraiseLogo = finder.castView(view, R.id.my_praiseLogo, "field 'myPraiseLogo'");
    view = finder.findRequiredView(source, R.id.my_praiseNumber, "field 'myPraiseNumber'");
    target.myPraiseNumber = finder.castView(view, R.id.my_praiseNumber, "field 'myPraiseNumber'");
    view = finder.findRequiredView(source, R.id.my_block, "field 'myBlock'");
    target.myBlock = finder.castView(view, R.id.my_block, "field 'myBlock'");
  }

  /**
   * After this call the fields are null, so RankView code that touches them must not run until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.myRank = null;
    target.myAnlter = null;
    target.myAvatar = null;
    target.myNickname = null;
    target.myScore = null;
    target.myBadgeView = null;
    target.myPraiseLogo = null;
    target.myPraiseNumber = null;
    target.myBlock = null;
  }
}
