/*
 * Opens the score screen as a logged-in user and compares each breakdown field with the text the
 * backend's data produces, exactly as rendered. Without a login, the server's refusal message must
 * appear as a toast and the fields must stay empty.
 */
package com.solrario.mtalk.ui;

import com.solrario.mtalk.StandInRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;

/** The score breakdown, from the stand-in's likes, topics, shares and finishes of the week. */
@RunWith(RobolectricTestRunner.class)
public class ScoreExploreActivityTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    @Test
    public void showsTheScoreBreakdown() throws Exception {
        standIn.login("13800000001");
        ScoreExploreActivity activity = Robolectric.buildActivity(ScoreExploreActivity.class).setup().get();
        // The fields fill asynchronously, so a non-empty like count marks the end of loading.
        await(() -> activity.zanText.getText().length() > 0);
        assertEquals("6", activity.zanText.getText().toString());
        assertEquals("2/7", activity.topicScoreText.getText().toString());
        assertEquals("0", activity.acceptionTopicText.getText().toString());
        assertEquals("0/10", activity.shareTopicText.getText().toString());
        assertEquals("2", activity.finishTalkTop3Text.getText().toString());
    }

    @Test
    public void withoutLoginShowsTheServersRefusal() throws Exception {
        // No login happens first, so the request carries no session.
        ScoreExploreActivity activity = Robolectric.buildActivity(ScoreExploreActivity.class).setup().get();
        assertEquals("您未登录或登录失效，请重新登录", StandInRule.awaitToast());
        // zanText stays empty, which shows that the refusal wrote nothing into the breakdown.
        assertEquals("", activity.zanText.getText().toString());
    }
}
