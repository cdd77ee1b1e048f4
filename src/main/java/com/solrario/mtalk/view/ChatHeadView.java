/*
 * Header bar of a group chat screen: it shows the topic, a countdown clock with a shrinking time
 * bar, and a flipper that swaps in an add-time prompt with a vote counter written as count/5. The
 * host sets ids, remind time and timers through the public methods; clicks open the settings or
 * stop screens or ask ChatHeadPresenter to add time, and EventBus events report others' votes and
 * a finished add-time. isInAddTime tracks which flipper child shows, and hasClick keeps
 * judgeAddTime from reopening the prompt once this user has answered, until resetAnimator clears
 * it.
 */
package com.solrario.mtalk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.event.AddTimeSuccessEvent;
import com.solrario.mtalk.event.OneAddTimeEvent;
import com.solrario.mtalk.im.ChattingHelper;
import com.solrario.mtalk.presenter.ChatHeadPresenter;
import com.solrario.mtalk.ui.tribe.TribeInfoActivity;
import com.solrario.mtalk.ui.tribe.TribeStopActivity;
import com.solrario.mtalk.util.DateUtil;

import de.greenrobot.event.EventBus;

import me.drakeet.labelview.LabelView;

public class ChatHeadView extends RelativeLayout {
    @Bind(R.id.topic_name)
    TextView topicName;
    @Bind(R.id.chat_clock_view)
    ClockView chatClockView;
    @Bind(R.id.head_view_flipper)
    ViewFlipper headViewFlipper;
    @Bind(R.id.add_time_num)
    LabelView addTimeNum;
    @Bind(R.id.bottom_time_bar)
    View bottomTimeBar;
    @Bind(R.id.chat_stop)
    ImageView chatStop;

    ChatHeadPresenter mChatHeadPresenter;
    private int mTribeId;
    private int mTopicId;
    /**
     * Compared with DateUtil.getTimestamp() in judgeAddTime; it is 0 until setRemindTime is
     * called.
     */
    private int remindTime;

    private ObjectAnimator mAnimator;
    /**
     * Toggled by every flipToNext call, so it matches the flipper only while each showNext goes
     * through that method.
     */
    private boolean isInAddTime;
    private boolean hasClick;

    public ChatHeadView(Context context) {
        this(context, null);
    }

