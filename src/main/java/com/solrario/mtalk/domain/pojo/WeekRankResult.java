package com.solrario.mtalk.domain.pojo;

import java.util.List;

/**
 * Splits a weekly ranking into two ScoreUser lists, the top three and everyone else; each is null
 * until set.
 */
public class WeekRankResult {
    /**
     * Nothing here limits this list to three entries.
     */
    private List<ScoreUser> top3;
    private List<ScoreUser> other;

    public List<ScoreUser> getTop3() {
        return top3;
    }

    public void setTop3(List<ScoreUser> top3) {
        this.top3 = top3;
    }

    public List<ScoreUser> getOther() {
        return other;
    }

    public void setOther(List<ScoreUser> other) {
        this.other = other;
    }
}
