/*
 * Sends the given parameters as a "tice" event through EventTracker.send.
 */
package com.lorbetro.ai.analytics;

import java.util.Map;

/**
 * Events of the product test ("tice") flow.
 */
public class TiceTracker {

    public static void trackTice(Object owner, Map<String, ?> params) {
        EventTracker.send(owner, "tice", params);
    }
}
