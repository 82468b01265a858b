/*
 * Every method sends an event named "page". They differ only in the parameters: none, a map,
 * alternating string pairs, or one key with a value turned to text.
 */
package com.lorbetro.ai.analytics.tracker;

import com.lorbetro.ai.analytics.EventTracker;

import java.util.Map;

/**
 * Page views, sent as "page" events.
 */
public class PageTracker {

    public static void track(Object owner) {
        // With null params only the page name is sent, and an owner that is not a PageContext
        // sends an empty map.
        EventTracker.send(owner, "page", null);
    }

    public static void track(Object owner, Map<String, ?> params) {
        EventTracker.send(owner, "page", params);
    }

    public static void onEvent(Object owner, Map<String, ?> params) {
        EventTracker.send(owner, "page", params);
    }

    public static void trackPage(Object owner) {
        EventTracker.send(owner, "page", null);
    }

    public static void trackPage(Object owner, String[] params) {
        EventTracker.send(owner, "page", EventTracker.pairs(params));
    }

    public static void trackPageWithParams(Object owner, String[] params) {
        EventTracker.send(owner, "page", EventTracker.pairs(params));
    }

    public static void trackPageResume(Object owner) {
        // Sends exactly the same event as track(owner); nothing in it marks a resume.
        EventTracker.send(owner, "page", null);
    }

    public static void trackEvent(Object owner, String key, Object value) {
        // A null value becomes the text "null", and pairs(key, text) always yields exactly one
        // entry.
        EventTracker.send(owner, "page", EventTracker.pairs(key, String.valueOf(value)));
    }
}
