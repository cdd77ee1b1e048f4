/*
 * Read-only carrier for one message entry: fields have getters only, and the sender's name and
 * avatar sit in the nested SenderEntity rather than on the message itself.
 */
package com.solrario.mtalk.domain.pojo;

/**
 * A notification or message-center entry. senderId 10015 is the official account; jumpUrl, when
 * set, is opened on tap.
 */
public class Message {

    private int senderId;
    private SenderEntity sender;
    private String title;
    private String content;
    /**
     * Kept as a string; NotificationAdapter shows it unchanged.
     */
    private String actionDateTime;
    private String jumpUrl;

    public int getSenderId() {
        return senderId;
    }

    public SenderEntity getSender() {
        return sender;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActionDateTime() {
        return actionDateTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * NotificationAdapter reads both fields only when senderId is not the official account.
     */
    public static class SenderEntity {

        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
