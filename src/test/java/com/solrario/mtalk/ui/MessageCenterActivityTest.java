/*
 * Opens the message center for a logged-in user and reads rows built straight from the ListView's
 * adapter. The first test expects exactly one message from the official account, and tapping that
 * row must start TopicDetailActivity. The second test feeds loadData a message that has only a
 * senderId and a title. It checks that the row still shows the official nickname and uses the
 * title as the content.
 */
package com.solrario.mtalk.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.domain.pojo.Message;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message center: the official account's messages, a tap follows the link. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    @Test
    public void listsTheOfficialMessagesAndATapFollowsTheLink() throws Exception {
        standIn.login("13800000004");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The adapter is set only once the messages arrive, so its presence marks the end of
        // loading.
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate and bind a fresh row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("官方号", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        assertEquals("欢迎来到 MTalk", ((TextView) row.findViewById(R.id.content)).getText().toString());
        row.findViewById(R.id.container).performClick();
        assertEquals(TopicDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOfficialMessageWithoutASenderIsListed() throws Exception {
        standIn.login("13800000004");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null);
        // The JSON has no sender object and no content field, so the row must fall back to the
        // official nickname and show the title as its content.
        activity.loadData(new Gson().fromJson("[{\"senderId\":10015,\"title\":\"今晚九点开聊\"}]", new TypeToken<List<Message>>() {}.getType()));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("官方号", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        assertEquals("今晚九点开聊", ((TextView) row.findViewById(R.id.content)).getText().toString());
    }
}
