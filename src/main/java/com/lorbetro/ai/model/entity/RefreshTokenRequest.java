/*
 * Wraps a token as the single field of a refresh request.
 */
package com.lorbetro.ai.model.entity;

public class RefreshTokenRequest {
    private String token;

    public RefreshTokenRequest(String token) {
        this.token = token;
    }
}
