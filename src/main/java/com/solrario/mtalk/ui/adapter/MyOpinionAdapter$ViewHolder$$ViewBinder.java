/*
 * Binds the three view fields of MyOpinionAdapter.ViewHolder to views looked up by id in the
 * source view. It sets those same three fields back to null on unbind.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.solrario.mtalk.R;

public class MyOpinionAdapter$ViewHolder$$ViewBinder<T extends MyOpinionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so binding stops with an error naming the quoted field if
   * an id is missing. The content field is filled from R.id.crown and the container field from
   * R.id.topic_image.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.crown, "field 'content'");
    target.content = finder.castView(view, R.id.crown, "field 'content'");
    view = finder.findRequiredView(source, R.id.topic_image, "field 'container'");
    target.container = finder.castView(view, R.id.topic_image, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
    target.container = null;
  }
}
