/*
 * Dialog fragment base with short-toast helpers and a getContext that falls back first to the
 * context last passed to onAttach and then to AppContext.getContext() when the fragment's own
 * context is null.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.lorbetro.ai.application.AppContext;

public class BaseDialogFragment extends DialogFragment {

    protected void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToastRes(int id) {
        Toast.makeText(getContext(), id, Toast.LENGTH_SHORT).show();
    }

    private Context attachedContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public Context getContext() {

        // Lets showToast still get a context after the fragment has detached, when
        // super.getContext() returns null.
        return super.getContext() == null ? attachedContext == null ? AppContext
                .getContext() : attachedContext : super.getContext();
    }
}
