/*
 * Runs the scan and search tab: injection builds a HomeComponent and attaches the fragment to its
 * ToolsPresenter, and taps on the scan or search controls record a click event and open
 * ScannerActivity or SearchActivity. Scanning first asks for the camera permission, and a denial
 * shows a toast instead of opening the scanner.
 */
package com.lorbetro.ai.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.ui.barcode.ScannerActivity;
import com.lorbetro.ai.ui.base.LorbetroBaseFragment;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.androidlib.ui.activity.BaseActivity;
import com.lorbetro.androidlib.util.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * 扫描/搜索
 */
public class ToolsFragment extends LorbetroBaseFragment implements ToolsContract.ToolsView{

    // region dependency injection
    @Inject
    ToolsPresenter presenter;
    // endregion

    @Override
    public BaseActivity getBaseActivity() {
        return super.getHostActivity();
    }

    @Override
    protected void injectDependencies() {
        HomeComponentImpl
                .builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .injectToolsFragment(this);
        // Attached only after injection has filled the presenter field.
        presenter.attachView(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tools;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // NOTHING TO DO
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches after super.onDestroy, undoing the attachView from injectDependencies.
        presenter.detachView();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @OnClick({R.id.iv_home_scan, R.id.ib_home_search, R.id.ib_home_scan, R.id.iv_home_search})
    public void onViewClicked(View view) {
        Logger.log("onViewClicked");
        switch (view.getId()) {
            // An icon and a button share each action, so both ids fall into the same branch; any
            // other id does nothing because the switch has no default.
            case R.id.iv_home_scan:
            case R.id.ib_home_scan:
                EventTracker.trackClick(getHostActivity(), "btn_scan");
                // The permission is requested on every scan tap; when it is already granted the
                // request emits true without prompting.
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean granted) throws Exception {
                                if (granted) {
                                    startActivity(new Intent(getActivity(), ScannerActivity.class));
                                } else {
                                    showToast(getString(R.string.camera_permission_denied));
                                }
                            }
                        });
                break;
            case R.id.ib_home_search:
            case R.id.iv_home_search:
                EventTracker.trackClick(getHostActivity(), "btn_search");
                startActivity(new Intent(getActivity(), SearchActivity.class));

                break;
        }
    }

}
