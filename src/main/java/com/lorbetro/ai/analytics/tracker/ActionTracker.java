/*
 * Passes any event name and parameter map straight to EventTracker.send, which adds the page name
 * and turns values to text.
 */
package com.lorbetro.ai.analytics.tracker;

import com.lorbetro.ai.analytics.EventTracker;

import java.util.Map;

/**
 * Actions that are neither clicks nor page views.
 */
public class ActionTracker {

    public static void onEvent(Object owner, String event, Map<String, ?> params) {
        EventTracker.send(owner, event, params);
    }
}
