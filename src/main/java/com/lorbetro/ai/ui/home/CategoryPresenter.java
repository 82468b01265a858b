/*
 * Loads label groups from the category repository and names each group from a string array read
 * through the view's Context. It then hands the resulting channels to the view in one showChannels
 * call. attachView must come before loadChannels, since the answer uses the view for both the
 * names and the result.
 */
package com.lorbetro.ai.ui.home;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lorbetro.ai.R;
import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.beans.CategoryBean;
import com.lorbetro.ai.model.entity.Label;
import com.lorbetro.ai.model.impl.CategoryRepositoryImpl;
import com.lorbetro.ai.model.repository.CategoryRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Turns the label groups of CategoryRepository.fetchCategories into channels: group i becomes the
 * channel named by the i-th entry of R.array.category_channel_names, its labels the sections.
 */
@ModelScope
public class CategoryPresenter extends RxPresenter implements CategoryContract.Presenter {

    private CategoryContract.CategoryView view;
    private CategoryRepository repository;

    @Inject
    public CategoryPresenter(CategoryRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(@NonNull CategoryContract.CategoryView view) {
        this.view = view;
    }

    @Override
    public void loadChannels() {
        repository.fetchCategories(new SimpleSubscriber<Response<List<List<Label>>>>() {
            @Override
            public void onSubscribe(Subscription s) {
                super.onSubscribe(s);
                // The subscription goes to addSubscription as soon as the request starts, before
                // any answer arrives.
                addSubscription(s);
            }

            @Override
            public void onNext(Response<List<List<Label>>> response) {
                // A failed answer shows no channels.
                if (!response.isSuccessful()) return;
                // view.getView() must return a Context, or this cast throws ClassCastException.
                String[] names = ((Context) view.getView()).getResources()
                        .getStringArray(R.array.category_channel_names);
                List<CategoryBean.ChannelsBean> channels = new ArrayList<>();
                List<List<Label>> groups = response.body();
                // Stops at the shorter of the two lists: five groups and three names give three
                // channels, and extra names go unused.
                for (int i = 0; i < groups.size() && i < names.length; i++) {
                    List<String> sections = new ArrayList<>();
                    for (Label label : groups.get(i)) {
                        // Each label contributes only its label name, kept in the group's order.
                        sections.add(label.getLabel_name());
                    }
                    channels.add(new CategoryBean.ChannelsBean(names[i], sections));
                }
                view.showChannels(channels);
            }
        });
    }
}
