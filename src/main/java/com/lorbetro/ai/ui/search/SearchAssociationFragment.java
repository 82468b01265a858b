/*
 * Shows suggestions for the text typed in SearchActivity. The presenter owns the suggestion list,
 * which the adapter reads directly. The presenter hears about input changes through the activity's
 * listener and reports back through refreshList, which only redraws the adapter. Tapping a
 * suggestion hides the keyboard, asks the activity to run the search and logs a click event. The
 * host must be SearchActivity, since getActivity() is cast to that type in several places.
 */
package com.lorbetro.ai.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.beans.search.AssociationWord;
import com.lorbetro.ai.statistics.analytics.ClickTracker;
import com.lorbetro.ai.statistics.analytics.PageTracker;
import com.lorbetro.ai.ui.adapters.SearchAssociationAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseFragment;
import com.lorbetro.androidlib.ui.state.StateLayout;
import com.lorbetro.androidlib.util.DeviceUtil;

import java.util.List;

import javax.inject.Inject;

public class SearchAssociationFragment extends LorbetroBaseFragment implements SearchResultViewHolder.AssociationView {

    /**
     * Injected in injectDependencies; its association list is the one the adapter shows, so
     * clearing or filling that list changes the screen after a notify.
     */
    @Inject
    SearchAssociationPresenter presenter;

    @BindView(R.id.rcv_search_association)
    RecyclerView rcvSearchAssociation;

    private SearchAssociationAdapter adapter;

    @Override
    public StateLayout getStateLayout() {
        return super.obtainStateLayout();
    }

    @Override
    protected void injectDependencies() {
        SearchComponent.builder().applicationComponent(AppContext.getApplicationComponent()).build().inject(this);
        // The presenter is attached right after injection, so it can call back into this view
        // before any input arrives.
        presenter.attachView(this);
    }

    /**
     * Nothing is fetched up front; suggestions are loaded only when the activity reports an input
     * change.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_association;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rcvSearchAssociation.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the list the presenter returns, and refreshList only notifies it, so
        // new suggestions must land in that same list object.
        adapter = new SearchAssociationAdapter(presenter.getAssociationWords(), new SearchAssociationAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(int position, String keyWord) {
                // 收起软键盘
                DeviceUtil.hideSoftInputIfPresent(rcvSearchAssociation, getActivity());
                ((SearchActivity) getActivity()).search(keyWord);

                List<AssociationWord> associationWords = presenter.getAssociationWords();
                // Stays null, and no click is tracked, when the presenter returns no list.
                String allWords = null;
                if (associationWords != null) {
                    StringBuilder sb = new StringBuilder();
                    // Each word is followed by a comma, so "cat" and "car" build "cat,car," before
                    // the trim below gives "cat,car".
                    for (AssociationWord associationWord : associationWords) {
                        sb.append(associationWord.word);
                        sb.append(",");
                    }
                    // drop the trailing comma
                    allWords = sb.substring(0, sb.length() - 1);
                    // The tracker takes alternating names and values, so the index is turned into
                    // a string to fit the array.
                    ClickTracker.track(SearchAssociationFragment.this, "click", new String[]{"area_name", "search_suggestions",
                            "input_word", ((SearchActivity) getActivity()).getInputWord(), "click_word", keyWord, "click_index", position + "", "all_words", allWords});
                }
            }
        });
        rcvSearchAssociation.setAdapter(adapter);
        rcvSearchAssociation.setNestedScrollingEnabled(false);
        ((SearchActivity) getActivity()).setOnInputChangedListener(new SearchActivity.OnInputChangedListener() {
            @Override
            public void onInputChanged(String keyWord) {
                presenter.loadAssociations(keyWord);
            }
        });

    }


    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is emptied on both hide and show, so suggestions from an earlier query never
        // appear when the fragment returns; the page view is logged only when it becomes visible.
        presenter.getAssociationWords().clear();
        adapter.notifyDataSetChanged();
        if (!hidden) {
            PageTracker.track(this);
        }
    }

    @Override
    public String getPageName() {
        return "page_search_associate";
    }
}
