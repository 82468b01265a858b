/*
 * Displays three rating tiers, each with a title, a text color taken from a gradient start color,
 * and a description whose digits are bold and tinted in the tier's color. initData fills all three
 * views, and highlightDigits builds each description span by span. A tap anywhere on the container
 * closes the screen. Fade animations are applied on both resume and pause.
 */
package com.lorbetro.ai.ui.statics;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.view.RatingDescView;

import java.util.List;

public class RatingDescActivity extends LorbetroBaseActivity {

    @BindView(R.id.rdv_rating_desc_good)
    RatingDescView rdvRatingDescGood;
    @BindView(R.id.rdv_rating_desc_excelent)
    RatingDescView rdvRatingDescExcelent;
    @BindView(R.id.rdv_rating_desc_bad)
    RatingDescView rdvRatingDescBad;
    private List<Integer> ratingRule;

    @Override
    protected void prepare() {
        // Holds null when the launcher passes no rating_rule list.
        ratingRule = getIntent().getIntegerArrayListExtra("rating_rule");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rating_desc;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("优客测测消费建议");
        // Replaces whatever navigation icon the toolbar had before.
        toolbar.setNavigationIcon(R.mipmap.item_scan_back);
    }

    @Override
    protected void onResume() {
        // Applies the fade_in and fade_out pair to the pending transition on every resume.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Applies the same fade pair on pause, so leaving the screen fades too.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }
    @Override
    protected void initData() {
        rdvRatingDescExcelent.setTitle("放 心");
        rdvRatingDescGood.setTitle("一 般");
        rdvRatingDescBad.setTitle("谨 慎");

        // Each of these three colors serves both the tier title and the highlighted digits, so a
        // tier's numbers match its title color.
        int startColor_green = getResources().getColor(R.color.gradient_start_green);
        int startColor_yellow = getResources().getColor(R.color.gradient_start_yellow);
        int startColor_red = getResources().getColor(R.color.gradient_start_red);

        rdvRatingDescExcelent.setTextColor(startColor_green);
        rdvRatingDescGood.setTextColor(startColor_yellow);
        rdvRatingDescBad.setTextColor(startColor_red);

        // Worked example: in this first string the digits sit at indices 3 and 6, so
        // highlightDigits adds spans over [3,4) and [6,7) and leaves the rest unstyled.
        SpannableString excelent = highlightDigits("累计扣0分或1分", startColor_green);
        SpannableString good = highlightDigits("累计扣2分货3分", startColor_yellow);
        SpannableString bad = highlightDigits("累计扣4分及以上", startColor_red);

        rdvRatingDescExcelent.setDesc(excelent);
        rdvRatingDescGood.setDesc(good);
        rdvRatingDescBad.setDesc(bad);
    }

    // Shows every digit in the text bold and in the given color
    private SpannableString highlightDigits(String text, int color){

        SpannableString spannableString=new SpannableString(text);
        for(int i=0;i<text.length();i++){
            // Only ASCII '0' through '9' match. Each digit gets its own one-character span, so
            // "10" would receive two separate bold-and-color pairs.
            if('0'<=text.charAt(i)&&text.charAt(i)<='9'){
                StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
                // EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text later inserted at
                // either edge of the digit.
                spannableString.setSpan(styleSpan,i,i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan=new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan,i,i+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }



    @Override
    public String getPageName() {
        return "page_rating_desc";
    }

    @OnClick(R.id.ll_rating_desc_container)
    public void onViewClicked() {
        // A tap anywhere on the container closes the screen.
        finish();
    }
}
