package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * Teams (groups) as the IM server knows them.
 */
public interface TeamService {
    /** Asks the server for the team; the callback gets it, or onFailed(404) for none. */
    AbortableFuture<Team> queryTeam(String teamId);
}
