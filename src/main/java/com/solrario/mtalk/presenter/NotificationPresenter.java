/*
 * Loads notification messages for the category that host reports. A pull-down always loads page 1,
 * and a pull-up loads the page held in requestPage. Separate counters record the last page with
 * rows for the "zan", "info" and "forward" categories. nextPage must run before pullUp so that
 * requestPage comes from the current category's counter. Every response or failure ends with
 * host.stopLoading.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.ILoadData;
import com.solrario.mtalk.domain.pojo.Message;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.NotificationActivity;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

public class NotificationPresenter extends BasePresenter<NotificationActivity> implements ILoadData.Presenter{

    @Inject
    UserModel userModel;
    /**
     * Not set in the constructor, so it holds the int default 0 until nextPage assigns it.
     */
    private int requestPage;
    private int infoPage;
    private int zanPage;
    private int forwardPage;

    public NotificationPresenter(){
        initPresenterComponent().inject(this);
        // The three per-category pages move on with each page that brings rows and go back to 1
        // at a refresh.
        infoPage=1;
        zanPage=1;
        forwardPage=1;
    }

    @Override
    void start() {

    }

    @Override
    public void pullDown() {
        addSubscription(
                userModel
                        .getMessage(null,host.getCategory(),1)
                        .compose(applySchedulers())
                        .subscribe(new Action1<List<Message>>() {
                            @Override
                            public void call(List<Message> messages) {
                                // host.getCategory() is read again when the response arrives, so
                                // the reset applies to whatever category host reports at that
                                // moment.
                                setPage(host.getCategory(), 1);
                                host.pullDownData(messages);
                                host.stopLoading();
                            }
                        }, this::onError)
        );
    }

    @Override
    public void pullUp() {
        addSubscription(
                userModel
                        .getMessage(null,host.getCategory(),requestPage)
                        .compose(applySchedulers())
                        .subscribe(new Action1<List<Message>>() {
                            @Override
                            public void call(List<Message> messages) {
                                // For example, if infoPage is 2, nextPage("info") sets requestPage
                                // to 3; rows on page 3 make infoPage 3, while an empty page leaves
                                // it at 2, so the next pull-up asks for page 3 again.
                                if (!messages.isEmpty()) setPage(host.getCategory(), requestPage);
                                host.pullUpData(messages);
                                host.stopLoading();
                            }
                        }, this::onError)
        );
    }

    public void nextPage(String category) {
        // A category other than the three named ones leaves requestPage unchanged, and a null
        // category throws NullPointerException because Java's switch on a String rejects null.
        switch (category){
            case "zan":
                requestPage=zanPage+1;
                break;
            case "info":
                requestPage=infoPage+1;
                break;
            case "forward":
                requestPage=forwardPage+1;
                break;
        }
    }

    /**
     * Unknown categories are ignored, so no counter changes for them.
     */
    private void setPage(String category, int page) {
        switch (category) {
            case "zan": zanPage = page; break;
            case "info": infoPage = page; break;
            case "forward": forwardPage = page; break;
        }
    }

    @Override
    protected void onError(Throwable e) {
        // Stops the loading indicator after the inherited error handling, so both refresh and
        // load-more end on failure too.
        super.onError(e);
        host.stopLoading();
    }
}
