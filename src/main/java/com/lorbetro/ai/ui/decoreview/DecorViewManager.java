/*
 * Keeps overlay views on an activity's decor view stacked by level. get finds or creates the one
 * manager stored as a tag on that decor view, so all callers for an activity share one handle
 * list. add and remove keep that list and the decor view's children in step.
 */
package com.lorbetro.ai.ui.decoreview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlays laid straight onto an activity's decor view. One manager per activity, kept on its decor
 * view; an overlay of a higher level stays above those of lower levels.
 */
public class DecorViewManager {

    private final ViewGroup decorView;
    private final List<DecorHandle> handles = new ArrayList<>();

    private DecorViewManager(ViewGroup decorView) {
        this.decorView = decorView;
    }

    public static DecorViewManager get(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        DecorViewManager manager = (DecorViewManager) decorView.getTag(R.id.decor_view_manager);
        if (manager == null) {
            manager = new DecorViewManager(decorView);
            decorView.setTag(R.id.decor_view_manager, manager);
        }
        return manager;
    }

    public void add(DecorHandle handle) {
        if (handles.contains(handle)) {
            return;
        }
        // Start at the top of the stack and drop to the lowest child index held by any tracked
        // overlay of higher level. Equal levels don't count, so a newer overlay sits above older
        // ones of the same level. Example: content at 0, level 2 at 1, level 5 at 2; adding level
        // 3 gives index 2, and the level 5 view moves up to 3.
        int index = decorView.getChildCount();
        for (DecorHandle other : handles) {
            int otherIndex = decorView.indexOfChild(other.view);
            // A tracked view that was detached elsewhere has index -1 and is skipped.
            if (other.level > handle.level && otherIndex >= 0 && otherIndex < index) {
                index = otherIndex;
            }
        }
        decorView.addView(handle.view, index);
        handles.add(handle);
    }

    /**
     * @return true when the overlay was shown and is now removed
     */
    public boolean remove(DecorHandle handle) {
        if (!handles.remove(handle)) {
            return false;
        }
        decorView.removeView(handle.view);
        return true;
    }

    public boolean contains(DecorHandle handle) {
        return handles.contains(handle);
    }

    /**
     * One overlay: its view, a name for logs, and its level.
     */
    public static class DecorHandle {
        private final View view;
        private final String name;
        private final int level;

        public DecorHandle(View view, String name, int level) {
            this.view = view;
            this.name = name;
            this.level = level;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
