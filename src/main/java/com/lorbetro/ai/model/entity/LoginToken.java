/*
 * Holds the token and the first-login flag returned by login, exposed through getters only.
 */
package com.lorbetro.ai.model.entity;

/**
 * Description: 用户登录token
 * <p>
 */
public class LoginToken {
    /**
     * JWT: header.payload.signature, the payload carrying the user's uid.
     */
    private String access_token;
    /**
     * 1 for a user who has just been created.
     */
    private int is_first;

    public String getAccess_token() {
        return access_token;
    }

    /**
     * Compare this with 1; a missing value reads as 0.
     */
    public int getIs_first() {
        return is_first;
    }
}
