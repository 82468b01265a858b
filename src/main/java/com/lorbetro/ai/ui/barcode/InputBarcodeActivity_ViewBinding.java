/*
 * Binds InputBarcodeActivity's views with Butter Knife. The constructor looks up the required
 * views under the source view, stores them in the activity's fields and routes search-button
 * clicks to onViewClicked. unbind nulls the fields and removes the click listener before the
 * superclass unbinds. A second unbind throws IllegalStateException because target is already null.
 */
package com.lorbetro.ai.ui.barcode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class InputBarcodeActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
    private InputBarcodeActivity target;

    private View tvSearchBarcodeView;

    @UiThread
    public InputBarcodeActivity_ViewBinding(InputBarcodeActivity target) {
        // Without an explicit source, views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputBarcodeActivity_ViewBinding(final InputBarcodeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing id fails at bind time with an error naming the field and method.
        view = Utils.findRequiredView(source, R.id.tv_search_barcode, "field 'tvSearchBarcode' and method 'onViewClicked'");
        target.tvSearchBarcode = Utils.castView(view, R.id.tv_search_barcode, "field 'tvSearchBarcode'", TextView.class);
        tvSearchBarcodeView = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap runs one
        // search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.etInputBarcode = Utils.findRequiredViewAsType(source, R.id.et_input_barcode, "field 'etInputBarcode'", EditText.class);
    }

    @Override
    public void unbind() {
        InputBarcodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvSearchBarcode = null;
        target.etInputBarcode = null;

        tvSearchBarcodeView.setOnClickListener(null);
        tvSearchBarcodeView = null;

        super.unbind();
    }
}
