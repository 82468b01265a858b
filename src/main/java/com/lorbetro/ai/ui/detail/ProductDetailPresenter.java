/*
 * Drives the product detail screen: it gets a Product from a product id, a barcode or a JSON
 * string, then shows its ingredient groups one at a time while a running risk score updates the
 * grade. Every load path ends in bindProduct, which resets the shared lists and counters, sorts
 * the groups, and splits them into risky groups and safe ingredients. Risky groups are sent to the
 * main thread 600 ms apart, and safe ones wait in pendingSafeIngredients. After the last group a
 * delayed step shows the result, and 400 ms later sets ready, which share() checks. A view must be
 * attached before any load, share or intent call, since all of them use it.
 */
package com.lorbetro.ai.ui.detail;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.lorbetro.ai.config.RatingHelper;
import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.IngredientItem;
import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.model.entity.Product.Ingredient;
import com.lorbetro.ai.model.entity.ShareContent;
import com.lorbetro.ai.model.impl.IngredientRepositoryImpl;
import com.lorbetro.ai.model.impl.ProductRepositoryImpl;
import com.lorbetro.ai.model.repository.IngredientRepository;
import com.lorbetro.ai.model.repository.ProductRepository;
import com.lorbetro.ai.net.NetConfig;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.ai.ui.communite.TopicListActivity;
import com.lorbetro.ai.ui.statics.ImageActivity;
import com.lorbetro.ai.util.ShareHelper;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

@ModelScope
public class ProductDetailPresenter extends RxPresenter implements ProductDetailContract.Presenter {
    private ProductRepository productRepository;
    private IngredientRepository ingredientRepository;
    private ProductDetailContract.View view;
    private Product product;
    /**
     * Subscription of the ingredient-group stream started in bindProduct; release() cancels it.
     */
    private Subscription subscription;
    /**
     * Subscription of the first delay step after the group stream completes; release() cancels it
     * too.
     */
    private Subscription delayedSubscription;
    /**
     * Ingredients from groups whose first reduceScore is 0; they reach safeIngredients only when
     * showSafeIngredients() is called.
     */
    private List<Ingredient> pendingSafeIngredients = new ArrayList<>();
    /**
     * Number of ingredients across every group, risky and safe, counted once per bind; bindProduct
     * resets it to 0.
     */
    private int checkedCount = 0;
    /**
     * Set only at the end of the bindProduct chain; share() refuses to share until then.
     */
    private boolean ready = false;

    @Inject
    public ProductDetailPresenter(ProductRepositoryImpl productRepositoryImpl,
                                  IngredientRepositoryImpl ingredientRepositoryImpl) {
        productRepository = productRepositoryImpl;
        ingredientRepository = ingredientRepositoryImpl;
    }

