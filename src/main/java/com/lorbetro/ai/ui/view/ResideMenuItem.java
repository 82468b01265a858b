/*
 * Menu row made of an icon and a title, inflated from residemenu_item into this LinearLayout.
 * Every constructor calls initView before touching the child views, because iconView and titleView
 * stay null until the lookups run. The int overloads take resource ids, while the String overloads
 * take literal text.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbetro.ai.R;

public class ResideMenuItem extends LinearLayout {

	/** menu item  icon  */
	private ImageView iconView;
	/** menu item  title */
	private TextView titleView;

	public ResideMenuItem(Context context) {
		super(context);
		initView(context);
	}

	public ResideMenuItem(Context context, int icon, int title) {
		super(context);
        initView(context);
		iconView.setImageResource(icon);
		titleView.setText(title);
	}

	public ResideMenuItem(Context context, int icon, String title) {
		super(context);
        initView(context);
		iconView.setImageResource(icon);
		titleView.setText(title);
	}

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the row's children to this layout, so the
        // findViewById calls below resolve.
        inflater.inflate(R.layout.residemenu_item, this);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

	public void setIcon(int icon) {
		iconView.setImageResource(icon);
	}

	/**
	 * The int here is a string resource id, not a number to display.
	 */
	public void setTitle(int title) {
		titleView.setText(title);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
