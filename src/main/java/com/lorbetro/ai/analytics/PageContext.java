/*
 * Lets EventTracker find the context and the page name to attach to each event.
 */
package com.lorbetro.ai.analytics;

import android.content.Context;

/**
 * A screen that analytics events are reported from: its context and its page name.
 */
public interface PageContext {

    Context getContext();

    String getPageName();
}