    @Override
    public void attachView(@NonNull ProductDetailContract.View view) {
        this.view = view;
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * 停止订阅
     */
    @Override
    public void release() {
        Logger.log("停止分发");
        if (subscription != null) {
            subscription.cancel();
        }
        if (delayedSubscription != null) {
            delayedSubscription.cancel();
        }
    }

    @Override
    public Intent createRatingIntent() {
        Intent intent = new Intent();
        // setClass takes the Context returned by view.getPresenter(); the three extras are what
        // ImageActivity receives.
        intent.setClass(view.getPresenter(), ImageActivity.class);
        intent.putExtra("title", "实验室评级");
        intent.putExtra("page_name", "todo_lib_rating_desc");
        intent.putExtra("img_res_id", com.lorbetro.ai.R.mipmap.lab_description);
        return intent;
    }

    @Override
    public Intent createIngredientIntent(int index) {

        Intent intent = new Intent(view.getPresenter(), IngredientsActivity.class);
        Gson gson = new Gson();
        // The index is a position in riskGroups, which holds the groups in display order (newest
        // first); an index outside that list throws, and the chosen group is sent as JSON.
        intent.putExtra("ingredient_json", gson.toJson(riskGroups.get(index)));

        return intent;
    }

    @Override
    public Intent createTopicListIntent(String productId) {
        Intent intent = new Intent();
        intent.setClass(view.getPresenter(), TopicListActivity.class);
        intent.putExtra("topic_list", 1);
        // The id comes from the currently bound product, so a product must have been loaded first.
        intent.putExtra("product_id", product.getId());
        return intent;
    }

    @Override
    public void share() {
        if (!ready) {
            view.showToast("正在加载，请稍后");
        } else {
            // Risky ingredients are counted per group, safe ones per ingredient: 3 risky groups
            // and 5 pending safe ingredients give size 8 and riskNum 3.
            int size = pendingSafeIngredients.size() + riskGroups.size();
            int riskNum = riskGroups.size();
            String grade = RatingHelper.getRatingLabel(product.getRating(), product.getIsTest());

            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(product.getProductName());
            String subTitle;
            String weiboDesc;
            // With no risky groups the texts say no risk was found; otherwise they include
            // riskNum. Both end with the grade, and the Weibo text also ends with the item URL.
            if (riskGroups.size() == 0) {
                subTitle = String.format(Locale.SIMPLIFIED_CHINESE,
                        "评测共完成 %d 项检测，暂未发现安全风险，选购建议：%s", size, grade);
                weiboDesc = String.format(Locale.SIMPLIFIED_CHINESE,
                        "#快用好物评测# 我用好物评测对『%s』进行了测评，共完成 %d 项检测，未发现安全风险，" +
                                "评测的选购建议为：%s。查看详情请戳 %s",
                        product.getProductName(), size, grade, NetConfig.getItemUrl(product.getId()));
            } else {
                subTitle = String
                        .format(Locale.SIMPLIFIED_CHINESE,
                                "评测共完成 %d 项检测，发现 %d 个安全风险，选购建议：%s",
                                size, riskNum, grade);
                weiboDesc = String
                        .format(Locale.SIMPLIFIED_CHINESE,
                                "#快用好物评测# 我用好物评测对『%s』进行了测评，共完成 %d 项检测，"
                                        + "发现 %d 个安全风险，评测的选购建议为：%s。查看详情请戳 %s",
                                product.getProductName(), size, riskNum, grade,
                                NetConfig.getItemUrl(product.getId()));
            }
            // The Moments title is the product name in corner brackets followed directly by the
            // same subtitle.
            shareContent.setWeixinCircleTitle("『" + product.getProductName() + "』" + subTitle);
            shareContent.setSubTitle(subTitle);

            RatingHelper.applyShareImages(shareContent, product.getRating(), product.getIsTest());

            shareContent.setUrl(NetConfig.getItemUrl(product.getId()));
            shareContent.setWeiboDesc(
                    weiboDesc);

            new ShareHelper().share(view.getPresenter(), shareContent);
        }
    }

    @Override
    public void showSafeIngredients() {
        // Moves the held-back safe ingredients into the shown list, hides the show-all button and
        // reports both counts to the view.
        safeIngredients.addAll(pendingSafeIngredients);
        view.setShowAllButtonVisible(false);
        view.onSafeIngredientsShown(riskGroups.size(), safeIngredients.size());
    }

    @Override
    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Risky groups in the order shown: each arriving group is inserted at index 0.
     */
    private List<List<Ingredient>> riskGroups = new ArrayList<>();
    private List<Ingredient> safeIngredients = new ArrayList<>();

    @Override
    public List<List<Ingredient>> getIngredientGroups() {
        return riskGroups;
    }

    @Override
    public List<Ingredient> getSafeIngredients() {
        return safeIngredients;
    }

    @Override
    public void loadProduct(String productId) {
        // Both network loads share ResponseSubscriber, so a barcode lookup is handled as a
        // Response of Product just like an id lookup.
        productRepository.fetchProduct(productId, new ResponseSubscriber());
    }

    @Override
    public void loadByBarcode(String barcode) {
        ingredientRepository.fetchIngredient(barcode, new ResponseSubscriber());
    }

    @Override
    public void loadFromJson(String productJson) {
        Gson gson = new Gson();
        // Parses locally and binds at once, with no loading indicator or network error handling.
        product = gson.fromJson(productJson, Product.class);
        bindProduct();
    }

    /**
     * 初始化产品
     */
    private void bindProduct() {
        // A product bound again (e.g. on retry) starts over: the earlier bind's steps stop and its
        // groups, ingredients and counts are dropped, so nothing is counted twice.
        release();
        riskGroups.clear();
        safeIngredients.clear();
        pendingSafeIngredients.clear();
        checkedCount = 0;
        score = 0;
        ready = false;
        view.notifyIngredientsChanged();
        view.showEmpty(false);

        view.setHeaderHidden(false);
        // Test mode is on only when isTest equals 1; updateRating uses the same flag to pick the
        // grade scale.
        view.setTestMode(product.getIsTest() == 1);
        view.showProductName(product.getProductName());

        view.showRatingMode(product.getIsTest());
        // Shows the first image only if the list is non-empty and its first entry is not empty;
        // otherwise passes null. The image list itself must not be null.
        if (product.getImages_uri().size() != 0 && !StringUtils.isEmpty(product.getImages_uri().get(0))) {
            view.showProductImage(product.getImages_uri().get(0));
        } else {
            view.showProductImage(null);
        }
        // Runs with the score of 0, so the label shows before any group arrives.
        updateRating();
        view.showRiskScore(0, 0);

        // Flowable.just wraps the product's own group list, so the sort below reorders that list
        // in place.
        Flowable.just(product.getIngredientGroup()).map(new Function<List<List<Ingredient>>,
                List<IngredientItem>>() {
            @Override
            public List<IngredientItem> apply(@io.reactivex.annotations.NonNull List<List<Ingredient>>
                                                  groups) throws Exception {
                List<IngredientItem> ingredientItems = new ArrayList<>();
                List<IngredientItem> riskList = new ArrayList<>();

                // Bubble sort that is ascending by each group's first ingredient: the inner loop
                // walks from the end towards i and swaps neighbours that are out of order, so each
                // pass moves the smallest remaining head to position i. Example: heads [c, a, b]
                // become [a, b, c].
                for (int i = 0; i < groups.size(); i++) {
                    for (int j = groups.size() - 1; j > i; j--) {
                        // Every group must have at least one ingredient, because its first element
                        // decides both the order and whether the group is risky.
                        if (groups.get(j).get(0).compareTo(groups.get(j - 1).get(0)) < 0) {
                            List<Ingredient> tmp = groups.get(j);
                            groups.set(j, groups.get(j - 1));
                            groups.set(j - 1, tmp);
                        }
                    }
                }
                for (List<Ingredient> ingredients : groups) {
                    // A non-zero reduceScore on the first ingredient marks the whole group as
                    // risky. A zero value sends each of its ingredients to the pending safe list.
                    if (ingredients.get(0).getReduceScore() != 0) {
                        // type 1: group of risky ingredients
                        IngredientItem riskItem = new IngredientItem(IngredientItem.TYPE_INGREDIENT_LIST);
                        riskItem.setIngredientList(ingredients);
                        riskList.add(riskItem);
                        for (Ingredient ingredient : ingredients) {
                            checkedCount++;
                        }
                    } else {
                        for (Ingredient ingredient : ingredients) {
                            pendingSafeIngredients.add(ingredient);
                            checkedCount++;
                        }
                    }
                }
                // Only risky groups go downstream; safe ingredients reach the view only through
                // showSafeIngredients().
                ingredientItems.addAll(riskList);
                return ingredientItems;
            }
        }).flatMap(new Function<List<IngredientItem>, Publisher<IngredientItem>>() {
            @Override
            public Publisher<IngredientItem> apply(
                    @io.reactivex.annotations.NonNull List<IngredientItem> ingredientItems)
                    throws Exception {
                return Flowable.fromIterable(ingredientItems);
            }
        }).concatMap(new Function<IngredientItem, Publisher<IngredientItem>>() {
            @Override
            public Publisher<IngredientItem> apply(@io.reactivex.annotations.NonNull IngredientItem item) throws Exception {
                // concatMap waits for each delayed item before starting the next, so groups arrive
                // one by one. Three risky groups appear at about 600, 1200 and 1800 ms.
                int delay = 0;
                // 1: ingredient group, 0: single ingredient
                switch (item.getType()) {
                    case IngredientItem.TYPE_INGREDIENT_LIST:
                        delay = 600;
                        break;
                    case IngredientItem.TYPE_INGREDIENT:
                        delay = 400;
                        break;
                    default:
                        break;
                }
                return Flowable.just(item).delay(delay,
                        TimeUnit.MILLISECONDS);
            }
        }).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).
                subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object item) {
                        addItem((IngredientItem) item);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        super.onSubscribe(s);
                        addSubscription(s);
                        // Kept so a later release() or rebind can stop a group sequence that is
                        // still running.
                        subscription = s;
                    }

