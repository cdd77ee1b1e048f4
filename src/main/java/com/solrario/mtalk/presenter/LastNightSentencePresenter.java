/*
 * Loads a paged list of featured words from TopicModel into the fragment and sends like actions
 * through TribeModel and TopicModel. pullDown fetches page 0 and hands the words to the host as
 * fresh data. pullUp fetches the page held in mCurrentPage, appends the words, and can add a
 * header topic. Each request is registered with addSubscription and delivered through
 * applySchedulers, and every result or error calls back into host. The models are injected in the
 * constructor, so they are set before any load or like method runs.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.ILoadData;
import com.solrario.mtalk.domain.pojo.FeaturedResult;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.ui.tab.LastNightSentenceFragment;

import javax.inject.Inject;

import rx.functions.Action1;

public class LastNightSentencePresenter extends BasePresenter<LastNightSentenceFragment>
        implements ILoadData.Presenter {

    /**
     * Page passed by pullUp; set to 1 in the constructor, while pullDown always asks for 0 (the
     * first page too) and so puts it back to 2.
     */
    private int mCurrentPage;

    @Inject
    TopicModel topicModel;

    @Inject
    TribeModel tribeModel;

    public LastNightSentencePresenter() {
        // Fills topicModel and tribeModel; until this runs both are null and any load or like call
        // would fail.
        initPresenterComponent().inject(this);
        mCurrentPage = 1;
    }

    @Override
    void start() {}

    @Override
    public void pullDown() {
        addSubscription(topicModel.getFeatured(0)
                .compose(applySchedulers())
                .subscribe(new Action1<FeaturedResult>() {
                    @Override
                    public void call(FeaturedResult featuredResult) {
                        mCurrentPage = 2;
                        // The loading indicator is stopped only after the new words are handed
                        // over.
                        host.pullDownData(featuredResult.getWords());
                        host.stopLoading();
                    }
                }, new Action1<Throwable>() {
                    // A failed refresh stops the loading and is shown.
                    @Override
                    public void call(Throwable throwable) {
                        host.stopLoading();
                        onError(throwable);
                    }
                }));
    }

    /**
     * The position plays no part in the request; it is passed back with the server's count so the
     * host can update the right row. Errors go to onError without stopping any loading.
     */
    public void likeVerse(int tribeId, int userId, String msgIdStr, final int position) {
        addSubscription(tribeModel.like(tribeId, userId, msgIdStr)
                .compose(applySchedulers())
                .subscribe(msgCount -> host.likeSuccess(msgCount, position), e -> onError(e)));
    }

    /**
     * Same pattern as likeVerse: the returned JSON and the untouched position go to
     * likeCommentSuccess.
     */
    public void likeComment(int commentId, final int position) {
        addSubscription(topicModel.likeComment(commentId)
                .compose(applySchedulers())
                .subscribe(jsonObject -> host.likeCommentSuccess(jsonObject, position), e -> onError(e)));
    }

    @Override
    public void pullUp() {
        addSubscription(topicModel.getFeatured(mCurrentPage)
                .compose(applySchedulers())
                .subscribe(new Action1<FeaturedResult>() {
                    @Override
                    public void call(FeaturedResult featuredResult) {
                        // A page may come without a topic, and then no header view is added.
                        if (featuredResult.getTopic() != null){
                        host.addHeadView(featuredResult.getTopic());
                        }
                        // The counter moves on only after a successful load, so a failed pullUp
                        // leaves it unchanged and the next call asks for the same page. Example:
                        // after construction it is 1; a successful pullUp fetches page 1 and sets
                        // it to 2; if that call fails it stays 1.
                        mCurrentPage++;
                        host.stopLoading();
                        host.pullUpData(featuredResult.getWords());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        host.stopLoading();
                        onError(throwable);
                    }
                }));
    }

}
