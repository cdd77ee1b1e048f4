/*
 * Wires TopicDetailActivity's annotated fields and click handlers to the inflated views in one
 * bind pass, and drops the view references again in unbind. For each ID, bind looks the view up in
 * source through the Finder, casts it to the target field's type and stores it. Where the activity
 * has a click method for that ID, the same view also gets a debouncing listener that forwards to
 * it. Two string resources are copied into fields at the end. bind needs the layout already set on
 * source, since every lookup is required.
 */
package com.solrario.mtalk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;
import com.solrario.mtalk.view.ClockView;
import com.universalvideoview.UniversalMediaController;

import me.drakeet.labelview.LabelView;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws if the ID is absent from the layout, and the quoted string names
    // the field in that error, so a removed or renamed view fails here at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.topic_image, "field 'topicImage'");
    target.topicImage = finder.castView(view, R.id.topic_image, "field 'topicImage'");
    view = finder.findRequiredView(source, R.id.topic_nickname, "field 'topicNickname'");
    target.topicNickname = finder.castView(view, R.id.topic_nickname, "field 'topicNickname'");
    view = finder.findRequiredView(source, R.id.topic_title, "field 'topicTitle'");
    target.topicTitle = finder.castView(view, R.id.topic_title, "field 'topicTitle'");
    view = finder.findRequiredView(source, R.id.topic_content, "field 'topicContent'");
    target.topicContent = finder.castView(view, R.id.topic_content, "field 'topicContent'");
    view = finder.findRequiredView(source, R.id.clock_view, "field 'clockView'");
    target.clockView = finder.castView(view, R.id.clock_view, "field 'clockView'");
    view = finder.findRequiredView(source, R.id.join_topic, "field 'joinTopic'");
    target.joinTopic = finder.castView(view, R.id.join_topic, "field 'joinTopic'");
    view = finder.findRequiredView(source, R.id.topic_user_recycler, "field 'topicUserRecycler'");
    target.topicUserRecycler = finder.castView(view, R.id.topic_user_recycler, "field 'topicUserRecycler'");
    // This view is both a field and a click target, so it is stored first and then given a
    // listener; the description names both for the error message.
    view = finder.findRequiredView(source, R.id.topic_expand, "field 'topicExpand' and method 'onExpandClick'");
    target.topicExpand = finder.castView(view, R.id.topic_expand, "field 'topicExpand'");
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // fast double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // onExpandClick and onJoinTopic take the clicked view, so p0 is forwarded; the other
        // handlers take no arguments.
        target.onExpandClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_right_arrow, "field 'rightArrow' and method 'onGoRight'");
    target.rightArrow = finder.castView(view, R.id.topic_right_arrow, "field 'rightArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onGoRight();
      }
    });
    view = finder.findRequiredView(source, R.id.play_video_btn, "field 'playBtn' and method 'videoPlay'");
    target.playBtn = finder.castView(view, R.id.play_video_btn, "field 'playBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.videoPlay();
      }
    });
    view = finder.findRequiredView(source, R.id.join_number, "field 'joinNumber'");
    target.joinNumber = finder.castView(view, R.id.join_number, "field 'joinNumber'");
    view = finder.findRequiredView(source, R.id.media_controller, "field 'mediaController'");
    target.mediaController = finder.castView(view, R.id.media_controller, "field 'mediaController'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.share_to_friend, "field 'shareToFriend' and method 'onShareToFriend'");
    target.shareToFriend = finder.castView(view, R.id.share_to_friend, "field 'shareToFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareToFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.opinion_num, "field 'opinionNum' and method 'clickOpinion'");
    target.opinionNum = finder.castView(view, R.id.opinion_num, "field 'opinionNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickOpinion();
      }
    });
    // open_topic_btn has a handler but no field, so nothing is assigned here and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.open_topic_btn, "method 'onJoinTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onJoinTopic(p0);
      }
    });
    // The strings come from the resources of the source's context and are read again on every
    // bind.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.thenStart = res.getString(R.string.then_start_topic);
    target.join = res.getString(R.string.join_topic);
  }

  /**
   * Nulls all fifteen view fields so the target stops holding the views; the two strings and the
   * click listeners set in bind are left as they are.
   */
  @Override public void unbind(T target) {
    target.topicImage = null;
    target.topicNickname = null;
    target.topicTitle = null;
    target.topicContent = null;
    target.clockView = null;
    target.joinTopic = null;
    target.topicUserRecycler = null;
    target.topicExpand = null;
    target.rightArrow = null;
    target.playBtn = null;
    target.joinNumber = null;
    target.mediaController = null;
    target.container = null;
    target.shareToFriend = null;
    target.opinionNum = null;
  }
}
