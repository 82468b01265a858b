/*
 * Both fields are final and set only in the constructor, so a posted event never changes; which
 * one is filled is up to whoever posts it.
 */
package com.lorbetro.ai.model.event;

/**
 * Posted on EventBus with the result of the push registration: the reg id on success, else the
 * reason.
 */
public class RegisterResultEvent {
    public final String regId;
    public final String reason;

    public RegisterResultEvent(String regId, String reason) {
        this.regId = regId;
        this.reason = reason;
    }
}
