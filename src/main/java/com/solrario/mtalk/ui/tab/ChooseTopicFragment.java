/*
 * Shows today's topic list with a countdown to the chat start and the user's avatar, and opens the
 * detail, feedback or login screens from clicks. onCreate registers with EventBus and binds a
 * ChooseTopicPresenter, and each onResume reloads the avatar and asks the presenter for today's
 * topics. loadData, the view callback, rebuilds the adapter with the chosen topic id and sets the
 * clock, while a TopicChooseEvent updates that id in place. onDestroy tears down the presenter,
 * the EventBus registration and the clock subscription.
 */
package com.solrario.mtalk.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.contarct.IPullList;
import com.solrario.mtalk.domain.pojo.Config;
import com.solrario.mtalk.domain.pojo.Topic;
import com.solrario.mtalk.event.MainUserClick;
import com.solrario.mtalk.event.TopicChooseEvent;
import com.solrario.mtalk.presenter.ChooseTopicPresenter;
import com.solrario.mtalk.ui.FeedBackActivity;
import com.solrario.mtalk.ui.TopicDetailActivity;
import com.solrario.mtalk.ui.VerifyMobileActivity;
import com.solrario.mtalk.ui.adapter.TopicAdapter;
import com.solrario.mtalk.ui.base.BaseFragment;
import com.solrario.mtalk.util.DateUtil;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.view.AvatarView;
import com.solrario.mtalk.view.ClockView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChooseTopicFragment extends BaseFragment implements IPullList.View<Topic> {
    @Bind(R.id.userImageView)
    AvatarView userImageView;
    @Bind(R.id.clock)
    ClockView clock;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.emptyBg)
    LinearLayout emptyBg;
    @Bind(R.id.tip)
    TextView tip;

    ChooseTopicPresenter presenter;
    List<Topic> data;
    TopicAdapter adapter;
    /**
     * Chosen topic id handed to every new TopicAdapter; it stays -1 until a TopicChooseEvent
     * arrives.
     */
    int id = -1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        presenter = new ChooseTopicPresenter();
        presenter.bindHost(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAvatar();
        presenter.getTodayTopics();
        // The listener is replaced on every resume; it switches the label above the clock between
        // the countdown text and the start-time text, following the flag ClockView reports.
        clock.setOnListener(new ClockView.OnListener() {
            @Override
            public void isLess5(boolean less5) {
                tip.setText(less5 ? "距离话题开始时间还有":"开始时间");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        EventBus.getDefault().unregister(this);
        // clock can be null here if onDestroy runs without the view ever having been created and
        // bound.
        if(clock!=null){
            clock.clearSubscription();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.choose_top_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the empty view set, the list hides itself and shows emptyBg whenever the adapter
        // has no rows.
        listView.setEmptyView(emptyBg);
    }

    public void loadAvatar() {
        // A logged-in user gets their stored avatar and background image; a guest sees the default
        // sign-up head with the background removed.
        if (MTalkApplication.getAppComponent().getAccount().isLogin()) {
            String avatar = MTalkApplication.getAppComponent().getAccount().getUser().getAvatar();
            String bg = MTalkApplication.getAppComponent().getAccount().getUser().getBackground();
            ImageLoaderUtil.loadImageCacheDisk(avatar, userImageView.getReal());
            ImageLoaderUtil.loadAvatarBackground(bg, userImageView);
        } else {
            userImageView.getReal().setImageResource(R.drawable.sign_up_head_normal);
            userImageView.setBackground(null);
        }
    }

    @OnClick(R.id.userImageView)
    public void clickAvatar() {
        // A logged-in user's tap is broadcast as MainUserClick for another screen to handle, while
        // a guest is sent to mobile verification.
        if (MTalkApplication.getAppComponent().getAccount().isLogin()) {
            EventBus.getDefault().post(new MainUserClick());
        } else {
            ActivityManager.getManager().jump(VerifyMobileActivity.class);
        }
    }

    @OnClick(R.id.topic_commit)
    public void clickTopicCommitBtn() {
        Intent intent = new Intent(getContext(), FeedBackActivity.class);
        intent.putExtra("sendType", FeedBackActivity.TYPE_TOPIC);
        startActivity(intent);
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), TopicDetailActivity.class);
        intent.putExtra("topicId", data.get(position).getTopicId());
        startActivity(intent);
    }

    @Override
    public void loadData(List<Topic> data) {
        this.data = data;
        // Setting a new adapter resets the scroll, so the first visible row and its pixel offset
        // are captured first and restored at the end. For example, row 3 scrolled up by 20 px
        // gives index 3 and top -20.
        View v = listView.getChildAt(0);
        int index = listView.getFirstVisiblePosition();
        int top = (v == null) ? 0 : v.getTop();
        adapter = new TopicAdapter(getContext(), data,id);
        listView.setAdapter(adapter);
        Config.TopicEntity topic = MTalkApplication.getAppComponent().getMainManager().getConfig().getTopic();
        // The clock receives the remaining time, which is the configured start time minus the
        // current timestamp; a start time already past gives a negative value.
        clock.setTime(topic.getStartChatTime() - DateUtil.getTimestamp());
        listView.setSelectionFromTop(index, top);
    }

    /**
     * Delivered on the main thread by EventBus; before the first loadData, or with the view gone,
     * only id is kept, and the next TopicAdapter takes it.
     */
    public void onEventMainThread(TopicChooseEvent event){
        id = event.getId();
        if (adapter == null || listView == null) return;
        adapter.setId(id);
        int index = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();
        adapter.notifyDataSetChanged();
        listView.setSelectionFromTop(index, top);
    }
}
