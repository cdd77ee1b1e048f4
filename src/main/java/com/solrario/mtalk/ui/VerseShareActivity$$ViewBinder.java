/*
 * Connects VerseShareActivity's title, text and avatarName fields to the views with those ids and
 * sends shareBtn clicks to clickShare. Unbind clears the three fields but leaves the click
 * listener on the button.
 */
package com.solrario.mtalk.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

import me.drakeet.labelview.LabelView;

public class VerseShareActivity$$ViewBinder<T extends VerseShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must hold this id, or binding fails with the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.avatar_name, "field 'avatarName'");
    target.avatarName = finder.castView(view, R.id.avatar_name, "field 'avatarName'");
    view = finder.findRequiredView(source, R.id.shareBtn, "method 'clickShare'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickShare();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.text = null;
    target.avatarName = null;
  }
}
