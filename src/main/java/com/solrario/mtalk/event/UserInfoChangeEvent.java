package com.solrario.mtalk.event;

/**
 * 个人信息更改
 */

public class UserInfoChangeEvent {
}
