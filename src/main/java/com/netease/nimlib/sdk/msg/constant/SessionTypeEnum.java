package com.netease.nimlib.sdk.msg.constant;

/**
 * Kind of chat session: one to one, or a team (group).
 */
public enum SessionTypeEnum {
    P2P,
    /**
     * Team sessions use the team id as their session id.
     */
    Team
}
