package com.solrario.mtalk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnItemClick;

import com.solrario.mtalk.R;
import com.solrario.mtalk.contarct.ILoadData;
import com.solrario.mtalk.domain.pojo.Message;
import com.solrario.mtalk.presenter.NotificationPresenter;
import com.solrario.mtalk.ui.adapter.NotificationAdapter;
import com.solrario.mtalk.ui.adapter.PersonalMessageAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.view.LoadMoreListView;
import com.solrario.mtalk.webview.UriMapper;

import java.util.List;

public class NotificationActivity extends BaseFragmentActivity implements ILoadData.View<Message>{

    public static final String TYPE_ZAN = "zan";
    public static final String TYPE_INFO = "info";
    public static final String TYPE_FORWARD = "forward";

    @Bind(R.id.personal_message) RadioButton personalMessage;
    @Bind(R.id.like) RadioButton like;
    @Bind(R.id.repost) RadioButton repost;
    @Bind(R.id.notification_list_view) LoadMoreListView notificationListview;
    @Bind(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;

    private NotificationPresenter mPresenter;
    private NotificationAdapter zanAdapter;
    private NotificationAdapter repostAdapter;
    private PersonalMessageAdapter personalMessageAdapter;

    private String mCategory;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ButterKnife.bind(this);
        init();
    }



    private void init() {
        notificationListview.setHeaderDividersEnabled(false);
        notificationListview.setFooterDividersEnabled(false);



        mPresenter = new NotificationPresenter();
        mPresenter.bindHost(this);

        zanAdapter = new NotificationAdapter();
        repostAdapter = new NotificationAdapter();
        personalMessageAdapter = new PersonalMessageAdapter();

        //设置刷新事件
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.pullDown();
            }
        });

        //加载更多
        notificationListview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.nextPage(mCategory);
                mPresenter.pullUp();
            }
        });

        //选择我的消息为默认
        personalMessage.setChecked(true);

    }

    @OnCheckedChanged({R.id.personal_message, R.id.like, R.id.repost})
    public void onCheckedChanged(RadioButton button, boolean isChecked) {
        button.setTextSize(isChecked ? 18 : 14);

        switch (button.getId()) {
            case R.id.personal_message:
                if (isChecked) {
                    mCategory = TYPE_INFO;
                    notificationListview.setAdapter(personalMessageAdapter);
                }

                if (isChecked && personalMessageAdapter.getCount() == 0) {
                    pullDown();
                }
                break;
            case R.id.like:
                if (isChecked) {
                    mCategory = TYPE_ZAN;
                    notificationListview.setAdapter(zanAdapter);
                }

                if (isChecked && zanAdapter.getCount() == 0) {
                    pullDown();
                }
                break;
            case R.id.repost:
                if (isChecked) {
                    mCategory = TYPE_FORWARD;
                    notificationListview.setAdapter(repostAdapter);
                }

                if (isChecked && repostAdapter.getCount() == 0) {
                    pullDown();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void pullDownData(List<Message> data) {
        switch (mCategory) {
            case TYPE_ZAN:
                zanAdapter.setData(data);
                break;
            case TYPE_INFO:
                personalMessageAdapter.setData(data);
                break;
            case TYPE_FORWARD:
                repostAdapter.setData(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void pullUpData(List<Message> data) {
        if (data.size() != 0) {
            switch (mCategory) {
                case TYPE_ZAN:
                    zanAdapter.addAllData(data);
                    break;
                case TYPE_INFO:
                    personalMessageAdapter.addAllData(data);
                    break;
                case TYPE_FORWARD:
                    repostAdapter.addAllData(data);
                    break;
                default:
                    break;
            }
        }
    }


    @OnItemClick(R.id.notification_list_view)
    public void onItemClick(int position) {

        if (TextUtils.equals(TYPE_INFO, mCategory)) {
            Message message = personalMessageAdapter.getItem(position);

            if(!TextUtils.isEmpty(message.getJumpUrl())){
                Uri uri = Uri.parse(message.getJumpUrl());
                UriMapper.dispatchUri(uri, this);

            }else{
                Intent intent = new Intent(NotificationActivity.this, FeedBackActivity.class);
                intent.putExtra("sendType", FeedBackActivity.TYPE_PM);
                intent.putExtra("otherid", message.getSenderId());
                intent.putExtra("pmTitle", message.getContent());
                startActivity(intent);
            }
        }
    }

    @Override
    public void stopLoading() {
        swipeRefresh.setRefreshing(false);
        notificationListview.loadComplete();
    }


    private void pullDown() {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        mPresenter.pullDown();
    }


    public String getCategory() {
        return mCategory;
    }
}
