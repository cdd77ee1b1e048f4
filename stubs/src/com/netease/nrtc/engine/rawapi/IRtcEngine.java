package com.netease.nrtc.engine.rawapi;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stands in for the native audio/video engine (com.netease.nrtc), without media: the engines of
 * this process meet in channels by the config's channel id. Joining tells the members there
 * (onUserJoined both ways) and, once two are in, both onCallEstablished; leaving tells the others
 * onUserLeave. Mode, mute and record changes are kept and told to the others. Events reach the
 * observer on the thread that created the engine, and none after dispose.
 */
public final class IRtcEngine {
    private static final Map<Long, Map<Long, IRtcEngine>> channels = new HashMap<>();

    private final Context context;
    private final Handler handler;
    private final int logLevel;
    private final Map<Long, SurfaceView> renders = new HashMap<>();
    private volatile IRtcEventHandler observer;
    private volatile boolean disposed;
    private RtcConfig config;
    private SurfaceView preview;
    private boolean joined;
    private boolean video;
    private boolean audioMuted;
    private boolean videoMuted;
    private boolean remoteVideoMuted;
    private boolean frontCamera = true;
    private boolean recording;

    private IRtcEngine(Context context, int logLevel) {
        this.context = context;
        this.logLevel = logLevel;
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : context.getMainLooper());
    }

    /** logLevel: of the engine's log lines (android.util.Log). */
    public static IRtcEngine create(Context context, int logLevel) {
        return new IRtcEngine(context, logLevel);
    }

    public void setObserver(IRtcEventHandler observer) {
        this.observer = observer;
    }

    /** The channel and this client's uid must be set. */
    public void setRtcConfig(RtcConfig config) {
        if (config.channel <= 0 || config.user_id <= 0) {
            throw new IllegalArgumentException("channel and user_id must be set");
        }
        this.config = config;
        video = config.rtc_type == 2;
    }

    /** False without a config, or when already joined or disposed. */
    public boolean joinChannel() {
        if (config == null || joined || disposed) {
            return false;
        }
        final long uid = config.user_id;
        synchronized (channels) {
            Map<Long, IRtcEngine> members = channels.computeIfAbsent(config.channel, k -> new LinkedHashMap<>());
            joined = true;
            post(this, h -> h.onJoinedChannel(200, null, null));
            for (IRtcEngine other : members.values()) {
                final long peer = other.config.user_id;
                post(other, h -> h.onUserJoined(uid));
                post(this, h -> h.onUserJoined(peer));
            }
            members.put(uid, this);
            if (members.size() == 2) {
                for (IRtcEngine member : members.values()) {
                    post(member, IRtcEventHandler::onCallEstablished);
                }
            }
        }
        Log.println(logLevel, "RtcEngine", "joined channel " + config.channel + " as " + uid);
        return true;
    }

    public void leaveChannel() {
        if (!joined) {
            return;
        }
        final long uid = config.user_id;
        tellOthers(h -> h.onUserLeave(uid, 0));
        synchronized (channels) {
            Map<Long, IRtcEngine> members = channels.get(config.channel);
            members.remove(uid);
            if (members.isEmpty()) {
                channels.remove(config.channel);
            }
            joined = false;
        }
        post(this, IRtcEventHandler::onLeaveChannel);
        Log.println(logLevel, "RtcEngine", "left channel " + config.channel);
    }

    public void rejoinChannel() {
        leaveChannel();
        joinChannel();
    }

    public void dispose() {
        leaveChannel();
        disposed = true;
    }

    private void post(final IRtcEngine to, final Consumer<IRtcEventHandler> event) {
        to.handler.post(() -> {
            IRtcEventHandler h = to.observer;
            if (!to.disposed && h != null) {
                event.accept(h);
            }
        });
    }

    private void tellOthers(Consumer<IRtcEventHandler> event) {
        synchronized (channels) {
            if (joined) {
                for (IRtcEngine other : channels.get(config.channel).values()) {
                    if (other != this) {
                        post(other, event);
                    }
                }
            }
        }
    }

    private boolean inChannel(Long uid) {
        synchronized (channels) {
            return joined && uid != null && channels.get(config.channel).containsKey(uid);
        }
    }

    /**
     * Only stored and handed back by getSurfaceRender for this client's uid. Nothing is drawn into
     * it, whereas the real engine shows the camera preview there.
     */
    public void setCapturePreview(SurfaceView view) {
        preview = view;
    }

    /**
     * Only logs the value. This stub has no capture to rotate, unlike the real engine, which
     * applies the orientation to the video it sends.
     */
    public void setDeviceOrientation(int orientation) {
        Log.println(logLevel, "RtcEngine", "orientation " + orientation);
    }

    public void switchToVideoMode() {
        video = true;
        final long uid = config.user_id;
        tellOthers(h -> h.onUserSwitchToVideo(uid));
    }

    public void switchToAudioMode() {
        video = false;
        final long uid = config.user_id;
        tellOthers(h -> h.onUserSwitchToAudio(uid));
    }

    /** The view of a member of the channel (this client's: the capture preview); null for others. */
    public SurfaceView getSurfaceRender(Long uid) {
        if (!inChannel(uid)) {
            return null;
        }
        if (uid == config.user_id) {
            return preview;
        }
        return renders.computeIfAbsent(uid, k -> new SurfaceView(context));
    }

    /** Swaps the views of two other members. */
    public void switchRender(Long uid1, Long uid2) {
        SurfaceView first = getSurfaceRender(uid1);
        SurfaceView second = getSurfaceRender(uid2);
        if (first != null && second != null && uid1 != config.user_id && uid2 != config.user_id) {
            renders.put(uid1, second);
            renders.put(uid2, first);
        }
    }

    public boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    public boolean frontCameraIsSet() {
        return frontCamera;
    }

    /**
     * Only flips the flag that frontCameraIsSet reports. No camera is opened or switched, as the
     * real engine would do.
     */
    public void switchCamera() {
        if (hasMultipleCameras()) {
            frontCamera = !frontCamera;
        }
    }

    public boolean audioMuteEnabled() {
        return audioMuted;
    }

    public void setAudioMute(final boolean mute) {
        audioMuted = mute;
        final long uid = config.user_id;
        tellOthers(h -> h.onUserMuteAudio(uid, mute));
    }

    public void setSpeaker(boolean enabled) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(enabled);
    }

    public boolean speakerEnabled() {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn();
    }

    public boolean videoMuteEnabled() {
        return videoMuted;
    }

    public boolean isVideoRunning() {
        return joined && video;
    }

    public boolean isSendingVideo() {
        return isVideoRunning() && !videoMuted;
    }

    public boolean isReceivingVideo() {
        return isVideoRunning() && !remoteVideoMuted;
    }

    /** Stops (true) or restarts sending video; true when applied. */
    public boolean setVideoMute(final boolean mute) {
        videoMuted = mute;
        final long uid = config.user_id;
        tellOthers(h -> h.onUserMuteVideo(uid, mute));
        return true;
    }

    /** uid -1: every other member. True when applied. */
    public boolean setUserVideoMuted(long uid, boolean mute) {
        // The uid is ignored here: every call sets one flag, read by isReceivingVideo, that covers
        // all remote video. The engine this imitates applies the mute to the given member, with -1
        // for all.
        remoteVideoMuted = mute;
        return true;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Only in a channel; false when already recording. */
    public boolean startRecorder() {
        if (!joined || recording) {
            return false;
        }
        recording = true;
        final long uid = config.user_id;
        tellOthers(h -> h.onUserRecordStatusChange(uid, true));
        return true;
    }

    /** Without media there are no files: onRecordEnd gets none. */
    public void stopRecorder() {
        if (recording) {
            recording = false;
            final long uid = config.user_id;
            tellOthers(h -> h.onUserRecordStatusChange(uid, false));
            post(this, h -> h.onRecordEnd(new String[0], 0));
        }
    }
}
