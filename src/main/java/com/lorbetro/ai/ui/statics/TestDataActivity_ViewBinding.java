/*
 * Connects TestDataActivity's title and remark text views to their layout views and clears both on
 * unbind. Lookup happens once, in the constructor. unbind nulls the fields and then hands off to
 * the base binding.
 */
package com.lorbetro.ai.ui.statics;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class TestDataActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
    private TestDataActivity target;

    @UiThread
    public TestDataActivity_ViewBinding(TestDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestDataActivity_ViewBinding(TestDataActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws with the field name if the id is missing from the layout or its view
        // is not a TextView.
        target.tvTestDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_test_data_title, "field 'tvTestDataTitle'", TextView.class);
        target.tvTestDataRemark = Utils.findRequiredViewAsType(source, R.id.tv_test_data_remark, "field 'tvTestDataRemark'", TextView.class);
    }

    @Override
    public void unbind() {
        TestDataActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTestDataTitle = null;
        target.tvTestDataRemark = null;

        // The base binding is unbound after this class, the reverse of the constructor, where it
        // binds first.
        super.unbind();
    }
}
