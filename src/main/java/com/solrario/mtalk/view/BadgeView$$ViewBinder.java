/*
 * Connects a BadgeView to its layout: bind finds the three badge icons by id, stores each in its
 * field and routes its clicks to the matching handler; unbind clears the fields.
 */
package com.solrario.mtalk.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class BadgeView$$ViewBinder<T extends BadgeView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this description in its message, so all three
    // icons must be in the layout.
    view = finder.findRequiredView(source, R.id.user_title1, "field 'userTitle1' and method 'onClickOne'");
    target.userTitle1 = finder.castView(view, R.id.user_title1, "field 'userTitle1'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOne();
      }
    });
    view = finder.findRequiredView(source, R.id.user_title2, "field 'userTitle2' and method 'onClickTwo'");
    target.userTitle2 = finder.castView(view, R.id.user_title2, "field 'userTitle2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTwo();
      }
    });
    view = finder.findRequiredView(source, R.id.user_title3, "field 'userTitle3' and method 'onClickThree'");
    target.userTitle3 = finder.castView(view, R.id.user_title3, "field 'userTitle3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickThree();
      }
    });
  }

  @Override public void unbind(T target) {
    target.userTitle1 = null;
    target.userTitle2 = null;
    target.userTitle3 = null;
  }
}
