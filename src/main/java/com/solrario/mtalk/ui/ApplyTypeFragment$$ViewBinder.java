/*
 * Binds the type fragment's four label views, and each one routes its clicks through a debouncing
 * listener to onClick with the plain View. After the views, it loads the four type label strings
 * from the context resources into the fragment's string fields.
 */
package com.solrario.mtalk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class ApplyTypeFragment$$ViewBinder<T extends ApplyTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.apply_text_1, "field 'mApplyText1' and method 'onClick'");
    target.mApplyText1 = finder.castView(view, R.id.apply_text_1, "field 'mApplyText1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          // The view is passed as is, because the target's onClick takes a View and needs no cast.
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.apply_text_2, "field 'mApplyText2' and method 'onClick'");
    target.mApplyText2 = finder.castView(view, R.id.apply_text_2, "field 'mApplyText2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.apply_text_3, "field 'mApplyText3' and method 'onClick'");
    target.mApplyText3 = finder.castView(view, R.id.apply_text_3, "field 'mApplyText3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    // This view is required like the others, so the shared layout must contain apply_text_4 even
    // though the question fragment, which inflates the same layout, never binds it.
    view = (View) finder.findRequiredView(source, R.id.apply_text_4, "field 'mApplyText4' and method 'onClick'");
    target.mApplyText4 = finder.castView(view, R.id.apply_text_4, "field 'mApplyText4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    // The context is resolved from the source, which here is the inflated view, so the strings are
    // read in the same bind call as the views.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.type1 = res.getString(R.string.apply_question_type_1);
    target.type2 = res.getString(R.string.apply_question_type_2);
    target.type3 = res.getString(R.string.apply_question_type_3);
    target.type4 = res.getString(R.string.apply_question_type_4);
  }

  /**
   * Only the view fields are cleared; the type strings and click listeners are left in place.
   */
  @Override public void unbind(T target) {
    target.mApplyText1 = null;
    target.mApplyText2 = null;
    target.mApplyText3 = null;
    target.mApplyText4 = null;
  }
}
