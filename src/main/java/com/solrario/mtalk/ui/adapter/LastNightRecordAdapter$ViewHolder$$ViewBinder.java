/*
 * Fills LastNightRecordAdapter.ViewHolder's title, three avatar slots, message count, like count
 * and like icon from the row view given as source, and clears all seven fields in unbind. Every
 * lookup is required, so item_last_night_record must contain each of these ids, or binding fails
 * with the quoted field name.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class LastNightRecordAdapter$ViewHolder$$ViewBinder<T extends LastNightRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // head1 to head3 take rank entries 0 to 2 in that order, as loadUserHeads fills them.
    view = finder.findRequiredView(source, R.id.head1, "field 'head1'");
    target.head1 = finder.castView(view, R.id.head1, "field 'head1'");
    view = finder.findRequiredView(source, R.id.head2, "field 'head2'");
    target.head2 = finder.castView(view, R.id.head2, "field 'head2'");
    view = finder.findRequiredView(source, R.id.head3, "field 'head3'");
    target.head3 = finder.castView(view, R.id.head3, "field 'head3'");
    view = finder.findRequiredView(source, R.id.message_num, "field 'messageNum'");
    target.messageNum = finder.castView(view, R.id.message_num, "field 'messageNum'");
    view = finder.findRequiredView(source, R.id.like_num, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.like_num, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.like_ic, "field 'likeIc'");
    target.likeIc = finder.castView(view, R.id.like_ic, "field 'likeIc'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views. The views themselves are
   * left as they were.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.head1 = null;
    target.head2 = null;
    target.head3 = null;
    target.messageNum = null;
    target.likeNum = null;
    target.likeIc = null;
  }
}
