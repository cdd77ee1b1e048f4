/*
 * Fills the fragment's six rank-header fields (three ImageViews, three TextViews) by looking up
 * their ids in the given source, and clears the same fields on unbind. The fragment passes its
 * header view as that source, so every lookup runs against the header layout.
 */
package com.solrario.mtalk.ui.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class WeekRankFragment$$ViewBinder<T extends WeekRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair repeats one pattern: findRequiredView fails with an error naming the field if the
    // id is absent from the source, and castView converts the found View to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.rank_second, "field 'rankSecond'");
    target.rankSecond = finder.castView(view, R.id.rank_second, "field 'rankSecond'");
    view = finder.findRequiredView(source, R.id.rank_first, "field 'rankFirst'");
    target.rankFirst = finder.castView(view, R.id.rank_first, "field 'rankFirst'");
    view = finder.findRequiredView(source, R.id.rank_thrid, "field 'rankThrid'");
    target.rankThrid = finder.castView(view, R.id.rank_thrid, "field 'rankThrid'");
    view = finder.findRequiredView(source, R.id.avatar_name_first, "field 'avatarNameFirst'");
    target.avatarNameFirst = finder.castView(view, R.id.avatar_name_first, "field 'avatarNameFirst'");
    view = finder.findRequiredView(source, R.id.avatar_name_third, "field 'avatarNameThird'");
    target.avatarNameThird = finder.castView(view, R.id.avatar_name_third, "field 'avatarNameThird'");
    view = finder.findRequiredView(source, R.id.avatar_name_second, "field 'avatarNameSecond'");
    target.avatarNameSecond = finder.castView(view, R.id.avatar_name_second, "field 'avatarNameSecond'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field means the fragment holds no reference to the header views after
    // unbinding.
    target.rankSecond = null;
    target.rankFirst = null;
    target.rankThrid = null;
    target.avatarNameFirst = null;
    target.avatarNameThird = null;
    target.avatarNameSecond = null;
  }
}
