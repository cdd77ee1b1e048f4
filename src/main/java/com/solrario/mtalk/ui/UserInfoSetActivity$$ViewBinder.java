/*
 * Wires the views of a UserInfoSetActivity layout into the activity's fields and click methods,
 * and clears those fields again on unbind. bind looks up each required view by id and casts it
 * into the matching field. It also attaches debounced listeners: the avatar image calls clickHead
 * and the submit button calls clickSubmit.
 */
package com.solrario.mtalk.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class UserInfoSetActivity$$ViewBinder<T extends UserInfoSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the finder's error when the id is absent from source, so
    // every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.headImage, "field 'headImage' and method 'clickHead'");
    target.headImage = finder.castView(view, R.id.headImage, "field 'headImage'");
    // DebouncingOnClickListener ignores a second click posted before the first has been handled,
    // so a double tap opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHead();
      }
    });
    view = finder.findRequiredView(source, R.id.inputNickname, "field 'inputNickname'");
    target.inputNickname = finder.castView(view, R.id.inputNickname, "field 'inputNickname'");
    view = finder.findRequiredView(source, R.id.maleButton, "field 'maleButton'");
    target.maleButton = finder.castView(view, R.id.maleButton, "field 'maleButton'");
    view = finder.findRequiredView(source, R.id.femaleButton, "field 'femaleButton'");
    target.femaleButton = finder.castView(view, R.id.femaleButton, "field 'femaleButton'");
    view = finder.findRequiredView(source, R.id.chooseSex, "field 'chooseSex'");
    target.chooseSex = finder.castView(view, R.id.chooseSex, "field 'chooseSex'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    // The submit button only gets a listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'clickSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSubmit();
      }
    });
  }

  /**
   * Only the six bound fields are reset; listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.headImage = null;
    target.inputNickname = null;
    target.maleButton = null;
    target.femaleButton = null;
    target.chooseSex = null;
    target.tip = null;
  }
}
