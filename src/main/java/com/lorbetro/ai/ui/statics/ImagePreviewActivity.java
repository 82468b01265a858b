/*
 * Full-screen image gallery that pages through a list of image URLs passed in the intent. initData
 * reads the list and picks the starting page. initViews attaches a pager adapter that inflates one
 * drawee view per page and loads its URL. A page-change listener keeps currentIndex, the "n/total"
 * counter and the visibility of the left and right arrows in step with the pager. The arrow
 * buttons move the pager by one page, and the close button finishes the activity.
 */
package com.lorbetro.ai.ui.statics;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.DeviceUtil;
import com.lorbetro.androidlib.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */

public class ImagePreviewActivity extends LorbetroBaseActivity {

    @BindView(R.id.hvp_img_preview)
    HackyViewPager hvpImgPreview;
    @BindView(R.id.iv_img_preview_left)
    ImageView ivImgPreviewLeft;
    @BindView(R.id.iv_img_preview_right)
    ImageView ivImgPreviewRight;
    @BindView(R.id.tv_img_preview_count)
    TextView tvCount;

    /**
     * Holds the URLs from the img_urls extra; it is replaced by an empty list when the extra is
     * absent, so calls to size() never meet null.
     */
    private List<String> imageUrls;

    /**
     * Zero-based index of the page shown; it is set in initData and afterwards updated by the
     * page-change listener.
     */
    private int currentIndex;


    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        imageUrls = getIntent().getStringArrayListExtra("img_urls");
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        // With two or more images the gallery opens on the second one: for three URLs currentIndex
        // is 1 and the counter reads 2/3. With zero or one image it opens on index 0.
        currentIndex = imageUrls.size() <= 1 ? 0 : 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        hvpImgPreview.setAdapter(new ImagePreviewPagerAdapter());
        // Keeps one page on each side of the current one alive; pages further away go through
        // destroyItem.
        hvpImgPreview.setOffscreenPageLimit(1);
        hvpImgPreview.setCurrentItem(currentIndex);

        // The counter is 1-based, so it is passed currentIndex + 1.
        updateCount(currentIndex + 1);
        hvpImgPreview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateCount(position + 1);

                // Both arrows are reset to visible before the edge checks, so an arrow hidden at
                // one edge comes back once the pager leaves that edge.
                ivImgPreviewLeft.setVisibility(View.VISIBLE);
                ivImgPreviewRight.setVisibility(View.VISIBLE);

                // The first page hides the left arrow and the last page hides the right one; with
                // three images, position 0 hides left and position 2 hides right.
                if (position == 0) ivImgPreviewLeft.setVisibility(View.INVISIBLE);
                else if (position == imageUrls.size() - 1)
                    ivImgPreviewRight.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void updateCount(int index) {
        // Renders as index/total, for example "2/3".
        tvCount.setText(index + "/" + imageUrls.size());
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.iv_img_preview_close, R.id.iv_img_preview_left, R.id.iv_img_preview_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img_preview_close:
                finish();
                break;
            case R.id.iv_img_preview_left:
                // The bounds checks keep the pager target within 0 to size-1; the page-change
                // listener then updates the index and the counter.
                if (currentIndex > 0) hvpImgPreview.setCurrentItem(currentIndex - 1);
                break;
            case R.id.iv_img_preview_right:
                if (currentIndex < imageUrls.size() - 1)
                    hvpImgPreview.setCurrentItem(currentIndex + 1);
                break;
        }
    }

    private class ImagePreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches a view to its page.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated with attachToRoot false and then added explicitly, so the
            // adapter decides when it enters the container.
            SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_img_preview, container, false);
            loadImage(view, position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view, so it can be removed directly.
            container.removeView((View)object);
        }

        private void loadImage(final SimpleDraweeView view, int position) {
            // The screen width in pixels is passed to the loader as the target size for each
            // image.
            ImageLoader.loadImageWithListener(view, imageUrls.get(position), (int) DeviceUtil.getScreenWidth(view.getContext()), new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                }
            });
        }
    }
}
