/*
 * Lets the user type a barcode and sends it to the barcode presenter. initView builds a
 * BarcodeComponent from the application component, injects the presenter and attaches this
 * activity. The search button and the Enter, centre and Search keys all run searchBarcode. Input
 * that is non-empty and digits only is queried with fromScan false and the soft keyboard is
 * hidden; anything else shows a toast. onDestroy detaches the view from the presenter.
 */
package com.lorbetro.ai.ui.barcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.androidlib.util.DeviceUtil;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class InputBarcodeActivity extends LorbetroBaseActivity implements BarcodeContract.View {
    @BindView(R.id.tv_search_barcode)
    TextView tvSearchBarcode;
    @BindView(R.id.et_input_barcode)
    EditText etInputBarcode;
    @Inject
    BarcodePresenter presenter;

    @Override
    public String getPageName() {
        return "page_scan_input";
    }

    @Override
    public InputBarcodeActivity getPresenter() {
        return this.getActivity();
    }

    @Override
    protected void initView() {
        // Injection has to come first: presenter stays null until inject fills it, and attachView
        // below uses it.
        BarcodeComponentImpl.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .inject(this);
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barcode;
    }

    @Override
    protected void initEvents(Bundle savedInstanceState) {
        setToolbarTitle("输入条形码");
        setToolbarBackground();

        etInputBarcode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN searches, so one Enter press, which also sends ACTION_UP,
                // queries once; returning true consumes the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER: //回车键
                        case KeyEvent.KEYCODE_SEARCH:
                            searchBarcode();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.tv_search_barcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_barcode:
                searchBarcode();
                break;
            default:
                break;
        }
    }

    private void searchBarcode() {
        // The click is tracked before validation, so rejected input is counted too.
        EventTracker.trackClick(this, "btn_input_barcode_confirm");
        CharSequence text = etInputBarcode.getText();
        // The pattern alone would accept an empty string, hence the isEmpty test; 6901234567892
        // passes, while 690-123 or a leading space is refused. No length is checked.
        if (!TextUtils.isEmpty(text) && Pattern.compile("[0-9]*").matcher(text.toString()).matches()) {
            presenter.queryBarcode(text.toString(), false);
            DeviceUtil.hideSoftInput(etInputBarcode, this);
        } else {
            showToast("请输入正确的条形码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public InputBarcodeActivity getActivity() {
        return this;
    }
}
