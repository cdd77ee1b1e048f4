package com.solrario.mtalk.event;

/**
 * 账户余额增加
 */
public class AddTimeSuccessEvent {
}
