package com.solrario.mtalk.common;

import android.app.Activity;

import com.solrario.mtalk.domain.pojo.Config;
import com.solrario.mtalk.event.ChatEndEvent;
import com.solrario.mtalk.im.ChattingHelper;

import de.greenrobot.event.EventBus;

/**
 * Holds the latest Config and follows its chat timetable (judgeTime runs every second while
 * logged in). Status: 0 = today's topic selection has not opened yet (or no config), 1 = no chat
 * for this user now (selecting, waiting for the chat, no tribe or quit it), 2 = the user's tribe
 * is chatting, 3 = the user's tribe chat is over.
 */
public class MainManager {

    private Config config;
    private int currentStatus;
    private boolean imOn;
    /** Tribes whose chat was already opened / whose end was already posted. */
    private int openedTribeId;
    private int endedTribeId;

    public MainManager() {
    }

    /** Null until the first config arrives. */
    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setImOn(boolean imOn) {
        this.imOn = imOn;
    }

    /**
     * @param now the server time in seconds (DateUtil.getTimestamp already adds the offset), the
     *            same clock as the config's times
     */
    public void judgeTime(int now) {
        // Without a config the status is left unchanged.
        if (config == null) return;
        Config.TribeEntity tribe = config.getTribe();
        int tribeId = tribe.getTribeId();
        // tribeId 0 means no tribe. The start is inclusive and the end exclusive, so at now ==
        // endTime the next branch applies.
        if (tribeId != 0 && now >= tribe.getStartTime() && now < tribe.getEndTime()) {
            currentStatus = 2;
            // The chat opens once per tribe, over the top activity, as soon as the IM is logged
            // in (it needs the IM session; until then each tick tries again).
            Activity top = ActivityManager.getManager().getTopActivity();
            if (openedTribeId != tribeId && imOn && top != null) {
                // Recorded before the session opens, so the next tick never opens it a second
                // time.
                openedTribeId = tribeId;
                ChattingHelper.startTeamSession(top, String.valueOf(tribeId), tribe.getTribeType());
            }
        } else if (tribeId != 0 && now >= tribe.getEndTime()) {
            // The end is posted only when it passes while this app watched the chat running.
            if (currentStatus == 2 && endedTribeId != tribeId) {
                endedTribeId = tribeId;
                EventBus.getDefault().post(new ChatEndEvent(tribeId));
            }
            // Set after the check above, which needs the previous tick's status.
            currentStatus = 3;
        } else {
            Config.TopicEntity topic = config.getTopic();
            // Outside the tribe window the status is 1 once topic selection has opened, else 0. A
            // missing topic counts as not opened.
            currentStatus = topic != null && now >= topic.getStartSelectTime() ? 1 : 0;
        }
    }
}
