/*
 * Shows one topic, chosen by the "topicId" intent extra, and lets the user join it, share it, open
 * its comments, browse its members and play its video. initViews sets up the horizontal member
 * list and asks a TopicDetailPresenter for the topic. getTopicInfoSuccess then fills the views and
 * caches the TopicInfo, its TopicShare and the join flag that the click handlers read later.
 * Joining also goes through the presenter, and joinTopicSuccess re-requests the topic before
 * offering to share. Sharing needs two bitmaps fetched asynchronously, which are kept once loaded
 * so later shares skip the downloads.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.common.HorizontalItemDecoration;
import com.solrario.mtalk.common.SlowScrollManager;
import com.solrario.mtalk.domain.pojo.TopicInfo;
import com.solrario.mtalk.domain.pojo.TopicShare;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.presenter.TopicDetailPresenter;
import com.solrario.mtalk.ui.adapter.TopicUserAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.ui.opinion.OpinionActivity;
import com.solrario.mtalk.util.BitmapCompressor;
import com.solrario.mtalk.util.DateUtil;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.util.ItemClickSupport;
import com.solrario.mtalk.util.PrintUtils;
import com.solrario.mtalk.util.TextBitmapUtil;
import com.solrario.mtalk.view.ClockView;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import me.drakeet.labelview.LabelView;

public class TopicDetailActivity extends BaseFragmentActivity {
    @Bind(R.id.topic_image)
    ImageView topicImage;
    @Bind(R.id.topic_nickname)
    TextView topicNickname;
    @Bind(R.id.topic_title)
    TextView topicTitle;
    @Bind(R.id.topic_content)
    TextView topicContent;
    @Bind(R.id.clock_view)
    ClockView clockView;
    @Bind(R.id.join_topic)
    TextView joinTopic;
    @Bind(R.id.topic_user_recycler)
    RecyclerView topicUserRecycler;
    @Bind(R.id.topic_expand)
    TextView topicExpand;
    @Bind(R.id.topic_right_arrow)
    ImageView rightArrow;
    @Bind(R.id.play_video_btn)
    ImageView playBtn;
    @Bind(R.id.join_number)
    LabelView joinNumber;
    @Bind(R.id.media_controller)
    UniversalMediaController mediaController;
    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.share_to_friend)
    TextView shareToFriend;
    @Bind(R.id.opinion_num)
    TextView opinionNum;

    @BindString(R.string.then_start_topic)
    String thenStart;
    @BindString(R.string.join_topic)
    String join;

    private TopicUserAdapter mAdapter;
    UniversalVideoView topicVideo;
    private int mTopicId;
    private TopicDetailPresenter mPresenter;
    private TopicInfo mTopicInfo;
    /**
     * Copied from TopicInfo.isJoin() on each load; it picks the clock or the join label in
     * judgeJoin and blocks a second join request in onJoinTopic.
     */
    private boolean isJoin;
    /**
     * Null means the topic has no video: the play button is hidden and videoPlay does nothing.
     */
    private String videoUrl = null;
    AlertDialog alertDialog;
    /**
     * Null until topic info arrives; loadBitmap and share both do nothing while it is null.
     */
    private TopicShare topicShare;
    /**
     * pic and avatar are filled by separate async loads; sharing needs both, so each stays null
     * until its own load completes.
     */
    private Bitmap pic;
    private Bitmap avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_deatil);
        // Fields must be bound before initViews configures the recycler and before any loaded data
        // is written into the views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // topicVideo exists only after videoPlay has run, so pausing before any playback has
        // nothing to close.
        if (topicVideo != null) {
            topicVideo.closePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clockView.clearSubscription();
        topicVideo = null;
    }

    private void initViews() {
        // Defaults to 0 when the extra is missing, and that value is still sent to the presenter
        // and passed on to OpinionActivity.
        mTopicId = getIntent().getIntExtra("topicId", 0);
        mAdapter = new TopicUserAdapter();
        topicUserRecycler.addItemDecoration(new HorizontalItemDecoration());
        topicUserRecycler.setLayoutManager(new SlowScrollManager(this, LinearLayoutManager.HORIZONTAL, false));
        topicUserRecycler.setAdapter(mAdapter);
        // The click position indexes mTopicInfo's user list, relying on the adapter showing users
        // in the order getUsers() returned them.
        ItemClickSupport.addTo(topicUserRecycler).setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("otherid", mTopicInfo.getUsers().get(position).getUserId());
            startActivity(intent);
        });
        mPresenter = new TopicDetailPresenter();
        mPresenter.bindHost(this);
        mPresenter.getTopicInfo(mTopicId);
    }

    private void judgeJoin() {
        if (isJoin) {
            clockView.setVisibility(View.VISIBLE);
            // The clock gets the time left until the chat starts: for a start time of 5000 and a
            // current timestamp of 3200 it is set to 1800, in whatever unit both values share.
            clockView.setTime(mTopicInfo.getStartChatTime() - DateUtil.getTimestamp());
            joinTopic.setText(thenStart);
        } else {
            clockView.setVisibility(View.GONE);
            joinTopic.setText(join);
        }
    }

    /**
     * Runs again after a join, since joinTopicSuccess re-requests the topic, so each view is reset
     * from the new TopicInfo rather than added to.
     */
    public void getTopicInfoSuccess(TopicInfo topicInfo) {
        topicShare = topicInfo.getTopicShare();
        mTopicInfo = topicInfo;
        ImageLoaderUtil.loadImageCacheDisk(topicInfo.getTopicDetail().getCoverImg(), topicImage);
        topicTitle.setText(topicInfo.getTopicDetail().getTitle());
        topicContent.setText(topicInfo.getTopicDetail().getContent());
        topicNickname.setText(topicInfo.getTopicDetail().getNickname());
        videoUrl = topicInfo.getTopicDetail().getVideoUrl();
        playBtn.setVisibility(videoUrl == null ? View.GONE : View.VISIBLE);
        mAdapter.setData(topicInfo.getUsers());
        isJoin = topicInfo.isJoin();
        // The join count shown is the size of the returned user list.
        joinNumber.setText(String.valueOf(topicInfo.getUsers().size()));
        judgeJoin();
        opinionNum.setText(String.valueOf(topicInfo.getComments()));
        // At six lines or fewer the expand control is hidden; this branch never makes it visible
        // again, so once hidden it stays hidden on later loads.
        if (topicContent.getLineCount() <= 6) {
            topicExpand.setVisibility(View.GONE);
        }
        // Six users is the same threshold onGoRight uses: with 7 or more the arrow shows and a tap
        // on it scrolls.
        if (topicInfo.getUsers().size() <= 6) {
            rightArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    public void showAlertDialog() {
        // The positive button runs the same path as tapping the share control; the negative button
        // only dismisses.
        alertDialog = new AlertDialog.Builder(this).setIcon(R.drawable.ic_share_gray)
                .setTitle("\u62a5\u540d\u6210\u529f!\u606d\u8bf7\u5723\u4e0a\u5206\u4eab\u8fd9\u4e2a\u8bdd\u9898~")
                .setPositiveButton("\u786e\u5b9a", (dialog, which) -> onShareToFriend())
                .setNegativeButton("\u53d6\u6d88", null)
                .create();
        alertDialog.show();
    }

    /**
     * Starts both downloads at once; each callback shares only when the other bitmap is already
     * set, so the dialog waits until both are in memory.
     */
    private void loadBitmap() {
        if (topicShare != null) {
            User user = MTalkApplication.getAppComponent().getAccount().getUser();
            ImageLoader.getInstance().loadImage(user.getAvatar(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    avatar = loadedImage;
                    if (pic != null) {
                        share();
                        shareToFriend.setEnabled(true);
                    }
                }
            });
            ImageLoader.getInstance().loadImage(topicShare.getSharePicture(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    pic = loadedImage;
                    if (avatar != null) {
                        share();
                        shareToFriend.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Re-requesting the topic refreshes isJoin, the clock and the member list; the share prompt is
     * shown without waiting for that reply.
     */
    public void joinTopicSuccess() {
        mPresenter.getTopicInfo(mTopicId);
        showAlertDialog();
    }

    public void onError(Throwable cause) {
        PrintUtils.showError(cause.getMessage());
    }

    @OnClick(R.id.topic_expand)
    public void onExpandClick(View view) {
        // Lifting the line limit shows the whole text, and the control hides itself since it has
        // no further use.
        topicContent.setMaxLines(Integer.MAX_VALUE);
        topicExpand.setVisibility(View.GONE);
    }

    @OnClick(R.id.open_topic_btn)
    public void onJoinTopic(View view) {
        if (MTalkApplication.getAppComponent().getAccount().isLogin()) {
            // Requires the topic to be loaded and not yet joined, so taps before the reply or
            // after joining do nothing.
            if (!isJoin && mTopicInfo != null) {
                mPresenter.joinTopic(mTopicId);
            }
        } else {
            // Users who are not logged in are sent to mobile verification instead of joining.
            ActivityManager.getManager().jump(VerifyMobileActivity.class);
        }
    }

    @OnClick(R.id.topic_right_arrow)
    public void onGoRight() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) topicUserRecycler.getLayoutManager();
        // With 9 users it scrolls straight to the item count, the end of the list; with 15 users
        // and item 5 last visible it scrolls to 9, about four items on. At 6 or fewer nothing
        // happens.
        if (mAdapter.getItemCount() > 6) {
            if (mAdapter.getItemCount() > 6 && mAdapter.getItemCount() < 12) {
                topicUserRecycler.smoothScrollToPosition(mAdapter.getItemCount());
            } else {
                topicUserRecycler.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition() + 4);
            }
        }
    }

    @OnClick(R.id.share_to_friend)
    public void onShareToFriend() {
        // Not logged in only shows a hint; with both bitmaps cached it shares at once; otherwise
        // the downloads start and the control is disabled so repeated taps do not start more
        // loads.
        if (!MTalkApplication.getAppComponent().getAccount().isLogin()) {
            PrintUtils.showSuggest("登录后才可以邀请");
        } else if (pic != null && avatar != null) {
            share();
        } else {
            loadBitmap();
            shareToFriend.setEnabled(false);
        }
    }

    @OnClick(R.id.opinion_num)
    public void clickOpinion() {
        Intent intent = new Intent(this, OpinionActivity.class);
        intent.putExtra("topicId", mTopicId);
        // topicShare is set only after topic info loads and may be null; the title shown stands in.
        intent.putExtra("title", topicShare != null ? topicShare.getShareTitle() : topicTitle.getText().toString());
        startActivity(intent);
    }

    private void share() {

        if (topicShare != null) {
            User user = MTalkApplication.getAppComponent().getAccount().getUser();
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.setType(true);
            // The shared image is composed from the topic picture, share title, avatar and the
            // current user's nickname, then passed through imageZoom with 100 before going to the
            // dialog.
            shareDialog.setBitmap(BitmapCompressor.imageZoom(TextBitmapUtil.getTopicBitmap(this, pic, topicShare.getShareTitle(), avatar, user.getNickname()), 100));
            shareDialog.setShareType(1);
            // The topic id goes to the dialog as a string to identify what is shared.
            shareDialog.setShareId(String.valueOf(mTopicId));
            shareDialog.show();
        }
    }

    @OnClick(R.id.play_video_btn)
    public void videoPlay() {
        if (videoUrl != null) {
            // A new video view is created on each play; adding it at index 0 puts it under the
            // container's existing children, which FrameLayout draws on top of it.
            topicVideo = new UniversalVideoView(getApplicationContext());
            topicVideo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            topicVideo.setFitXY(true);
            container.addView(topicVideo, 0);
            mediaController.setVisibility(View.VISIBLE);
            topicVideo.setMediaController(mediaController);
            topicVideo.setVideoURI(Uri.parse(videoUrl));
            // Cover image and play button are hidden so the video shows in their place.
            topicImage.setVisibility(View.GONE);
            playBtn.setVisibility(View.GONE);
            topicVideo.start();
        }
    }
}
