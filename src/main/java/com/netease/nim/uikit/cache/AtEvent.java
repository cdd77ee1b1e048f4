/*
 * Empty event type with no fields or behavior of its own.
 */
package com.netease.nim.uikit.cache;

public class AtEvent {
}
