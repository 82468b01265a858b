/*
 * Three-step photo capture screen for submitting a product identified by the barcode extra.
 * initView injects dependencies, attaches the presenter and creates one photo fragment per step.
 * initEvents then shows step one, and loadData asks the presenter for a token. setStep swaps the
 * visible fragment and the header image, onNextStep moves forward one step, and photo calls are
 * forwarded to the presenter, which holds the photo list. Backing out asks for confirmation and
 * logs an analytics event first.
 */
package com.lorbetro.ai.ui.commit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.config.AppConfig;
import com.lorbetro.ai.analytics.TiceTracker;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.view.dialog.ExitDialog;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CommitProductActivity extends LorbetroBaseActivity implements CommitProductContract.View, CommitHost {

    private static final String FRAGMENT_TAG_PREFIX = "commit_frag_";
    /**
     * One fragment per step, looked up by the step's getNumVal(); setStep relies on that index
     * matching the order in which they are created.
     */
    private Fragment[] fragments;

    private String barcode;
    /**
     * Null until the first setStep, which initEvents triggers.
     */
    private AppConfig.Step currentStep = null;
    @BindView(R.id.iv_head_commit)
    ImageView ivHeadCommit;

    @Inject
    CommitProductPresenter presenter;

    @Override
    public String getPageName() {
        return "todo_commit_product";
    }

    @Override
    public CommitProductActivity getPresenter() {
        return this;
    }

    @Override
    protected void initView() {
        // The presenter is injected here, so it exists only after initView has run, and every
        // presenter call below depends on that.
        DaggerCommitComponent.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .inject(this);
        presenter.attachView(this);

        fragments = new Fragment[]{new TakeProductPhotoFragment().setStep(AppConfig.Step.STEP_ONE),
                new TakeProductPhotoFragment().setStep(AppConfig.Step.STEP_TWO),
                new TakeProductPhotoFragment().setStep(AppConfig.Step.STEP_THREE)};

        barcode = getIntent().getStringExtra("barcode");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_product;
    }

    @Override
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.setContent("返回将退出本次提测编辑\n并清空编写内容");
        exitDialog.show();
        // Only the confirm button leaves the screen. The event's page is the current step number
        // plus one, so a step whose getNumVal() is 1 is reported as tice_step2.
        exitDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //访问统计信息
                HashMap<String, String> map = new HashMap<>();
                map.put("click", "dap");
                map.put("page", "tice_step" + (currentStep.getNumVal() + 1));
                map.put("barcode", barcode);
                TiceTracker.trackTice(CommitProductActivity.this, map);

                // Calls the base back handling directly, skipping this override so the dialog is
                // not shown again.
                CommitProductActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void initEvents(Bundle savedInstanceState) {
        setToolbarTitle("编辑提测");
        toolbar.setNavigationIcon(R.mipmap.item_scan_back);
        setStep(AppConfig.Step.STEP_ONE);
    }

    @Override
    protected void loadData() {
        presenter.requestToken();
    }

    public CommitProductActivity getSelf() {
        return this;
    }

    @Override
    public String getBarcode() {
        return barcode;
    }

    @Override
    public void showSubmitSuccess() {
        showToast("提交成功");
        // HomeActivity is started without finishing this screen here.
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void setStep(AppConfig.Step step) {
        int resId = R.mipmap.paizhaoshangpintiaoxingma;
        int index = step.getNumVal();

        // Asking for the current step again does nothing, so a fragment is never shown or added
        // twice.
        if (currentStep == step) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (currentStep != null) {
            fragmentTransaction.hide(fragments[currentStep.getNumVal()]);
        }

        // A fragment is added once, under the tag commit_frag_ plus its index (for example
        // commit_frag_1); later visits only show it again.
        if (!fragments[index].isAdded() && !fragments[index].isDetached()) {
            fragmentTransaction.add(R.id.fl_container_commit, fragments[index],
                    FRAGMENT_TAG_PREFIX + step.getNumVal());
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, in which case the change can be lost on restore.
        fragmentTransaction.show(fragments[index]).commitAllowingStateLoss();

        currentStep = step;

        // 根据步骤切换顶部图片
        switch (step) {
            case STEP_ONE:
                resId = R.mipmap.paizhaoshangpintiaoxingma;
                break;
            case STEP_TWO:
                resId = R.mipmap.paizhaoshangpinzhengmiantu;
                break;
            case STEP_THREE:
                resId = R.mipmap.paizhaoshangpinchengfenbiao;
                break;
        }
        // Each of the three steps has its own header image; the initial resId remains only if some
        // other step is passed.
        ivHeadCommit.setImageResource(resId);
    }

    @Override
    public void onNextStep() {
        // 判断是第几个fragment
        switch (currentStep) {
            // There is no step after STEP_THREE, so the call does nothing there.
            case STEP_ONE:
                setStep(AppConfig.Step.STEP_TWO);
                break;
            case STEP_TWO:
                setStep(AppConfig.Step.STEP_THREE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached only after the superclass's destroy work, which includes
        // release().
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void setPhoto(String path) {
        presenter.submitPhoto(path);
    }

    @Override
    public void setPhotos(List<String> photoPaths) {
        presenter.submitPhotos(photoPaths);
    }

    @Override
    public List<String> getPhotoPaths() {
        return presenter.getPhotos();
    }

    @Override
    public void onPhotosTaken() {
        // Shows the confirm-submit header; the next setStep replaces it with that step's image.
        ivHeadCommit.setImageResource(R.mipmap.querentijiao);
    }

}