                    public void addItem(IngredientItem item) {
                        switch (item.getType()) {
                            case IngredientItem.TYPE_INGREDIENT_LIST:
                                List<Ingredient> ingredients = item.getIngredientList();
                                // Inserting at 0 reverses the sorted order on screen: sorted [a,
                                // b, c] ends as [c, b, a].
                                riskGroups.add(0, ingredients);
                                // The score adds the absolute reduceScore of each group's first
                                // ingredient: heads of -3 and 5 give a score of 8.
                                score += Math.abs(ingredients.get(0).getReduceScore());
                                updateRating();
                                view.showRiskScore(riskGroups.size(), score);
                                view.onRiskGroupAdded();
                                break;
                            case IngredientItem.TYPE_INGREDIENT:
                                Ingredient ingredient = item.getIngredient();
                                safeIngredients.add(0, ingredient);
                                break;
                            default:

                                break;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The result waits 600 ms after the last group, or 1200 ms when no risky
                        // group was shown.
                        int delayTime = 600;
                        if(riskGroups.size() == 0){
                            delayTime = 1200;
                        }
                        Flowable.just(1).delay(delayTime, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                super.onSubscribe(s);
                                // Stored so release() can cancel the result step before it fires.
                                delayedSubscription = s;
                            }

                            @Override
                            public void onComplete() {
                                Flowable.just(1).delay(400, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).
                                        observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        // The result becomes visible first and ready turns true
                                        // only after 400 ms more; with no risky groups that is
                                        // about 1600 ms after binding.
                                        ready = true;
                                    }

                                });
                            }

                            @Override
                            public void onNext(Object o) {
                                // The second argument tells the view whether any safe ingredients
                                // are waiting to be shown.
                                view.showResult(product.getRating(),
                                        pendingSafeIngredients.size() != 0);
                                // The show-all button is offered right away only when there are no
                                // risky groups; otherwise it stays as set elsewhere.
                                view.setShowAllButtonVisible(riskGroups.size() == 0);
                            }
                        });
                    }
                });
    }

    private float score;

    /**
     * Maps score onto ratingrule thresholds, where each band is at least the lower bound and below
     * the upper one. Test products use five thresholds for A+ to D-: with [10, 20, 30, 40, 50], a
     * score of 25 gives B and 50 or more gives D-.
     */
    private void updateRating() {
        if (product.getIsTest() == 1) {
            if (score < product.getRatingrule().get(0)) {
                view.showGrade(
                        "A+");
            } else if (score >= product.getRatingrule().get(0) && score < product
                    .getRatingrule().get(1)) {
                view.showGrade(
                        "A");
            } else if (score >= product.getRatingrule().get(1) && score < product
                    .getRatingrule().get(2)) {
                view.showGrade(
                        "B");
            } else if (score >= product.getRatingrule().get(2) && score < product
                    .getRatingrule().get(3)) {
                view.showGrade(
                        "C");
            } else if (score >= product.getRatingrule().get(3) && score < product
                    .getRatingrule().get(4)) {
                view.showGrade(
                        "D");
            } else {
                view.showGrade("D-");
            }
        } else {
            // Other products use only the first two thresholds: with [5, 15], a score of 3 gives
            // "1", 8 gives "0" and 15 or more gives "-1".
            if (score < product.getRatingrule().get(0)) {
                view.showGrade(
                        "1");
            } else if (score >= product.getRatingrule().get(0) && score < product
                    .getRatingrule().get(1)) {
                view.showGrade(
                        "0");
            } else if (score >= product.getRatingrule().get(1)) {
                view
                        .showGrade("-1");
            }
        }
    }

    /**
     * Handles replies for both network load paths: it always hides loading, then binds, shows
     * empty or shows a network error.
     */
    private class ResponseSubscriber extends SimpleSubscriber {
        @Override
        public void onNext(Object retrofitResponse) {
            onResponse((Response) retrofitResponse);
        }

        @Override
        public void onSubscribe(Subscription s) {
            super.onSubscribe(s);
            // Registers the request with RxPresenter through addSubscription; release() does not
            // cancel it.
            addSubscription(s);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A transport failure hides loading and shows the network toast without changing the
            // empty state.
            view.hideLoading();
            view.showNetErrorToast();
        }

        public void onResponse(Response<Product> response) {
            view.hideLoading();
            // A successful reply replaces the product and rebinds. A 404 shows the empty state,
            // and any other code clears it and shows the network toast.
            if (response.isSuccessful()) {
                product = response.body();
                bindProduct();
            } else if (response.code() == 404) {
                view.showEmpty(true);
            } else {
                view.showEmpty(false);
                view.showNetErrorToast();
            }
        }
    }
}
