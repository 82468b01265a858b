/*
 * Shows one image resource under a toolbar title. prepare reads both from the launching Intent and
 * initViews applies them. The page name reported by getPageName comes from the Intent as well.
 */
package com.lorbetro.ai.ui.statics;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;

public class ImageActivity extends LorbetroBaseActivity {
    @BindView(R.id.iv_image_activity)
    ImageView ivImageActivity;
    private String title;
    private int imageResId;
    private String pageName;

    /**
     * Returns null if the launcher did not supply page_name.
     */
    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    protected void prepare() {
        pageName = getIntent().getStringExtra("page_name");
        // Defaults to -1 when the extra is missing, and that value goes straight to
        // setImageResource in initViews.
        imageResId = getIntent().getIntExtra("img_res_id",-1);
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle(title);
        ivImageActivity.setImageResource(imageResId);
    }

    @Override
    protected void initData() {

    }
}
