/*
 * Holds one audio/video call session at a time and ties the app-facing call API to request
 * services and an RTC engine. call and accept send requests through AVChatRequestService; their
 * callbacks store the session with setChatInfo, which also fills the two-way account/uid maps that
 * rendering calls use. An engine built by createEngine is configured from chatInfo and joins the
 * channel, and connectivity monitoring starts only after a successful join. Timers are Runnables
 * posted on a main-looper Handler. closeSession cancels the session timers, unregisters the
 * internal notification observers, stops monitoring, clears per-session state and disposes the
 * engine.
 */
package com.netease.nimlib.avchat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.netease.nimlib.NimApplication;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.rtc.RtcConfigBuilder;
import com.netease.nimlib.rtc.options.EngineOptions;
import com.netease.nimlib.rtc.options.LogType;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.constant.ControlCommand;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatRingerConfig;
import com.netease.nimlib.sdk.avchat.model.VideoChatParam;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.toolbox.ConnectivityMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AVChatManagerImpl extends com.netease.nimlib.sdk.avchat.AVChatManager {

    private final String TAG = "AVChatManager";
    /**
     * Delays in milliseconds: 5000 ms between keep-calling sends, 45000 ms for the call and callee
     * timeouts.
     */
    final int keepCallingDelayMs   = 1000 * 5;
    final int callTimeoutMs        = 1000 * 45;
    public final int calleeTimeoutMs      = 1000 * 45;

    /**
     * Null when no engine exists; the query methods below return false or null in that case.
     */
    IRtcEngine   rtcEngine;
    /**
     * Reused across starts: startRtcEngine overwrites its fields, then replaces it with the object
     * RtcConfigBuilder.build returns.
     */
    private RtcConfig    rtcConfig                   = new RtcConfig();
    /**
     * Set by pauseVideo only when a mute call succeeds, so resumeVideo undoes only what was
     * actually muted; closeSession resets both flags.
     */
    private boolean      localVideoMuted             = false;
    private boolean      remoteVideoMuted            = false;

    /**
     * 30000 ms delay for the reconnect step.
     */
    final int    reconnectDelayMs            = 1000 * 30;
    /**
     * Reverse of uidByAccount, keyed by engine uid. Both maps are filled by setChatInfo from
     * chatInfo.accountUids, and closeSession removes only that session's entries.
     */
    Map<Long,String> accountByUid                    = new HashMap<>(3);
    private Map<String,Long> uidByAccount            = new HashMap<>(3);
    /**
     * closeSession and ReconnectTask both set this back to true.
     */
    boolean      canReconnect                        = true;

    /**
     * Null means no session; ensureChatInfo makes API calls fail with code -1 while it is null.
     */
    public ChatInfo    chatInfo;
    /**
     * Set by handleCallEstablished. hangUp rejects the call while incoming is true and this is
     * still false.
     */
    public boolean        connected                   = false;
    public boolean        incoming                    = false;
    public AVChatSessionState.CallState callState                   = AVChatSessionState.CallState.IDLE;
    /**
     * App observer lists, changed through updateObserver and fired through notifyObservers.
     */
    public List<Observer<AVChatData>>         incomingCallObservers = new ArrayList<>(1);
    List<AVChatStateObserver>                 stateObservers        = new ArrayList<>(1);
    List<Observer<AVChatCalleeAckEvent>>      calleeAckObservers    = new ArrayList<>(1);
    List<Observer<AVChatOnlineAckEvent>>      onlineAckObservers    = new ArrayList<>(1);
    List<Observer<AVChatCommonEvent>>         hangUpObservers       = new ArrayList<>(1);
    List<Observer<AVChatControlEvent>>        controlObservers      = new ArrayList<>(1);
    List<Observer<AVChatTimeOutEvent>>        timeoutObservers      = new ArrayList<>(1);
    private List<Observer<Integer>>           autoHangUpObservers  = new ArrayList<>(1);

    /**
     * Pending outgoing call request, non-null from call() until CallRequestCallback gets a result.
     * hangUp aborts it while it is pending.
     */
    AbortableFuture<ChatInfo>                 callFuture;
    /**
     * Timer tasks posted on handler. closeSession removes ringTimeoutTask, callTimeoutTask,
     * ackTimeoutTask and keepCallingTask, but not reconnectTask.
     */
    public Runnable                           ringTimeoutTask = new RingTimeoutTask(this);
    Runnable                                  callTimeoutTask = new CallTimeoutTask(this);
    Runnable                                  keepCallingTask = new KeepCallingTask(this);
    Runnable                                  reconnectTask   = new ReconnectTask(this);
    Runnable                                  ackTimeoutTask  = new AckTimeoutTask(this);
    /**
     * Started after a successful join in startRtcEngine and shut down by closeSession.
     */
    private ConnectivityMonitor connectivityMonitor;
    /**
     * Bound to the main looper of the constructor's context, so every posted task runs on that
     * thread.
     */
    public Handler handler;

    private IRtcEventHandler rtcEventHandler;
    VideoChatParam videoParam;

    public CallStatus ringer;

    /**
     * Internal observers. CallRequestCallback.onSuccess registers the callee-ack, hang-up and
     * control observers with AVChatService, and closeSession unregisters all four.
     */
    Observer<AVChatCalleeAckEvent> calleeAckObserver = new CalleeAckObserver(this);
    public Observer<AVChatOnlineAckEvent> onlineAckObserver = new OnlineAckObserver(this);
    public Observer<AVChatCommonEvent> hangUpObserver = new HangUpObserver(this);
    Observer<AVChatControlEvent> controlObserver = new ControlObserver(this);

    /**
     * Holder idiom: INSTANCE is built with the application context the first time the holder class
     * is used.
     */
    public static final class SingletonHolder {
        public static final AVChatManagerImpl INSTANCE = new AVChatManagerImpl(NimApplication.getContext());
    }

    /**
     * The connectivity monitor is built from the application context, while the handler and ringer
     * use the context passed in.
     */
    public AVChatManagerImpl(Context context) {

        connectivityMonitor = new ConnectivityMonitor(NimApplication.getContext(),new ConnectivityListener(this));
        rtcEventHandler = new RtcEventHandler(this);

        handler = new Handler(context.getMainLooper());
        ringer = new CallStatus(context);
    }

    /**
     * With no session it still cancels the timers, unregisters the observers, stops monitoring and
     * closes any engine. The per-session fields are reset only when chatInfo is set.
     */
    final void closeSession() {

        handler.removeCallbacks(ringTimeoutTask);
        handler.removeCallbacks(callTimeoutTask);
        handler.removeCallbacks(ackTimeoutTask);
        handler.removeCallbacks(keepCallingTask);

        NIMClient.getService(AVChatService.class).observeCalleeAckNotification(calleeAckObserver, false);
        NIMClient.getService(AVChatService.class).observeOnlineAckNotification(onlineAckObserver, false);
        NIMClient.getService(AVChatService.class).observeHangUpNotification(hangUpObserver, false);
        NIMClient.getService(AVChatService.class).observeControlNotification(controlObserver, false);

        setMonitoring(false);

        // Only the uids and accounts of this session are removed, so entries that are not in its
        // accountUids stay in the maps.
        ChatInfo info = chatInfo;
        if (info != null) {
            for (Long uid : info.accountUids.values()) {
                accountByUid.remove(uid);
            }
            for (String account : info.accountUids.keySet()) {
                uidByAccount.remove(account);
            }
            chatInfo = null;
            videoParam = null;

            connected = false;
            incoming = false;

            localVideoMuted = false;
            remoteVideoMuted = false;

            canReconnect = true;
        }
        // Runs even when chatInfo was null, so a leftover engine is still left and disposed.
        closeRtcEngine();
        Logger.info(TAG,"close session");
    }

    /**
     * Does nothing without an engine. Switching to video first applies the stored videoParam's
     * preview view and orientation, if any. chatType is updated so a later startRtcEngine picks
     * the matching rtc_type. chatInfo must be set when an engine exists.
     */
    void setVideoMode(boolean video) {
        if (rtcEngine != null) {
            if (video) {
                if (videoParam != null) {
                    rtcEngine.setCapturePreview(videoParam.getCaptureView());
                    rtcEngine.setDeviceOrientation(videoParam.getOrientation());
                }
                rtcEngine.switchToVideoMode();
                chatInfo.chatType = AVChatType.VIDEO;
                Logger.info(TAG, "switch to video mode");
            } else {
                rtcEngine.switchToAudioMode();
                chatInfo.chatType = AVChatType.AUDIO;
                Logger.info(TAG, "switch to audio mode");
            }
        }
    }

    /**
     * Does nothing on a null list or observer. Registering the same observer twice adds it twice,
     * and each unregister removes one occurrence.
     */
    private static <T> void updateObserver(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observers != null && observer != null) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }
    }
    /**
     * Iterates over a copy, so an observer can register or unregister during onEvent without a
     * ConcurrentModificationException on the live list.
     */
    public static <T> void notifyObservers(List<Observer<T>> observers, T event) {
        if (observers != null && !observers.isEmpty()) {
            List<Observer<T>> temp = new ArrayList<>(observers.size());
            temp.addAll(observers);
            for (Observer<T> observer : temp) {
                observer.onEvent(event);
            }
        }
    }

    private void setMonitoring(boolean on) {
        if (on) {
            connectivityMonitor.startup();
        } else {
            connectivityMonitor.shutdown();
        }
    }
    /**
     * Any previous engine is closed first, so at most one engine exists. Returns false if creation
     * throws. A null surface keeps no preview and an orientation of -1 keeps the engine default.
     * Otherwise returns whether startRtcEngine joined, which needs chatInfo to be set.
     */
    boolean createEngine(SurfaceView surface, int orientation) {
        closeRtcEngine();
        try {
            rtcEngine = IRtcEngine.create(NimApplication.getContext(), EngineOptions.getInstance().get(
                    LogType.TYPE_LOG));
        } catch (Exception e) {
            Logger.error(TAG, "rtcEngine create throw exception, e=" + e.getMessage());
            return false;
        }

        if (surface != null) {
            rtcEngine.setCapturePreview(surface);
        }
        if (orientation != -1) {
            rtcEngine.setDeviceOrientation(orientation);
        }
        return startRtcEngine();
    }
    <T> boolean ensureChatInfo(AVChatCallback<T> callback, String msg) {
        boolean support = chatInfo != null;
        if (!support) {
            callFailed(callback, -1);
            Logger.error(TAG, msg);
        }
        return support;
    }
    /**
     * These three helpers tolerate a null callback and then do nothing.
     */
    static <T> void callFailed(AVChatCallback<T> callback, int code) {
        if (callback != null) {
            callback.onFailed(code);
        }
    }
    static <T> void notifySuccess(AVChatCallback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
    static <T> void notifyException(AVChatCallback<T> callback, Throwable exception) {
        if (callback != null) {
            callback.onException(exception);
        }
    }

    /**
     * Both sides are in the channel: the call counts as connected, so hangUp no longer rejects it.
     */
    void handleCallEstablished() {
        connected = true;
        // The call is established, so the pending ack timeout is cancelled.
        handler.removeCallbacks(ackTimeoutTask);
        ringer.stop();
    }

    /**
     * Returns false without touching the engine when no session exists. Otherwise it builds the
     * config from chatInfo, applies it and joins the channel.
     */
    private boolean startRtcEngine() {
        boolean started;
        ChatInfo info = chatInfo;
        if (info == null) {
            started = false;
        } else {
            rtcEngine.setObserver(rtcEventHandler);

            // AUDIO maps to 1 and any other chat type maps to 2.
            rtcConfig.rtc_type = info.getChatType() == AVChatType.AUDIO ? 1 : 2;
            // The token is the bytes of the decimal chat id: chatId 123 gives the three bytes of
            // "123", and the same id is used as the channel.
            rtcConfig.encrypt_token = Long.toString(info.getChatId()).getBytes();
            rtcConfig.channel = info.getChatId();
            rtcConfig.encrypt_type = 0;
            rtcConfig.user_type = 2;
            rtcConfig.peer_user_type = 2;

            rtcConfig.user_id = info.uid;

            // The TURN list holds just the single server from chatInfo.
            List<String> group = new ArrayList<>();
            group.add(info.turnServer);
            rtcConfig.turn = group;
            rtcConfig.proxy = info.proxyServer;

            // The returned object replaces rtcConfig, so the video settings below are applied to
            // the built config.
            rtcConfig = RtcConfigBuilder.build(info.engineConfig, rtcConfig);

            // The video dimensions come from videoParam only when one is stored; the
            // optional-param holder is created if the build left it null.
            if (videoParam != null) {
                if (rtcConfig.video_optional_param == null) {
                    rtcConfig.video_optional_param = new RtcConfig.VideoOptionalParam();
                }
                rtcConfig.video_optional_param.dimens = videoParam.getQuality();
            } else   Logger.info(TAG, "video param is null");

            try {
                rtcEngine.setRtcConfig(rtcConfig);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // A config the engine rejects fails the start: no join.
                return false;
            }
            started = rtcEngine.joinChannel();
            Logger.info(TAG, "startRtcEngine " + started);
            // Monitoring starts only once the join succeeds.
            if (started) {
                setMonitoring(true);
            }
        }
        return started;
    }
    /**
     * Does nothing without an engine. Otherwise it leaves the channel before disposing and then
     * drops the reference.
     */
    private void closeRtcEngine() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine.dispose();
            rtcEngine =  null;
            Logger.info(TAG, "closeRtcEngine completed");
        }
    }

    /**
     * info must be non-null. Maps are keyed account to uid and uid to account. Existing entries
     * are not cleared here, so closeSession is what removes the previous session's pairs.
     */
    public final void setChatInfo(ChatInfo info) {
      chatInfo = info;
       for (Map.Entry<String, Long> entry : info.accountUids.entrySet()) {
            accountByUid.put(entry.getValue(), entry.getKey());
            uidByAccount.put(entry.getKey(), entry.getValue());
        }
   }

    @Override
    public final void accept(VideoChatParam videoChatParam, AVChatCallback<Void> callback) {
        handler.removeCallbacks(ringTimeoutTask);
        if(ensureChatInfo(callback, "current chat info is null when invoke accept")){
            NIMClient.getService(AVChatRequestService.class).accept(chatInfo)
                    .setCallback(new AcceptRequestCallback(this, callback,videoChatParam));
            ringer.stop();
        }
    }

    @Override
    public final void ackSwitchToVideo(boolean agreeSwitch, VideoChatParam param, AVChatCallback<Void> callback) {
        if (ensureChatInfo(callback, "current chat info is null when invoke ack switch to video")) {
            if (param != null) {
                videoParam = param;
            }
            NIMClient.getService(AVChatRequestService.class).sendControlCommand(chatInfo.getChatId(), agreeSwitch
                ? ControlCommand.SWITCH_AUDIO_TO_VIDEO_AGREE
                : ControlCommand.SWITCH_AUDIO_TO_VIDEO_REJECT)
                .setCallback(new SwitchCallback(this,agreeSwitch,callback));
        }
    }
    @Override
    public final void call(String account, AVChatType type, VideoChatParam param, AVChatCallback<AVChatData> callback) {
        ringer.play(CallStatus.Status.OUTGOING_CALL);
        incoming = false;
        callFuture = NIMClient.getService(AVChatRequestService.class).call(account,type);
        callFuture.setCallback(new CallRequestCallback(this,param,type,account,callback));
    }

    @Override
    public final SurfaceView getSurfaceRender(String account) {
        return rtcEngine == null ? null : rtcEngine
            .getSurfaceRender(uidByAccount.get(account));
    }

    @Override
    public final void hangUp(AVChatCallback<Void> callback) {
        if (ensureChatInfo(callback, "current chat info is null when invoke hang up")) {
            Logger.info(TAG, "hangUp");
            boolean rejectCall = incoming && !connected;
            if (rejectCall) {
                handler.removeCallbacks(ringTimeoutTask);
                NIMClient.getService(AVChatRequestService.class).reject(chatInfo)
                    .setCallback(new TaggedRequestCallback(callback,"reject"));
            } else {
                if (callFuture != null) {
                    Logger.info(TAG, "hang up before call has response, now abort call and hang up automatically");
                    callFuture.abort();
                    callFuture = null;
                    return;
                }
                NIMClient.getService(AVChatRequestService.class).hangUp(chatInfo.getChatId())
                    .setCallback(new TaggedRequestCallback(callback,"hang up"));
            }
            closeSession();
            ringer.stop();
        }
    }

    @Override
    public final boolean hasMultipleCameras() {
        // Camera, mute, recording and speaker queries return false while no engine exists.
        return rtcEngine == null ? false : rtcEngine
            .hasMultipleCameras();
    }

    @Override
    public final boolean isFrontCamera() {
        return rtcEngine == null ? false : rtcEngine.frontCameraIsSet();
    }

    @Override
    public final boolean isMute() {
        return rtcEngine == null ? false : rtcEngine
                .audioMuteEnabled();
    }

    @Override
    public final boolean isRecording() {
        return rtcEngine != null ? rtcEngine.isRecording() : false;
    }

    @Override
    public final boolean isVideoSend() {
        // Reports true when the local video is not muted in the engine.
        return rtcEngine == null ? false : !rtcEngine.videoMuteEnabled();
    }

    @Override
    public final void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (observer != null) {
            if (register) {
               stateObservers.add(observer);
            } else {
                stateObservers.remove(observer);
            }
        }
    }
    @Override
    public final void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        updateObserver(autoHangUpObservers, observer, register);
    }
    @Override
    public final void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        updateObserver(calleeAckObservers, observer, register);
    }
    @Override
    public final void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        updateObserver(controlObservers, observer, register);
    }
    @Override
    public final void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        updateObserver(hangUpObservers, observer, register);
    }
    @Override
    public final void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        updateObserver(incomingCallObservers, observer, register);
    }
    @Override
    public final void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        updateObserver(onlineAckObservers, observer, register);
    }
    @Override
    public final void observeTimeoutNotification(Observer<AVChatTimeOutEvent> observer, boolean register) {
        updateObserver(timeoutObservers, observer, register);
    }

    @Override
    public final void pauseVideo() {
        if (ensureChatInfo(null, "current chat is null when invoke pauseVideo")
                && chatInfo.getChatType() == AVChatType.VIDEO
                &&  rtcEngine != null &&  rtcEngine.isVideoRunning()) {
            if ( rtcEngine.isVideoRunning()
                    &&  rtcEngine.isSendingVideo()) {
                localVideoMuted =  rtcEngine.setVideoMute(true);
            }
            if ( rtcEngine.isVideoRunning()
                    &&  rtcEngine.isReceivingVideo()) {
                remoteVideoMuted =  rtcEngine.setUserVideoMuted(-1, true);
            }
        }
    }

    @Override
    public final void requestSwitchToAudio(AVChatCallback<Void> callback) {
        if (ensureChatInfo(callback, "current chat info is null when invoke hang up")) {
            NIMClient.getService(AVChatRequestService.class).sendControlCommand(chatInfo.getChatId(), ControlCommand.SWITCH_VIDEO_TO_AUDIO)
                .setCallback(new SwitchToAudioCallback(this,callback));
        }
    }

    @Override
    public final void requestSwitchToVideo(VideoChatParam param, AVChatCallback<Void> callback) {
        if (ensureChatInfo(callback, "current chat info is null when invoke switch to video")) {
            if (param != null) {
                videoParam = param;
            }
            NIMClient.getService(AVChatRequestService.class).sendControlCommand(chatInfo.getChatId(), ControlCommand.SWITCH_AUDIO_TO_VIDEO)
                .setCallback(new TaggedRequestCallback(callback,"request switch to video"));
        }
    }

    @Override
    public final void resumeVideo(boolean isVideoRecv) {
        if (isVideoRecv) {
            if (remoteVideoMuted) {
                 rtcEngine.setUserVideoMuted(-1, false);
                remoteVideoMuted = false;
            }
            if (localVideoMuted) {
                 rtcEngine.setVideoMute(false);
                localVideoMuted = false;
            }
        } else {
            if (localVideoMuted) {
                 rtcEngine.setVideoMute(false);
                localVideoMuted = false;
            }
            if (remoteVideoMuted) {
                 rtcEngine.setUserVideoMuted(-1, false);
                remoteVideoMuted = false;
            }
        }
    }

    @Override
    public final void setMute(boolean mute) {
        if ( rtcEngine != null) {
             rtcEngine.setAudioMute(mute);
        }
    }

    @Override
    public final void setRingerConfig(AVChatRingerConfig config) {
        ringer.ringerConfig = config;
    }

    @Override
    public final void setSpeaker(boolean enabled) {
        if (rtcEngine != null) {
             rtcEngine.setSpeaker(enabled);
        }
    }

    @Override
    public final boolean speakerEnabled() {
        return rtcEngine == null ? false
                :  rtcEngine.speakerEnabled();
    }

    @Override
    public final boolean startRecord(AVChatCallback<Void> callback) {
        boolean started =  rtcEngine != null ?  rtcEngine.startRecorder() : false;
        if (started) {
            NIMClient.getService(AVChatRequestService.class).sendControlCommand(chatInfo.getChatId(), ControlCommand.NOTIFY_RECORD_START)
                .setCallback(new TaggedRequestCallback(callback,"start record"));
        }
        return started;
    }

    @Override
    public final boolean stopRecord(AVChatCallback<Void> callback) {
        boolean stopped;
        if ( rtcEngine != null && rtcEngine.isRecording()) {
             rtcEngine.stopRecorder();
            stopped = true;
        } else {
            stopped = false;
        }

        if (stopped) {
            NIMClient.getService(AVChatRequestService.class).sendControlCommand(chatInfo.getChatId(), ControlCommand.NOTIFY_RECORD_STOP)
                .setCallback(new TaggedRequestCallback(callback,"stop record"));
        }
        return stopped;
    }

    @Override
    public final void switchRender(String user1, String user2) {
        if (rtcEngine != null) {
            rtcEngine.switchRender(uidByAccount.get(user1),
                    uidByAccount.get(user2));
        }
    }

    @Override
    public final void toggleCamera() {
        if (rtcEngine != null) {
            rtcEngine.switchCamera();
        }
    }

    @Override
    public final void toggleLocalAudio(boolean enabled, AVChatCallback<Void> callback) {
        if (ensureChatInfo(callback, "current chat info is null when invoke toggle local audio")) {
            NIMClient.getService(AVChatRequestService.class).sendControlCommand(chatInfo.getChatId(), enabled
                ? ControlCommand.NOTIFY_AUDIO_ON
                : ControlCommand.NOTIFY_AUDIO_OFF)
                .setCallback(new TaggedRequestCallback(callback,"toggle local audio " + (enabled ? "on" : "off")));
        }
    }

    @Override
    public final void toggleLocalVideo(boolean on, AVChatCallback<Void> callback) {
        if (rtcEngine == null) {
            callFailed(callback, -2);
        } else if (ensureChatInfo(callback, "current chat info is null when invoke toggle local video")) {
             rtcEngine.setVideoMute(!on);
            NIMClient.getService(AVChatRequestService.class).sendControlCommand(chatInfo.getChatId(),
                on ? ControlCommand.NOTIFY_VIDEO_ON
                    : ControlCommand.NOTIFY_VIDEO_OFF)
                .setCallback(new TaggedRequestCallback(callback,"toggle local video " + (on ? "on" : "off")));
        }
    }

    /**
     * Reports a result to autoHangUpObservers. Success sends the stored code, failure sends its
     * negation (3 becomes -3) and ignores the failure code passed in, and an exception sends 0.
     */
    public final class LocalCallCallback implements AVChatCallback {
        private int code;
        private String failMsg;

        public LocalCallCallback(int hangUpCode) {
            this.code = hangUpCode;
            failMsg = "handle local call";
        }

        @Override
        public final void onException(Throwable exception) {
            notifyObservers(autoHangUpObservers, Integer.valueOf(0));
            // failMsg is set to a fixed non-empty text in the constructor, so this check passes
            // and the exception is logged.
            if (!TextUtils.isEmpty(failMsg)) {
                Logger.info(TAG, failMsg + " throws exception, e=" + exception.getMessage());
            }
        }

        @Override
        public final void onFailed(int code) {
            notifyObservers(autoHangUpObservers, Integer.valueOf(this.code * -1));
        }

        @Override
        public final void onSuccess(Object v) {
            notifyObservers(autoHangUpObservers, Integer.valueOf(code));
        }
    }

    /**
     * Adapts a RequestCallback to an AVChatCallback<Void> and logs each outcome under the tag.
     * Success passes null, since the request result is not forwarded.
     */
    private final class TaggedRequestCallback implements RequestCallback {

        private AVChatCallback<Void> callback;
        private String tag;

        public TaggedRequestCallback(AVChatCallback<Void> callback, String tag) {
            this.callback = callback;
            this.tag = tag;
        }

        @Override
        public final void onException(Throwable exception) {
            if (callback != null) {
                callback.onException(exception);
            }
            if (!TextUtils.isEmpty(tag)) {
                Logger.info(TAG, tag + " throws exception, e=" + exception.getMessage());
            }
        }

        @Override
        public final void onFailed(int code) {
           callFailed(callback, code);
            if (!TextUtils.isEmpty(tag)) {
                Logger.error(TAG, tag + " failed, code=" + code);
            }
        }

        @Override
        public final void onSuccess(Object param) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            if (!TextUtils.isEmpty(tag)) {
                Logger.info(TAG, tag + " success");
            }
        }
    }
}
