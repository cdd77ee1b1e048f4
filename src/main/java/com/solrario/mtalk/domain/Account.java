package com.solrario.mtalk.domain;

import com.solrario.mtalk.domain.pojo.User;

/**
 * The logged-in account, kept as Gson JSON in sp "mtalk_account". userId 0 means logged out.
 */
public class Account {

    private int userId;
    private User user;
    private String nimToken;

    /**
     * A logged-out account: userId 0, no token, and an empty user instead of null.
     */
    public static Account getDefaultAccount() {
        Account account = new Account();
        account.user = new User();
        return account;
    }

    public boolean isLogin() {
        // Any non-zero id counts as logged in, so logging out has to set userId back to 0.
        return userId != 0;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Never null: callers dereference it directly, so a missing user (no stored row) becomes an
     * empty one.
     */
    public User getUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getNimToken() {
        return nimToken;
    }

    public void setNimToken(String nimToken) {
        this.nimToken = nimToken;
    }

    /**
     * Logged at start-up, so the token is left out.
     */
    @Override
    public String toString() {
        return "Account{" +
                "userId=" + userId +
                ", user=" + user +
                '}';
    }
}
