/*
 * Wires the views of a ChooseTopicFragment layout into its fields and routes clicks to its
 * methods. bind looks up each required view by id, casts it into the matching field, and attaches
 * listeners for the avatar, the topic list and the commit button. unbind clears the five fields
 * again, so the fragment holds no views after that call.
 */
package com.solrario.mtalk.ui.tab;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;
import com.solrario.mtalk.view.AvatarView;
import com.solrario.mtalk.view.ClockView;

public class ChooseTopicFragment$$ViewBinder<T extends ChooseTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this id, and it appears in the
    // failure raised when the view is absent.
    view = finder.findRequiredView(source, R.id.userImageView, "field 'userImageView' and method 'clickAvatar'");
    target.userImageView = finder.castView(view, R.id.userImageView, "field 'userImageView'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches clickAvatar
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.clock, "field 'clock'");
    target.clock = finder.castView(view, R.id.clock, "field 'clock'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    target.emptyBg = finder.castView(view, R.id.emptyBg, "field 'emptyBg'");
    // The commit button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.topic_commit, "method 'clickTopicCommitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickTopicCommitBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.userImageView = null;
    target.tip = null;
    target.clock = null;
    target.listView = null;
    target.emptyBg = null;
  }
}
