package com.netease.nimlib.sdk.avchat.model;

/**
 * Ringer settings the app hands to AVChatManager.setRingerConfig; the ringer keeps them.
 */
public class AVChatRingerConfig {
}
