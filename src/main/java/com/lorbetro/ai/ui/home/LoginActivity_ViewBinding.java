/*
 * Connects LoginActivity's layout to the activity: four views are looked up and stored in the
 * activity's fields, the phone and captcha inputs forward every text change to their handlers, and
 * the sign-in button and send-code text route clicks to one onViewClicked. The views and watcher
 * objects are kept in fields so unbind can remove exactly the listeners it added before handing
 * over to the base binding.
 */
package com.lorbetro.ai.ui.home;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private LoginActivity target;

  private View phoneNumberView;
  private TextWatcher phoneTextWatcher;
  private View captchaView;
  private TextWatcher captchaTextWatcher;
  private View signInButtonView;
  private View sendCodesView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base binding runs first, before any login view is looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView throws if the view is not an
    // EditText, so a layout mismatch surfaces at bind time; the description string only feeds
    // those error messages.
    view = Utils.findRequiredView(source, R.id.et_phone_number_login, "field 'phoneNumber' and method 'onPhoneTextChanged'");
    target.phoneNumber = Utils.castView(view, R.id.et_phone_number_login, "field 'phoneNumber'", EditText.class);
    phoneNumberView = view;
    // Only onTextChanged forwards, passing the whole current text; the before and after callbacks
    // do nothing.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_captcha_login, "field 'captcha' and method 'onCaptchaTextChanged'");
    target.captcha = Utils.castView(view, R.id.et_captcha_login, "field 'captcha'", EditText.class);
    captchaView = view;
    captchaTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCaptchaTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(captchaTextWatcher);
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'onViewClicked'");
    target.signInButton = Utils.castView(view, R.id.sign_in_button, "field 'signInButton'", Button.class);
    signInButtonView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // is handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_sms_login, "field 'tvSendCodes' and method 'onViewClicked'");
    target.tvSendCodes = Utils.castView(view, R.id.tv_send_sms_login, "field 'tvSendCodes'", TextView.class);
    sendCodesView = view;
    // Clicks here arrive at the same method as sign-in clicks, with the clicked view as the
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.captcha = null;
    target.signInButton = null;
    target.tvSendCodes = null;

    ((TextView) phoneNumberView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneNumberView = null;
    ((TextView) captchaView).removeTextChangedListener(captchaTextWatcher);
    captchaTextWatcher = null;
    captchaView = null;
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    sendCodesView.setOnClickListener(null);
    sendCodesView = null;

    // The base binding is unbound last, after this class's own listeners are gone.
    super.unbind();
  }
}
