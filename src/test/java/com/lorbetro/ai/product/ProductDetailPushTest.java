package com.lorbetro.ai.product;

import static com.lorbetro.ai.product.Flow.className;
import static com.lorbetro.ai.product.Flow.click;
import static com.lorbetro.ai.product.Flow.nextStarted;
import static com.lorbetro.ai.product.Flow.shown;
import static com.lorbetro.ai.product.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorbetro.ai.R;
import com.lorbetro.ai.config.RatingHelper;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.decoreview.BubbleTipsHelper;
import com.lorbetro.ai.ui.communite.TopicListActivity;
import com.lorbetro.ai.ui.detail.IngredientsActivity;
import com.lorbetro.ai.ui.detail.ProductDetailAutoActivity;
import com.lorbetro.ai.ui.detail.ProductDetailLibActivity;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.ui.statics.ImageActivity;
import com.lorbetro.ai.ui.view.FaceView;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The product detail screens as a tapped push message opens them. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailPushTest {

    @Before
    public void backendAndUser() {
        // Called for its side effect only, before any screen makes a request.
        TestBackend.get();
        // Gson builds a user with only id and username set.
        new UserLocalModel(RuntimeEnvironment.getApplication())
                .saveUser(new Gson().fromJson("{\"id\":\"10001\",\"username\":\"u\"}", UserInfo.class));
    }

    /** The push service hands the tapped message to the MiPush receiver; the screen it starts opens. */
    private static <T extends Activity> T openByPush(String route, String productId, Class<T> screen) {
        MiPushMessage message = new MiPushMessage();
        // The route goes in CCPushRouterType and the product id in CCRouterUri, nested inside
        // msg_body's extras.
        message.setContent("{\"msg_type\":\"Reply\",\"msg_body\":{\"text\":\"t\",\"extras\":"
                + "{\"CCPushRouterType\":\"" + route + "\",\"CCRouterUri\":\"" + productId + "\"}}}");
        // setPackage restricts the broadcast to this app's receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message));
        // Idling delivers the broadcast and runs whatever the receiver posts.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts the screen from the application context, so the Intent is read from
        // the application's shadow rather than from an activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), className(started));
        // The returned screen comes from the receiver's own Intent, extras included.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void autoRouteShowsTheProductAndOpensItsIngredientTopicsRatingAndShare() {
        ProductDetailAutoActivity detail = openByPush("productDetailAutoPage", "101", ProductDetailAutoActivity.class);
        RecyclerView list = detail.findViewById(R.id.rcv_product_detail_auto);
        // Two risk groups (-2, -3) and the "show safe ingredients" row.
        waitUntil("the risk groups", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("雪润保湿面霜", text(detail, R.id.tv_product_detail_title));
        // The 5 points are the two groups' deductions added together: 2 + 3.
        assertEquals("2 项风险 · 累计扣 5 分", text(detail, R.id.tv_product_detail_bottom_info));
        assertTrue(shown(detail, R.id.rl_product_detail_header_container));

        // The first risk group row opens its ingredient screen.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(IngredientsActivity.class.getName(), className(nextStarted(detail)));
        click(detail.findViewById(R.id.ll_product_detail_tucao_container));
        Intent topics = nextStarted(detail);
        assertEquals(TopicListActivity.class.getName(), className(topics));
        // The topic list is filtered by the product id that came in the push.
        assertEquals("101", topics.getStringExtra("product_id"));

        // Once its result has shown, the face is a small pill low in the view: tap it there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        FaceView face = detail.findViewById(R.id.fv_product_detail_auto_rating);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at 40% of the width and 83% of the height lands on the pill.
        face.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                face.getWidth() * 0.4f, face.getHeight() * 0.83f, 0));
        assertEquals(ImageActivity.class.getName(), className(nextStarted(detail)));

        // Share waits until the risk groups have played in.
        waitUntil("the share panel", () -> {
            shadowOf(detail).clickMenuItem(R.id.menu_share);
            Intent shared = shadowOf(detail).getNextStartedActivity();
            return shared != null && Intent.ACTION_CHOOSER.equals(shared.getAction());
        });
    }

    @Test
    public void libRouteShowsTheLabGradeAndOpensItsRatingPictureAndTopics() {
        ProductDetailLibActivity detail = openByPush("productDetailLibPage", "102", ProductDetailLibActivity.class);
        ImageView grade = detail.findViewById(R.id.iv_product_detail_lib_rating);
        // Compares resource ids: the drawable must come from the icon RatingHelper maps to grade
        // A.
        waitUntil("the lab grade", () -> grade.getDrawable() != null
                && shadowOf(grade.getDrawable()).getCreatedFromResId() == RatingHelper.getRatingIconByGrade("A"));
        assertEquals("清透防晒乳SPF50", text(detail, R.id.tv_product_detail_title));
        RecyclerView list = detail.findViewById(R.id.rcv_product_detail_lib);
        // At least two test items must be loaded before the first one is tapped.
        waitUntil("the test items", () -> list.getAdapter().getItemCount() >= 2);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(IngredientsActivity.class.getName(), className(nextStarted(detail)));

        click(grade);
        Intent picture = nextStarted(detail);
        assertEquals(ImageActivity.class.getName(), className(picture));
        // The grade icon opens the lab description picture, passed as a resource id.
        assertEquals(R.mipmap.lab_description, picture.getIntExtra("img_res_id", 0));
        click(detail.findViewById(R.id.tv_product_detail_tucao));
        // The topics button forwards the pushed id 102.
        assertEquals("102", nextStarted(detail).getStringExtra("product_id"));
    }

    @Test
    public void unknownProductShowsTheEmptyPageWhichLeadsToSearch() {
        ProductDetailAutoActivity detail = openByPush("productDetailAutoPage", "999", ProductDetailAutoActivity.class);
        // Id 999 is not a known product, so the empty page is waited for.
        waitUntil("the empty page", () -> shown(detail, R.id.tv_not_found));
        // The header is hidden while the empty page shows.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_product_detail_header_container).getVisibility());
        click(detail.findViewById(R.id.btn_empty_scan));
        assertEquals(SearchActivity.class.getName(), className(nextStarted(detail)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSecondBubbleShowsOnlyItsOwnHint() {
        ProductDetailAutoActivity detail = openByPush("productDetailAutoPage", "101", ProductDetailAutoActivity.class);
        // The helper is obtained for this activity, and its guide view is the container the hints
        // are added to.
        BubbleTipsHelper tips = BubbleTipsHelper.getInstance(detail);
        waitUntil("the hint", () -> tips.getGuideView().isShown());
        // Back is pressed while the first hint is showing, before the second one is requested.
        detail.onBackPressed();
        tips.showWithArrow(BubbleTipsHelper.HintPage.PRODUCT_DETAIL_LIB, R.layout.layout_hint_of_lib, 0, new RectF(0, 0, 9, 9));
        // After the second hint the guide view holds a single child, so the first hint's view did
        // not remain.
        assertEquals(1, tips.getGuideView().getChildCount());
    }
}
