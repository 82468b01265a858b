/*
 * Shows and edits a user's name, gender, birthday and avatar, then sends the edited UserInfo to
 * the injected presenter. initView injects the presenter and attaches this view, and loadData asks
 * it to load and refresh. The presenter calls back showProfile, which copies the data into the
 * local profile and fills the widgets. Text-change callbacks on the three fields write back into
 * profile and recolour the commit button, and clicks open gender, date and photo pickers. Photo
 * taking goes through a TakePhoto instance that is fed this activity's lifecycle, activity-result
 * and permission callbacks.
 */
package com.lorbetro.ai.ui.me;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.view.dialog.SelectGenderDialog;
import com.lorbetro.ai.ui.view.dialog.SelectionDialog;
import com.lorbetro.ai.util.FileUtils;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

import javax.inject.Inject;

/**
 * Serves as the MVP view, receives TakePhoto results, and answers TakePhoto's permission checks
 * through invoke.
 */
public class ProfileActivity extends LorbetroBaseActivity implements TakePhoto.TakeResultListener, InvokeListener, ProfileContract.ProfileView {

    @BindView(R.id.et_name_profile)
    EditText etNameProfile;
    @BindView(R.id.tv_gender_profile)
    TextView tvGenderProfile;
    @BindView(R.id.tv_birthday_profile)
    TextView tvBirthdayProfile;
    @BindView(R.id.tv_commit_profile)
    TextView   tvCommitProfile;
    @BindView(R.id.iv_skip_profile)
    ImageView  ivSkipProfile;
    @BindView(R.id.sdv_avatar_profile)
    SimpleDraweeView sdvAvatarProfile;
    @Inject
    ProfileEditPresenter presenter;
    /**
     * Created lazily by getTakePhoto. pickAvatar reads the field directly, so it relies on
     * onCreate having called getTakePhoto first.
     */
    private TakePhoto  takePhoto;
    /**
     * Kept only when a permission check answers WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    /**
     * Read from the "hide_skip" extra, default false. It hides the skip icon and also chooses the
     * branch onSaveResult takes.
     */
    private boolean     hideSkip;
    /**
     * Working copy that the form edits and commit sends. It is null until showProfile runs, and
     * the text-change handlers below dereference it.
     */
    private UserInfo profile;

    @Override
    public ProfileActivity getPresenter() {
        return getActivity();
    }

    /**
     * Runs on every edit, including the setText in updateUsername. It stores the raw text with
     * spaces, while isNameValid counts length without spaces.
     */
    @OnTextChanged(R.id.et_name_profile)
    void onNameChanged(CharSequence text) {
        profile.setUsername(text.toString());
        updateCommitButton(isFormValid());
    }

    @OnTextChanged(R.id.tv_gender_profile)
    void onGenderChanged(CharSequence text) {
        // Turns the displayed gender label back into its code. When updateGender sets the label,
        // this writes the gender a second time.
        profile.setGender(profile.getGenderInt(text.toString()));
        updateCommitButton(isFormValid());
    }

    /**
     * The date picker only sets the text, so this listener is what stores a picked date. After
     * updateBirthday it replaces a value such as "1990-05-01 00:00:00" with the trimmed
     * "1990-05-01".
     */
    @OnTextChanged(R.id.tv_birthday_profile)
    void onBirthDayChanged(CharSequence text) {
        profile.setBirthday(text.toString());
        updateCommitButton(isFormValid());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto receives the saved state before the base onCreate runs, and this call is what
        // first creates the takePhoto field.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Camera and gallery results go to TakePhoto, which in turn calls takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter that initView attached.
        presenter.detachView();
    }


