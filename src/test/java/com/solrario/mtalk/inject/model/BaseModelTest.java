/*
 * Logs a seed user in through StandInRule and then calls TopicModel against the ApiStandIn server.
 * getTodayTopics must yield the data list. joinTopic on the unknown id 99 must fail with an
 * ApiException that carries the server's own message. The last assertion checks that this error
 * leaves the account logged in.
 */
package com.solrario.mtalk.inject.model;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.domain.ApiException;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** transformData on the stand-in's answers: result 1 gives the data, another result its message (401: MainTabActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    @Test
    public void resultOneGivesTheDataOtherResultsTheServersMessage() {
        standIn.login("13800000005");
        TopicModel model = new TopicModel(MTalkApplication.getAppComponent().getService(), MTalkApplication.getAppComponent().getAccount());
        assertEquals("一个人旅行是浪漫还是孤独？", model.getTodayTopics().toBlocking().first().get(1).getTopic());
        try {
            model.joinTopic(99).toBlocking().first();
            throw new AssertionError("joined a topic that does not exist");
        } catch (ApiException e) {
            assertEquals("话题不存在", e.getMessage());
        }
        assertTrue(MTalkApplication.getAppComponent().getAccount().isLogin());
    }
}
