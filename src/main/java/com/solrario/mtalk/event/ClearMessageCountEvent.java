package com.solrario.mtalk.event;

/**
 * 清除消息数量标记
 */
public class ClearMessageCountEvent {
}
