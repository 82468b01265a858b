/*
 * Shows images passed in as JSON in a full-screen pager with a horizontal thumbnail strip, lets
 * the user delete the current image, and returns the edited list to the caller. initData parses
 * the list and marks the starting item selected. initView then wires both adapters to the shared
 * items list and index. Back presses and deleting the last image both go through finishWithResult,
 * so the caller gets the current index and the remaining list.
 */
package com.lorbetro.ai.ui.commit;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.listener.OnItemClickListener;
import com.lorbetro.ai.model.beans.GalleryItem;
import com.lorbetro.ai.ui.adapters.GalleryThumbAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.view.SpeedyLinearLayoutManager;
import com.lorbetro.ai.util.TitleBarHelper;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * @ Description: 预览图片
 */
public class GalleryActivity extends LorbetroBaseActivity {

  @BindView(R.id.vp_gallery)
  ViewPager       vpGallery;
  @BindView(R.id.rcv_gallery)
  RecyclerView    rcvGallery;

  private static final Gson   gson = new Gson();
  private              String barcode;
  /**
   * This one list backs both the thumbnail adapter and the pager, so a removal shows in both once
   * each adapter is notified.
   */
  private              List<GalleryItem>    items;
  /**
   * Position of the selected image, shared by the pager listener, the thumbnail strip and the
   * delete button, and returned to the caller.
   */
  private              int        index;
  private              GalleryThumbAdapter adapter;

  @Override
  public void onBackPressed() {
    HashMap<String, Object> map = new HashMap<>();
    map.put("click", "back");
    map.put("barcode", barcode);
    EventTracker.track(this, map);
    finishWithResult();
  }

  /**
   * Sends the index and the remaining list back under the same extra keys the activity read them
   * from, re-serialised as JSON, so the caller can replace its copy directly.
   */
  private void finishWithResult() {
    Intent intent = new Intent();
    intent.putExtra("gallery_index", index);
    intent.putExtra("gallery_data", gson.toJson(items));
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Expects gallery_data to be a JSON array of GalleryItem and gallery_index (default 0) to
   * address one of its elements; that item is marked selected before any view is built.
   */
  @Override
  protected void initData() {
    String jsonData = getIntent().getStringExtra("gallery_data");
    items = gson.fromJson(jsonData, new TypeToken<List<GalleryItem>>() { }.getType());
    index = getIntent().getIntExtra("gallery_index", 0);
    barcode = getIntent().getStringExtra("barcode");
    items.get(index).setSelect(true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_gallery;
  }

  @Override
  protected void initInjector() {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setTitleText("预览");
    TextView deleteTx = TitleBarHelper.createRightTextView(this);
    deleteTx.setText("删除");
    deleteTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    Drawable deleteDrawable = getResources().getDrawable(R.mipmap.icon_delete);
    deleteTx.setCompoundDrawablesWithIntrinsicBounds(deleteDrawable, null, null, null);
    deleteTx.setTextColor(getResources().getColor(R.color.red_bubble));
    deleteTx.setCompoundDrawablePadding(DensityUtil.dipToPx(4.0F));
    deleteTx.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Removes the shown image, and the item that slides into the same index becomes the
        // selection: deleting index 0 of three selects the former second item, now at 0. Emptying
        // the list closes the screen with the result.
        if (items.size() != 0) {
          Logger.d("index = " + index);
          items.remove(index);
          adapter.notifyItemRemoved(index);
          // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild its pages
          // so the deleted image disappears.
          pagerAdapter.notifyDataSetChanged();
          if (items.size() == 0) {
            finishWithResult();
            return;
          }
          items.get(index).setSelect(true);
          adapter.notifyItemChanged(index);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("click", "delete");
        map.put("barcode", barcode);
        EventTracker.track(GalleryActivity.this, map);
      }
    });
    addRightView(deleteTx);
    adapter = new GalleryThumbAdapter(items);
    SpeedyLinearLayoutManager linearLayoutManager = new SpeedyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    rcvGallery.setLayoutManager(linearLayoutManager);
    rcvGallery.setAdapter(adapter);
    // Tapping a thumbnail only moves the pager; the highlight is updated by the page-change
    // listener below.
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        vpGallery.setCurrentItem(position);
      }
    });
    rcvGallery.smoothScrollToPosition(index);
    vpGallery.setAdapter(pagerAdapter);
    vpGallery.setCurrentItem(index);
    // The listener is added after the initial setCurrentItem, so the starting page does not
    // trigger it; the starting selection was already set in initData.
    vpGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        Logger.d("onPageSelected" + position);

        // Clears the previous thumbnail's highlight only while that index still exists in the
        // list.
        if (index < items.size()) {
          items.get(index).setSelect(false);
          adapter.notifyItemChanged(index);
        }

        items.get(position).setSelect(true);
        adapter.notifyItemChanged(position);
        index = position;
        rcvGallery.smoothScrollToPosition(position);
      }
    });
    HashMap<String, Object> analyticsMap = new HashMap<>();
    analyticsMap.put("view", getPageName());
    analyticsMap.put("barcode", barcode);
    EventTracker.track(this, analyticsMap);
  }

  /**
   * Reads items on every call rather than holding a copy, so page count and content follow
   * deletions.
   */
  private PagerAdapter pagerAdapter = new PagerAdapter() {
    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
      // Decodes the image at the screen's pixel size rather than its full size.
      ImageLoader.loadResized(imageView, items.get(position).getPath(),
          container.getResources().getDisplayMetrics().widthPixels, container.getResources().getDisplayMetrics().heightPixels);
      container.addView(imageView);
      return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
      // Marks every page as changed, so notifyDataSetChanged destroys and recreates all pages
      // instead of keeping views for positions that have shifted.
      return POSITION_NONE;
    }
  };

  @Override
  public String getPageName() {
    return "page_review_pic";
  }
}
