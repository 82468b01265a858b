/*
 * Pairs the category view, which receives the finished channel list, with a presenter whose
 * loadChannels builds that list. The presenter also reads the channel names through getView.
 */
package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.model.beans.CategoryBean;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.BaseView;

import java.util.List;

/**
 * Contract for the category browser: one tab and page per channel.
 */
public interface CategoryContract {
    interface CategoryView extends BaseView {
        /**
         * The screen, as the Context the presenter reads the channel names with.
         */
        Object getView();

        void showChannels(List<CategoryBean.ChannelsBean> channels);
    }

    interface Presenter extends BasePresenter<CategoryView> {
        void loadChannels();
    }
}
