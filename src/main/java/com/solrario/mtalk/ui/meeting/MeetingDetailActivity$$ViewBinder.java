/*
 * Binds MeetingDetailActivity's view fields to the views in its layout and clears them again on
 * unbind. bind looks up each id with findRequiredView, casts the result with castView to the
 * field's type, and assigns it to the target. The play button also gets a debounced click listener
 * that forwards to target.videoPlay. unbind sets the same eight fields back to null.
 */
package com.solrario.mtalk.ui.meeting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;
import com.universalvideoview.UniversalMediaController;

public class MeetingDetailActivity$$ViewBinder<T extends MeetingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent, so every id used
    // here must exist in the layout the activity inflated before binding.
    view = finder.findRequiredView(source, R.id.media_controller, "field 'mediaController'");
    target.mediaController = finder.castView(view, R.id.media_controller, "field 'mediaController'");
    view = finder.findRequiredView(source, R.id.topic_image, "field 'topicImage'");
    target.topicImage = finder.castView(view, R.id.topic_image, "field 'topicImage'");
    view = finder.findRequiredView(source, R.id.play_video_btn, "field 'playVideoBtn' and method 'videoPlay'");
    target.playVideoBtn = finder.castView(view, R.id.play_video_btn, "field 'playVideoBtn'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been dispatched, so rapid taps do not run videoPlay several times in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.videoPlay();
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.topic_theme, "field 'topicTheme'");
    target.topicTheme = finder.castView(view, R.id.topic_theme, "field 'topicTheme'");
    view = finder.findRequiredView(source, R.id.topic_nickname, "field 'topicNickname'");
    target.topicNickname = finder.castView(view, R.id.topic_nickname, "field 'topicNickname'");
    view = finder.findRequiredView(source, R.id.topic_title, "field 'topicTitle'");
    target.topicTitle = finder.castView(view, R.id.topic_title, "field 'topicTitle'");
    view = finder.findRequiredView(source, R.id.topic_content, "field 'topicContent'");
    target.topicContent = finder.castView(view, R.id.topic_content, "field 'topicContent'");
  }

  /**
   * Only the fields are nulled here; the click listener set in bind stays attached to the play
   * button view.
   */
  @Override public void unbind(T target) {
    target.mediaController = null;
    target.topicImage = null;
    target.playVideoBtn = null;
    target.container = null;
    target.topicTheme = null;
    target.topicNickname = null;
    target.topicTitle = null;
    target.topicContent = null;
  }
}
