/*
 * Extends the team chat screen for a tribe with a countdown head view, like counts, a mute cover
 * and a header showing the host, topic and group id. onCreate parses the tribe id from the
 * "account" extra. When the app's shared Config exists, it configures the head view, asks the
 * presenter for the like list and opens an entry dialog. getLikeListSuccess fills the shared like
 * map, refreshes messages, then shows the mute cover and adds the header. EventBus callbacks
 * handle likes, pushed counts, @ taps and block notices from onCreate until onDestroy.
 */
package com.solrario.mtalk.ui.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.domain.pojo.BlockUser;
import com.solrario.mtalk.domain.pojo.Config;
import com.solrario.mtalk.domain.pojo.MsgCount;
import com.solrario.mtalk.presenter.TribeMessagePresenter;
import com.solrario.mtalk.ui.AtUserActivity;
import com.solrario.mtalk.util.DateUtil;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.view.ChatHeadView;
import com.solrario.mtalk.view.dialog.RandomDivideDialog;
import com.solrario.mtalk.view.dialog.ShowHostDialog;
import com.netease.nim.uikit.cache.AtEvent;
import com.netease.nim.uikit.cache.MyLikeEvent;
import com.netease.nim.uikit.common.util.sys.LikeNumUtil;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.labelview.LabelView;

public class TribeMessageActivity extends TeamMessageActivity {

    private ChatHeadView mChatHeadView;
    private TribeMessagePresenter mPresenter;
    private int tribeId;

    @Bind(R.id.team_id)
    LabelView teamId;
    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.topic)
    TextView topic;
    @Bind(R.id.user_img)
    ImageView userImg;

    Config config;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ActivityManager.getManager().addActivity(this);

        mPresenter = new TribeMessagePresenter();
        mPresenter.bindHost(this);

        mChatHeadView = (ChatHeadView) findViewById(R.id.chat_head);
        // The chat account string must be numeric; parseInt throws on anything else.
        tribeId = Integer.parseInt(getIntent().getStringExtra("account"));

        config = MTalkApplication.getAppComponent().getMainManager().getConfig();
        if (  config != null){
            mChatHeadView.setTopicId(config.getTopic().getTopicId());
            mChatHeadView.setTribeId(config.getTribe().getTribeId());
            if (config.getTribe().getHostUser()!=null)
                mChatHeadView.setHostUserId(config.getTribe().getHostUser().getUserId());
            // The countdown starts from the time remaining, end time minus now; for example, an
            // endTime of 1000 and a timestamp of 940 give 60.
            mChatHeadView.firstSetClock(config.getTribe().getEndTime() - DateUtil.getTimestamp());
            mChatHeadView.setRemindTime(config.getTribe().getRemindTime());

            mPresenter.likeList(tribeId);
        }

        if (config != null) showDialog();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tribe_message;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getManager().removeActivity(this);
        mPresenter.destroy();
        mChatHeadView.destroyPresenter();
        // The head view is unregistered here too, so its subscription ends with the activity.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(mChatHeadView);
    }


    /**
     * Reached through the presenter's like-list reply, which onCreate requests only when config is
     * non-null; config is used below without a check.
     */
    public void getLikeListSuccess(List<MsgCount> likeCounts){
        Map<String, Integer> map = new HashMap<>();
        for (MsgCount msg : likeCounts){
            map.put(msg.getMsgidClient(),msg.getLikeNum());
        }
        // putAll merges into the existing map rather than replacing it, so counts for ids absent
        // from this reply stay in place.
        LikeNumUtil.getInstance().getLikeMap().putAll(map);
        fragment.refreshMessageList();

        //显示禁言选项
        loadSilenceCover(config.getTribe().getUntilTime());
        loadChatHeadView();
    }

    private void showDialog() {
        if (isHost()){
            ShowHostDialog showHostDialog = new ShowHostDialog(this);
            showHostDialog.show();
        } else {
            RandomDivideDialog randomDivideDialog = new RandomDivideDialog(this,config.getTribe().getGroupId());
            randomDivideDialog.show();
        }
    }

    /**
     * Compares the current account with the tribe's host to choose which dialog opens on entry; a
     * tribe without a host has none to match.
     */
    private boolean isHost() {
        int userId = MTalkApplication.getAppComponent().getAccount().getUserId();
        return config.getTribe().getHostUser() != null && userId == config.getTribe().getHostUser().getUserId();
    }

    private void loadSilenceCover(int untilTime){
        // Remaining mute time is untilTime minus now: 500 - 440 = 60 shows the cover for 60, while
        // zero or a negative result means the mute has passed and nothing is shown.
        int div = untilTime - DateUtil.getTimestamp();
        if (div > 0)
            fragment.showSlienceCover(div);
    }

    private void loadChatHeadView(){
        Config.TribeEntity tribe = config.getTribe();
        View headerView = LayoutInflater.from(this).inflate(R.layout.team_chat_header, null);
        // Binding against the header view fills userImg, userName, topic and teamId from that
        // layout, not from the activity's content view.
        ButterKnife.bind(this,headerView);
        // A tribe without a host leaves the avatar and name unset.
        if (tribe.getHostUser() != null) {
            ImageLoaderUtil.loadAvatar(tribe.getHostUser().getAvatar(),userImg);
            userName.setText(tribe.getHostUser().getNickname());
        }
        topic.setText(tribe.getTopic());
        teamId.setText(String.valueOf(tribe.getGroupId()));
        addHeader(headerView);
    }


    public void onEventMainThread(MyLikeEvent event){
        // Likes from other sessions are ignored, and the sender account must be numeric for
        // parseInt.
        if (TextUtils.equals(String.valueOf(tribeId),event.getSessionId()))
            mPresenter.like(tribeId,Integer.parseInt(event.getFromAccount()),event.getMsgId());
    }

    public void onEventMainThread(MsgCount msg){
        // A single pushed count overwrites the stored value for that message id before the list is
        // redrawn.
        LikeNumUtil.getInstance().getLikeMap().put(msg.getMsgidClient(),msg.getLikeNum());
        fragment.refreshMessageList();
    }

    public void onEventMainThread(AtEvent event){
        //点击@按钮
        Intent intent = new Intent(this, AtUserActivity.class);
        intent.putExtra("tribeId",tribeId);
        startActivityForResult(intent,101);
    }

    public void onEventMainThread(BlockUser blockUser){
        // Block notices for other users are ignored; only the current account gets the cover.
        if (MTalkApplication.getAppComponent().getAccount().getUserId() == blockUser.getBlockedUserId())
            loadSilenceCover(blockUser.getUntilTime());
    }



    @Override
    public void onBackPressed() {
        // Back is handed only to the fragment; super.onBackPressed is not called, so this override
        // never finishes the activity itself.
        if (fragment != null && !fragment.onBackPressed()) {
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles set by the base class go to the countdown head view instead of the window title.
        mChatHeadView.setTopicName(title);
    }

}
