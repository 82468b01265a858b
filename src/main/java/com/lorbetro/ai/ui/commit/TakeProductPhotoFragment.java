/*
 * Lets the user capture or pick product photos for one of three steps, chosen with setStep before
 * the view is built, and hands the results to the host activity through CommitHost. Steps one and
 * two keep a single compressed photo, preview it and pass its path to the host on next; step three
 * shows a grid that starts with the host's photo paths, grows as photos are picked, shrinks on
 * delete, and on commit passes every path after the first two. Capture, picking and compression
 * run through TakePhoto, which receives the lifecycle, result and permission calls below and
 * reports back through takeSuccess, takeFail and takeCancel. Each tap and page view is tracked
 * with the host's barcode.
 */
package com.lorbetro.ai.ui.commit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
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
import com.lorbetro.ai.analytics.TiceTracker;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.config.AppConfig;
import com.lorbetro.ai.ui.adapters.TakePhotoPreviewAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseFragment;
import com.lorbetro.ai.ui.view.dialog.SelectionDialog;
import com.lorbetro.ai.util.FileUtils;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.widget.decoration.GridSpacingItemDecoration;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TakeProductPhotoFragment extends LorbetroBaseFragment implements TakePhoto.TakeResultListener,
        InvokeListener {
    @BindView(R.id.tv_take_photo_cmt_pdct)
    TextView tvTakePhotoCmtPdct;
    @BindView(R.id.tv_re_take_photo_cmt_pdct)
    TextView tvReTakePhotoCmtPdct;
    @BindView(R.id.ll_container_next_cmt_pdct)
    LinearLayout llContainerNextCmtPdct;
    @BindView(R.id.tv_commit_cmt_pdct)
    TextView tvCommit;
    @BindView(R.id.rcv_step3_imgs_cmt_pdct)
    RecyclerView rcvThumbCmtPdct;
    @BindView(R.id.tv_next_cmt_pdct)
    TextView tvNextCmtPdct;
    @BindView(R.id.sdv_preview_cmt_pdct)
    SimpleDraweeView sdvPreview;

    private TakePhoto takePhoto;

    /**
     * Holds the action TakePhoto paused while a permission request is pending, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;
    /**
     * Compressed path of the latest step one or two photo; null until one is taken, and it is what
     * next passes to the host.
     */
    private String currentPhotoPath;
    /**
     * Step three grid contents: the host's paths first, then picked photos appended; each change
     * is followed by notifyDataSetChanged.
     */
    private List<String> photoPaths;
    /**
     * Read from the host once in initData and copied into photoPaths only for step three.
     */
    private List<String> initialPhotos;
    private TakePhotoPreviewAdapter photoAdapter;
    private CommitHost host;
    /**
     * Must be set through setStep before initViews, takeSuccess or getPageName runs, since they
     * switch on it or read it.
     */
    private AppConfig.Step step;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called first, which also creates TakePhoto, so the library gets the saved state before
        // the base fragment's onCreate.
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
        // Camera and gallery results return here; TakePhoto turns them into takeSuccess, takeFail
        // or takeCancel calls.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        // The hosting activity must implement CommitHost, or this cast throws.
        host = (CommitHost) getActivity();
        initialPhotos = host.getPhotoPaths();
        photoPaths = new ArrayList<>();
        photoAdapter = new TakePhotoPreviewAdapter(photoPaths);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_photo;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Steps one and two need no setup beyond the preview placeholder below.
        switch (step) {
            case STEP_ONE:
                break;
            case STEP_TWO:
                break;
            case STEP_THREE:
                // The host's paths go first in the grid; commit later leaves out the first two
                // entries of this list.
                photoPaths.addAll(initialPhotos);
                rcvThumbCmtPdct.setLayoutManager(new GridLayoutManager(getHostContext(), 3));
                rcvThumbCmtPdct.setAdapter(photoAdapter);
                rcvThumbCmtPdct.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dpToPx(12f), false));

                // Tapping the grid's add item opens the same chooser as the take button and is
                // tracked as a retake.
                photoAdapter.setOnAddListener(new ItemClickCallback() {
                    @Override
                    public void onItemClick(int position) {
                        showPhotoChooser();

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("click", "rephoto");
                        map.put("page", getPageName());
                        map.put("barcode", host.getBarcode());
                        TiceTracker.trackTice(TakeProductPhotoFragment.this, map);
                    }
                });

                photoAdapter.setOnDeleteListener(new ItemClickCallback() {
                    @Override
                    public void onItemClick(int position) {
                        photoPaths.remove(position);
                        photoAdapter.notifyDataSetChanged();
                        // Deleting can leave two or fewer entries, which disables commit again
                        // because commit needs at least one entry past the first two.
                        setCommitEnabled(photoPaths.size() > 2);

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("click", "delete");
                        map.put("page", getPageName());
                        map.put("barcode", host.getBarcode());
                        TiceTracker.trackTice(TakeProductPhotoFragment.this, map);
                    }
                });
                break;
        }

        // set placeholder for preview imageview
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
                getResources())
                .setPlaceholderImage(step.getImgPlaceHolder())
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();

        sdvPreview.setHierarchy(hierarchy);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView");

        HashMap<String, Object> map = new HashMap<>();
        map.put("view", getPageName());
        // The page view is tracked each time the view is created, with getPageName naming the
        // step.
        map.put("barcode", host.getBarcode());
        TiceTracker.trackTice(this, map);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        Logger.debug("onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.debug("onHiddenChanged");
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Returns this so the step can be set right where the fragment is constructed.
     */
    public TakeProductPhotoFragment setStep(AppConfig.Step step) {
        this.step = step;
        return this;
    }

    @OnClick({R.id.tv_take_photo_cmt_pdct, R.id.tv_re_take_photo_cmt_pdct,
            R.id.tv_next_cmt_pdct, R.id.tv_commit_cmt_pdct})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_take_photo_cmt_pdct:
                showPhotoChooser();

                HashMap<String, Object> map = new HashMap<>();
                map.put("click", "photo");
                map.put("page", getPageName());
                map.put("barcode", host.getBarcode());
                TiceTracker.trackTice(TakeProductPhotoFragment.this, map);
                break;
            case R.id.tv_re_take_photo_cmt_pdct:
                showPhotoChooser();

                HashMap<String, Object> retakeMap = new HashMap<>();
                retakeMap.put("click", "rephoto");
                retakeMap.put("page", getPageName());
                retakeMap.put("barcode", host.getBarcode());
                TiceTracker.trackTice(TakeProductPhotoFragment.this, retakeMap);
                break;
            case R.id.tv_next_cmt_pdct:
                // The compressed path of the last photo from step one or two is handed to the host
                // through setPhoto, which uploads it, before advancing. The host's barcode stays
                // as it was, and the tracking below reads it.
                host.setPhoto(currentPhotoPath);
                host.onNextStep();

                HashMap<String, Object> nextMap = new HashMap<>();
                nextMap.put("click", "next");
                nextMap.put("page", getPageName());
                nextMap.put("barcode", host.getBarcode());
                TiceTracker.trackTice(TakeProductPhotoFragment.this, nextMap);
                break;
            case R.id.tv_commit_cmt_pdct:
                // Only entries from index 2 on are committed; with four entries, those at 2 and 3
                // are passed.
                List<String> thumbPicPaths = new ArrayList<>();
                for (int i = 2; i < photoPaths.size(); i++) {
                    thumbPicPaths.add(photoPaths.get(i));
                }
                host.setPhotos(thumbPicPaths);

                HashMap<String, Object> commitMap = new HashMap<>();
                commitMap.put("click", "submit");
                commitMap.put("page", getPageName());
                commitMap.put("barcode", host.getBarcode());
                TiceTracker.trackTice(TakeProductPhotoFragment.this, commitMap);
                break;
        }
    }

    private void showPhotoChooser() {
        // A new file named by the current time in milliseconds is chosen each time the dialog
        // opens; only the camera option writes to it.
        final Uri imageUri = Uri.fromFile(new File(FileUtils.getImageDir(),
                System.currentTimeMillis() + ".jpg"));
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
                // Steps one and two pick one image; step three picks up to 5 minus the current
                // list size, for example two when the grid holds three entries, so picking alone
                // fills the list to five at most.
                if (step != AppConfig.Step.STEP_THREE) {
                    takePhoto.onPickMultiple(1);
                } else {
                    takePhoto.onPickMultiple(3 - photoPaths.size() + 2);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 初始化takePhoto,
     * 并设置压缩选项
     */
    public TakePhoto getTakePhoto() {
        // Created lazily once, wrapped by TakePhotoInvocationHandler so each capture or pick first
        // goes through invoke for a permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl
                    (this, this));
        }

        // The compression settings are rebuilt and reapplied on every call, not only when
        // TakePhoto is created.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(143360)
                .setMaxPixel(1200)
                .create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap
                .of(this), invokeParam.getMethod());
        // Only a WAIT result is kept, meaning the permission request is still open; other results
        // go straight back to TakePhoto.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult
                (requestCode, permissions, grantResults);
        // Hands the outcome and the action stored by invoke back to the library, which carries on
        // with the capture or pick the user started.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * 获取takePhoto回调数据
     */
    @Override
    public void takeSuccess(TResult tResult) {
        // Steps one and two use only the first returned image.
        switch (step) {
            case STEP_ONE:
            case STEP_TWO:
                ImageLoader.loadResized(sdvPreview, tResult.getImages().get(0)
                                .getCompressPath(), sdvPreview.getWidth(),
                        sdvPreview.getHeight());
                // The compressed copy, not the original, is what next hands to the host.
                currentPhotoPath = tResult.getImages().get(0).getCompressPath();
                tvTakePhotoCmtPdct.setVisibility(View.GONE);
                llContainerNextCmtPdct.setVisibility(View.VISIBLE);
                break;
            case STEP_THREE:
                // The first result in step three swaps the single preview for the grid and the
                // commit button.
                sdvPreview.setVisibility(View.GONE);
                rcvThumbCmtPdct.setVisibility(View.VISIBLE);
                for (int i = 0; i < tResult.getImages().size(); i++) {
                    photoPaths.add(tResult.getImages().get(i).getCompressPath());
                }
                photoAdapter.notifyDataSetChanged();
                tvCommit.setVisibility(View.VISIBLE);
                tvTakePhotoCmtPdct.setVisibility(View.GONE);
                llContainerNextCmtPdct.setVisibility(View.GONE);

                // Commit needs more than two entries, meaning at least one beyond the first two.
                setCommitEnabled(photoPaths.size() > 2);

                host.onPhotosTaken();
                break;
        }
        // Shown after every successful take, in all steps.
        setNextVisible(true);

        // 从系统相机获取的图片需要复制到相册中
        if (tResult.getImage().getFromType() == TImage.FromType.CAMERA) {
            for (int i = 0; i < tResult.getImages().size(); i++) {
                String path = tResult.getImages().get(i).getOriginalPath();
                Logger.info("takeSuccess：" + path);

                File file = new File(path);
                try {
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                    getActivity().sendBroadcast(new Intent(Intent
                            .ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (FileNotFoundException e) {
                    // A missing file is only printed; the remaining images are still processed.
                    e.printStackTrace();
                }
            }
        }
    }

    private void setNextVisible(boolean visible) {
        tvNextCmtPdct.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setCommitEnabled(boolean enabled) {
        // Clickability, not just the background, is toggled, so a disabled commit button ignores
        // taps.
        tvCommit.setClickable(enabled);
        if (enabled)
            tvCommit.setBackground(getResources().getDrawable(R.drawable.gradient_btn_bg));
        else
            tvCommit.setBackground(getResources().getDrawable(R.drawable.gradient_btn_bg_invalid));
    }

    @Override
    public void takeFail(TResult tResult, String message) {
        // Failures and cancels change no state, so the screen stays as it was.
        Logger.info("takeFail:" + message);
    }

    @Override
    public void takeCancel() {
        Logger.info("takeCancel");
    }

    @Override
    public String getPageName() {
        // The step's numeric value plus one names the page, so a value of 2 gives tice_step3.
        return "tice_step" + (step.getNumVal() + 1);
    }
}
