package com.solrario.mtalk.contarct;

import java.util.List;

/**
 * A list loaded as a whole.
 */
public interface IPullList {

    interface View<T> {
        /**
         * Each call hands over the whole list, never a page of it.
         */
        void loadData(List<T> data);
    }

    interface Presenter {
        void pullData();
    }
}
