/*
 * Wires a ChatHeadView to its layout: bind finds six views and stores them in fields, attaches
 * click handlers for the stop, settings, agree and disagree controls, and unbind clears the six
 * fields.
 */
package com.solrario.mtalk.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class ChatHeadView$$ViewBinder<T extends ChatHeadView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids makes bind fail with the
    // quoted description.
    view = finder.findRequiredView(source, R.id.topic_name, "field 'topicName'");
    target.topicName = finder.castView(view, R.id.topic_name, "field 'topicName'");
    view = finder.findRequiredView(source, R.id.chat_clock_view, "field 'chatClockView'");
    target.chatClockView = finder.castView(view, R.id.chat_clock_view, "field 'chatClockView'");
    view = finder.findRequiredView(source, R.id.head_view_flipper, "field 'headViewFlipper'");
    target.headViewFlipper = finder.castView(view, R.id.head_view_flipper, "field 'headViewFlipper'");
    view = finder.findRequiredView(source, R.id.add_time_num, "field 'addTimeNum'");
    target.addTimeNum = finder.castView(view, R.id.add_time_num, "field 'addTimeNum'");
    view = finder.findRequiredView(source, R.id.bottom_time_bar, "field 'bottomTimeBar'");
    // No cast is needed since the field is declared as a plain View.
    target.bottomTimeBar = view;
    view = finder.findRequiredView(source, R.id.chat_stop, "field 'chatStop' and method 'onStopClick'");
    target.chatStop = finder.castView(view, R.id.chat_stop, "field 'chatStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStopClick();
      }
    });
    // Settings, agree and disagree are click targets only, so they are looked up for a listener
    // and never stored.
    view = finder.findRequiredView(source, R.id.chat_settings, "method 'onSettingClick'");
    // Each debouncing listener ignores a repeat click until the current one is handled, so a fast
    // double tap does not start two activities or two add-time requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_time_agree, "method 'onAddTimeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_time_disagree, "method 'onDisagreeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDisagreeClick();
      }
    });
  }

  /**
   * Only the stored fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.topicName = null;
    target.chatClockView = null;
    target.headViewFlipper = null;
    target.addTimeNum = null;
    target.bottomTimeBar = null;
    target.chatStop = null;
  }
}
