package com.solrario.mtalk.event;

/**
 * 退出部落
 * */
public class ToQuitEvent {
}
