/*
 * Common base for presenters. It holds the bound view as host and collects every Rx subscription
 * in one CompositeSubscription so they can be cancelled together. It also supplies an
 * io-to-main-thread scheduler transformer, builds a presenter component from the application
 * component, and shows error messages. Subclasses call initPresenterComponent in their
 * constructor, bindHost before starting work, and stopSubscription or destroy when leaving.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.inject.component.DaggerPresenterComponent;
import com.solrario.mtalk.inject.component.PresenterComponent;
import com.solrario.mtalk.inject.module.PresenterModule;
import com.solrario.mtalk.util.PrintUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * ClassName : BasePresenter
 */
public abstract class BasePresenter<K> {

    protected K host;
    /**
     * Once unsubscribed, a CompositeSubscription unsubscribes anything added later at once, so a
     * presenter cannot start new work after stop or destroy.
     */
    CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected void addSubscription(Subscription sub){
        mSubscriptions.add(sub);
    }

    public void stopSubscription(){
        if(mSubscriptions != null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }

    abstract void start();

    /**
     * Work runs on the io pool, and results come back on the main thread so host callbacks can
     * touch views.
     */
    protected <T>Observable.Transformer<T,T> applySchedulers(){
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each call builds a new component, and each presenter constructor calls it once.
     */
    protected PresenterComponent initPresenterComponent() {
        return DaggerPresenterComponent.builder()
                .appComponent(MTalkApplication.getAppComponent())
                .presenterModule(new PresenterModule())
                .build();
    }

    public void bindHost(K host){
        this.host = host;
    }

    /**
     * Does the same as stopSubscription.
     */
    public void destroy(){
        if(mSubscriptions != null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }

    protected void onError(Throwable e){
        // Only the message is passed on here; the stack trace is not shown.
        PrintUtils.showError(e.getMessage());
    }
}