    public ChatHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // EventBus calls the two onEventMainThread methods on the main thread, picking one by
        // event type.
        EventBus.getDefault().register(this);
        mChatHeadPresenter = new ChatHeadPresenter();
        mChatHeadPresenter.bindHost(this);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.head_chat, this, true);
        ButterKnife.bind(this, rootView);
        chatClockView.setHaveText(true);
        setAddTimeNum(0);
    }


    public void setTopicName(CharSequence charSequence) {
        topicName.setText(charSequence);
    }


    /**
     * 动态转换View
     */
    private void flipToNext() {
        // Entering the prompt restarts its counter at 0/5; leaving it keeps the count.
        if (!isInAddTime) {
            setAddTimeNum(0);
        }
        headViewFlipper.showNext();
        isInAddTime = !(isInAddTime);
    }

    public void firstSetClock(int time) {
        if (time > 0) {
            chatClockView.setTime(time);
            // Time is in seconds, so 600 runs the bar from full width to zero over 600000 ms.
            mAnimator = ObjectAnimator.ofFloat(bottomTimeBar, "scaleX", 1f, 0).setDuration(time * 1000);
            mAnimator.start();
        }
    }

    /**
     * 设置加时气泡
     *
     * @param num 当前使用几次
     */
    public void setAddTimeNum(int num) {
        addTimeNum.setText(String.valueOf(num) + "/5");
    }

    /**
     * 重置加时气泡的张数
     * 更新UI显示
     *
     * @param num 成功加时了几个人
     */
    public void meAddTimeSuccess(int num) {
        hasClick = true;
        setAddTimeNum(num);
        flipToNext();
    }

    /**
     * @param time      剩余时间
     * @param totalTime 动画一共运行时间
     */
    public void resetAnimator(int time, int totalTime) {
        hasClick = false;
        chatClockView.setTime(time);
        if (mAnimator != null) {
            if (mAnimator.isRunning()) {
                // Ending the old animation first stops it from driving scaleX alongside the new
                // one.
                mAnimator.end();
            }
        }
        // The float cast keeps the ratio from truncating to 0: time 300 of totalTime 1200 starts
        // the bar at 0.25 and shrinks it over 300 s.
        bottomTimeBar.setScaleX((float) time / totalTime);
        mAnimator = ObjectAnimator.ofFloat(bottomTimeBar, "scaleX", (float) time / totalTime, 0).setDuration(time * 1000);
        mAnimator.start();
    }

    /**
     * 判断是否可以加时
     */
    public void judgeAddTime() {
        //判断是否可以加
        if (DateUtil.getTimestamp() > remindTime && !isInAddTime) {  //在加时界面不刷新
            if (!hasClick) {//点击过不行
                flipToNext();
            }
        }
    }

    /**
     * 减少一次加时次数
     */
    public void removeAddTimeNum() {
        String currentCount = addTimeNum.getText().toString();
        // The count is the single character before "/5" written by setAddTimeNum; "3/5" becomes
        // "2/5", while "1/5" and "0/5" both become "0/5".
        int count = Integer.parseInt(currentCount.substring(0, 1));
        if (count > 1) {
            count--;
        } else {
            count = 0;
        }
        setAddTimeNum(count);
    }

    /**
     * 收到加时成功的消息
     *
     * @param event event
     */
    public void onEventMainThread(AddTimeSuccessEvent event) {
        mChatHeadPresenter.addTimeSuccessGetConfig();
        //  刷新界面
        setAddTimeNum(0);
        if (isInAddTime) {
            flipToNext();
        }
    }

    /**
     * 其他人使用了一次次数
     *
     * @param event event
     */
    public void onEventMainThread(OneAddTimeEvent event) {

        if (!TextUtils.isEmpty(addTimeNum.getText().toString())) {
            // Adds one to the shown count, e.g. "2/5" becomes "3/5".
            int count = Integer.parseInt(addTimeNum.getText().toString().substring(0, 1));
            setAddTimeNum(++count);
        }
    }

    /**
     * 展开聊天设置界面
     */
    @OnClick(R.id.chat_settings)
    public void onSettingClick() {
        Intent intent = new Intent(getContext(), TribeInfoActivity.class);
        intent.putExtra("topicId", mTopicId);
        intent.putExtra("tribeId", mTribeId);
        getContext().startActivity(intent);
    }

    /**
     * 小队解散
     */
    @OnClick(R.id.chat_stop)
    public void onStopClick() {
        Intent intent = new Intent(getContext(), TribeStopActivity.class);
        intent.putExtra("tribeId", mTribeId);
        getContext().startActivity(intent);
    }

    /**
     * 同意加时
     */
    @OnClick(R.id.add_time_agree)
    public void onAddTimeClick() {
        // The counter shows 1/5 at once, before the presenter's request completes.
        setAddTimeNum(1);
        mChatHeadPresenter.addTime(mTribeId, mTopicId);
    }

    /**
     * 不同意加时
     */
    @OnClick(R.id.add_time_disagree)
    public void onDisagreeClick() {
        // The tip goes to the tribe id held in the app's global config rather than mTribeId.
        ChattingHelper.sendTipMessage(MTalkApplication.getAppComponent().getMainManager().getConfig().getTribe().getTribeId(), "您已拒绝加时");
        hasClick = true;
        flipToNext();
    }

    public void setTribeId(int tribeId) {
        this.mTribeId = tribeId;
    }

    public void setTopicId(int topicId) {
        this.mTopicId = topicId;
    }


    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public void setHostUserId(int hostUserId) {
        int myId = MTalkApplication.getAppComponent().getAccount().getUserId();
        // Only the host's own account sees the stop button.
        if (myId == hostUserId) {
            chatStop.setVisibility(View.VISIBLE);
        } else {
            chatStop.setVisibility(View.GONE);
        }
    }

    public void destroyPresenter() {
        mChatHeadPresenter.destroy();
    }
}
