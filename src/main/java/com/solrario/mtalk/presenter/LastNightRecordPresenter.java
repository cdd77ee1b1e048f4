/*
 * Loads pages of last-night records for a fragment, with pull-down refresh and pull-up loading of
 * more. mCurrentPage is the page the next pullUp requests: it starts at 1, only nextPage advances
 * it, and a successful pullDown resets it to 1. Since pullUp never advances the page itself, the
 * host has to call nextPage between loads or pullUp fetches the same page again.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.ILoadData;
import com.solrario.mtalk.domain.pojo.LastNightRecord;
import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.ui.tab.LastNightRecordFragment;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

public class LastNightRecordPresenter extends BasePresenter<LastNightRecordFragment> implements ILoadData.Presenter{

    /**
     * Page for the next pullUp; page 0 is left to pullDown.
     */
    private int mCurrentPage;
    @Inject
    TribeModel tribeModel;

    public LastNightRecordPresenter() {
        initPresenterComponent().inject(this);
        mCurrentPage = 1;
    }

    @Override
    void start() {

    }

    @Override
    public void pullDown() {
        // Always requests page 0, and paging starts again after it.
        addSubscription(
                tribeModel.lastNightRecord(0)
                    .compose(this.<List<LastNightRecord>>applySchedulers())
                    .subscribe(new Action1<List<LastNightRecord>>() {
                        @Override
                        public void call(List<LastNightRecord> lastNightRecords) {
                            // The page resets only on success; a failed refresh leaves paging
                            // where it was.
                            mCurrentPage = 1;
                            host.stopLoading();
                            host.pullDownData(lastNightRecords);
                        }
                    }, throwable -> onError(throwable))
        );
    }

    @Override
    public void pullUp() {
        // Example: after a successful pullDown the page is 1, so this requests page 1; after one
        // nextPage it requests page 2.
        addSubscription(
                tribeModel.lastNightRecord(mCurrentPage)
                        .compose(this.<List<LastNightRecord>>applySchedulers())
                        .subscribe(new Action1<List<LastNightRecord>>() {
                            @Override
                            public void call(List<LastNightRecord> lastNightRecords) {
                                host.stopLoading();
                                host.pullUpData(lastNightRecords);
                            }
                        }, throwable -> onError(throwable))
        );
    }

    public void nextPage(){
        mCurrentPage++;
    }
}
