/*
 * Groups one result: a link string, the caller's own RankUser entry, a ranked RankUser list and a
 * Verse list.
 */
package com.solrario.mtalk.domain.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatResult {
    private String qrCodeLink;// 小程序二维码地址

    @SerializedName("person")
    private RankUser me;

    @SerializedName("rank")
    private List<RankUser> rankUsers;

    /**
     * Gson fills this from the JSON key language; a missing key leaves it null rather than an
     * empty list.
     */
    @SerializedName("language")
    private List<Verse> verses;

    public String getQrCodeLink() {
        return qrCodeLink;
    }

    public void setQrCodeLink(String qrCodeLink) {
        this.qrCodeLink = qrCodeLink;
    }

    public RankUser getMe() {
        return me;
    }

    public void setMe(RankUser me) {
        this.me = me;
    }

    public List<RankUser> getRankUsers() {
        return rankUsers;
    }

    public void setRankUsers(List<RankUser> rankUsers) {
        this.rankUsers = rankUsers;
    }

    public List<Verse> getVerses() {
        return verses;
    }

    public void setVerses(List<Verse> verses) {
        this.verses = verses;
    }
}
