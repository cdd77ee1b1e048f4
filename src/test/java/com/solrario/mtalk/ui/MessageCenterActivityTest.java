package com.solrario.mtalk.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("官方号", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        assertEquals("欢迎来到 MTalk", ((TextView) row.findViewById(R.id.content)).getText().toString());
        row.findViewById(R.id.container).performClick();
        assertEquals(TopicDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
