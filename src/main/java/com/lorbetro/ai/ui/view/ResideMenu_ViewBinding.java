/*
 * Wires ResideMenu's app-name text and logo image to its fields, and routes long presses on the
 * logo to target.onAppLogoLongClick. The logo view is also kept in logoView so unbind can detach
 * the listener. unbind then nulls the fields and may run only once.
 */
package com.lorbetro.ai.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class ResideMenu_ViewBinding implements Unbinder
{
    private ResideMenu target;

    private View logoView;

    @UiThread
    public ResideMenu_ViewBinding(ResideMenu target)
    {
        this(target, target);
    }

    @UiThread
    public ResideMenu_ViewBinding(final ResideMenu target, View source)
    {
        this.target = target;

        View view;
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        // The description names both the field and the method, so a missing view produces an error
        // that points at both bindings.
        view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onAppLogoLongClick'");
        target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        logoView = view;
        view.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View clicked)
            {
                // The method's boolean is returned as is, telling Android whether the long press
                // was consumed.
                return target.onAppLogoLongClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        ResideMenu target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAppName = null;
        target.ivLogo = null;

        // Removing the listener drops the anonymous class's hold on the target, which is captured
        // as a final parameter.
        logoView.setOnLongClickListener(null);
        logoView = null;
    }
}
