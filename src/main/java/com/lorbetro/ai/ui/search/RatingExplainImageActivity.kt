/*
 * Displays a fixed rating-explanation layout whose title is set in initViews, with the toolbar's
 * back arrow calling onBackPressed; initData and loadData do nothing.
 */
package com.lorbetro.ai.ui.search

import android.os.Bundle
import com.lorbetro.ai.R
import com.lorbetro.ai.ui.base.LorbetroBaseActivity

class RatingExplainImageActivity : LorbetroBaseActivity() {
    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rating_explain_image
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setTitleText("评级说明")
        // The !! throws a NullPointerException if toolbar is still null when this runs.
        toolbar!!.setNavigationOnClickListener { onBackPressed() }
    }

    override fun loadData() {
    }
}
