/*
 * Holds the broadcast action string that marks an expired login token.
 */
package com.lorbetro.ai.net.receiver;

public class TokenActions {
    public static final String TOKEN_EXPIRED_ACTION = "ACTION_TOKEN_EXPIRED";
}
