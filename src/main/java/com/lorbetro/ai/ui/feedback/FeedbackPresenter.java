/*
 * Handles a feedback submission. It puts the view into a loading state with submit disabled, waits
 * one second on an Rx timer, then reports success or failure on the main thread. attachView must
 * run before sendFeedback, since view starts null.
 */
package com.lorbetro.ai.ui.feedback;

import android.support.annotation.NonNull;

import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@ModelScope
public class FeedbackPresenter extends RxPresenter implements FeedbackContract.FeedbackPresenterContract
{

    private FeedbackContract.FeedbackViewContract view;

    @Inject
    public FeedbackPresenter()
    {
    }

    @Override
    public void attachView(@NonNull FeedbackContract.FeedbackViewContract view)
    {
        this.view = view;
    }

    @Override
    public void sendFeedback(String feedback)
    {
        view.showLoading();
        view.setCommitEnabled(false);
        // delay runs its timer on its own scheduler, and observeOn moves the result to the main
        // thread so the callbacks can touch widgets.
        Flowable.just(1).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>()
                {
                    @Override
                    public void onSubscribe(Subscription s)
                    {
                        // One item is requested because just(1) emits exactly one, and the
                        // subscription is handed to the RxPresenter base.
                        s.request(1);
                        addSubscription(s);
                    }

                    @Override
                    public void onNext(Integer result)
                    {
                        view.hideLoading();
                        // clearFeedback runs after this and empties the text, so the activity's
                        // watcher sees blank input and disables submit again. The net result is a
                        // disabled button over an empty box.
                        view.setCommitEnabled(true);
                        view.clearFeedback();
                        view.showToast("反馈成功");
                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        view.hideLoading();
                        view.setCommitEnabled(false);
                        view.showToast("反馈失败");
                    }
                });
    }
}
