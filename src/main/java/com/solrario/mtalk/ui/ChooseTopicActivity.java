/*
 * Shows today's topics in a list with a countdown clock, and routes taps to topic details, the
 * user profile or login, a topic submission form and a dialog leading to the launch pages.
 * onResume asks ChooseTopicPresenter for topics, and results come back through loadData or
 * getTopicsSuccess. Both rebuild the adapter, keep the scroll position and set the clock from the
 * configured start time. A TopicChooseEvent from EventBus stores the chosen id and hands it to the
 * adapter. A fast rightward fling closes the screen through onBackPressed.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.solrario.mtalk.event.TopicChooseEvent;
import com.solrario.mtalk.presenter.ChooseTopicPresenter;
import com.solrario.mtalk.ui.adapter.TopicAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.DateUtil;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.util.LogUtil;
import com.solrario.mtalk.view.ClockView;
import com.solrario.mtalk.view.dialog.RelevantDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChooseTopicActivity extends BaseFragmentActivity implements IPullList.View<Topic> {

    private ChooseTopicPresenter presenter;

    @Bind(R.id.list_view)
    ListView listView;

    @Bind(R.id.clock)
    ClockView clockView;

    @Bind(R.id.userImageView)
    ImageView userImageView;

    @Bind(R.id.tip)
    TextView tip;

    @Bind(R.id.emptyBg)
    LinearLayout emptyBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_top_layout);
        ButterKnife.bind(this);
        // Registration is needed for onEventMainThread to receive posted TopicChooseEvents.
        EventBus.getDefault().register(this);

        presenter = new ChooseTopicPresenter();
        presenter.bindHost(this);

        initView();

    }

    private void initView() {
        //滑动关闭显示
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                LogUtil.d("fling:" + velocityX);
                boolean result = true;
                // Closes only on a rightward fling faster than 3000 that is more horizontal than
                // vertical. velocityX 3500 with velocityY -1200 goes back, while velocityX -4000
                // (leftward), or 3500 with velocityY 5000, does not.
                if (velocityX > 3000 && Math.abs(velocityX) > Math.abs(velocityY)) {
                    result = false;
                    ChooseTopicActivity.this.onBackPressed();
                }
                return result;
            }
        });

        // The detector's return becomes the touch listener's return, so true consumes the event
        // before the ListView's own scrolling and clicks see it.
        listView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        // ListView shows emptyBg in place of the list while the adapter is absent or empty.
        listView.setEmptyView(emptyBg);

    }

    private void loadAvatar() {
        if (MTalkApplication.getAppComponent().getAccount().isLogin()) {
            String avatarUrl = MTalkApplication.getAppComponent().getAccount().getUser().getAvatar();
            ImageLoaderUtil.loadAvatar(avatarUrl, userImageView);
        }
    }

    @OnClick(R.id.home_hi)
    public void clickHomeHi() {

        RelevantDialog dialog = new RelevantDialog(this);

        dialog.setOnListener(new RelevantDialog.OnListener() {
            @Override
            public void relevant() {
                showLaunchPager();
            }

            @Override
            public void quit() {

            }
        });

        dialog.show();
    }

    private void showLaunchPager() {
        Intent intent = new Intent(this, LaunchPagerActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.userImageView)
    public void clickAvatar() {
        if (MTalkApplication.getAppComponent().getAccount().isLogin()) {
            Intent intent = new Intent(this, UserDetailActivity.class);

            intent.putExtra("otherid", MTalkApplication.getAppComponent().getAccount().getUserId());
            startActivity(intent);
        } else {
            ActivityManager.getManager().jump(VerifyMobileActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Topics are requested again on every resume, so coming back from another screen refreshes
        // the list.
        presenter.getTodayTopics();

        loadAvatar();
        // The tip text switches between two labels depending on whether the clock reports the
        // start time as still ahead.
        clockView.setOnListener((isBeforeStart -> {
            tip.setText(isBeforeStart ? "\u8ddd\u79bb\u8bdd\u9898\u5f00\u59cb\u65f6\u95f4\u8fd8\u6709" : "\u5f00\u59cb\u65f6\u95f4");
        }));
    }

    TopicAdapter adapter;

    private List<Topic> mData;

    @OnClick(R.id.topic_commit)
    public void clickTopicCommitBtn() {
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra("sendType", FeedBackActivity.TYPE_TOPIC);
        startActivity(intent);
    }

    private GestureDetector gestureDetector;
    /**
     * Chosen topic id handed to each new TopicAdapter; it is -1 until a TopicChooseEvent arrives.
     */
    int id = -1;

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        Intent intent = new Intent(this, TopicDetailActivity.class);
        // mData is assigned together with each new adapter, so a tapped position indexes the same
        // list the adapter was built from.
        intent.putExtra("topicId", mData.get(position).getTopicId());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When the main manager's status is 2 the back press is swallowed, which also blocks the
        // fling-to-close path.
        if (MTalkApplication.getAppComponent().getMainManager().getCurrentStatus() != 2)
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        if (clockView != null) {
            clockView.clearSubscription();
        }
    }

    /**
     * Replaces the list contents with topics while keeping the scroll position. The first visible
     * position and its child's top offset are read before setAdapter, which resets the list to the
     * top, and are reapplied afterwards. With an empty list getChildAt(0) is null and the offset
     * is 0.
     */
    public void getTopicsSuccess(List<Topic> topics) {

        mData = topics;

        View v = listView.getChildAt(0);

        int index = listView.getFirstVisiblePosition();

        int top = (v == null) ? 0 : v.getTop();

        adapter = new TopicAdapter(this, mData, id);
        listView.setAdapter(adapter);

        Config.TopicEntity topicEntity = MTalkApplication.getAppComponent().getMainManager().getConfig().getTopic();

        // Clock time is the configured start minus the current timestamp. For example, start 5000
        // and now 3200 give 1800, and the value is negative once the start has passed.
        clockView.setTime(topicEntity.getStartChatTime() - DateUtil.getTimestamp());

        listView.setSelectionFromTop(index, top);
    }


    /**
     * Touches that no view consumes reach the same gesture detector, so flings outside the list
     * also close the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /** 给GestureDetector转发事件 */
        return gestureDetector.onTouchEvent(event);
    }

    public void onEventMainThread(TopicChooseEvent event) {
        // The new id is handed to the adapter, which got the old id at construction;
        // notifyDataSetChanged redraws without recreating it.
        id = event.getId();
        // Before the first topics load only id is kept, and the next TopicAdapter takes it.
        if (adapter == null) return;
        adapter.setId(id);

        // Scroll position is captured before the refresh and restored after it.
        int index = listView.getFirstVisiblePosition();

        View v = listView.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();

        LogUtil.d("get choose event" + top + "." + index);
        adapter.notifyDataSetChanged();

        listView.setSelectionFromTop(index, top);


    }

    /**
     * Does the same as getTopicsSuccess, for results delivered through the IPullList.View
     * contract.
     */
    @Override
    public void loadData(List<Topic> data) {

        mData = data;

        View v = listView.getChildAt(0);

        int index = listView.getFirstVisiblePosition();

        int top = (v == null) ? 0 : v.getTop();

        adapter = new TopicAdapter(this, mData, id);
        listView.setAdapter(adapter);

        Config.TopicEntity topicEntity = MTalkApplication.getAppComponent().getMainManager().getConfig().getTopic();

        clockView.setTime(topicEntity.getStartChatTime() - DateUtil.getTimestamp());

        listView.setSelectionFromTop(index, top);

    }
}
