/*
 * A one-flag event; loading is final, so the value a subscriber reads is the one posted.
 */
package com.lorbetro.ai.model.events.loading;

/**
 * EventBus event that shows (true) or hides (false) the loading overlay of the screen that
 * subscribes to it.
 */
public class LoadingEvent {
    public final boolean loading;

    public LoadingEvent(boolean loading) {
        this.loading = loading;
    }
}
