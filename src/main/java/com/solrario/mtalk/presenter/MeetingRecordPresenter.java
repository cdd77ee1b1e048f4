/*
 * Loads a user's meeting records page by page for an ILoadData view. pullUp requests page page for
 * otherId and appends the result, advancing the page only on success. pullDown does nothing. Every
 * error is reported and also stops the host's loading.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.ILoadData;
import com.solrario.mtalk.inject.model.UserModel;

import javax.inject.Inject;

/**
 * 会议记录
 */
public class MeetingRecordPresenter extends BasePresenter<ILoadData.View>
        implements ILoadData.Presenter {


    @Inject
    UserModel userModel;

    int page;

    int otherId;

    /**
     * Paging starts at 1 and otherId is fixed for the presenter's life; injection then sets
     * userModel.
     */
    public MeetingRecordPresenter(int otherId) {
        page = 1;
        this.otherId = otherId;
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {
    }

    @Override
    public void pullDown() {

    }

    @Override
    public void pullUp() {
        addSubscription(userModel.topics(otherId, page)
                .compose(applySchedulers())
                .subscribe(meetingRecords -> {
                    // Page advances only when records arrive, so after a failure the next pullUp
                    // retries the same page.
                    page++;
                    host.pullUpData(meetingRecords);
                },e -> onError(e)));
    }

    @Override
    protected void onError(Throwable e) {
        // Every failure in this presenter also stops the host's loading, since all the error paths
        // here go through onError.
        super.onError(e);
        host.stopLoading();
    }

}
