/*
 * Wires GuideFragment's next-guide button to its onViewClicked method and removes that listener on
 * unbind. It implements Unbinder directly, so there is no parent binding to call. The button is
 * kept in a field only so that unbind can reach it.
 */
package com.lorbetro.ai.ui.statics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;

    private View viewNextGuide;

    @UiThread
    public GuideFragment_ViewBinding(final GuideFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.tv_next_guide, "method 'onViewClicked'");
        viewNextGuide = view;
        // The debouncing listener collapses rapid repeated taps into one call to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewNextGuide.setOnClickListener(null);
        viewNextGuide = null;
    }
}
