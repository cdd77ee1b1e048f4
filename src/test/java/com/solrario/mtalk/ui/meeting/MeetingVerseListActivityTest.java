/*
 * Walks from a user's profile to a past chat round and then to its topic. The record list in
 * UserDetailActivity yields the intent for MeetingVerseListActivity, whose detail button yields
 * the intent for MeetingDetailActivity. Robolectric only records started activities, so each next
 * screen is built by hand from the intent the previous one recorded. The checks cover the round's
 * verses and how one opens VerseShareActivity, and the topic's title and text. They also check
 * that the video button stays hidden without a videoURl extra, and that with one, playing shows
 * the media controller and hides the topic image.
 */
package com.solrario.mtalk.ui.meeting;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.ui.UserDetailActivity;
import com.solrario.mtalk.ui.VerseShareActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A past chat round from a profile's records: its verses, then its topic with image, notice and optional video. */
@RunWith(RobolectricTestRunner.class)
public class MeetingVerseListActivityTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    /**
     * Reads the text of the view with this id under the given view; the cast throws if that view
     * is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aRecordOpensItsVersesAndItsTopic() throws Exception {
        standIn.api.scheduleChatIn(3600); // today's chat not yet over, whatever the hour
        Intent profileOf1005 = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("otherid", 1005);
        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class, profileOf1005).setup().get();
        // Switches the profile to its records, which load into the list view asynchronously.
        profile.findViewById(R.id.record).performClick();
        ListView records = profile.findViewById(R.id.list_view);
        await(() -> records.getAdapter().getCount() == 4); // header, two rounds, footer
        // Position 1 is the first round after the header, and its container is the part that takes
        // the click.
        records.getAdapter().getView(1, null, records).findViewById(R.id.container).performClick();
        Intent round = shadowOf(profile).getNextStartedActivity(); // last night's, on topic 9

        // Built from the recorded intent so it carries the round's extras.
        MeetingVerseListActivity verses = Robolectric.buildActivity(MeetingVerseListActivity.class, round).setup().get();
        RecyclerView list = verses.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // The RecyclerView is never laid out here, so a holder for position 0 is created and bound
        // by hand to read its views.
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(first, 0);
        assertEquals("三天可见不是防别人，是放过从前的自己。", text(first.itemView, R.id.content));
        assertEquals("苏晴", text(first.itemView, R.id.avatar_name));
        // Clicking a verse starts VerseShareActivity.
        first.itemView.findViewById(R.id.container).performClick();
        assertEquals(VerseShareActivity.class.getName(), shadowOf(verses).getNextStartedActivity().getComponent().getClassName());

        verses.findViewById(R.id.detail_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        Intent topic = shadowOf(verses).getNextStartedActivity();
        // The topic intent carries no video extra yet, so the play button must stay gone.
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, topic).setup().get();
        assertEquals("朋友圈三天可见，是自我保护吗？", text(detail.getWindow().getDecorView(), R.id.topic_title));
        assertEquals("越来越多的人把朋友圈设成三天可见，你怎么看？", text(detail.getWindow().getDecorView(), R.id.topic_content));
        assertEquals(View.GONE, detail.findViewById(R.id.play_video_btn).getVisibility());

        // The same intent gains a videoURl extra and a new MeetingDetailActivity is built from it,
        // so this time the play button can be clicked.
        detail = Robolectric.buildActivity(MeetingDetailActivity.class, topic.putExtra("videoURl", "http://localhost/v.mp4")).setup().get();
        detail.findViewById(R.id.play_video_btn).performClick();
        // Idling the main looper runs the work the play click posted before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.media_controller).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.topic_image).getVisibility());
    }
}
