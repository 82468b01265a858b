/*
 * Mutable holder for the token string that fetchUploadToken delivers, wrapped in a Response.
 */
package com.lorbetro.ai.model.entity;

/**
 * Description: 七牛上传token
 * <p>
 */
public class AuthToken {
    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
