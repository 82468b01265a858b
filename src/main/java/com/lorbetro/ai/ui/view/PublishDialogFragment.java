/*
 * A comment-entry dialog that keeps an unsent draft for each id. The hint text and id come from
 * the arguments set by newInstance. The draft stored under that id is restored when the view is
 * created and written back on every dismiss. While the user types, the trimmed text enables the
 * submit button only for 1 to 300 characters, and a counter appears from 260 characters on. A
 * valid submit passes the text and id to the listener, empties the input so the saved draft
 * becomes "", and dismisses.
 */
package com.lorbetro.ai.ui.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.util.PrefsUtils;
import com.lorbetro.androidlib.util.KeyboardUtils;
import com.lorbetro.androidlib.util.Logger;

/**
 * 发布对话框
 */

public class PublishDialogFragment extends BaseDialogFragment{
    @BindView(R.id.rl_dialog_publish_container)
    RelativeLayout container;
    @BindView(R.id.et_dialog_publish_input)
    EditText et_input;
    @BindView(R.id.tv_dialog_publish_submit)
    TextView tv_publish_submit;
    @BindView(R.id.tv_comment_count_prompt)
    TextView tvCommentPrompt;

    private String hintText;
    private static final String ARG_TEXT = "text";
    private static final String ARG_ID   = "id";
    /**
     * commentId and targetId both come from the id argument. One keys the draft, the other is
     * passed to the listener.
     */
    private String              commentId;
    private String              targetId;

    private CommentSubmitListener submitListener;

    //缓存编辑框内容使用
    private static final String CACHE_KEY = "comment_cache";
    /**
     * Static, so it holds only the most recently created dialog and is replaced by every
     * newInstance call.
     */
    private static PublishDialogFragment  instance;

    /**
     * text becomes the input hint; id is the key under which the draft is cached and the target
     * handed to the submit listener.
     */
    public static PublishDialogFragment newInstance(String text, String id) {
        instance = new PublishDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putString(ARG_ID, id);
        instance.setArguments(args);
        instance.setCancelable(true);
        return instance;
    }

    @OnClick(R.id.tv_dialog_publish_submit)
    void onPublishClick() {

        // Validation uses trimmed text. Leading and trailing spaces neither satisfy the non-empty
        // check nor count toward the 300 limit.
        String content = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论");
        } else if (content.length() > 300) {
            showToast("最多填写300个字");
        } else {
            if (submitListener != null) {
                submitListener.onSubmit(content, targetId);
                // The keyboard is hidden here only when a listener is set.
                KeyboardUtils.hideKeyboard(et_input,getActivity());
            }
            // Clearing before dismissing makes onDismiss store an empty draft for this id.
            et_input.setText("");
            dismissAllowingStateLoss();
        }
    }

    @OnTextChanged(R.id.et_dialog_publish_input)
    void onTextChanged(CharSequence s) {
        // Example: "  hi  " trims to "hi", length 2, so submit is enabled. All spaces trims to
        // length 0, so it is disabled.
        String commentInput = s.toString().trim();
        updateCommentCount(commentInput);
        // updateCommentCount runs first, so the background chosen by setSubmitEnabled is the one
        // that remains.
        boolean enabled = commentInput.length() > 0 && commentInput.length() <= 300;
        setSubmitEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the counter and the button state from whatever text is present when the
        // dialog returns to the front.
        onTextChanged(et_input.getText());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (submitListener != null) {
            KeyboardUtils.hideKeyboard(et_input, getContext());
        }
        // Runs on every dismiss: submit, back key, outside touch or a tap on the root. The last
        // text is therefore always stored under commentId.
        PrefsUtils.putPref(CACHE_KEY, commentId, et_input.getText().toString());
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null, as newInstance always sets both keys.
        hintText = getArguments().getString(ARG_TEXT);
        commentId = getArguments().getString(ARG_ID);
        targetId = commentId;
        setStyle(STYLE_NO_TITLE, R.style.DialogNoAnim);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        // With a null parent, layout parameters on the XML root are not applied.
        View view = inflater.inflate(R.layout.frag_dialog_publish, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the input and submit
        // button stay above it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Key repeats from a held back key are ignored. The back key hides the keyboard
                // and closes the dialog without going through cancel.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    KeyboardUtils.hideKeyboard(et_input, getContext());
                    dismissAllowingStateLoss();
                    handled = true;
                }
                return handled;
            }
        });
        et_input.setHint(hintText);
        // Restoring the draft fires the text watcher, so the counter and button reflect the
        // restored text.
        et_input.setText(PrefsUtils.getPref(CACHE_KEY, commentId, ""));
        KeyboardUtils.showKeyboard(et_input, AppContext.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click on the root view closes the dialog. The text is not cleared, so
                // onDismiss keeps it as the draft.
                KeyboardUtils.hideKeyboard(et_input, getContext());
                dismissAllowingStateLoss();
                if (et_input.getText().toString().length() == 0) {
                    // Only logs; an empty input changes nothing else here.
                    Logger.log("点击空白处并且内容为空");
                }
            }
        });
        updateCommentCount(et_input.getText());
    }

    /**
     * Enabled shows a green background with white text, disabled shows a gray border with dimmed
     * text.
     */
    public void setSubmitEnabled(boolean enable) {
        tv_publish_submit.setEnabled(enable);
        if (enable) {
            tv_publish_submit.setBackground(getResources().getDrawable(R.drawable.green_solid_bg));
            tv_publish_submit.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_publish_submit.setBackground(getResources().getDrawable(R.drawable.gray_border_bg));
            tv_publish_submit.setTextColor(getResources().getColor(R.color.transparent_black_03));
        }

    }

    /**
     * Counts untrimmed characters. 259 hides the prompt, 260 shows "260/300", and 320 shows
     * "320/300" with "320" in red and a gray submit background.
     */
    private void updateCommentCount(CharSequence s) {
        int count = s.length();
        if (count < 260) {
            tvCommentPrompt.setVisibility(View.GONE);
        } else {
            tvCommentPrompt.setVisibility(View.VISIBLE);
            tvCommentPrompt.setText(count + "/300");
        }
        //字数超过限制，改变背景颜色
        if (s.length() > 300) {
            tv_publish_submit.setBackground(getResources().getDrawable(R.drawable.gray_btn_radius));
            SpannableString spannableString = new SpannableString(s.length() + "/300");
            String     countText     = "" + s.length();
            int overLimitColor = ContextCompat.getColor(getContext(), R.color.common_FFF16161);
            // The red span covers only the digits before the slash: for 320, characters 0 to 2.
            spannableString.setSpan(new ForegroundColorSpan(overLimitColor), 0, countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCommentPrompt.setText(spannableString);

        } else {
            tv_publish_submit.setBackground(getResources().getDrawable(R.drawable.green_btn_radius));
        }
    }

    public void setSubmitListener(CommentSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface CommentSubmitListener {
        /**
         * Called with trimmed, non-empty text of at most 300 characters, and the id given to
         * newInstance.
         */
        void onSubmit(String comment, String targetId);
    }

    public static void clearDraftCache() {
        // Removes every stored draft under CACHE_KEY, not only the one for the current id.
        PrefsUtils.clearPrefs(CACHE_KEY);
    }
}