    @Override
    public void takeFail(TResult result, String msg) {
        Logger.log("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Logger.log("takeCancel");
    }

    public ProfileActivity getActivity() {
        return this;
    }

    @Override
    public String getPageName() {
        return "todo_profile";
    }

    @Override
    protected void initView() {
        // presenter stays null until injectInto runs, so injection has to come before attachView.
        ProfileComponentImpl.builder().appComponent(AppContext.getApplicationComponent()).build().injectInto(this);
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initEvents(Bundle savedInstanceState) {
        hideSkip = getIntent().getBooleanExtra("hide_skip", false);
        if (hideSkip) {
            ivSkipProfile.setVisibility(View.GONE);
        }
        // These set the field's width in ems. They do not limit the text length, which is checked
        // only by isNameValid.
        etNameProfile.setMaxEms(16);
        etNameProfile.setMinEms(4);
    }

    private boolean isFormValid() {
        return isNameValid() && isGenderSelected() && isBirthdaySelected();
    }

    private boolean isNameValid() {
        // Only plain spaces are removed before counting. For example, "ab cd" counts 4 and passes,
        // and 17 or more non-space characters fail.
        return etNameProfile.getText().toString().replace(" ", "").length() >= 4 && etNameProfile.getText()
                .toString().replace(" ", "").length() <= 16;
    }

    private boolean isGenderSelected() {
        // Gender counts as selected whenever its label text is non-empty.
        return tvGenderProfile.getText().length() != 0;
    }

    private boolean isBirthdaySelected() {
        return tvBirthdayProfile.getText().length() != 0;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed copy of the first image is used for both the preview and the path stored
        // for upload.
        String photoPath = result.getImages().get(0).getCompressPath();
        ImageLoader.loadResized(sdvAvatarProfile, photoPath, sdvAvatarProfile
                .getWidth(), sdvAvatarProfile.getHeight());
        profile.setHeadToUpdatePath(photoPath);
        //保存图片到系统文件夹
        if (result.getImage().getFromType() == TImage.FromType.CAMERA) {
            for (int i = 0; i < result.getImages().size(); i++) {
                String path = result.getImages().get(i).getOriginalPath();
                Logger.log("takeSuccess：" + path);
                File file = new File(path);
                try {
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                                                        file.getAbsolutePath(), file.getName(), null);
                    getActivity().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showProfile(UserInfo info) {

        // Edits go to this new object, so the fields of info are left unchanged. The update
        // helpers then set both profile and the widgets, and the widget changes fire the text
        // listeners.
        profile = new UserInfo(info.getAvatar(), info.getBirthday(), info.getGender(), info.getId(), info.getMobile(),
                               info.getUsername());
        updateAvatar(profile.getAvatar());
        updateUsername(profile.getUsername());
        updateGender(profile.getGender());
        updateBirthday(profile.getBirthday());
    }

    private void updateAvatar(String path) {
        profile.setAvatar(path);
        ImageLoader.loadImage(sdvAvatarProfile, path, getResources().getDimensionPixelSize(R.dimen.user_avatar_size));
    }

    private void updateUsername(String username) {
        profile.setUsername(username);
        etNameProfile.setText(username);
    }

    private void updateGender(String gender) {
        profile.setGender(gender);
        tvGenderProfile.setText(profile.getGenderStr());
    }

    private void updateBirthday(String date) {
        profile.setBirthday(date);
        try {
            // Keeps the text before the first space. If date is null, the split throws, the
            // exception is printed, and the field receives null text.
            date = date.split(" ")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvBirthdayProfile.setText(date);
    }

    @Override
    protected void loadData() {
        // Asks for the profile first, then for a refresh. Results come back through showProfile.
        presenter.loadProfile();
        presenter.refresh();
    }

    @OnClick({R.id.sdv_avatar_profile, R.id.tv_commit_profile, R.id.tv_birthday_profile,
              R.id.tv_gender_profile, R.id.iv_skip_profile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sdv_avatar_profile:
                pickAvatar();
                break;
            case R.id.tv_gender_profile:
                SelectGenderDialog dialog = new SelectGenderDialog(this);
                dialog.setListener(new SelectGenderDialog.OnGenderSelectListener() {
                    @Override
                    public void onGenderSelected(String gender) {
                        updateGender(gender);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_birthday_profile:
                // The picker opens on today's date unless the stored birthday parses as
                // year-month-day.
                Calendar c = Calendar.getInstance();
                int y = c.get(Calendar.YEAR);
                int m = c.get(Calendar.MONTH);
                int d = c.get(Calendar.DAY_OF_MONTH);
                try {
                    // Month is parsed minus one because Calendar and DatePicker count months from
                    // 0. For example, "1990-5-1" gives y=1990, m=4, d=1. A null value, too few
                    // parts or a non-number keeps today's date.
                    String[] birthday = profile.getBirthday().split("-");
                    y = Integer.parseInt(birthday[0]);
                    m = Integer.parseInt(birthday[1]) - 1;
                    d = Integer.parseInt(birthday[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DatePickerDialog dateDlg = new DatePickerDialog(this, R.style.DatePickerDialogTheme,
                                                                new DatePickerDialog.OnDateSetListener() {
                                                                    @Override
                                                                    public void onDateSet(DatePicker datePicker, int year,
                                                                                          int month, int dayOfMonth) {
                                                                        tvBirthdayProfile.setText(formatDate(year, month, dayOfMonth));
                                                                    }
                                                                }, y, m, d);

                dateDlg.show();
                break;
            case R.id.tv_commit_profile:
                // Checks run in order and show a toast for the first one that fails. Only a fully
                // valid form sends profile to the presenter.
                if (!isNameValid()) {
                    showToast("请输入4到16位用户名");
                } else if (!isGenderSelected()) {
                    showToast("请选择性别");
                } else if (!isBirthdaySelected()) {
                    showToast("请选择生日");
                } else {
                    presenter.updateProfile(profile);
                }
                break;
            case R.id.iv_skip_profile:
                // Skipping opens the home screen and closes this one without saving.
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    private String formatDate(int year, int month, int dayOfMonth) {
        // The month is shifted back to 1-based and nothing is zero-padded. For example, (1990, 4,
        // 1) gives "1990-5-1".
        return String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(dayOfMonth);
    }

    /**
     * Only the background changes here. The commit click still runs its own checks whatever colour
     * the button shows.
     */
    public void updateCommitButton(boolean isValid) {
        if (isValid) {
            tvCommitProfile.setBackground(getResources().getDrawable(R.drawable.gradient_btn_bg));
        } else {
            tvCommitProfile.setBackground(getResources().getDrawable(R.drawable.gradient_btn_bg_invalid));
        }
    }

    @Override
    public void onSaveResult(boolean result) {
        // With the skip button shown, HomeActivity opens whatever the result, and this screen
        // finishes, as on skip. Otherwise the caller receives RESULT_OK or RESULT_CANCELED.
        if (!hideSkip) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else if (result) {
            showToast("更新完成");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void pickAvatar() {
        // The camera target is a new file in the app image directory, named by the current time in
        // milliseconds.
        final Uri imageUri = Uri.fromFile(new File(FileUtils.getImageDir(), System.currentTimeMillis() + ".jpg"));
        final SelectionDialog dialog = new SelectionDialog(getActivity());
        dialog.setTextColor(getResources().getColor(R.color.common_text_green));
        dialog.addItem("拍摄", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto.onPickFromCapture(imageUri);
                dialog.dismiss();
            }
        });
        dialog.addItem("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery picking is limited to one image. takeSuccess reads that image as index
                // 0.
                takePhoto.onPickMultiple(1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The implementation is wrapped by TakePhotoInvocationHandler, so its calls pass
            // through invoke for a permission check before running.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler
                    .of(this).bind(new TakePhotoImpl(this, this));
        }
        // Compression is set again on every call, with a maximum size of 140 KB (143360 bytes) and
        // a maximum side of 1200 pixels. Its output path is what takeSuccess shows and stores.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(140 * 1024)
                                                                    .setMaxPixel(1200).create();
        takePhoto.onEnableCompress(compressConfig, true);
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type =
                PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // On WAIT, permission has been requested and the call is parked in invokeParam until the
        // result arrives.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type =
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the stored invokeParam back so TakePhoto can carry out or drop the parked call,
        // depending on the permission result.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }
}
