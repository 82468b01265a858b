package com.lorbetro.ai.ui.search

import android.os.Bundle
import com.lorbetro.ai.R
import com.lorbetro.ai.ui.base.LorbetroBaseActivity

class RatingExplainImageActivity : LorbetroBaseActivity() {
    override fun initVariables() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_rating_explain_image
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setTitleName("评级说明")
        showBackIcon(true).let {
            // Throws if toolbar is still null; the navigation arrow only triggers onBackPressed.
            this@RatingExplainImageActivity.toolbar!!.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * Static layout screen, so there is nothing to load.
     */
    override fun loadData() {
    }
}
