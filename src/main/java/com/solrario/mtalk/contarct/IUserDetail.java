/*
 * Contract between the user profile screen and its presenter. Each Presenter pull method has a
 * View load method for the same subject. The like, delete and report calls act on items shown in
 * the tabs.
 */
package com.solrario.mtalk.contarct;

import com.solrario.mtalk.domain.pojo.MeetingRecord;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.domain.pojo.ShareJson;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.domain.pojo.Verse;

import java.util.List;

/**
 * A user's profile with its three tabs: verses, opinions and chat records.
 */
public interface IUserDetail {

    interface View {
        void loadUserInfo(User user);

        void loadVerse(List<Verse> data);

        void loadOpinion(List<Opinion> data);

        void loadRecord(List<MeetingRecord> data);
    }

    interface Presenter {
        void pullUserInfo(int userId);

        void pullVerse(int userId);

        void pullOpinion(int userId);

        void pullRecord(int userId);

        void likeComment(int commentId);

        /**
         * The liked message is named by a string id, together with its tribe and the user who
         * wrote it.
         */
        void likeVerse(int tribeId, int userId, String msgIdStr);

        void delComment(int id);

        void delTopicHistory(int id);

        void delGoodSentence(String msgId);

        void reportShare(int eventId, ShareJson shareJson);
    }
}
