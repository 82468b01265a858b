/*
 * A one-flag event; show is final, fixed in the constructor and unchanged after posting.
 */
package com.lorbetro.ai.model.event.push;

/**
 * Posted on EventBus when a reply arrives by push; show puts the dot on the received comments tab.
 */
public class PushEvent {
    public final boolean show;

    public PushEvent(boolean show) {
        this.show = show;
    }
}
