/*
 * Turns an owner, an event name and loose parameters into one Umeng event. send resolves the owner
 * to an Android Context and builds a string map, starting with the page name. It then hands both
 * to MobclickAgent.onEvent. pairs builds such a map from alternating keys and values, and the
 * track helpers fix the event name.
 */
package com.lorbetro.ai.analytics;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands events on to Umeng analytics. The owner of an event is the screen it comes from: a
 * PageContext, a Fragment or a Context; a PageContext's page name goes with the event as "page".
 */
public class EventTracker {

    public static void send(Object owner, String event, Map<String, ?> params) {
        // A PageContext gives its own context and a Fragment its activity, which is null once
        // detached. Anything else is cast, so any other non-Context owner throws
        // ClassCastException.
        Context context = owner instanceof PageContext ? ((PageContext) owner).getContext()
                : owner instanceof Fragment ? ((Fragment) owner).getActivity() : (Context) owner;
        Map<String, String> values = new HashMap<>();
        // A params entry keyed "page" is put later and so replaces this page name.
        if (owner instanceof PageContext && ((PageContext) owner).getPageName() != null) {
            values.put("page", ((PageContext) owner).getPageName());
        }
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // String.valueOf turns a null value into the text "null".
                values.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // With no context, for example from a detached fragment, the event is dropped without
        // notice.
        if (context != null) {
            MobclickAgent.onEvent(context, event, values);
        }
    }

    /**
     * Key/value pairs given one after the other.
     */
    public static Map<String, String> pairs(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // The i + 1 bound drops a trailing key with no value: ("a","1","b") gives {a=1}. A
        // repeated key keeps its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static void track(Object owner, Map<String, ?> params) {
        send(owner, "event", params);
    }

    public static void trackClick(Object owner, String buttonName) {
        send(owner, "click", pairs("btn_name", buttonName));
    }

    public static void trackEvent(Object owner, String event, String key, String value) {
        send(owner, event, pairs(key, value));
    }

    public static void trackTriggle(Object owner, String key, String value) {
        send(owner, "trigger", pairs(key, value));
    }
}
