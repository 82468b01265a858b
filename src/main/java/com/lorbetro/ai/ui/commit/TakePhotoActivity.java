/*
 * Runs a capture screen where the user shoots or picks product photos, shows them as a horizontal
 * strip of thumbnails, and submits them once there are at least three. The presenter owns the
 * photo list and the barcode; the activity changes the list through getPhotos, addPhoto and
 * setPhotos, then notifies the adapter. For the camera, the surface callback starts the preview
 * and sets both capture flags, a shutter tap clears isCameraReady and calls takePicture, and
 * captureCallback animates the shot into the strip and sets the flags again. showUploadProgress
 * and refreshState are the CommitContract.CommitView methods that the presenter side drives.
 */
package com.lorbetro.ai.ui.commit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.injector.scope.ActivityScope;
import com.lorbetro.ai.listener.OnItemClickListener;
import com.lorbetro.ai.model.beans.GalleryItem;
import com.lorbetro.ai.ui.adapters.GalleryThumbAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.decoreview.BubbleTipsHelper;
import com.lorbetro.ai.ui.decoreview.DecorViewManager;
import com.lorbetro.ai.ui.statics.CommitProductHelperImageActivity;
import com.lorbetro.ai.ui.view.CircleProgressView;
import com.lorbetro.ai.ui.view.SpeedyLinearLayoutManager;
import com.lorbetro.ai.ui.view.dialog.CommitProductHintDialog;
import com.lorbetro.ai.ui.view.dialog.ExitDialog;
import com.lorbetro.ai.util.AnimationUtil;
import com.lorbetro.ai.util.CameraHelper;
import com.lorbetro.ai.util.TitleBarHelper;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.DeviceUtil;
import com.lorbetro.androidlib.util.Logger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@ActivityScope
public class TakePhotoActivity extends LorbetroBaseActivity implements CommitContract.CommitView {

    /**
     * onActivityResult tells results apart by these codes: 100 returns the edited photo list from
     * GalleryActivity, and 101 returns the images picked in AlbumSelectActivity.
     */
    private static final int REQUEST_GALLERY = 100;
    private static final int REQUEST_ALBUM = 101;  // 相册的请求码
    /**
     * Duration in milliseconds of the fly-in animation that moves the temporary bitmap onto a
     * thumbnail.
     */
    private static final int ANIMATION_DURATION = 500;
    /**
     * One shared instance that writes the photo list to JSON for GalleryActivity and parses the
     * list it sends back.
     */
    private static final Gson GSON = new Gson();

    @Inject
    TakePhotoPresenter presenter;

    @BindView(R.id.sv_take_photo)
    SurfaceView svTakePhoto;
    @BindView(R.id.rcv_take_photo)
    RecyclerView rcvTakePhoto;
    @BindView(R.id.sdv_temp_take_photo)
    SimpleDraweeView sdvTemp;
    @BindView(R.id.tv_take_photo_hint)
    TextView tvHint;
    @BindView(R.id.tv_take_photo_count)
    TextView tvCount;
    @BindView(R.id.fl_take_photo_rcv_hint)
    FrameLayout flRcvHint;
    @BindView(R.id.tv_take_photo_commit)
    TextView tvCommit;
    @BindView(R.id.tv_take_photo_album)
    TextView tvAlbum;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    CircleProgressView progressView;
    TextView progressText;

    /**
     * True once the preview has started or the last picture has been saved. A shutter tap clears
     * it, so a second takePicture cannot start before onPictureSaved runs.
     */
    private boolean isCameraReady = false;
    private CameraHelper cameraHelper;
    /**
     * False while the fly-in animation of the last shot is running, and true again when that
     * animation ends.
     */
    private boolean canCapture;
    private LinearLayoutManager layoutManager;
    private GalleryThumbAdapter adapter;
    private DecorViewManager decorViewManager;
    /**
     * Overlay handle built in initProgressDialog; showUploadProgress adds it at most once and
     * removes it on -1 or after completion.
     */
    private DecorViewManager.DecorHandle progressItem;
    /**
     * Non-null only while the exit confirmation is open, which lets onBackPressed treat a second
     * back press as closing the dialog.
     */
    private ExitDialog exitDialog;
    private BubbleTipsHelper bubbleTipsHelper;
    private SurfaceHolder surfaceHolder;
    private CommitProductHintDialog commitHintDialog;

    @Override
    public Object getTarget() {
        return getSelf();
    }

