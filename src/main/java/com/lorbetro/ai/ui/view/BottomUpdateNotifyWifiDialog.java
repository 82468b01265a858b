/*
 * Bottom sheet that asks whether to download an update now over mobile data or wait for Wi-Fi,
 * then passes that choice to UpdateDownloadUtil. onCreate inflates the layout, binds the views,
 * relabels the "go on" button with the download size and stretches the window. The click handler
 * turns each of the three buttons into startDownload(false), startDownload(true) or nothing, then
 * closes the dialog.
 */
package com.lorbetro.ai.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.beans.UpdateInfo;
import com.lorbetro.ai.util.UpdateDownloadUtil;

/**
 * 更新下载前提示：使用数据流量下载或等待wifi
 */

public class BottomUpdateNotifyWifiDialog extends BottomSheetDialog {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that, so nothing may touch it
     * earlier.
     */
    @BindView(R.id.tv_dialog_bottom_update_goon) TextView tvDialogBottomUpdateGoon;
    private Activity activity;
    private UpdateInfo info;

    /**
     * The Activity is kept because every click passes it, with info, to
     * UpdateDownloadUtil.getInstance.
     */
    public BottomUpdateNotifyWifiDialog(@NonNull Activity context, @NonNull UpdateInfo info) {
        super(context);
        activity = context;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_update_confirm);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because it writes to the bound TextView.
        showDataTrafficHint();
        // The dialog window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showDataTrafficHint() {
        String downloadSize = UpdateDownloadUtil.getDownloadSize(info);
        // When no size is returned, the label from the layout stays as it is.
        if (downloadSize != null){
            tvDialogBottomUpdateGoon.setText("使用数据流量下载(" + downloadSize + ")");
        }
    }

    @OnClick({R.id.tv_dialog_bottom_update_goon, R.id.tv_dialog_bottom_update_wifi, R.id.tv_dialog_bottom_update_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_bottom_update_goon:
                // 在数据网络下执行下载操作
                UpdateDownloadUtil.getInstance(activity, info).startDownload(false);
                break;
            case R.id.tv_dialog_bottom_update_wifi:
                // 等待wifi状态
                UpdateDownloadUtil.getInstance(activity, info).startDownload(true);
                break;
            default: {
                break;
            }
        }
        // Runs after every button, including cancel, which falls to default and starts no
        // download.
        dismiss();
    }
}
