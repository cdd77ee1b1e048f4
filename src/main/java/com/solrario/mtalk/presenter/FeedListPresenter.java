/*
 * Backs the feedback list screen. pullData fetches comments newer than maxId and puts them at the
 * top of the list. loadData fetches older ones from minId and appends them at the bottom. Both
 * then tell the view to redraw. The list is owned here and shared with the view through
 * getFeedBackCommentList, while maxId and minId hold the newest and oldest sinceId shown, so each
 * call pages outward from what is already loaded.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.constants.ParamsConstant;
import com.solrario.mtalk.domain.pojo.FeedBackComment;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.ui.FeedListActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Feedback list presenter: keeps the comment list in memory and tracks the sinceId range of the
 * comments shown.
 */
public class FeedListPresenter extends BasePresenter<FeedListActivity>{

    @Inject
    CommonModel mCommonModel;

    public List<FeedBackComment> getFeedBackCommentList() {
        return mFeedBackCommentList;
    }

    private List<FeedBackComment> mFeedBackCommentList;

    /**
     * Both start at 0, which the code treats as "nothing loaded yet". The first pull asks from 0,
     * and minId is set only from the first pull that returns any comments.
     */
    private int maxId;
    private int minId;

    public FeedListPresenter() {
        initPresenterComponent().inject(this);
        maxId=0;
        minId=0;
        mFeedBackCommentList = new ArrayList<>();
    }

    @Override
    void start() {

    }

    public void pullData(){// 下拉刷新，拉取新的留言
        // The request anchors on maxId with a positive count. loadData anchors on minId with the
        // same count negated, and that is the only other difference between the two requests.
        addSubscription(
                mCommonModel.getFeedback(maxId, ParamsConstant.REQUEST_NUM)
                        .compose(this.<List<FeedBackComment>>applySchedulers())
                        .subscribe(new Action1<List<FeedBackComment>>() {
                            @Override
                            public void call(List<FeedBackComment> feedBackComments) {
                                // refreshComplete runs even when the page is empty, so the
                                // pull-down indicator stops either way. maxId then takes the
                                // sinceId of the first item, which the code treats as the newest.
                                host.refreshComplete();
                                if(!feedBackComments.isEmpty()){
                                    maxId = feedBackComments.get(0).getSinceId();
                                    // The oldest shown stays the oldest after newer ones come.
                                    if (minId == 0) minId = feedBackComments.get(feedBackComments.size() - 1).getSinceId();
                                    // 把新的留言添加在原有列表的最顶部
                                    mFeedBackCommentList.addAll(0,feedBackComments);
                                    host.notifyDataSetChange();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                onError(throwable);
                            }
                        })
        );
    }
    public void loadData(){// 上拉加载，加载更多早期的留言
        // For example, after a pull that returned sinceIds 50 down to 41, minId is 41, so this
        // asks from 41 with the negated count. A result ending at 31 then moves minId to 31 for
        // the next call.
        addSubscription(
                mCommonModel.getFeedback(minId, -ParamsConstant.REQUEST_NUM )
                        .compose(this.<List<FeedBackComment>>applySchedulers())
                        .subscribe(new Action1<List<FeedBackComment>>() {
                            @Override
                            public void call(List<FeedBackComment> feedBackComments) {
                                // An empty page leaves minId and the list unchanged, so loading
                                // again sends the same request. Unlike pullData, this path never
                                // calls refreshComplete.
                                if(!feedBackComments.isEmpty()){
                                    // 把新的留言添加在原有列表的最底部
                                    minId = feedBackComments.get(feedBackComments.size() - 1).getSinceId();
                                    mFeedBackCommentList.addAll(feedBackComments);
                                    host.notifyDataSetChange();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                onError(throwable);
                            }
                        })
        );
    }
}
