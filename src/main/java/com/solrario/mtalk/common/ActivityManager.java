package com.solrario.mtalk.common;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live activities, in creation order: the last one is the top. Activities add
 * themselves in onCreate and remove themselves in onDestroy.
 */
public class ActivityManager {

    private static final ActivityManager manager = new ActivityManager();

    /**
     * Not synchronized; the lifecycle callbacks that change it run on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        // No duplicate check: adding an activity twice leaves two entries, and remove drops only
        // the first one.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Null when no activity is alive. */
    public Activity getTopActivity() {
        return get(1);
    }

    /** The activity just below the top one, null when there is none. */
    public Activity getSecondActivity() {
        return get(2);
    }

    private Activity get(int fromTop) {
        // fromTop 1 is the last element. With 3 activities, get(1) reads index 2 and get(2) index
        // 1. Too few activities give a negative index and null.
        int i = activities.size() - fromTop;
        return i >= 0 ? activities.get(i) : null;
    }

    public int getSize() {
        return activities.size();
    }

    /** Starts the given activity from the top one. */
    public void jump(Class<?> cls) {
        // Throws NullPointerException when no activity is alive.
        Activity top = getTopActivity();
        top.startActivity(new Intent(top, cls));
    }

    /** Finishes the top activity. */
    public void finish() {
        Activity top = getTopActivity();
        if (top != null) top.finish();
    }

    /**
     * Finishes activities from the top down to the nearest one of the given class, that one
     * included. Nothing happens when no such activity is alive.
     */
    public void finishUntil(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Exact class match; subclasses of cls do not stop the search.
            if (activities.get(i).getClass() == cls) {
                // A copy, since each activity removes itself when it is destroyed.
                for (Activity a : new ArrayList<>(activities.subList(i, activities.size()))) a.finish();
                return;
            }
        }
    }

    /** Finishes every activity that is not of the given class. */
    public void finishExceptOne(Class<?> cls) {
        // Copied for the same reason as in finishUntil, since finished activities remove
        // themselves.
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass() != cls) a.finish();
        }
    }
}
