/*
 * Follows a member through the after-sale screens with Robolectric and a stub shop backend:
 * evaluating received products with stars, text and a photo, asking for a return on an order line,
 * and paging through return requests. Each test starts in setUp at the Mine tab of a launched,
 * logged-in app. It opens screens by tapping or by building an activity from intent extras, then
 * checks both the screen and backend tables such as comments, uploads, orders and returns. Several
 * tests replace an endpoint with one that throws or refuses, to check how a screen reacts. The
 * helpers at the end build the evaluation form, find an order line, drag a list and write a photo
 * file.
 */
package com.velvetor.zookparts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvetor.zookparts.activity.CheckReturnActivity;
import com.velvetor.zookparts.activity.CheckReturnDetailActivity;
import com.velvetor.zookparts.activity.MineActivity;
import com.velvetor.zookparts.activity.MineOrdersActivity;
import com.velvetor.zookparts.activity.OrderEvaluateActivity;
import com.velvetor.zookparts.activity.ProductInfoActivity;
import com.velvetor.zookparts.activity.ReturnActivity;
import com.velvetor.zookparts.activity.ReturnOrderActivity;
import com.velvetor.zookparts.activity.ReturnProActivity;
import com.velvetor.zookparts.activity.WaitEvaluatedActivity;
import com.velvetor.zookparts.dao.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import me.maxwin.view.XListView;
import shopstub.Host;
import shopstub.Refusal;
import shopstub.ShopBackend;
import shopstub.ShopState;

import static com.velvetor.zookparts.MineOrdersTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopstub.Host.follow;
import static shopstub.Host.mineTab;
import static shopstub.Host.open;
import static shopstub.Host.row;
import static shopstub.Host.text;

/** Issue 7: evaluating received products, asking for a return and following the requests. */
@RunWith(RobolectricTestRunner.class)
public class MineAfterSaleTest {

    /**
     * Stub backend for the current test, read for its tables and given failing endpoints.
     */
    private ShopBackend backend;
    /**
     * Mine tab activity from which the tests open screens; it also serves as the context for
     * directly built intents.
     */
    private MineActivity mine;

    /**
     * JUnit runs this before every test, so each test starts at the Mine tab of a newly launched
     * app with the member logged in.
     */
    @Before
    public void setUp() {
        backend = Host.backend();
        Host.loggedIn("zhangsan", "123456");
        mine = mineTab(Host.launch()).get();
    }

