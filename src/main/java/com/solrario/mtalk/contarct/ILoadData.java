package com.solrario.mtalk.contarct;

import java.util.List;

/**
 * A list loaded by pages: pull down refreshes, pull up loads more.
 */
public interface ILoadData {

    interface View<T> {
        /**
         * Pull down hands over a fresh first page; pullUpData hands over the next page to add.
         */
        void pullDownData(List<T> data);

        void pullUpData(List<T> data);

        void stopLoading();
    }

    interface Presenter {
        void pullDown();

        void pullUp();
    }
}
