package com.netease.nimlib.service;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.List;

/**
 * Observer lists of the services: registration, and delivery on the main thread.
 */
final class Observers {
    private Observers() {
    }

    /** Adds the observer once (register true) or removes it. */
    static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        // Removing an absent observer and adding a present one both do nothing, so each observer
        // is called at most once per event.
        if (!register) {
            list.remove(observer);
        } else if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    /** Calls each observer with the event: at once on the main thread, else posted to it. */
    static <T> void deliver(Handler main, List<Observer<T>> list, final T event) {
        for (final Observer<T> observer : list) {
            // Checked per observer. On main the calls run now and in order; from elsewhere each
            // one is posted.
            if (Looper.myLooper() == main.getLooper()) {
                observer.onEvent(event);
            } else {
                main.post(() -> observer.onEvent(event));
            }
        }
    }
}
