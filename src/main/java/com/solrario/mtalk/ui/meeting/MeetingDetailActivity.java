/*
 * Shows one meeting topic from values passed in the launching intent: an image, nickname, title,
 * notice text and an optional video URL. onCreate fills the views once, and hides the play button
 * when no video URL was sent. videoPlay is wired to that button. It builds a video view at
 * runtime, puts it in the container, hands it the layout's media controller, then hides the image
 * and the button and starts playback. videoUrl is the one piece of state that onCreate and
 * videoPlay share.
 */
package com.solrario.mtalk.ui.meeting;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.R;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class MeetingDetailActivity extends BaseFragmentActivity {

    @Bind(R.id.media_controller)
    UniversalMediaController mediaController;
    @Bind(R.id.topic_image)
    ImageView topicImage;
    @Bind(R.id.play_video_btn)
    ImageView playVideoBtn;
    @Bind(R.id.container)
    FrameLayout container;
    /**
     * Not bound from the layout; it stays null until videoPlay creates it.
     */
    UniversalVideoView topicVideo;
    @Bind(R.id.topic_theme)
    TextView topicTheme;
    @Bind(R.id.topic_nickname)
    TextView topicNickname;
    @Bind(R.id.topic_title)
    TextView topicTitle;
    @Bind(R.id.topic_content)
    TextView topicContent;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_detail_layout);
        ButterKnife.bind(this);

        // The extra keys, including the "videoURl" and "imageURl" spellings, must match what
        // MeetingVerseListActivity.clickDetailBtn puts into the intent, or the values arrive as
        // null.
        videoUrl = getIntent().getStringExtra("videoURl");
        String nickname = getIntent().getStringExtra("nickname");
        String imageUrl = getIntent().getStringExtra("imageURl");
        String notice = getIntent().getStringExtra("notice");
        String title = getIntent().getStringExtra("title");
        ImageLoaderUtil.loadImageNoCacheDisk(imageUrl, topicImage);
        topicContent.setText(notice);
        // A null URL hides the button, so videoPlay is normally reached only with a URL present.
        if (videoUrl == null) {
            playVideoBtn.setVisibility(View.GONE);
        }
        topicNickname.setText(nickname);
        topicTitle.setText(title);


    }

    @OnClick(R.id.play_video_btn)
    public void videoPlay() {
        if (videoUrl != null) {
            // A new view is made on each call; the button is hidden at the end of the call, so one
            // press normally creates one view.
            topicVideo = new UniversalVideoView(this);
            topicVideo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            topicVideo.setFitXY(true);
            // Index 0 places the video beneath the container's other children, so those children
            // draw on top of it.
            container.addView(topicVideo, 0);
            mediaController.setVisibility(View.VISIBLE);
            // The controller is shown and attached before the URI is set and start is called.
            topicVideo.setMediaController(mediaController);
            topicVideo.setVideoURI(Uri.parse(videoUrl));
            topicImage.setVisibility(View.GONE);
            playVideoBtn.setVisibility(View.GONE);
            topicVideo.start();
        }
    }
}
