/*
 * Collects what calls do as text lines that tests wait for. callback and state build SDK listeners
 * that turn each event into a line through note, which adds it to the shared seen list and prints
 * it. await polls that list while idling the Robolectric main looper. Lines are matched by exact
 * text, so the formats built here must match the strings callers await.
 */
package com.solrario.mtalk;

import android.os.Looper;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the call example (and the call tests) saw: each outcome as a line, printed as it comes.
 */
public final class CallSteps {
    /**
     * note can be reached from whatever thread delivers a callback. The copy-on-write list lets
     * await read it while others append, with no lock. Lines stay in arrival order and duplicates
     * are kept.
     */
    public final List<String> seen = new CopyOnWriteArrayList<>();

    public void note(String line) {
        seen.add(line);
        System.out.println("  " + line);
    }

    /** Idles the main looper until done, at most 20 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time, so idleFor calls that move the looper's virtual clock
        // do not use it up.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Tasks posted to the main looper run only when the test thread idles it. Without
            // this, callbacks delivered through the main looper never arrive and the loop spins
            // until the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives other threads, such as socket readers and client loopers, time to deliver
            // before the next check.
            Thread.sleep(10);
        }
    }

    public void await(String line) throws InterruptedException {
        // Because seen keeps every line, a line noted before this call still matches at once.
        await(() -> seen.contains(line));
    }

    /** Notes "name ok", "name failed CODE" or "name exception". */
    public <T> AVChatCallback<T> callback(final String name) {
        // The code is appended in decimal. For example, callback("hang up") failing with -1 notes
        // "hang up failed -1", which is the line tests await.
        return new AVChatCallback<T>() {
            @Override
            public void onSuccess(T result) {
                note(name + " ok");
            }

            @Override
            public void onFailed(int code) {
                note(name + " failed " + code);
            }

            @Override
            public void onException(Throwable exception) {
                note(name + " exception");
            }
        };
    }

    /** Notes the engine's joins, leaves and the established call of the client named. */
    public AVChatStateObserver state(final String name) {
        // Only server connection, joins, leaves, call establishment and record end are noted, and
        // the other events are dropped. For example, state("A") receiving onConnectedServer(200)
        // notes "A joined channel 200".
        return new AVChatStateObserver() {
            @Override
            public void onConnectedServer(int code) {
                note(name + " joined channel " + code);
            }

            @Override
            public void onUserJoin(String account) {
                note(name + " sees " + account + " join");
            }

            @Override
            public void onUserLeave(String account, int event) {
                note(name + " sees " + account + " leave");
            }

            @Override
            public void onCallEstablished() {
                note(name + " call established");
            }

            @Override
            public void onNetworkStatusChange(int quality) {
            }

            @Override
            public void onOpenDeviceError(int code) {
            }

            @Override
            public void onRecordEnd(String[] files, int event) {
                note(name + " record end");
            }

            @Override
            public void onProtocolIncompatible(int status) {
            }

            @Override
            public void onDisconnectServer() {
            }
        };
    }
}
