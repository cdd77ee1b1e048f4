package com.solrario.mtalk.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

/**
 * Binds the question, apply_btn and apply_edit views found in the source into the target's fields,
 * and findRequiredView fails when any of those ids is absent. A click on apply_btn goes through
 * DebouncingOnClickListener to onApplyClick. Every text change in apply_edit calls textWatcher
 * from onTextChanged, and the other two watcher callbacks do nothing. unbind only nulls the three
 * fields and leaves both listeners attached to the views.
 */
public class ApplyAnswerFragment$$ViewBinder<T extends ApplyAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.apply_btn, "field 'applyBtn' and method 'onApplyClick'");
    target.applyBtn = finder.castView(view, R.id.apply_btn, "field 'applyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.apply_edit, "field 'applyEdit' and method 'textWatcher'");
    target.applyEdit = finder.castView(view, R.id.apply_edit, "field 'applyEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textWatcher();
      }
    });
  }

  @Override public void unbind(T target) {
    target.question = null;
    target.applyBtn = null;
    target.applyEdit = null;
  }
}
