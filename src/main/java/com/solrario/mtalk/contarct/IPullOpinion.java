package com.solrario.mtalk.contarct;

import com.solrario.mtalk.domain.pojo.Opinion;

import java.util.List;

/**
 * Opinions of a user and/or a topic (0 = any), and liking one.
 */
public interface IPullOpinion {

    interface View {
        void loadData(List<Opinion> data);
    }

    interface Presenter {
        /**
         * Either id may be 0 to mean any, as in ApiService.comments.
         */
        void pullData(int userId, int topicId);

        void likeOpinion(int commentId);
    }
}
