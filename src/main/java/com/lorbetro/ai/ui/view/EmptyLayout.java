/*
 * Frame layout that can show an empty-result panel and a no-internet panel. Each panel sits in a
 * ViewStub that is inflated on first show and afterwards only toggled between VISIBLE and GONE.
 * The title, hint and image come from the EmptyLayout XML attributes and are kept in fields, so
 * setTitle and setEmptyImageResId calls made before inflation take effect when the empty panel
 * first appears. The constructor inflates view_empty_layout before ButterKnife.bind, because
 * binding looks up the two stubs inside that layout.
 */
package com.lorbetro.ai.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbetro.ai.R;
import com.lorbetro.ai.callback.ClickCallback;
import com.lorbetro.androidlib.util.DensityUtil;

public class EmptyLayout extends FrameLayout {


    /**
     * 30dp converted to pixels once, when the class loads; it pushes the empty panel down when no
     * hint is shown.
     */
    private static final int topPadding = DensityUtil.dp2px(30);
    @BindView(R.id.view_stub_nointernet)
    ViewStub viewStubNointernet;
    @BindView(R.id.viewstub_empty)
    ViewStub viewstubEmpty;

    private String title;
    private String hint;
    private int emptyImageResId;


    private View noInternetView;
    private View emptyView;

    private TextView notFoundText;
    private ImageView emptyImage;
    private ScanButton scanButton;

    private ClickCallback scanListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this);
        // The binding requires both stubs and throws if either is missing, so this must follow the
        // inflate.
        ButterKnife.bind(this);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable
                .EmptyLayout, 0, 0);


        // A missing image falls back to search_nothing_icon.
        emptyImageResId = typedArray.getResourceId(R.styleable.EmptyLayout_emptyIcon, R.mipmap.search_nothing_icon);
        title = typedArray.getString(R.styleable.EmptyLayout_emptyText);
        hint = typedArray.getString(R.styleable.EmptyLayout_emptyTip);
        // Every attribute is read before the TypedArray is handed back with recycle.
        typedArray.recycle();
    }

    public void showEmpty(boolean isShow) {
        if (isShow) {
            if (emptyView != null) {
                emptyView.setVisibility(VISIBLE);
            } else {
                // A ViewStub can inflate only once; keeping the result in emptyView sends later
                // calls to the visibility branch instead.
                emptyView = viewstubEmpty.inflate();
                scanButton = (ScanButton) findViewById(R.id.btn_empty_scan);
                notFoundText = (TextView) findViewById(R.id.tv_not_found);
                TextView hintTextView = (TextView) findViewById(R.id.tv_empty_hint);
                emptyImage = (ImageView) findViewById(R.id.iv_empty_layout);


                notFoundText.setText(title);
                emptyImage.setImageResource(emptyImageResId);

                // The hint is read only here at first inflation. Without one, the scan button
                // stays INVISIBLE and keeps its space, the hint is removed, and the panel gets the
                // 30dp top padding.
                if (hint == null || hint.length() == 0) {
                    scanButton.setVisibility(INVISIBLE);
                    hintTextView.setVisibility(GONE);
                    emptyView.setPadding(0, topPadding, 0, 0);
                } else {
                    hintTextView.setVisibility(VISIBLE);
                    hintTextView.setText(hint);
                    emptyView.setPadding(0, 0, 0, 0);
                }

                scanButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no callback set, the click finishes the host, which assumes the
                        // layout's context is an Activity.
                        if (scanListener != null) {
                            scanListener.onClick();
                        } else {
                            ((Activity) getContext()).finish();
                        }
                    }
                });
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
        }
    }


    /**
     * The listener is attached only when the stub first inflates; it is ignored on later calls.
     */
    public void showNoInternet(boolean isShow, OnClickListener onClickListener) {
        if (isShow) {
            if (noInternetView == null) {
                noInternetView = viewStubNointernet.inflate();
                Button button = (Button) findViewById(R.id.view_stub_internet_retry_btn);
                button.setOnClickListener(onClickListener);
            } else {
                noInternetView.setVisibility(VISIBLE);
            }
        } else {
            if (noInternetView != null) {
                noInternetView.setVisibility(GONE);
            }
        }
    }

    public void setScanBtnClickListener(ClickCallback listener) {
        scanListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        // Before the empty panel inflates, notFoundText is null, so only the stored title changes
        // and it is applied at inflation.
        if (notFoundText != null) {
            notFoundText.setText(title);
        }
    }

    /**
     * Stored so that an image set before the first showEmpty is applied when the view inflates.
     */
    public void setEmptyImageResId(int id) {
        emptyImageResId = id;
        if (emptyImage != null) {
            emptyImage.setImageResource(id);
        }
    }

    /**
     * Unlike title and image, this is not stored, so a call made before the first showEmpty has no
     * effect.
     */
    public void setScanBtnImgRes(int id){
        if (scanButton != null) {
            scanButton.setIvScanRes(id);
        }
    }
}
