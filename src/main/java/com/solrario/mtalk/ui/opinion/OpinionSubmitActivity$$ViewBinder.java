/*
 * Binds OpinionSubmitActivity's submit button, opinion text box and title label to their layout
 * ids, and clears them on unbind. The submit button also gets a debounced listener that calls
 * clickSubmit. Every id must exist in the layout, because findRequiredView throws when one is
 * missing.
 */
package com.solrario.mtalk.ui.opinion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

import me.drakeet.labelview.LabelView;

public class OpinionSubmitActivity$$ViewBinder<T extends OpinionSubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'clickSubmit'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    // The debounce keeps a burst of taps from calling clickSubmit, and so presenter.submit, more
    // than once at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_opinion, "field 'editOpinion'");
    target.editOpinion = finder.castView(view, R.id.edit_opinion, "field 'editOpinion'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.submitBtn = null;
    target.editOpinion = null;
    target.title = null;
  }
}
