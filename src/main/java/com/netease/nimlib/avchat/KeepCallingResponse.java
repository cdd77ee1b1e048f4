package com.netease.nimlib.avchat;

import java.util.List;

/**
 * The server's answer to a keep-calling notice: the callees it still could not reach.
 */
public final class KeepCallingResponse {
    /**
     * Null until filled in; no constructor sets it.
     */
    public List<String> keepCallingList;
}
