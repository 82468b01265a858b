/*
 * Finds the profile screen's six views in a root view, stores them in ProfileActivity's fields and
 * wires their listeners. Text watchers on the name, gender and birthday views forward each change
 * to the matching handler. Debounced click listeners on the gender, birthday, commit, skip and
 * avatar views all call onViewClicked. Each wired view and watcher is kept in a field so that
 * unbind can remove exactly those listeners and clear the activity's fields.
 */
package com.lorbetro.ai.ui.me;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class ProfileActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private ProfileActivity target;

  private View nameView;
  private TextWatcher nameWatcher;
  private View genderView;
  private TextWatcher genderWatcher;
  private View birthdayView;
  private TextWatcher birthdayWatcher;
  private View commitView;
  private View skipView;
  private View avatarView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // methods in that error.
    view = Utils.findRequiredView(source, R.id.et_name_profile, "field 'etNameProfile' and method 'onNameChanged'");
    target.etNameProfile = Utils.castView(view, R.id.et_name_profile, "field 'etNameProfile'", EditText.class);
    nameView = view;
    // Only onTextChanged forwards, and it fires for programmatic setText as well as typing.
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    view = Utils.findRequiredView(source, R.id.tv_gender_profile, "field 'tvGenderProfile', method 'onViewClicked', and method 'onGenderChanged'");
    target.tvGenderProfile = Utils.castView(view, R.id.tv_gender_profile, "field 'tvGenderProfile'", TextView.class);
    genderView = view;
    // The debouncing listener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so one burst of taps does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    genderWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onGenderChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(genderWatcher);
    view = Utils.findRequiredView(source, R.id.tv_birthday_profile, "field 'tvBirthdayProfile', method 'onViewClicked', and method 'onBirthDayChanged'");
    target.tvBirthdayProfile = Utils.castView(view, R.id.tv_birthday_profile, "field 'tvBirthdayProfile'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    birthdayWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onBirthDayChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(birthdayWatcher);
    view = Utils.findRequiredView(source, R.id.tv_commit_profile, "field 'tvCommitProfile' and method 'onViewClicked'");
    target.tvCommitProfile = Utils.castView(view, R.id.tv_commit_profile, "field 'tvCommitProfile'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_skip_profile, "field 'ivSkipProfile' and method 'onViewClicked'");
    target.ivSkipProfile = Utils.castView(view, R.id.iv_skip_profile, "field 'ivSkipProfile'", ImageView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_avatar_profile, "field 'sdvAvatarProfile' and method 'onViewClicked'");
    target.sdvAvatarProfile = Utils.castView(view, R.id.sdv_avatar_profile, "field 'sdvAvatarProfile'", SimpleDraweeView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of unbinding twice.
    this.target = null;

    target.etNameProfile = null;
    target.tvGenderProfile = null;
    target.tvBirthdayProfile = null;
    target.tvCommitProfile = null;
    target.ivSkipProfile = null;
    target.sdvAvatarProfile = null;

    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameView = null;
    genderView.setOnClickListener(null);
    ((TextView) genderView).removeTextChangedListener(genderWatcher);
    genderWatcher = null;
    genderView = null;
    birthdayView.setOnClickListener(null);
    ((TextView) birthdayView).removeTextChangedListener(birthdayWatcher);
    birthdayWatcher = null;
    birthdayView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;

    // The base binding is released last, after this class has cleared its own views.
    super.unbind();
  }
}
