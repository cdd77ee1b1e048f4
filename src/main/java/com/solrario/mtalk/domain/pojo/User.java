package com.solrario.mtalk.domain.pojo;

import org.litepal.crud.DataSupport;

/**
 * A user as the server sends it; the logged-in one is also kept as the only LitePal row. An empty
 * nickname means the user has not registered yet. code is the chat (NIM) token.
 */
public class User extends DataSupport {

    private int userId;
    private String nickname;
    private String avatar;
    private String background;
    /**
     * Plain int, so 0 when the reply leaves it out.
     */
    private int sex;// 1 male, 2 female
    private int likeNum;
    private String code;
    private String accessToken;

    /**
     * Keeps this user as the only stored one.
     */
    public void clearAndSave() {
        // Delete first so that at most one User row exists; in the other order the row just saved
        // would be wiped.
        DataSupport.deleteAll(User.class);
        save();
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public int getSex() {
        return sex;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getCode() {
        return code;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        // Prints only id and nickname, so code and accessToken stay out of logs.
        return "User{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