    @Override
    protected void initInjector() {
        // Injection must happen before attachView, because presenter is null until inject fills
        // it.
        DaggerTakePhotoComponent.builder().applicationComponent(AppContext.getApplicationComponent()).build().inject(this);
        presenter.attachView(this);
        // Without a camera, adapter, decorViewManager and cameraHelper stay null; everything below
        // that uses them depends on the else branch having run.
        if (!DeviceUtil.hasCamera(this)) {
            showToast("没有检测到相机");
            finish();
        } else {
            adapter = new GalleryThumbAdapter(presenter.getPhotos());
            decorViewManager = DecorViewManager.get(this);
            cameraHelper = CameraHelper.getInstance(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarTitle("拍照提测");
        TextView helpText = TitleBarHelper.createRightTextView(this);
        helpText.setText("帮助");
        helpText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        helpText.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.mipmap.icon_help), null, null, null);
        helpText.setTextColor(getResources().getColor(R.color.common_49CA8D));
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakePhotoActivity.this, CommitProductHelperImageActivity.class);
                startActivity(intent);
            }
        });
        helpText.setCompoundDrawablePadding(DensityUtil.dp2px(4));
        // showHintBubble places its rectangle using the help text's width. This listener waits for
        // the first layout with a nonzero width, then removes itself so the bubble is shown only
        // once.
        helpText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (helpText.getWidth() > 0) {
                    helpText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showHintBubble(helpText);
                }
            }
        });
        addRightView(helpText);

        // The surface lifecycle drives the camera: creation starts the preview and enables
        // capture, and destruction releases the camera.
        surfaceHolder = svTakePhoto.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                cameraHelper.startPreview(holder, captureCallback);
                isCameraReady = true;
                canCapture = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                cameraHelper.release();
            }
        });

        layoutManager = new SpeedyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvTakePhoto.setLayoutManager(layoutManager);
        rcvTakePhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(TakePhotoActivity.this, GalleryActivity.class);
                // The whole list goes out as JSON together with the tapped position; the
                // REQUEST_GALLERY branch of onActivityResult reads the list back under the same
                // key.
                intent.putExtra("gallery_data", GSON.toJson(presenter.getPhotos()));
                intent.putExtra("gallery_index", position);
                intent.putExtra("barcode", presenter.getBarcode());
                startActivityForResult(intent, REQUEST_GALLERY);

                HashMap<String, Object> map = new HashMap<>();
                map.put("click","pic");
                map.put("barcode",TakePhotoActivity.this.presenter.getBarcode());
                EventTracker.track(TakePhotoActivity.this,map);

            }
        });

        // Sets the count, hint and button states for whatever list the presenter already holds
        // before any photo is taken.
        refreshState();
        initProgressDialog();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("view",getPageName());
        hashMap.put("barcode",presenter.getBarcode());
        EventTracker.track(this,hashMap);
    }

    private void initProgressDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null, false);
        progressText = (TextView) contentView.findViewById(R.id.tv_progress);
        progressView = (CircleProgressView) contentView.findViewById(R.id.cpv_progress);
        // Only wraps the inflated progress layout; nothing is shown until showUploadProgress adds
        // this handle to decorViewManager.
        progressItem = new DecorViewManager.DecorHandle(contentView, "提交进度", 3);
    }

    /**
     * The highlight rectangle wraps the help text in screen coordinates: left is screen width
     * minus text width minus 25dp, and right is screen width minus 5dp, so it is the text width
     * plus 20dp wide, and it is 29dp tall starting 8dp below the status bar.
     */
    private void showHintBubble(TextView textView) {
        bubbleTipsHelper = BubbleTipsHelper.getInstance(this);
        int top = DeviceUtil.getStatusBarHeight(this) + DensityUtil.dp2px(8);
        int left = (int) (DeviceUtil.getScreenWidth(this) - textView.getWidth() - DensityUtil.dp2px(25));
        int right = (int) (DeviceUtil.getScreenWidth(this) - DensityUtil.dp2px(5));
        int bottom = top + DensityUtil.dp2px(29);
        RectF rectF = new RectF(left, top, right, bottom);
        // Only when show returns true is the hint dialog built and shown 500 ms later. Dismissing
        // that dialog hides the bubble again.
        if (bubbleTipsHelper.show(BubbleTipsHelper.HintPage.COMMIT_PRODUCT, new RectF[]{rectF})) {
            commitHintDialog = new CommitProductHintDialog(this, presenter.getBarcode());
            commitHintDialog.setDismissListener(new CommitProductHintDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    bubbleTipsHelper.hide();
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commitHintDialog.show();
                }
            }, 500);
        }
    }

    /**
     * There are three branches. If a bubble was hidden, its hint dialog is dismissed. If the exit
     * dialog is open, it is closed and the method returns early, skipping the final back event.
     * Otherwise a new exit dialog opens. Only its confirm button actually leaves, through
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (bubbleTipsHelper.hide()){
            commitHintDialog.dismiss();
        }else if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
            return;
        } else {
            exitDialog = new ExitDialog(this);
            exitDialog.setContent("放弃此次提测？？");
            exitDialog.show();
            exitDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TakePhotoActivity.super.onBackPressed();

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click","giveup");
                    map.put("barcode",TakePhotoActivity.this.presenter.getBarcode());
                    EventTracker.track(TakePhotoActivity.this,map);

                }
            });
            exitDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click","back");
                    map.put("barcode",TakePhotoActivity.this.presenter.getBarcode());
                    EventTracker.track(TakePhotoActivity.this,map);

                }
            });

            HashMap<String, Object> map = new HashMap<>();
            map.put("view","page_ifquit");
            map.put("barcode",presenter.getBarcode());
            EventTracker.track(this,map);

        }
        // Reached by the bubble branch and the new-dialog branch, so closing an open exit dialog
        // logs no back event.
        HashMap<String, Object> map = new HashMap<>();
        map.put("click","back");
        map.put("barcode",presenter.getBarcode());
        EventTracker.track(this,map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_GALLERY:
                data.getIntExtra("gallery_index", 0);
                String json = data.getStringExtra("gallery_data");
                // The returned list replaces the presenter's list as a whole, so removals made in
                // the gallery take effect, and the adapter then redraws everything.
                List<GalleryItem> items = GSON.fromJson(json, new TypeToken<List<GalleryItem>>() {
                }.getType());
                presenter.setPhotos(items);

                adapter.notifyDataSetChanged();
                break;
            case REQUEST_ALBUM:        // 相册选择的回调
                // Each picked image path is appended in the order received, and the strip is
                // redrawn once after the loop.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                    for (Image image : images) {
                        presenter.addPhoto(new GalleryItem(image.path));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public String getPageName() {
        return "page_shoot";
    }

    @Override
    protected void release() {
        presenter.detachView();
    }

    /**
     * onPictureTaken shows the captured bitmap at once, and onPictureSaved later adds the saved
     * file to the list. Capture is re-enabled in two steps: canCapture after the animation and
     * isCameraReady after the save.
     */
    CameraHelper.CameraCallback captureCallback = new CameraHelper.CameraCallback() {
        @Override
        public void onPictureTaken(Bitmap bitmap) {
            if (bitmap != null) {
                sdvTemp.setImageBitmap(bitmap);
                // After a 500 ms pause the main thread moves the temporary image onto the last
                // visible thumbnail, then clears the image and allows capture again.
                Flowable.just(1)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                int pos = layoutManager.findLastVisibleItemPosition();
                                AnimationUtil.moveView(sdvTemp, layoutManager.findViewByPosition(pos), ANIMATION_DURATION, new AnimationUtil.AnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        canCapture = true;
                                        sdvTemp.setImageBitmap(null);
                                    }
                                });
                            }
                        });
                // This runs right after subscribing, before the delayed animation starts, so
                // capture stays blocked for the pause and the whole animation.
                canCapture = false;
            } else {
                Logger.error("拍照失败");
            }
        }

        @Override
        public void onPictureSaved(File path) {
            presenter.addPhoto(new GalleryItem(path.getAbsolutePath()));
            // After the add, the new item sits at size minus one. For example, two photos become
            // three and position 2 is inserted.
            adapter.notifyItemInserted(presenter.getPhotos().size() - 1);
            isCameraReady = true;
        }
    };

    /**
     * sv_take_photo is bound to this handler but matches no case in the switch, so tapping the
     * preview does nothing here.
     */
    @OnClick({R.id.iv_take_photo, R.id.tv_take_photo_album, R.id.tv_take_photo_commit, R.id.sv_take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_take_photo:
                // Needs both the preview or save state and the animation state, so a shot is
                // blocked until the previous one has been saved and its animation has ended.
                if (isCameraReady && canCapture) {
                    isCameraReady = false;
                    cameraHelper.takePicture();


                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click","shoot");
                    map.put("barcode",presenter.getBarcode());
                    EventTracker.track(this,map);
                } else {
                    Logger.info("相机预览还没准备好");
                }
                break;
            case R.id.tv_take_photo_commit:
                presenter.commit();


                HashMap<String, Object> map = new HashMap<>();
                map.put("click","submit");
                map.put("barcode",presenter.getBarcode());
                EventTracker.track(this,map);

                break;
            case R.id.tv_take_photo_album:
                // The picker limit is what remains of five. For example, with 2 photos the limit
                // is 3, and with 5 or more the value sent is clamped to 1.
                int limit = 5 - presenter.getPhotos().size();
                Intent intent = new Intent(this, AlbumSelectActivity.class);
                intent.putExtra("limit", limit <= 0 ? 1 : limit);
                startActivityForResult(intent, REQUEST_ALBUM);

                break;
        }
    }

    public TakePhotoActivity getSelf() {
        return this;
    }

    /**
     * A value of -1 removes the overlay. Any other value makes sure the overlay is added once and
     * updates its text and ring. At 100 the code waits 100 ms, shows the finished text with the
     * icon, waits 2 s, then removes the overlay and starts the intents the presenter supplies.
     */
    @Override
    public void showUploadProgress(int progress) {
        if (progress == -1) {
            decorViewManager.remove(progressItem);
        } else {
            if (!decorViewManager.contains(progressItem)) {
                decorViewManager.add(progressItem);
            }
            progressText.setText("正在提交");
            progressView.setProgress(progress);
            Logger.debug("提交进度 " + progress);
            if (progress == 100) {
                Flowable.just(1)
                        .delay(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Function<Integer, Publisher<Integer>>() {
                            @Override
                            public Publisher<Integer> apply(Integer integer) throws Exception {
                                progressText.setText("提交完成");
                                progressView.setShowIcon(true);
                                return Flowable.just(1);
                            }
                        })
                        .delay(2000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                decorViewManager.remove(progressItem);

                                startActivities(presenter.getNextIntents());
                            }
                        });
            }
        }
    }

    /**
     * The thresholds come from the count: commit is enabled at 3 or more, while album and shutter
     * are enabled below 5. For example, with 3 photos the empty hint is hidden, the badge shows 3
     * in green, and both commit and album are enabled.
     */
    @Override
    public void refreshState() {
        int count = presenter.getPhotos().size();
        flRcvHint.setVisibility(count == 0 ? View.VISIBLE : View.INVISIBLE);
        tvCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        tvCount.setText(String.valueOf(count));
        updateCommitButton(count >= 3);
        updateAlbumButton(count < 5);
        tvHint.setText(getHintText(count));
    }

    /**
     * The count badge background changes between green and gray together with the commit button,
     * so the badge shows whether submitting is possible.
     */
    private void updateCommitButton(boolean enabled) {
        tvCommit.setEnabled(enabled);
        if (enabled) {
            tvCount.setBackground(getResources().getDrawable(R.drawable.green_dot));
            tvCommit.setTextColor(getResources().getColor(R.color.common_49CA8D));
        } else {
            tvCount.setBackground(getResources().getDrawable(R.drawable.gray_dot));
            tvCommit.setTextColor(getResources().getColor(R.color.common_9B9B9B));
        }
    }

    /**
     * Also enables or disables the shutter and changes its icon, so reaching five photos blocks
     * both camera and album input.
     */
    private void updateAlbumButton(boolean enabled) {
        tvAlbum.setEnabled(enabled);
        ivTakePhoto.setEnabled(enabled);
        if (enabled) {
            tvAlbum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_xiangce),
                    null, null, null);
            tvAlbum.setTextColor(getResources().getColor(R.color.common_49CA8D));
            ivTakePhoto.setImageResource(R.mipmap.pazhao_normal);
        } else {
            tvAlbum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_xiangce_abnormal),
                    null, null, null);
            tvAlbum.setTextColor(getResources().getColor(R.color.common_9B9B9B));
            ivTakePhoto.setImageResource(R.mipmap.pazhao_abnormal);
        }
    }

    /**
     * Only 0, 1 and 5 have their own text; 2 to 4 and any count above 5 get the default.
     */
    private String getHintText(int count) {
        String hint;
        switch (count) {
            case 0:
                hint = "瞄准!  咔!";
                break;
            case 1:
                hint = "Great!  继续!";
                break;
            case 5:
                hint = "数量已达上限!";
                break;
            default:
                hint = "拍全再提交 ^ ^";
                break;
        }
        return hint;
    }
}
