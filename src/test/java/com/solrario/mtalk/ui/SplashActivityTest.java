/*
 * Launches SplashActivity and returns the class of the activity it started, which shows how the
 * screen routes on the 'first' and 'is_on_apply' preferences. The class has no rule, so only local
 * preferences decide the route.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.ui.tab.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The start routing: first launch, returning user, user with a pending application. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * It assumes the splash started an activity; if none was started, getComponent is called on
     * null.
     */
    private String launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private SharedPreferences sp() {
        return MTalkApplication.getAppComponent().getSharedPreferences();
    }

    @Test
    public void firstLaunchOpensTheIntroPagerThenTheTabs() {
        assertEquals(LaunchPagerActivity.class.getName(), launch());
        // The first launch writes 'first' as false, which is why the second launch goes straight
        // to MainTabActivity.
        assertFalse(sp().getBoolean("first", true));
        assertEquals(MainTabActivity.class.getName(), launch());
    }

    @Test
    public void pendingApplicationOpensTheInviteGate() {
        // The preferences are written before launch, because the splash reads them when it is set
        // up.
        sp().edit().putBoolean("first", false).putBoolean("is_on_apply", true).apply();
        assertEquals(InputInviteActivity.class.getName(), launch());
    }
}