    @Test
    public void receivedProductIsEvaluatedWithStarsTextAndPhotoAndShowsOnItsPage() throws Exception {
        WaitEvaluatedActivity waiting = open(mine, R.id.txt_wait_evaluated, WaitEvaluatedActivity.class);
        ListView list = (ListView) waiting.findViewById(R.id.list);
        assertEquals(2, count(list));
        assertEquals("订单编号：100004", text(row(list, 0), R.id.txt_oid));
        assertEquals("瑞达 铱金火花塞 四支装", text(row(list, 0), R.id.name));
        // Row 0 shows its order number, while the number on row 1 is gone.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.txt_oid).getVisibility());

        row(list, 0).findViewById(R.id.txt_evaluate).performClick();
        OrderEvaluateActivity form = follow(waiting, OrderEvaluateActivity.class);
        // An unevaluated product offers a submit label; an evaluated one shows a return label
        // instead, as the next test checks.
        assertEquals("提交", text(form, R.id.txt_submit));
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) form.findViewById(R.id.content)).setText("点火顺畅，很耐用");

        form.findViewById(R.id.iv_up_1).performClick();
        // Item 1 of the photo-source dialog leads to the gallery, which the ACTION_PICK intent
        // below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back the JPEG written by picture() as if the gallery had picked it; the progress
        // bar shows at once and is hidden once the upload settles, leaving one upload recorded.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        assertEquals(View.VISIBLE, form.findViewById(R.id.progressBar1).getVisibility());
        Host.settle();
        assertEquals(View.GONE, form.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(1, backend.state().list("uploads").size());

        // Submitting after the upload means the comment's imgs field holds the uploaded filename.
        form.findViewById(R.id.txt_submit).performClick();
        Host.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonArray comments = backend.state().list("comments");
        // The new comment is the last row in the table, and its fenshu holds the 4 stars set
        // above.
        JsonObject comment = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals(1005, comment.get("pid").getAsInt());
        assertEquals(4, comment.get("fenshu").getAsInt());
        assertEquals(backend.state().list("uploads").get(0).getAsJsonObject().get("filename").getAsString(),
                comment.get("imgs").getAsString());
        // The order line for product 1005 in order 100004 is now marked as evaluated.
        assertEquals(1, line(100004, 1005).get("eval").getAsInt());

        // The product page is built directly with the pid extra, and its evaluation tab is opened
        // to show the new review as the first row.
        ProductInfoActivity product = Robolectric.buildActivity(ProductInfoActivity.class,
                new Intent(mine, ProductInfoActivity.class).putExtra("pid", 1005)).setup().get();
        Host.settle();
        product.findViewById(R.id.pro_evaluation).performClick();
        ListView shown = (ListView) product.findViewById(R.id.list);
        assertEquals("点火顺畅，很耐用", text(row(shown, 0), R.id.xinde));
        assertEquals("分数：4分", text(row(shown, 0), R.id.fenshu));
    }

    @Test
    public void productIsEvaluatedOnceAndWithStars() {
        // Product 1001 of order 100001 is already evaluated: the form says so, shows the stored
        // text read-only with 5 stars, and its button only closes the form.
        OrderEvaluateActivity done = evaluate(100001, 1001);
        assertEquals("您已经评价过了", ShadowToast.getTextOfLatestToast());
        assertEquals("返回", text(done, R.id.txt_submit));
        assertEquals("质量很好，安装方便。", text(done, R.id.content));
        assertFalse(done.findViewById(R.id.content).isEnabled());
        assertEquals(5f, ((RatingBar) done.findViewById(R.id.ratingBar)).getRating(), 0f);
        done.findViewById(R.id.txt_submit).performClick();
        assertTrue(done.isFinishing());

        // Counted first, so the refused submit can be shown to add no comment.
        int comments = backend.state().list("comments").size();
        // No rating is set, so the submit stops at the rating check and the line's eval flag stays
        // 0.
        OrderEvaluateActivity unrated = evaluate(100004, 1008);
        ((EditText) unrated.findViewById(R.id.content)).setText("还行");
        unrated.findViewById(R.id.txt_submit).performClick();
        Host.settle();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        assertFalse(unrated.isFinishing());
        assertEquals(comments, backend.state().list("comments").size());
        assertEquals(0, line(100004, 1008).get("eval").getAsInt());
    }

    @Test
    public void evaluationIsSentWhenWhetherItWasDoneIsNotKnown() {
        // When toComment throws, the form still lets the member rate and submit, and the submit
        // succeeds and marks the line as evaluated.
        backend.endpoint("mobile/toComment", call -> {
            throw new IllegalStateException("comment service down");
        });
        OrderEvaluateActivity failed = evaluate(100004, 1005);
        ((RatingBar) failed.findViewById(R.id.ratingBar)).setRating(4);
        failed.findViewById(R.id.txt_submit).performClick();
        Host.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, line(100004, 1005).get("eval").getAsInt());

        // When toComment refuses with the token failure message, the form reports the product as
        // already evaluated and stays open.
        backend.endpoint("mobile/toComment", call -> {
            throw new Refusal(ShopState.TOKEN_FAILURE);
        });
        OrderEvaluateActivity refused = evaluate(100004, 1005);
        ((RatingBar) refused.findViewById(R.id.ratingBar)).setRating(3);
        refused.findViewById(R.id.txt_submit).performClick();
        Host.settle();
        assertEquals("您已经评价过了", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
    }

    @Test
    public void photoWhoseUploadFailsIsToldAndNotShown() throws Exception {
        // The upload endpoint throws, so the failure toast appears, and after a further second of
        // idling the slot still holds the very drawable it had before.
        backend.endpoint("common/upload", call -> {
            throw new IllegalStateException("upload service down");
        });
        OrderEvaluateActivity form = evaluate(100004, 1005);
        ImageView slot = (ImageView) form.findViewById(R.id.iv_up_1);
        Drawable before = slot.getDrawable();
        slot.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Host.settle();
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        Host.idleASecond();
        assertSame(before, slot.getDrawable());
    }

    @Test
    public void listsKeepTheirRowsWhenALoadIsRefusedAndStopSpinningWhenRefreshFails() {
        WaitEvaluatedActivity waiting = open(mine, R.id.txt_wait_evaluated, WaitEvaluatedActivity.class);
        XListView list = (XListView) waiting.findViewById(R.id.list);
        // With the token spoiled, a refused load-more leaves the two rows already shown.
        DBManager.getInstance().setToken("expired");
        waiting.onLoadMore();
        Host.settle();
        assertEquals(2, count(list));
        CheckReturnActivity check = open(mine, R.id.return_detail, CheckReturnActivity.class);
        // The return list starts empty and stays empty, and no refreshing text is left on screen.
        check.onLoadMore();
        Host.settle();
        assertEquals(0, count((ListView) check.findViewById(R.id.list)));
        assertFalse(Host.screen(check).contains("正在刷新"));
        // With the backend stopped, the refresh fails, and the header must not stay in its
        // refreshing state.
        backend.stop();
        list.startRefresh();
        Host.settle();
        assertFalse(Host.screen(waiting).contains("正在刷新"));
    }

    @Test
    public void returnableOrderLineBecomesAReturnRequest() {
        ReturnOrderActivity returnable = open(mine, R.id.after_sale, ReturnOrderActivity.class);
        ListView orders = (ListView) returnable.findViewById(R.id.list);
        // Only order 100004 is returnable, and it has two lines.
        assertEquals(1, count(orders));
        View order = row(orders, 0);
        assertEquals("订单编号：100004", text(order, R.id.txt_oid));
        assertEquals(2, count((ListView) order.findViewById(R.id.list)));

        order.findViewById(R.id.txt_return).performClick();
        ReturnProActivity lines = follow(returnable, ReturnProActivity.class);
        ListView list = (ListView) lines.findViewById(R.id.list);
        assertEquals(2, count(list));
        row(list, 0).findViewById(R.id.txt_return).performClick();
        ReturnActivity form = follow(lines, ReturnActivity.class);
        assertEquals("瑞达 铱金火花塞 四支装", text(form, R.id.name));
        assertEquals("正配编码：RD-HHS-1005", text(form, R.id.no));
        assertEquals("价格：68.0", text(form, R.id.price));
        // The form shows the chosen line; price 68.0 times quantity 1 gives the 68.0 stored below
        // as price_sum.
        assertEquals("数量：1", text(form, R.id.num));
        ((EditText) form.findViewById(R.id.txt_reason)).setText("型号不对");
        form.findViewById(R.id.txt_submit).performClick();
        Host.settle();
        assertEquals("退换货申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonArray requests = backend.state().list("returns");
        JsonObject request = requests.get(requests.size() - 1).getAsJsonObject();
        assertEquals(100004, request.get("se_oid").getAsInt());
        // A new request is stored in state "0".
        assertEquals("0", request.get("state").getAsString());
        assertEquals("型号不对", request.get("remark").getAsString());
        assertEquals(68.0, request.get("price_sum").getAsDouble(), 0);

        // the returned line is no longer offered
        pull(list);
        // Pulling the line list down reloads it, and only the line that was not returned remains.
        Host.settle();
        assertEquals(1, count(list));
        assertEquals("德驰 后刹车片 一套", text(row(list, 0), R.id.name));
    }

    @Test
    public void orderReceivedMoreThanSevenDaysAgoOffersNothingToReturn() {
        MineOrdersActivity finished = open(mine, R.id.txt_finished, MineOrdersActivity.class);
        ListView list = (ListView) finished.findViewById(R.id.order_list);
        // Row 1 of the finished orders is order 100001; its operation button asks for
        // confirmation, and the ok button leads to the line list.
        View old = row(list, 1);
        assertEquals("100001", text(old, R.id.order_num));
        old.findViewById(R.id.txt_operation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ReturnProActivity lines = follow(finished, ReturnProActivity.class);
        // The line screen opens but reports that nothing can be returned, and it lists no rows.
        assertEquals("无可退换货物", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count((ListView) lines.findViewById(R.id.list)));
    }

    @Test
    public void returnRequestsComePageByPageAndOpenTheirDetail() {
        JsonArray requests = backend.state().list("returns");
        // Ten copies of the first request get se_id 2 to 11 and state "0", making 11 requests; the
        // first page shows 10, with the newest, se_id 11, on top.
        for (int sid = 2; sid <= 11; sid++) {
            JsonObject request = requests.get(0).getAsJsonObject().deepCopy();
            request.addProperty("se_id", sid);
            request.addProperty("state", "0");
            requests.add(request);
        }
        CheckReturnActivity check = open(mine, R.id.return_detail, CheckReturnActivity.class);
        ListView list = (ListView) check.findViewById(R.id.list);
        assertEquals(10, count(list));
        assertEquals("退货编号：11", text(row(list, 0), R.id.sid));
        assertEquals("状态：申请处理中", text(row(list, 0), R.id.stats));

        // The last adapter position is the load-more footer; clicking it brings in the 11th
        // request, se_id 1, as row 10.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Host.settle();
        assertEquals(11, count(list));
        View first = row(list, 10);
        assertEquals("退货编号：1", text(first, R.id.sid));
        assertEquals("订单编号：100001", text(first, R.id.no));
        assertEquals("状态：申请成功", text(first, R.id.stats));

        // The check button opens the detail screen, whose total and reason are looked for anywhere
        // in its text.
        first.findViewById(R.id.check).performClick();
        CheckReturnDetailActivity detail = follow(check, CheckReturnDetailActivity.class);
        String shown = Host.screen(detail);
        assertTrue(shown.contains("合计：35.0"));
        assertTrue(shown.contains("退货原因：买多了一个"));
        View item = row((ListView) detail.findViewById(R.id.listView), 0);
        assertEquals("品名：德驰 机油滤清器 长效型", text(item, R.id.name));
        assertEquals("数量：1", text(item, R.id.num));
        assertEquals("价格：￥35.0", text(item, R.id.price));
    }

    /**
     * Builds the evaluation form straight from the pid and oid intent extras, then settles so the
     * form's first load has run before the caller reads it.
     */
    private OrderEvaluateActivity evaluate(int oid, int pid) {
        OrderEvaluateActivity form = Robolectric.buildActivity(OrderEvaluateActivity.class,
                new Intent(mine, OrderEvaluateActivity.class).putExtra("pid", pid).putExtra("oid", oid)).setup().get();
        Host.settle();
        return form;
    }

    /**
     * Returns the line for pid in order oid from the orders table, or null when that order has no
     * such line.
     */
    private JsonObject line(long oid, long pid) {
        for (Object line : backend.state().find("orders", "oid", oid).getAsJsonArray("orderlines")) {
            if (((JsonObject) line).get("pid").getAsLong() == pid) {
                return (JsonObject) line;
            }
        }
        return null;
    }

    /** Pulls the list down past its refresh threshold and lets go. */
    private static void pull(ListView list) {
        // Presses at y 10, then moves and releases at y 600: a 590 pixel drag in steps 50 ms
        // apart, sent to the list as one gesture.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** A small photo in the app's cache, as the gallery hands one over. */
    private static File picture() throws Exception {
        // A 40 by 30 RGB image with one coloured pixel is written as a JPEG, under a temporary
        // name, into the app's cache directory.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xd62828);
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
