package com.netease.nimlib.sdk.team.model;

/**
 * A team, as far as the app reads it: the name its creator gave it.
 */
public class Team {
    /**
     * Only the name is kept; no other team field is read.
     */
    private final String name;

    public Team(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
