package com.netease.nimlib.biz.response;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The notice type a BasePacket decodes, and the versions of it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PacketInfo {
    /**
     * The notice type. Both members are readable by reflection, since the annotation is kept at
     * run time.
     */
    int type();

    String[] versions();
}
