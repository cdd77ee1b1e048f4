/*
 * Presenter for the tribe message screen that sends likes and loads the like list through
 * TribeModel. The like method checks localLikeMap, so a message id that has already been liked
 * successfully through this presenter is not sent again. onLikeSuccess marks that id, stores the
 * returned count in LikeNumUtil's shared map, and asks host.fragment to refresh the message list.
 * likeList passes its result straight to the host.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.domain.pojo.MsgCount;
import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.ui.tribe.TribeMessageActivity;
import com.netease.nim.uikit.common.util.sys.LikeNumUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

public class TribeMessagePresenter extends BasePresenter<TribeMessageActivity> {

    @Inject
    TribeModel tribeModel;

    /**
     * Maps client message ids to true once a like for them has succeeded. Entries are only ever
     * set to true, and the map lives as long as this presenter.
     */
    Map<String, Boolean> localLikeMap;

    public TribeMessagePresenter() {
        initPresenterComponent().inject(this);
        localLikeMap = new HashMap<>();
    }

    public void like(int tribeId, int userId, String msgIdClient) {
        // A missing entry and a false entry both let the request go out. For example, after one
        // success for id "a1", later calls for "a1" do nothing. Two taps before the first reply
        // both pass, because the map is set only on success.
        if (localLikeMap.get(msgIdClient) == null || !localLikeMap.get(msgIdClient)) {
            addSubscription(tribeModel.like(tribeId, userId, msgIdClient)
                    .compose(applySchedulers())
                    .subscribe(new Action1<MsgCount>() {
                        @Override
                        public void call(MsgCount msgCount) {
                            onLikeSuccess(msgCount);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }
                    }));
        }
    }

    final void onLikeSuccess(MsgCount msgCount) {
        localLikeMap.put(msgCount.getMsgidClient(), true);
        LikeNumUtil.getInstance().getLikeMap().put(msgCount.getMsgidClient(), msgCount.getLikeNum());
        host.fragment.refreshMessageList();
    }

    public void likeList(int tribeId) {
        addSubscription(tribeModel.likeList(tribeId).compose(applySchedulers())
                .subscribe(host::getLikeListSuccess, throwable -> onError(throwable)));
    }

    @Override
    void start() {

    }

}
