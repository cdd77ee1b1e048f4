/*
 * Binds the question fragment's three choice text views and routes their clicks to its onClick,
 * casting each clicked view to TextView. The debouncing listener ignores a repeat click that
 * arrives before it re-enables itself, so a quick double tap opens one answer screen and not two.
 */
package com.solrario.mtalk.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class ApplyQuestionFragment$$ViewBinder<T extends ApplyQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.apply_text_1, "field 'mApplyText1' and method 'onClick'");
    target.mApplyText1 = finder.castView(view, R.id.apply_text_1, "field 'mApplyText1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          // castParam checks that the clicked view is a TextView before the call and reports a
          // failure naming doClick and onClick if it is not.
          target.onClick(finder.<TextView>castParam(view, "doClick", 0, "onClick", 0));
        }
      });
    // The same lookup, field assignment and listener are repeated for the second and third views,
    // and each of them is required in the layout.
    view = (View) finder.findRequiredView(source, R.id.apply_text_2, "field 'mApplyText2' and method 'onClick'");
    target.mApplyText2 = finder.castView(view, R.id.apply_text_2, "field 'mApplyText2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(finder.<TextView>castParam(view, "doClick", 0, "onClick", 0));
        }
      });
    view = (View) finder.findRequiredView(source, R.id.apply_text_3, "field 'mApplyText3' and method 'onClick'");
    target.mApplyText3 = finder.castView(view, R.id.apply_text_3, "field 'mApplyText3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(finder.<TextView>castParam(view, "doClick", 0, "onClick", 0));
        }
      });
  }

  /**
   * Unbinding clears only the three fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mApplyText1 = null;
    target.mApplyText2 = null;
    target.mApplyText3 = null;
  }
}
