/*
 * Lets the user write a topic of at most 300 characters, optionally attach one photo from the
 * camera or gallery, and hand both to NewTopicPresenter. Text changes drive the publish button's
 * enabled state and the character counter. Photos come through the TakePhoto library:
 * getTakePhoto() creates it in onCreate, lifecycle and permission callbacks are forwarded to it,
 * and takeSuccess stores the compressed path and shows the preview. On publish, the preview's
 * visibility decides whether the presenter uploads the image first or publishes text only.
 */
package com.lorbetro.ai.ui.communite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.config.AppConfig;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.view.dialog.SelectionDialog;
import com.lorbetro.ai.util.FileUtils;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StartNewTopicActivity extends LorbetroBaseActivity implements TakePhoto.TakeResultListener, InvokeListener, NewTopicContract.View {
    @BindView(R.id.et_content_create_topic)
    EditText etContentCreateTopic;
    @BindView(R.id.sdv_preview_community_img)
    SimpleDraweeView sdvImg;
    @BindView(R.id.iv_delete_community)
    ImageView ivDeleteImg;
    @BindView(R.id.tv_count_create_topic)
    TextView tvTextCount;
    @BindView(R.id.tv_publish_create_topic)
    TextView tvPublish;
    @BindView(R.id.fl_container_photo_start_topic)
    FrameLayout flPhotoContainer;
    private List<String> selectedImages;
    private TakePhoto takePhoto;
    /**
     * Held from the moment invoke() returns WAIT until onRequestPermissionsResult, which needs it
     * to resume the pending TakePhoto action.
     */
    private InvokeParam invokeParam;
    /**
     * Compressed path from the last successful pick; publish() reads it only while the preview is
     * visible.
     */
    private String imagePath;
    @Inject
    NewTopicPresenter presenter;

    @Override
    public StartNewTopicActivity getPresenter() {
        return getActivity();
    }


    @OnTextChanged(R.id.et_content_create_topic)
    void onTextChanged(CharSequence text) {
        // Publish is enabled only when the text has non-space content and at most 300 characters.
        // For example, "  " disables it, 300 characters enables it, and 301 disables it. The
        // length check uses the untrimmed text.
        setPublishEnabled(text.toString().trim().length() != 0 && text.length() <= 300);
        updateTextCount(text);
    }

    private void updateTextCount(CharSequence sequence) {
        // The counter stays hidden below 260 characters and shows len/300 from 260 on; above 300
        // the text is rebuilt with the count in red. Example: 259 hides it, 280 shows "280/300",
        // and 305 shows "305/300" with "305" colored.
        int len = sequence.length();
        if (len < 260) {
            tvTextCount.setVisibility(View.INVISIBLE);
        } else {
            tvTextCount.setVisibility(View.VISIBLE);
            tvTextCount.setText(len + "/300");
        }
        if (sequence.length() > 300) {
            SpannableString spannableString = new SpannableString(sequence.length() + "/300");
            // lengthText holds the same digits as the count, so the span covers just those digits;
            // for 305 it runs over characters 0 to 3.
            String lengthText = "";
            lengthText += sequence.length();
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                    R.color.common_FFF16161)),
                    0, lengthText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTextCount.setText(spannableString);
        }
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void initView() {
        // presenter is null until injection, so attachView and handleIntent must follow it.
        DaggerTopicComponent.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .injectStartNewTopicActivity(this);
        presenter.attachView(this);
        presenter.handleIntent(getIntent());
        etContentCreateTopic.setMaxEms(300);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_new_topic;
    }

    @Override
    protected void initEvents(Bundle savedInstanceState) {
        selectedImages = new ArrayList<>();
        tvTextCount.setText("0/300");
        etContentCreateTopic.setMaxEms(300);
        setToolbarTitle("发布主题");
    }

    @Override
    protected void loadData() {

    }

    public StartNewTopicActivity getActivity() {
        return this;
    }

    public void setPublishEnabled(boolean enabled) {
        tvPublish.setEnabled(enabled);
        if (enabled) {
            tvPublish.setBackground(getResources().getDrawable(R.drawable.green_solid_bg));
            tvPublish.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvPublish.setBackground(getResources().getDrawable(R.drawable.gray_border_bg));
            tvPublish.setTextColor(getResources().getColor(R.color.transparent_black_03));
        }
    }

    @OnClick({R.id.iv_delete_community, R.id.iv_select_img_create_topic, R.id.tv_publish_create_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_img_create_topic:
                showPhotoDialog();
                // The keyboard is hidden so it does not cover the selection dialog.
                DeviceUtil.hideSoftInput(etContentCreateTopic, this);
                break;
            case R.id.iv_delete_community:
                // Hiding the preview is what switches publish() to the text-only path; imagePath
                // itself is kept.
                flPhotoContainer.setVisibility(View.GONE);
                sdvImg.setVisibility(View.GONE);
                ivDeleteImg.setVisibility(View.GONE);
                // Re-runs the text check so the publish button and counter match the current text
                // after the image is removed.
                onTextChanged(etContentCreateTopic.getText());

                break;
            case R.id.tv_publish_create_topic:
                String text = etContentCreateTopic.getText().toString();
                // Repeats the checks behind the enabled state, with a message for each case that
                // fails.
                if (TextUtils.isEmpty(text.trim())) {
                    showToast("请输入评论");
                    return;
                }
                if (text.length() > 300){
                    showToast("最多填写300个字");
                    return;
                }
                publish();
                break;
            default:
                break;
        }
    }

    private void publish() {
        if (TextUtils.isEmpty(getContent())) {
            showToast("请输入吐槽内容");
            return;
        }
        // Preview visibility selects the path. Gone means no image, so the topic is published
        // directly; visible means imagePath from takeSuccess is uploaded first.
        if (sdvImg.getVisibility() == View.GONE) {
            showLoading();
            presenter.publishTopic();
        } else {
            showLoading();
            presenter.uploadImage(imagePath);
        }
    }

    /**
     * 显示选择图片对话框
     */
    private void showPhotoDialog() {
        //确定图片的保存路径&名字
        final Uri photoUri = Uri.fromFile(new File(FileUtils.getImageDir(), System.currentTimeMillis() + ".jpg"));
        final SelectionDialog dialog = new SelectionDialog(StartNewTopicActivity.this);
        dialog.setTextColor(getResources().getColor(R.color.common_text_green));
        dialog.addItem("拍摄", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture writes to a file named with the current milliseconds under the image
                // directory, so each capture gets a new file; takePhoto was already created in
                // onCreate.
                takePhoto.onPickFromCapture(photoUri);
                dialog.dismiss();
            }
        });
        dialog.addItem("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery selection is limited to one image, matching the single preview slot.
                takePhoto.onPickMultiple(1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler routes TakePhoto calls through invoke()
            // below, so permissions are checked first; it is created once and then reused.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // Compression limits are a maximum size of 140 × 1024 = 143360 and a maximum side of 1200
        // pixels. The config is rebuilt and reapplied on every call, including each lifecycle
        // forward.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(140 * 1024)
                .setMaxPixel(1200)
                .create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        sdvImg.setVisibility(View.VISIBLE);
        ivDeleteImg.setVisibility(View.VISIBLE);
        flPhotoContainer.setVisibility(View.VISIBLE);
        // Only the result's single image is used; its compressed path is what publish() later
        // uploads.
        imagePath = result.getImage().getCompressPath();
        ImageLoader.loadResized(sdvImg, imagePath, AppConfig.CARD_WIDTH, AppConfig.CARD_HEIGHT);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        //这个方法返回invokeParam相关权限的授权结果
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is pending, so the call parameters are saved for
        // onRequestPermissionsResult; other results are returned without storing anything.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    //权限申请
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the saved invokeParam so a granted request can continue the action that was
        // waiting.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto is created here, before super.onCreate, so the takePhoto field used by
        // showPhotoDialog is set and can restore its saved state.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results go to TakePhoto first, which reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getContent() {
        return etContentCreateTopic.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view attached in initView.
        presenter.detachView();
    }


}
