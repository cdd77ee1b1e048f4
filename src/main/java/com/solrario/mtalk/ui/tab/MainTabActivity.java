/*
 * Hosts the app's four bottom tabs and reacts to chat events posted on EventBus. onCreate binds
 * the views, wires tab switching, registers for events and starts a MainPresenter, which is
 * destroyed in onDestroy. A tab switch hides the current fragment, then shows the chosen one or
 * adds it to the container on first use. A chat end opens AfterChatActivity at most once per
 * resume, guarded by isShowOver. hasShowTip keeps the ready tip from repeating when the client was
 * already logged in at creation.
 */
package com.solrario.mtalk.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.event.ChatEndEvent;
import com.solrario.mtalk.event.ChatLoginEvent;
import com.solrario.mtalk.event.MainUserClick;
import com.solrario.mtalk.event.ToQuitEvent;
import com.solrario.mtalk.presenter.MainPresenter;
import com.solrario.mtalk.ui.AfterChatActivity;
import com.solrario.mtalk.ui.base.BaseFragment;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.LogUtil;
import com.solrario.mtalk.util.PrintUtils;
import com.solrario.mtalk.view.CenterRadioButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MainTabActivity extends BaseFragmentActivity {

    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.today_topic)
    CenterRadioButton todayTopic;
    @Bind(R.id.last_night)
    CenterRadioButton lastNight;
    @Bind(R.id.my_home)
    CenterRadioButton myHome;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.week_rank)
    CenterRadioButton weekRank;

    private boolean isShowOver = false;
    private boolean hasShowTip = false;
    private MainPresenter presenter;

    /**
     * Each tab's fragment is created on its first selection and reused afterwards. currentFragment
     * is the one shown last, and it is null until the first tab is selected.
     */
    ChooseTopicFragment chooseTopicFragment;
    LastNightFragment lastNightFragment;
    WeekRankFragment weekRankFragment;
    UserDetailFragment myHomePagerFragment;
    BaseFragment currentFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_layout);
        // Binding must follow setContentView and precede initTab, which uses radioGroup. initTab's
        // initial check already adds a fragment before the presenter exists.
        ButterKnife.bind(this);
        initTab();
        EventBus.getDefault().register(this);
        presenter = new MainPresenter();
        presenter.bindHost(this);
        presenter.updateEquipment();
        presenter.config();
        // If the chat client is already logged in, the ready tip is shown now, and hasShowTip
        // suppresses the delayed tip from later login events.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            PrintUtils.showSuggest("聊天君已就绪");
            hasShowTip = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.startTimeClock();
        isShowOver = false; // back from the results: the next chat's end opens them again
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * Checking the group's first child at the end fires this listener, so a fragment is shown as
     * soon as the tab bar is set up.
     */
    private void initTab() {
        // Every change first hides the current fragment. The chosen tab's fragment is added under
        // its tag on first use, or just shown later, and then becomes current. An id outside these
        // four cases leaves the old fragment hidden while it stays current.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            hideCurrentFragment();
            switch (checkedId) {
                case R.id.today_topic:
                    if (chooseTopicFragment == null) {
                        chooseTopicFragment=new ChooseTopicFragment();
                        addFragment(R.id.container,chooseTopicFragment,"chooseTopic",false);
                    }else {
                        showFragment(chooseTopicFragment);
                    }
                    currentFragment=chooseTopicFragment;
                    break;
                case R.id.last_night:
                    if (lastNightFragment == null) {
                        lastNightFragment=new LastNightFragment();
                        addFragment(R.id.container,lastNightFragment,"lastNight",false);
                    }else {
                        showFragment(lastNightFragment);
                    }
                    currentFragment=lastNightFragment;
                    break;
                case R.id.week_rank:
                    if (weekRankFragment == null) {
                        weekRankFragment = WeekRankFragment.newInstance();
                        addFragment(R.id.container,weekRankFragment,"myRank",false);
                    }else{
                        showFragment(weekRankFragment);
                    }
                    currentFragment=weekRankFragment;
                    break;
                case R.id.my_home:
                    if (myHomePagerFragment == null) {
                        myHomePagerFragment = new UserDetailFragment();
                        myHomePagerFragment.setNotBack(true);
                        addFragment(R.id.container,myHomePagerFragment,"myHome",false);
                    }else{
                        showFragment(myHomePagerFragment);
                    }
                    currentFragment=myHomePagerFragment;
                    break;
            }
        });
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    private void hideCurrentFragment() {
        if (currentFragment!=null){
            hideFragment(currentFragment);
        }
    }

    public void onEventMainThread(ChatEndEvent event) {
        LogUtil.d("获取到ChatEnd事件");
        // Repeated chat-end events are ignored until onResume clears isShowOver, and none are
        // handled while this activity is finishing. The results activity receives the event's
        // tribe id.
        if (!isShowOver && !MainTabActivity.this.isFinishing()) {
            ActivityManager.getManager().finishExceptOne(MainTabActivity.class);
            final Intent intent = new Intent(MainTabActivity.this, AfterChatActivity.class);
            intent.putExtra("tribeId", event.getTribeId());
            startActivity(intent);
            isShowOver = true;
        }
    }

    public void onEventMainThread(ChatLoginEvent event) {
        // Waits two seconds, then on the main thread shows the ready tip unless onCreate already
        // showed it. hasShowTip is not set here, so each such event can show the tip again. Timer
        // errors are shown as error messages.
        Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!hasShowTip) {
                        PrintUtils.showSuggest("聊天君已就绪");
                    }
                }, throwable -> PrintUtils.showError(throwable.getMessage()));
    }

    /**
     * Checking the group's fourth child fires the tab listener, so the switch runs as if that tab
     * were tapped.
     */
    public void onEventMainThread(MainUserClick event) {
        ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
    }

    /**
     * Only fragments already created are updated. A tab never opened gets no call and is built
     * fresh on its first visit.
     */
    public void onEventMainThread(ToQuitEvent event){
        if (chooseTopicFragment!=null){
            chooseTopicFragment.loadAvatar();
        }
        if (myHomePagerFragment!=null){
            myHomePagerFragment.quitAccount();
        }
    }
}
