/*
 * Sends "view" events, with either one caller-chosen key and value or the view name under the key
 * "view". The owner's page name is added when it has one.
 */
package com.lorbetro.ai.analytics;

public class ViewTracker {

    public static void trackViewWithProperty(Object owner, String key, String value) {
        EventTracker.send(owner, "view", EventTracker.pairs(key, value));
    }

    public static void trackViewName(PageContext owner, String viewName) {
        EventTracker.send(owner, "view", EventTracker.pairs("view", viewName));
    }
}
