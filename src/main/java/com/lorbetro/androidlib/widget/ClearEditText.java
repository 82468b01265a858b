/*
 * A text watcher shows or hides the icon as the text turns non-empty or empty. onTouchEvent clears
 * the text when a touch is released over the icon. The icon lives in the right compound drawable
 * slot, and the touch check tests that slot to know whether the icon is shown.
 */
package com.lorbetro.androidlib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear icon at its end while it holds text; a tap on the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // setCompoundDrawables uses bounds already set, so the icon is sized here to the text size
        // in pixels.
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClearIcon(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showClearIcon(false);
    }

    private void showClearIcon(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot is switched.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release counts, and only past the icon's left edge. With width 300, right
        // padding 10 and an icon 40 wide, the text clears for x above 250.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Emptying the text runs the watcher, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
