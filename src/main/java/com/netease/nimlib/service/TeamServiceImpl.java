/*
 * Puts a future in a per-team queue and sends one team request for each query. onTeam removes the
 * whole queue for that id and completes each future with the answer's code and a Team of the given
 * name. Two queries for the same team therefore both get the first answer to arrive. A later
 * answer finds no queue and completes nothing.
 */
package com.netease.nimlib.service;

import android.os.Handler;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.link.NimCore;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Team queries over the link: each answer completes the queries waiting for that team.
 */
public final class TeamServiceImpl implements TeamService {
    private final Handler main;
    private final Map<String, List<RequestFuture<Team>>> waiting = new HashMap<>();

    public TeamServiceImpl(Handler main) {
        this.main = main;
    }

    @Override
    public AbortableFuture<Team> queryTeam(String teamId) {
        RequestFuture<Team> future = new RequestFuture<>(main);
        synchronized (waiting) {
            // The list is created on the first wait; later queries for the same id join it while
            // it still waits.
            if (!waiting.containsKey(teamId)) {
                waiting.put(teamId, new ArrayList<RequestFuture<Team>>());
            }
            waiting.get(teamId).add(future);
        }
        Property body = new Property();
        body.put(1, teamId);
        NimCore.getInstance().sendRequest(new Request(PacketCodec.CMD_TEAM, body));
        return future;
    }

    /** The server's answer about a team (code 200: found, with its name). */
    public void onTeam(int code, String teamId, String name) {
        List<RequestFuture<Team>> futures;
        synchronized (waiting) {
            futures = waiting.remove(teamId);
        }
        // On a non-200 code a Team is still built, but RequestFuture reports only onFailed(code).
        for (RequestFuture<Team> future : futures == null ? new ArrayList<RequestFuture<Team>>() : futures) {
            future.complete(code, new Team(name));
        }
    }
}
