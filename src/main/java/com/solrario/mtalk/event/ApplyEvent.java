package com.solrario.mtalk.event;

/**
 * 约玩发起
 */
public class ApplyEvent {
}
