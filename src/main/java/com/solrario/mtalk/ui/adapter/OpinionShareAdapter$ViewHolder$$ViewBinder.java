/*
 * Binds the four view fields of OpinionShareAdapter.ViewHolder (the title label, content text,
 * avatar image and user name) to views found by id in the source. It sets all four back to null on
 * unbind.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.solrario.mtalk.R;

import me.drakeet.labelview.LabelView;

public class OpinionShareAdapter$ViewHolder$$ViewBinder<T extends OpinionShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing. castView converts
   * each found view to its field's declared type, such as LabelView for opinionTitle.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.opinionTitle, "field 'opinionTitle'");
    target.opinionTitle = finder.castView(view, R.id.opinionTitle, "field 'opinionTitle'");
    view = finder.findRequiredView(source, R.id.opinionContent, "field 'opinionContent'");
    target.opinionContent = finder.castView(view, R.id.opinionContent, "field 'opinionContent'");
    view = finder.findRequiredView(source, R.id.userImage, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.userImage, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
  }

  @Override public void unbind(T target) {
    target.opinionTitle = null;
    target.opinionContent = null;
    target.userImage = null;
    target.userName = null;
  }
}
