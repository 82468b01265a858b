package com.lorbetro.ai.product;

import static com.lorbetro.ai.product.Flow.className;
import static com.lorbetro.ai.product.Flow.click;
import static com.lorbetro.ai.product.Flow.nextStarted;
import static com.lorbetro.ai.product.Flow.shown;
import static com.lorbetro.ai.product.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.config.RatingHelper;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.adapters.viewholder.IngredientsViewHolder;
import com.lorbetro.ai.ui.barcode.InputBarcodeActivity;
import com.lorbetro.ai.ui.communite.TopicListActivity;
import com.lorbetro.ai.ui.detail.IngredientsActivity;
import com.lorbetro.ai.ui.detail.ProductDetailActivity;
import com.lorbetro.ai.ui.detail.ProductDetailContract;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.ui.statics.ImageActivity;
import com.lorbetro.ai.ui.view.FaceView;
import com.lorbetro.ai.ui.view.FixedTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @Before
    public void backend() {
        // Runs before every test so each screen's requests are answered.
        TestBackend.get();
    }

    @Test
    public void productByIdShowsItsRatingRiskGroupsAndOnRequestTheSafeOnes() {
        // open sets the component, so only the extra has to be supplied here.
        ProductDetailActivity detail = open(new Intent().putExtra("product_id", "101"));
        RecyclerView list = detail.findViewById(R.id.rcv_product_detail);
        // Two risk groups (-2, -3) and the "show safe ingredients" row.
        waitUntil("the risk groups", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("雪润保湿面霜", text(detail, R.id.tv_product_detail_title));
        // the screen's toolbar is white: its title must not be
        assertNotEquals(Color.WHITE, ((TextView) detail.findViewById(R.id.toolbar_title)).getCurrentTextColor());
        // 2 risks with 2 + 3 points deducted gives "2 项风险 · 累计扣 5 分".
        assertEquals("2 项风险 · 累计扣 5 分", text(detail, R.id.tv_product_detail_score));
        // Not a lab product: a score of 5 against the rule [1, 3, 4] is "-1".
        assertEquals("-1", rating(detail));
        assertEquals(detail.getString(R.string.bottom_desc_not_test), text(detail, R.id.tv_bottom_desc_product_detail));

        // Lays out the window so the list creates a holder for position 2 before it is looked up.
        layout(list);
        // Row 2 holds the show-all button; tapping it raises the item count from 3 to 5.
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_product_detail_show_all));
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void unknownProductShowsTheEmptyPageWhichLeadsToSearch() {
        ProductDetailActivity detail = open(new Intent().putExtra("product_id", "999"));
        waitUntil("the empty page", () -> shown(detail, R.id.tv_not_found));
        assertEquals(detail.getString(R.string.product_empty_text), text(detail, R.id.tv_not_found));
        click(detail.findViewById(R.id.btn_empty_scan));
        assertEquals(SearchActivity.class.getName(), className(nextStarted(detail)));
    }

    @Test
    public void labProductByBarcodeGradesItAndItsTucaoListsThisProductsTopics() {
        ProductDetailActivity detail = openByTypedBarcode("6901234560022");
        // 6901234560022 is a lab product, so the face shows a letter grade. The test waits for "A"
        // because the grade arrives after the screen opens.
        waitUntil("the grade", () -> "A".equals(rating(detail)));
        assertEquals(detail.getString(R.string.bottom_desc_test), text(detail, R.id.tv_bottom_desc_product_detail));

        click(detail.findViewById(R.id.iv_tucao_product_detail));
        Intent topics = nextStarted(detail);
        assertEquals(TopicListActivity.class.getName(), className(topics));
        // The barcode lookup resolves to product 102, and the topic list is opened with topic_list
        // set to 1.
        assertEquals("102", topics.getStringExtra("product_id"));
        assertEquals(1, topics.getIntExtra("topic_list", 0));
    }

    @Test
    public void riskGroupOpensItsIngredientAndTheFaceItsRatingPicture() {
        ProductDetailActivity detail = openByTypedBarcode("6901234560022");
        RecyclerView list = detail.findViewById(R.id.rcv_product_detail);
        waitUntil("the risk groups", () -> list.getAdapter().getItemCount() == 3);
        layout(list);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent ingredient = nextStarted(detail);
        assertEquals(IngredientsActivity.class.getName(), className(ingredient));
        // The ingredient screen is built from the Intent the row started, so its name and rating
        // come from that Intent.
        IngredientsActivity screen = Robolectric.buildActivity(IngredientsActivity.class, ingredient).setup().get();
        assertEquals("乙醇", text(screen, R.id.tv_data_name));
        assertEquals("-1", text(screen, R.id.tv_data_rating));
        // The container is hidden for this ingredient.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_ingredients_container).getVisibility());

        // Once its result has shown, the face is a small pill low in the view: tap it there.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        FaceView face = detail.findViewById(R.id.fv_product_detail_rating);
        long now = SystemClock.uptimeMillis();
        face.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                face.getWidth() * 0.4f, face.getHeight() * 0.83f, 0));
        // Idling runs whatever the tap posted before the started Intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent picture = nextStarted(detail);
        assertEquals(ImageActivity.class.getName(), className(picture));
        assertEquals(R.mipmap.lab_description, picture.getIntExtra("img_res_id", 0));
    }

    @Test
    public void shareWaitsForTheResultThenHandsItsTextToTheSharePanel() {
        ProductDetailActivity detail = open(new Intent().putExtra("product_id", "103"));
        // Sharing before the product has loaded only shows a loading toast and starts nothing.
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        assertEquals("正在加载，请稍后", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent[] shared = new Intent[1];
        waitUntil("the share", () -> {
            // Share is tapped again on every poll until one tap starts a screen.
            shadowOf(detail).clickMenuItem(R.id.menu_share);
            return (shared[0] = shadowOf(detail).getNextStartedActivity()) != null;
        });
        assertEquals(Intent.ACTION_CHOOSER, shared[0].getAction());
        // The chooser wraps the actual share Intent in EXTRA_INTENT. The text is read from that
        // inner Intent.
        String text = shared[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("『氨基酸洁面乳』") && text.contains("发现 1 个安全风险")
                && text.contains("id=103"));
    }

    @Test
    public void searchRowsAndDetailFacesShowTheSameGrade() {
        // both kinds of product: lab ones graded A+..D-, the others 1/0/-1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("search_keyword", "小禾");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.rcv_search);
        // 11 items are loaded; the loop checks positions 0 to 9.
        waitUntil("the results", () -> list.getAdapter().getItemCount() == 11);
        for (int i = 0; i < 10; i++) {
            // Scrolling and then laying out makes the list bind a holder for row i before it is
            // looked up.
            list.scrollToPosition(i);
            layout(list);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            int rowIcon = shadowOf(((ImageView) row.findViewById(R.id.iv_item_search_rating)).getDrawable()).getCreatedFromResId();
            click(row);
            // Each row opens its own detail screen, built from the Intent the search started.
            ProductDetailActivity detail = open(nextStarted(search));
            waitUntil("the final grade", () -> finished(detail));
            // The detail's grade is used as the failure message. The row's icon must equal the
            // icon RatingHelper gives for that grade.
            assertEquals(rating(detail), rowIcon, RatingHelper.getRatingIconByGrade(rating(detail)));
        }
    }

    @Test
    public void riskGroupWhoseFirstIngredientHasNoNameIsShown() {
        // A single risk group whose only ingredient has a reduce_score but no name. The rating
        // rule [1, 3, 4] is passed in the JSON.
        ProductDetailActivity detail = open(new Intent().putExtra("barcode_json", "{\"product_name\":\"p\","
                + "\"images_uri\":[],\"ratingrule\":[1,3,4],\"ingredient_group\":[[{\"reduce_score\":-2}]]}"));
        RecyclerView list = detail.findViewById(R.id.rcv_product_detail);
        waitUntil("the risk group", () -> list.getAdapter().getItemCount() == 1);
        layout(list);
        // The group is still shown, with its score of -2.
        assertEquals("-2", text(detail, R.id.tv_item_ingredients_rating));
    }

    @Test
    public void rowWithoutAMaskFadesWithoutFailing() {
        ProductDetailActivity detail = open(new Intent().putExtra("product_id", "999"));
        // The holder is built over the show-all layout. fadeOutMask(false, 10) must not throw,
        // even while the looper runs for a second afterwards.
        new IngredientsViewHolder(LayoutInflater.from(detail).inflate(R.layout.layout_ingredients_show_all, null))
                .fadeOutMask(false, 10);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void ingredientScreenWithoutItsIngredientsOpensEmpty() {
        // Built with no extras, so the screen opens with an empty name.
        IngredientsActivity screen = Robolectric.buildActivity(IngredientsActivity.class).setup().get();
        assertEquals("", text(screen, R.id.tv_data_name));
    }

    @Test
    public void productLoadedAgainOnRetryCountsItsRiskGroupsOnce() {
        ProductDetailActivity detail = open(new Intent().putExtra("product_id", "101"));
        waitUntil("the result", () -> finished(detail));
        // The retry button is shown by calling showNoInternet directly.
        detail.showNoInternet(true);
        click(detail.findViewById(R.id.view_stub_internet_retry_btn));
        // The test first waits for isReady to go false, so that the next wait sees the reload and
        // not the first result.
        waitUntil("the product bound again", () -> !finished(detail));
        waitUntil("the result again", () -> finished(detail));
        // The score text matches the first load, so the risk groups were not added a second time.
        assertEquals("2 项风险 · 累计扣 5 分", text(detail, R.id.tv_product_detail_score));
    }

    @Test
    public void ingredientNameIsFittedAgainWhenItsTextChanges() {
        ProductDetailActivity detail = open(new Intent().putExtra("product_id", "999"));
        // Laid out 200 px wide, with a fixed part and a flex part that holds the name.
        FixedTextView name = new FixedTextView(detail);
        name.setFixedText("系列");
        ((ViewGroup) detail.findViewById(android.R.id.content)).addView(name, 200, -2);
        TextView flex = name.findViewById(R.id.tv_fixed_text_view_flex);
        for (String text : new String[]{"很长很长很长很长很长很长很长很长的成分名称", "水"}) {
            name.setFlexText(text);
            layout(name);
            // Global layout listeners are fired by hand between two layouts so the view can fit
            // its text again.
            name.getViewTreeObserver().dispatchOnGlobalLayout();
            layout(name);
        }
        // The flex part shrank back after the short name; at least, its width ends up below 100
        // px.
        assertTrue(flex.getWidth() < 100);
    }

    private static ProductDetailActivity open(Intent intent) {
        // setClass targets ProductDetailActivity whatever component the Intent named before.
        intent.setClass(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    /** The detail screen as the typed-barcode lookup opens it, with the product as JSON. */
    private static ProductDetailActivity openByTypedBarcode(String barcode) {
        // The input screen's Intent carries the product as JSON, and the detail screen is built
        // from that Intent.
        InputBarcodeActivity input = Robolectric.buildActivity(InputBarcodeActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_input_barcode)).setText(barcode);
        click(input.findViewById(R.id.tv_search_barcode));
        return open(nextStarted(input));
    }

    private static void layout(View view) {
        View root = view.getRootView();
        // Exact 480x800 specs make the root lay out at one fixed size in every test.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** True once the detail has shown all its risk groups. */
    private static boolean finished(ProductDetailActivity detail) {
        try {
            // The presenter is private, so isReady is reached through reflection. A missing field
            // fails the test as an AssertionError.
            Field presenter = ProductDetailActivity.class.getDeclaredField("presenter");
            presenter.setAccessible(true);
            return ((ProductDetailContract.Presenter) presenter.get(detail)).isReady();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The grade the face shows. */
    private static String rating(ProductDetailActivity detail) {
        try {
            // rating is a private String on FaceView, holding the grade it shows.
            Field rating = FaceView.class.getDeclaredField("rating");
            rating.setAccessible(true);
            return (String) rating.get(detail.findViewById(R.id.fv_product_detail_rating));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
