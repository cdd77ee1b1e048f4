package com.solrario.mtalk.view;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

/**
 * Looks up the required head view in the source and casts it into the target's head field; unbind
 * clears that field again.
 */
public class AvatarView$$ViewBinder<T extends AvatarView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
  }

  @Override public void unbind(T target) {
    target.head = null;
  }
}
