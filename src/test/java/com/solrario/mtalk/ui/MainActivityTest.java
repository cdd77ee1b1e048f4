/*
 * Checks the older home screen for a logged-in user, then for the same user logged out. It
 * verifies the shown nickname, the verse in the rotating TextSwitchers, and where each tap leads.
 * A verse is identified by the sentence currently on screen and is then looked up in the
 * goodSentence list, so its title and quote can be compared. The activity is torn down in a
 * finally block, so the rotation stops whatever the outcome.
 */
package com.solrario.mtalk.ui;

import android.os.Looper;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.domain.pojo.Verse;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The legacy home: login state, the rotating verse, and where its links lead. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    /**
     * Reads the TextView that a TextSwitcher currently shows; because the switcher rotates, two
     * calls can return different verses.
     */
    private static String shown(MainActivity home, int switcher) {
        return ((TextView) ((TextSwitcher) home.findViewById(switcher)).getCurrentView()).getText().toString();
    }

    /** Taps a view and lets ButterKnife's click debounce pass; returns the screen it opened, if any. */
    private static String tap(MainActivity home, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the queued intent, so each tap reports only what it
        // started itself; it returns null when the tap opened a dialog instead.
        android.content.Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheLoginStateTheRotatingVerseAndItsLinks() throws Exception {
        standIn.login("13800000004");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        try {
            assertEquals(View.VISIBLE, home.findViewById(R.id.userImageView).getVisibility());
            assertEquals("苏晴", ((TextView) home.findViewById(R.id.logoView)).getText().toString());
            // The verse loads asynchronously, so the test waits until the first switcher shows a
            // sentence.
            await(() -> !shown(home, R.id.avatar_img1).isEmpty());
            // Which verse is showing depends on the rotation, so the test fetches the same list
            // and picks the entry whose sentence matches the screen.
            Verse verse = MTalkApplication.getAppComponent().getService().goodSentence(null, null, null).toBlocking().first()
                    .getData().stream().filter(v -> v.getSentence().equals(shown(home, R.id.avatar_img1))).findFirst().get();
            // The title is wrapped in '#' on both sides and the quote is prefixed with '-- '. For
            // example, title T is shown as '#T#'.
            assertEquals("#" + verse.getTitle() + "#", shown(home, R.id.title));
            assertEquals("-- " + verse.getQuote(), shown(home, R.id.detail_btn));

            assertEquals(UserDetailActivity.class.getName(), tap(home, home.findViewById(R.id.userImageView)));
            assertEquals(ChooseTopicActivity.class.getName(), tap(home, home.findViewById(R.id.personal_message)));
            // This tap opens a dialog rather than an activity, so its result is ignored; the
            // dialog's relevantButton is tapped next.
            tap(home, home.findViewById(R.id.like));
            assertEquals(LaunchPagerActivity.class.getName(), tap(home, ShadowDialog.getLatestDialog().findViewById(R.id.relevantButton)));
            // The dialog is opened again so its quit button can log the user out.
            tap(home, home.findViewById(R.id.like));
            tap(home, ShadowDialog.getLatestDialog().findViewById(R.id.quit_btn));
            assertFalse(MTalkApplication.getAppComponent().getAccount().isLogin());
            assertEquals(View.GONE, home.findViewById(R.id.userImageView).getVisibility());
            // Once logged out, the greeting leads to mobile verification instead of the user's
            // screens.
            assertEquals(VerifyMobileActivity.class.getName(), tap(home, home.findViewById(R.id.home_hi)));
        } finally {
            // It sits in finally so the teardown also runs when an assertion fails.
            controller.pause().stop().destroy(); // ends the verse rotation
        }
    }
}
