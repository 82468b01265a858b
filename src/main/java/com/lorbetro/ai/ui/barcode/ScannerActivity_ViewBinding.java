/*
 * Binds ScannerActivity's views with Butter Knife. The constructor stores the scanner view and
 * back button in the activity's fields and routes clicks on the back and input-barcode buttons to
 * onClick. unbind nulls those fields and removes both listeners before the superclass unbinds. It
 * throws IllegalStateException if called twice.
 */
package com.lorbetro.ai.ui.barcode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class ScannerActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
    private ScannerActivity target;

    private View ivBackView;

    private View scannerInputView;

    @UiThread
    public ScannerActivity_ViewBinding(ScannerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing or wrongly typed scanner view fails here at bind time.
        target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview_scanner, "field 'mQRCodeView'", QRCodeView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // This button has no field; only its view is kept, so unbind can clear the listener.
        view = Utils.findRequiredView(source, R.id.btn_scanner_input_barcode, "method 'onClick'");
        scannerInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScannerActivity target = this.target;
        // target is nulled on the first unbind, so this check catches a repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mQRCodeView = null;
        target.ivBack = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        scannerInputView.setOnClickListener(null);
        scannerInputView = null;

        super.unbind();
    }
}
