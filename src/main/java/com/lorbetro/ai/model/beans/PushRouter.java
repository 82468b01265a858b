/*
 * Holds a route type and the uri it applies to. Only the type has a setter, so the uri keeps
 * whatever value it was given when the object was filled.
 */
package com.lorbetro.ai.model.beans;

/**
 * Where a tapped notification leads: the extras of a push message,
 * {"CCPushRouterType": "topicDetail", "CCRouterUri": "12"}.
 */
public class PushRouter {
    private String CCPushRouterType;
    private String CCRouterUri;

    public String getCCPushRouterType() {
        return CCPushRouterType;
    }

    public void setCCPushRouterType(String CCPushRouterType) {
        this.CCPushRouterType = CCPushRouterType;
    }

    /**
     * Kept as text even when it holds a number, as in the class comment's example.
     */
    public String getCCRouterUri() {
        return CCRouterUri;
    }
}
