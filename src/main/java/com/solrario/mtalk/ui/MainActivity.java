package com.solrario.mtalk.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.RawDataWrapper;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.domain.pojo.Verse;
import com.solrario.mtalk.event.ChatEndEvent;
import com.solrario.mtalk.event.ChatLoginEvent;
import com.solrario.mtalk.event.ClearMessageCountEvent;
import com.solrario.mtalk.presenter.MainPresenter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.ui.tab.MainTabActivity;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.util.LogUtil;
import com.solrario.mtalk.util.PrintUtils;
import com.solrario.mtalk.view.dialog.RelevantDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseFragmentActivity {
    //用户信息绑定
    @Bind(R.id.userImageView) RelativeLayout isLogin;
    @Bind(R.id.isNotLogin) BGABadgeImageView userImageView;
    @Bind(R.id.logoView) TextView userNameView;
    @Bind(R.id.isLogin) TextView noticeView;
    @Bind(R.id.home_hi) TextView isNotLogin;
    @Bind(R.id.helloView) TextView clockView;
    @Bind(R.id.userNameView) TextView helloView;
    @Bind(R.id.clockView) ImageView animationView;

    @Bind(R.id.personal_message) ImageView logoView;  //界面的logo

    private MainPresenter mPresenter;
    private GestureDetector gestureDetector;
    private  int allCount;
    private  int showCount;
    private Account mAccount;
    private boolean hasShowTip = false;
    private Subscription verseSubscription;
    @Bind(R.id.title)TextSwitcher title;
    @Bind(R.id.avatar_img1) TextSwitcher text;
    @Bind(R.id.detail_btn) TextSwitcher avatarName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //此行代码为注册Activity
        EventBus.getDefault().register(this);
        //从其它地方获得注入的Account对象
        mAccount = MTalkApplication.getAppComponent().getAccount();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        mPresenter = new MainPresenter();
        mPresenter.updateEquipment();//提交设备信息
        //获取配置
        mPresenter.config();

        init();
        // The rotating verse: the latest verses in turn, a new one every 5 s.
        verseSubscription = MTalkApplication.getAppComponent().getService().goodSentence(null, null, null)
                .map(RawDataWrapper::getData)
                .filter(verses -> verses != null && !verses.isEmpty())
                .flatMap(verses -> Observable.interval(0, 5, TimeUnit.SECONDS).map(i -> verses.get((int) (i % verses.size()))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::switchText, e -> PrintUtils.showError(e.getMessage()));
    }

    private void judgeLogin() {//判断当前是否登入
        if (mAccount.isLogin()) {
            isLogin.setVisibility(View.VISIBLE);
            isNotLogin.setVisibility(View.GONE);
            User user = mAccount.getUser();
            ImageLoaderUtil.loadAvatar(user.getAvatar(), userImageView);
            userNameView.setText(user.getNickname());
        } else {
            isNotLogin.setVisibility(View.VISIBLE);
            isLogin.setVisibility(View.GONE);
        }
    }


    public void openMock(View view){
        ActivityManager.getManager().jump(MainTabActivity.class);

    }


    private void init() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                LogUtil.d("fling:"+velocityX);
                // 向左快速滑动时进入话题选择
                if(velocityX<-3000){
                    goChooseTopicView();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }


        });
        Glide.with(this)
                .load(R.drawable.clock_ball)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(animationView);
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            PrintUtils.showSuggest("聊天君已就绪");
            hasShowTip = true;
        }


        avatarName.setOutAnimation(this, R.anim.alpha_out);
        title.setOutAnimation(this, R.anim.alpha_out);
        text.setOutAnimation(this, R.anim.alpha_out);
        avatarName.setInAnimation(this, R.anim.alpha_in);
        title.setInAnimation(this, R.anim.alpha_in);
        text.setInAnimation(this, R.anim.alpha_in);
        //为各个文字切换器提供TextView
        avatarName.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(MainActivity.this);
                t.setTextSize(15);
                t.setTextColor(0xFF9B9B9B);
                t.setGravity(Gravity.CENTER);
                return t;
            }
        });

        title.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(MainActivity.this);
                t.setTextSize(10);
                t.setTextColor(0xFF9B9B9B);
                t.setGravity(Gravity.CENTER);
                return t;
            }
        });

        text.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(MainActivity.this);
                t.setTextSize(13);
                t.setTextColor(0xFF9B9B9B);
                t.setLineSpacing(5.0f,1.0f);
                t.setGravity(Gravity.LEFT);
                return t;
            }
        });

    }



    @OnClick(R.id.home_hi)
    public void clickWantToLogin() {
        //判断是否需要验证手机
        SharedPreferences sp = MTalkApplication.getAppComponent().getSharedPreferences();
        boolean hasverify = sp.getBoolean("has_verify", false);
        LogUtil.d("hasverify"+hasverify);
        // 判断是否验证过手机号
        if(hasverify){
            Intent intent = new Intent(MainActivity.this, InputInviteActivity.class);
            this.startActivity(intent);
        }
        else {
            Intent intent = new Intent(MainActivity.this, VerifyMobileActivity.class);
            this.startActivity(intent);
        }
    }

    @OnClick(R.id.like)
    public void clickHomeHi() {
        RelevantDialog dialog = new RelevantDialog(this);
        dialog.setOnListener(new RelevantDialog.OnListener() {
            @Override
            public void quit() {
                NIMClient.getService(AuthService.class).logout();
                MTalkApplication.getAppComponent().getSharedPreferences().edit().remove("mtalk_account")
                        .remove("access_token").remove("messagecount").remove("remind_counter").apply();
                mAccount.setUser(new User());
                mAccount.setUserId(0);
                judgeLogin();
            }

            @Override
            public void relevant() {
                showLaunchPager();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    private void showLaunchPager() {
        Intent intent = new Intent(this, LaunchPagerActivity.class);
        this.startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.userImageView)
    public void clickAvatar() {
        Intent intent =new Intent(this,UserDetailActivity.class);
        intent.putExtra("otherid",mAccount.getUserId());
        intent.putExtra("messagecount",showCount);
        startActivity(intent);
    }

    @OnClick(R.id.personal_message)
    public void openFeedback() {
        goChooseTopicView();
    }

    private void goChooseTopicView(){
            Intent intent = new Intent(this,ChooseTopicActivity.class);
            startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        judgeLogin();
        LogUtil.d("on resume");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        verseSubscription.unsubscribe();
    }

    private boolean isShowOver= false;
    public void onEventMainThread(ChatEndEvent chatEndEvent) {
        LogUtil.d("获取到ChatEnd事件");
        if(!isShowOver&& !isFinishing()) {
            Intent intent = new Intent(this,AfterChatActivity.class);
            intent.putExtra("tribeId",chatEndEvent.getTribeId());
            startActivity(intent);
            isShowOver=true;
        }

    }

    public  void onEventMainThread(ClearMessageCountEvent event){
        LogUtil.d("获取到Clear event 事件");
        userImageView.hiddenBadge();
        SharedPreferences sp = MTalkApplication.getAppComponent().getSharedPreferences();
        sp.edit().putInt("messagecount",allCount).apply();
    }

    //聊天登录事件，一秒后提示聊天已就绪
    public  void onEventMainThread(ChatLoginEvent loginEvent){
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                               @Override
                               public void call(Long aLong) {
                                   if(!hasShowTip){
                                       PrintUtils.showSuggest("聊天君已就绪");
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                PrintUtils.showError(throwable.getMessage());
                            }
                        });


    }


    @Override
    public boolean onTouchEvent(MotionEvent me) {
        return gestureDetector.onTouchEvent(me);
    }
    public void showMessage(int count){
        allCount=count;
        SharedPreferences sp = MTalkApplication.getAppComponent().getSharedPreferences();
        int spcount= sp.getInt("messagecount",0 );
        showCount=allCount-spcount;
        if(showCount==0) {
            userImageView.hiddenBadge();
        }else
            userImageView.showTextBadge(String.valueOf(showCount));
    }

    public void switchText(Verse data) {
        avatarName.setText("-- "+data.getQuote());
        title.setText("#"+data.getTitle()+"#");
        text.setText(data.getSentence());
    }
}
