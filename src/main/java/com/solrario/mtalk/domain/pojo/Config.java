/*
 * Holds a configuration snapshot: an int nowTime, a message count, a nested TopicEntity, and a
 * nested TribeEntity that carries its own HostUserEntity. The nested types are static classes, so
 * each can be built and passed around on its own. offTime stands apart: it is static, so one value
 * is shared by every Config, and it is read through the static getOffTime. getTribe never returns
 * null and hands back a fresh placeholder when no tribe is set.
 */
package com.solrario.mtalk.domain.pojo;

public class Config {

    private int nowTime;
    private TopicEntity topic;
    private TribeEntity tribe;

    private int messageCount;

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    /**
     * Static field: Gson skips static fields by default, so this changes only through setOffTime,
     * and a change made through any Config is seen by all of them.
     */
    private static int offTime;

    /**
     * Static, so it can be read without a Config instance; it returns 0 until setOffTime has run.
     */
    public static int getOffTime() {
        return offTime;
    }

    /**
     * Prints nowTime, topic and tribe only, leaving out messageCount and offTime; topic and tribe
     * print through their own toString, or as null.
     */
    @Override
    public String toString() {
        return "Config{" +
                "nowTime=" + nowTime +
                ", topic=" + topic +
                ", tribe=" + tribe +
                '}';
    }

    /**
     * Instance method that writes the static field, so calling it on any Config changes the value
     * for every Config.
     */
    public void setOffTime(int offTime) {
        this.offTime = offTime;
    }

    public void setNowTime(int nowTime) {
        this.nowTime = nowTime;
    }

    public void setTopic(TopicEntity topic) {
        this.topic = topic;
    }

    public void setTribe(TribeEntity tribe) {
        this.tribe = tribe;
    }

    public int getNowTime() {
        return nowTime;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    /**
     * When tribe is null, each call builds a new TribeEntity with tribeId 0 and does not store it.
     * Setters called on that placeholder are therefore lost, and the next call returns another
     * fresh object; for example, getTribe().getTribeId() then yields 0.
     */
    public TribeEntity getTribe() {
        return tribe == null ? new TribeEntity(0) : tribe;
    }

    /**
     * Topic timing: an id plus three int time values for the start and end of selection and the
     * start of chat.
     */
    public static class TopicEntity {

        private int topicId;
        private int startSelectTime;
        private int endSelectTime;
        private int startChatTime;

        @Override
        public String toString() {
            return "TopicEntity{" +
                    "topicId=" + topicId +
                    ", startSelectTime=" + startSelectTime +
                    ", endSelectTime=" + endSelectTime +
                    ", startChatTime=" + startChatTime +
                    '}';
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public void setStartSelectTime(int startSelectTime) {
            this.startSelectTime = startSelectTime;
        }

        public void setEndSelectTime(int endSelectTime) {
            this.endSelectTime = endSelectTime;
        }

        public void setStartChatTime(int startChatTime) {
            this.startChatTime = startChatTime;
        }

        public int getTopicId() {
            return topicId;
        }

        public int getStartSelectTime() {
            return startSelectTime;
        }

        public int getEndSelectTime() {
            return endSelectTime;
        }

        public int getStartChatTime() {
            return startChatTime;
        }
    }

    /**
     * Tribe record with int ids, counts and time values, a host user and a topic string; its only
     * constructor takes the tribe id.
     */
    public static class TribeEntity {

        private int tribeId;
        private int createTime;
        private int startTime;
        private int endTime;
        private int remindTime;
        private int groupId;
        private int tribeType;
        private int groupCount;
        private HostUserEntity hostUser;
        private String topic;
        private int untilTime;


        /**
         * Sets only tribeId; every other field keeps its default, which is 0 for ints and null for
         * hostUser and topic.
         */
        public TribeEntity(int tribeId) {
            this.tribeId = tribeId;
        }

        public void setTribeId(int tribeId) {
            this.tribeId = tribeId;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setRemindTime(int remindTime) {
            this.remindTime = remindTime;
        }

        public int getTribeId() {
            return tribeId;
        }

        public int getCreateTime() {
            return createTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getRemindTime() {
            return remindTime;
        }

        /**
         * Lists every field except groupCount, and wraps tribeType in quotes as if it were text,
         * for example tribeType= '2'.
         */
        @Override
        public String toString() {
            return "TribeEntity{" +
                    "tribeId=" + tribeId +
                    ", createTime=" + createTime +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", remindTime=" + remindTime +
                    ", groupId=" + groupId +
                    ", hostUser=" + hostUser +
                    ", topic='" + topic + '\'' +
                    ", tribeType= '" + tribeType + '\'' +
                    ", untilTime=" + untilTime +
                    '}';
        }

        public int getTribeType() {
            return tribeType;
        }

        public void setTribeType(int tribeType) {
            this.tribeType = tribeType;
        }

        public int getGroupCount() {
            return groupCount;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public HostUserEntity getHostUser() {
            return hostUser;
        }

        public void setHostUser(HostUserEntity hostUser) {
            this.hostUser = hostUser;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public int getUntilTime() {
            return untilTime;
        }

        public void setUntilTime(int untilTime) {
            this.untilTime = untilTime;
        }

        /**
         * Host user of a tribe: an int userId with avatar and nickname strings, which are 0 or
         * null until set.
         */
        public static class HostUserEntity {

            private int userId;
            private String avatar;
            private String nickname;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
