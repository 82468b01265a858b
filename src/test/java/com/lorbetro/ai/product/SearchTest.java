/*
 * Drives the search screen under Robolectric against the shared TestBackend. It covers reaching
 * search from the home icon, searching a label word, paging to the end, the not-found prompt, a
 * keyword passed in the start intent, and a presenter that asks again for a failed page. Each UI
 * test builds the activity, acts through clicks or Enter key events, then polls with waitUntil
 * because results arrive asynchronously. The layout helper forces a measure and layout pass so the
 * RecyclerView creates view holders and reacts to scroll positions.
 */
package com.lorbetro.ai.product;

import static com.lorbetro.ai.product.Flow.className;
import static com.lorbetro.ai.product.Flow.click;
import static com.lorbetro.ai.product.Flow.nextStarted;
import static com.lorbetro.ai.product.Flow.shown;
import static com.lorbetro.ai.product.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.entity.ProductSummary;
import com.lorbetro.ai.model.impl.CategoryRepositoryImpl;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.barcode.ScannerActivity;
import com.lorbetro.ai.ui.detail.ProductDetailActivity;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.ui.search.SearchPresenter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerHelper;
import com.lorbetro.androidlib.widget.ShaderCircleLoadingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void backend() {
        // Obtaining the TestBackend before every test puts the backend in place before any
        // activity built by the test sends its first request; the returned instance is not needed
        // here.
        TestBackend.get();
    }

    @Test
    public void labelWordFindsProductsPagesToTheEndAndOpensADetail() {
        // Home is built first so search is reached the way the app reaches it: clicking the icon
        // records a started intent, and nextStarted(home) hands that intent to the SearchActivity
        // being built.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.iv_home_search));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted(home)).setup().get();
        ViewGroup recommended = search.findViewById(R.id.fb_default_words_search);
        ViewGroup latest = search.findViewById(R.id.fb_latest_words_search);
        // Both word containers fill from network answers, so the test polls until the recommended
        // one has 6 children and the latest one has 8.
        waitUntil("the words", () -> recommended.getChildCount() == 6 && latest.getChildCount() == 8);

        // Checking the text of the third latest word before clicking it makes a wrong word list
        // fail here rather than later in the search.
        TextView word = (TextView) latest.getChildAt(2);
        assertEquals("小禾", word.getText().toString());
        click(word);
        RecyclerView list = search.findViewById(R.id.rcv_search);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 11);
        assertEquals("小禾", ((EditText) search.findViewById(R.id.toolbar_edit_text)).getText().toString());
        // Once results are shown, the container of default words must be hidden.
        assertFalse(shown(search, R.id.ll_default_words_container_search));

        // Reaching the end of the list asks for the next page: two more, then there is none.
        layout(list);
        // A first layout pass gives the list a size; scrolling to position 10 and laying out again
        // binds the last row of the first page, which is what asks for the next page.
        list.scrollToPosition(10);
        layout(list);
        FooterRecyclerAdapter footer = (FooterRecyclerAdapter) list.getAdapter();
        waitUntil("the second page", () -> footer.getItemCount() == 13);
        list.scrollToPosition(12);
        layout(list);
        // The footer state is polled rather than asserted once because the request for the page
        // after the second one also answers asynchronously.
        waitUntil("the end of the list", () -> FooterRecyclerHelper.getFooterState(footer) == 2);
        list.scrollToPosition(0);
        // Scrolling back to the top and laying out again makes a view holder exist for position 0,
        // since findViewHolderForAdapterPosition returns null for rows not laid out.
        layout(list);

        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = nextStarted(search);
        assertEquals(ProductDetailActivity.class.getName(), className(detail));
        // The first result for this label word carries product id 107, passed as the product_id
        // extra of the detail intent.
        assertEquals("107", detail.getStringExtra("product_id"));
    }

    @Test
    public void unknownKeywordShowsTheScanPromptAndAnEmptyOneIsRefused() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.toolbar_edit_text);
        // An empty keyword is refused: after Enter the loading overlay must still be GONE, so no
        // search was started.
        enter(box, "");
        assertEquals(View.GONE, loadingOverlay(search).getVisibility());

        enter(box, "没有这种东西");
        waitUntil("the scan prompt", () -> shown(search, R.id.tv_not_found));
        assertEquals(search.getString(R.string.search_empty_text),
                ((TextView) search.findViewById(R.id.tv_not_found)).getText().toString());
        // After an unmatched search finishes, the overlay is hidden again and only the prompt
        // remains; its scan button leads to ScannerActivity.
        assertEquals(View.GONE, loadingOverlay(search).getVisibility());
        click(search.findViewById(R.id.btn_empty_scan));
        assertEquals(ScannerActivity.class.getName(), className(nextStarted(search)));
    }

    @Test
    public void givenKeywordIsSearchedOnOpen() {
        // A search_keyword extra in the start intent makes the screen search on open and put the
        // keyword into the toolbar box.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("search_keyword", "脆乐");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.rcv_search);
        waitUntil("the results", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("脆乐", ((EditText) search.findViewById(R.id.toolbar_edit_text)).getText().toString());
        // Without a layout pass no rows are bound, so the view holder at position 1 would be null.
        layout(list);
        assertTrue(list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("巧克力夹心饼干", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_item_search_title)).getText().toString());
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        List<Integer> pages = new ArrayList<>();
        // Every requested page number is recorded; page 0 answers one product and any other page
        // fails with an IOException, both synchronously, so no waiting is needed.
        SearchPresenter presenter = new SearchPresenter(new CategoryRepositoryImpl(null) {
            @Override
            public void fetchCategoryPage(String q, int page, SimpleSubscriber<Response<List<ProductSummary>>> s) {
                pages.add(page);
                if (page == 0) s.onNext(Response.success(Collections.singletonList(new ProductSummary())));
                else s.onError(new IOException("offline"));
            }
        });
        presenter.attachView(search);
        presenter.search("小禾");
        presenter.loadMore();
        presenter.loadMore();
        // search asks for page 0, the first loadMore asks for page 1 and fails, and the second
        // loadMore must ask for page 1 again rather than page 2, giving 0, 1, 1.
        assertEquals(Arrays.asList(0, 1, 1), pages);
    }

    /**
     * Sets the text and dispatches only an Enter key-down, the way the keyboard submits a search;
     * no key-up follows.
     */
    private static void enter(EditText box, String text) {
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Measures and lays out the whole window at exactly 480 by 800, since views under Robolectric
     * otherwise have no size and a RecyclerView without size binds no rows.
     */
    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static View loadingOverlay(SearchActivity activity) {
        // The overlay is the parent of the first ShaderCircleLoadingView in the window; if there
        // is none, find returns null and getParent throws a NullPointerException.
        return (View) find(activity.getWindow().getDecorView()).getParent();
    }

    /**
     * Depth-first search in child order that returns the first ShaderCircleLoadingView met, the
     * view itself included, or null when the tree has none.
     */
    private static View find(View view) {
        if (view instanceof ShaderCircleLoadingView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
