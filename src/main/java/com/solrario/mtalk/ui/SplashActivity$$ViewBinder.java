/*
 * Binds the splash screen's single ImageView from splash_img, failing at bind time if the layout
 * lacks it, and nulls the field on unbind.
 */
package com.solrario.mtalk.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class SplashActivity$$ViewBinder<T extends com.solrario.mtalk.ui.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_img, "field 'splashImg'");
    target.splashImg = finder.castView(view, R.id.splash_img, "field 'splashImg'");
  }

  @Override public void unbind(T target) {
    target.splashImg = null;
  }
}
