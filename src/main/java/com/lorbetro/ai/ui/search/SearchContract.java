/*
 * Contract between the search activity and its presenter. The view side takes list notifications,
 * footer states, empty states and keyword chips. The presenter side owns the result list, paging
 * and label loading, and builds detail intents by position.
 */
package com.lorbetro.ai.ui.search;

import android.content.Intent;

import com.lorbetro.ai.model.entity.ProductSummary;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.activity.ActivityView;

import java.util.List;

public interface SearchContract {

    interface SearchViewContract extends ActivityView<SearchActivity> {

        /**
         * SearchPresenter passes 0, 2 or 3, and SearchActivity passes 1 before it calls loadMore.
         */
        void setFooterState(int state);

        void showItemsInserted(int position, int count);

        void addRecommendWord(String word);

        void addLatestWord(String keyword, boolean isHighlight);

        void showEmptyState(boolean show);

        void showScanEmpty(boolean show);

        void refreshList();

        void scrollToTop();

        void hideDefaultWords();
    }

    interface SearchPresenterContract extends BasePresenter<SearchViewContract> {

        List<ProductSummary> getSearchResults();

        void search(String searchText);

        void loadMore();

        void loadLabels();

        Intent createDetailIntent(int position);
    }
}
