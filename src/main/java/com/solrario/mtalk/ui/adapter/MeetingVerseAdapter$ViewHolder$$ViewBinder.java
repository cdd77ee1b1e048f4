/*
 * Fills a MeetingVerseAdapter ViewHolder's four fields from the row view by id, and nulls all four
 * on unbind. avatarName comes from avatar_name and zanNum from zan_num. container is cast to
 * ViewGroup, so any layout group with that id satisfies it.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

import me.drakeet.labelview.LabelView;

public class MeetingVerseAdapter$ViewHolder$$ViewBinder<T extends MeetingVerseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description before castView
    // runs.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.avatar_name, "field 'avatarName'");
    target.avatarName = finder.castView(view, R.id.avatar_name, "field 'avatarName'");
    view = finder.findRequiredView(source, R.id.zan_num, "field 'zanNum'");
    target.zanNum = finder.castView(view, R.id.zan_num, "field 'zanNum'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.avatarName = null;
    target.zanNum = null;
    target.container = null;
  }
}
