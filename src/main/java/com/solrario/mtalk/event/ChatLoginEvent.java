package com.solrario.mtalk.event;

/**
 * 云信登陆成功后
 */
public class ChatLoginEvent {
}
