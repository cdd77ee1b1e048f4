package com.solrario.mtalk.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

/**
 * Binds the back_title text view and the back_button image view into the target's fields through
 * required lookups. It also attaches a debounced click listener to back_button that calls
 * clickBack. unbind nulls both fields but leaves the listener on the button.
 */
public class BackView$$ViewBinder<T extends BackView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_title, "field 'textView'");
    target.textView = finder.castView(view, R.id.back_title, "field 'textView'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBack'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.backButton = null;
  }
}
