/*
 * Offers several aliases over two paths. A button name becomes a "click" event with "btn_name". A
 * string array is read as alternating keys and values by EventTracker.pairs and sent as a "click"
 * event or a named event.
 */
package com.lorbetro.ai.analytics.tracker;

import com.lorbetro.ai.analytics.EventTracker;

/**
 * Clicks: a button name, or key/value pairs given one after the other.
 */
public class ClickTracker {

    public static void trackClick(Object owner, String buttonName) {
        EventTracker.trackClick(owner, buttonName);
    }

    public static void trackClickWithParams(Object owner, String[] params) {
        // An odd-length array loses its last key: {"a","1","b"} sends only a=1.
        EventTracker.send(owner, "click", EventTracker.pairs(params));
    }

    public static void track(Object owner, String buttonName) {
        EventTracker.trackClick(owner, buttonName);
    }

    public static void track(Object owner, String[] params) {
        EventTracker.send(owner, "click", EventTracker.pairs(params));
    }

    public static void trackEvent(Object owner, String event, String[] params) {
        EventTracker.send(owner, event, EventTracker.pairs(params));
    }

    /**
     * Whatever the name, this sends a "click" event, the same as trackClick.
     */
    public static void onEvent(Object owner, String buttonName) {
        EventTracker.trackClick(owner, buttonName);
    }

    public static void onEvent(Object owner, String event, String[] params) {
        EventTracker.send(owner, event, EventTracker.pairs(params));
    }
}
