/*
 * Checks VIP certification and the finance and invoice screens reached from the Mine tab. It
 * covers which screen and row label each member's review state gives, filling and submitting forms
 * with gallery and camera photos, the upload progress bars, the leave-confirmation dialog, and
 * failures from refused or stopped backends. Photos reach the screens through Media, a content
 * provider registered for the media-store authority that maps numbered Uris to file paths in one
 * static list. pickPhoto and takePhoto answer the request the form started, then uploadShows waits
 * for the progress bar and the decoded picture.
 */
package com.velvetor.zookparts;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvetor.zookparts.activity.InvoiceChangeActivity;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.MainTabActivity;
import com.velvetor.zookparts.activity.MineActivity;
import com.velvetor.zookparts.activity.VIPCertificationActivity;
import com.velvetor.zookparts.activity.VipAgreementActivity;
import com.velvetor.zookparts.activity.VipSuccessActivity;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import shopstub.Host;
import shopstub.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopstub.Host.mineTab;
import static shopstub.Host.pickArea;
import static shopstub.Host.started;
import static shopstub.Host.text;
import static shopstub.Host.type;

/** Issue 8: VIP certification and the finance and invoice details, from the Mine tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    /**
     * Taken fresh per test; tests read its finances, auth_applications and uploads lists and
     * change members' states directly.
     */
    private ShopBackend backend;

    @Before
    public void setUp() {
        backend = Host.backend();
        // Media.files is static, so it must be emptied before each test. Otherwise ids would keep
        // growing and point at the last test's files.
        Media.files.clear();
        // Registers Media under the media-store authority so the screens' content-resolver queries
        // and the camera's scanFile call reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @Test
    public void vipApplicationIsFilledWithPhotosAndSentForReview() throws Exception {
        Host.loggedIn("zhangsan", "123456");
        MainTabActivity main = Host.launch();
        MineActivity mine = mineTab(main).get();

        // The VIP row first opens the agreement; accepting it opens the form and finishes the
        // agreement.
        Activity agreement = follow(mine, R.id.tv_vip);
        assertTrue(agreement instanceof VipAgreementActivity);
        assertTrue(text(agreement, R.id.tv_content).contains("会员认证协议"));
        Activity form = follow(agreement, R.id.ll_yes);
        assertTrue(form instanceof VIPCertificationActivity);
        assertTrue(agreement.isFinishing());

        type(form, R.id.ev_company_name, "南京张氏汽配有限公司");
        type(form, R.id.ev_vipname, "张三");
        type(form, R.id.ev_email, "zs@mail.example");
        type(form, R.id.ev_business_contacts, "小张");
        type(form, R.id.et_financial_contacts, "钱会计");
        // Two separate area pickers: ll_city_sing fills the profile district and ll_city fills the
        // consignee county, as the backend checks below show.
        pickArea(form, R.id.ll_city_sing, "江苏省", "南京市", "玄武区");
        pickArea(form, R.id.ll_city, "浙江省", "杭州市", "西湖区");
        assertEquals("江苏省南京市玄武区", text(form, R.id.txt_city_sing));
        // Answering yes to the taxpayer question reveals the fifth photo slot, which pickPhoto
        // uses next.
        form.findViewById(R.id.rb_yes).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_up_5).getVisibility());
        // Uploads happen in this order, so uploaded(0) is iv_up_1's picture (licence), uploaded(1)
        // is iv_up_5's and uploaded(2) is the camera photo.
        pickPhoto(form, R.id.iv_up_1, R.id.progressBar1, picture(40, 30));
        pickPhoto(form, R.id.iv_up_5, R.id.progressBar5, picture(20, 50));
        // The camera answers with an empty intent that has no data Uri, so the form must take the
        // photo from the output Uri it asked the camera to write.
        takePhoto(form, R.id.iv_up_3, R.id.progressBar3, 16, 24, new Intent());

        form.findViewById(R.id.tv_enter).performClick();
        Host.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // After submission the member's authstatus is 1, which the Mine row then shows as the
        // in-review label.
        JsonObject member = backend.state().memberByLogin("zhangsan");
        assertEquals(1, member.get("authstatus").getAsInt());
        JsonObject application = backend.state().find("auth_applications", "mid", 1);
        assertEquals("南京张氏汽配有限公司", application.getAsJsonObject("profile").get("realname").getAsString());
        assertEquals(10101, application.getAsJsonObject("profile").get("districtid").getAsLong());
        assertEquals(20101, application.getAsJsonObject("consignee").get("county").getAsLong());
        assertEquals("小张", application.getAsJsonObject("salesman").get("name").getAsString());
        JsonObject finance = backend.state().find("finances", "mid", 1);
        assertEquals("钱会计", finance.get("name").getAsString());
        assertEquals(1, finance.get("is_taxpayer").getAsInt());
        assertEquals(uploaded(0), finance.get("licenseno_img").getAsString());
        // The first upload's width of 40 matches picture(40, 30), so the file actually sent was
        // the one picked.
        assertEquals(40, backend.state().list("uploads").get(0).getAsJsonObject().get("width").getAsInt());
        assertEquals(uploaded(1), finance.get("taxpayer_cert_img").getAsString());
        assertEquals(uploaded(2), finance.get("tax_license_img").getAsString());

        // The tab is rebuilt so it fetches the new status; the reopened form then shows the saved
        // answers, including the consignee area and the yes choice.
        mine = mineTab(main).get();
        assertEquals("VIP会员认证 (审核中)", text(mine, R.id.tv_vip));
        Activity again = follow(mine, R.id.tv_vip);
        assertEquals("南京张氏汽配有限公司", text(again, R.id.ev_company_name));
        assertEquals("浙江省杭州市西湖区", text(again, R.id.txt_city));
        assertEquals("小张", text(again, R.id.ev_business_contacts));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_yes)).isChecked());
    }

    @Test
    public void leavingAStartedVipFormAsksFirst() {
        Host.loggedIn("zhangsan", "123456");
        MineActivity mine = mineTab(Host.launch()).get();
        Activity form = follow(follow(mine, R.id.tv_vip), R.id.ll_yes);

        // Typing into the form counts as started, so leaving must ask first.
        type(form, R.id.ev_company_name, "南京张氏汽配有限公司");
        form.findViewById(R.id.img_back).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("认证资料未提交，确认要离开吗？", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        // Cancel keeps the form open. The hardware back key then raises the same dialog, and OK
        // finishes the form.
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(form.isFinishing());
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(form.isFinishing());

        // A fresh form with nothing typed leaves at once without a dialog.
        form = follow(follow(mine, R.id.tv_vip), R.id.ll_yes);
        form.findViewById(R.id.img_back).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void vipRowOpensTheScreenOfTheApplicationsState() {
        // wangwu's seeded application was refused, so the row shows the refused label and the form
        // shows the reason in et_error.
        Host.loggedIn("wangwu", "111111");
        MainTabActivity main = Host.launch();
        MineActivity mine = mineTab(main).get();
        assertEquals("VIP会员认证 (审核不通过)", text(mine, R.id.tv_vip));
        Activity refused = follow(mine, R.id.tv_vip);
        assertTrue(refused instanceof VIPCertificationActivity);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.et_error).getVisibility());
        assertEquals("营业执照照片不清晰，请重新上传", text(refused, R.id.et_error));
        assertEquals("苏州王记汽配商行", text(refused, R.id.ev_company_name));
        assertEquals("江苏省苏州市姑苏区", text(refused, R.id.txt_city_sing));
        assertEquals("王五", text(refused, R.id.ev_business_contacts));
        assertTrue(((RadioButton) refused.findViewById(R.id.rb_no)).isChecked());

        // Turns wangwu's state to in review and deletes his finance record. The form still opens,
        // hides the error and shows the company name from the other records.
        backend.state().memberByLogin("wangwu").addProperty("authstatus", 1);
        backend.state().list("finances").remove(backend.state().find("finances", "mid", 3));
        Activity inReview = follow(mineTab(main).get(), R.id.tv_vip);
        assertTrue(inReview instanceof VIPCertificationActivity);
        assertEquals(View.GONE, inReview.findViewById(R.id.et_error).getVisibility());
        assertEquals("苏州王记汽配商行", text(inReview, R.id.ev_company_name));

        // lisi's application passed, so the row opens VipSuccessActivity instead of the form.
        Host.loggedIn("lisi", "654321");
        mine = mineTab(main).get();
        assertEquals("VIP会员认证 (审核通过)", text(mine, R.id.tv_vip));
        assertTrue(follow(mine, R.id.tv_vip) instanceof VipSuccessActivity);
    }

    @Test
    public void invoiceDetailsAreChangedWithPhotosAndLockedWhileInReview() throws Exception {
        Host.loggedIn("wangwu", "111111");
        MainTabActivity main = Host.launch();
        MineActivity mine = mineTab(main).get();
        assertEquals("财务发票信息 (审核不通过)", text(mine, R.id.tv_fapiao));

        Activity form = follow(mine, R.id.tv_fapiao);
        assertTrue(form instanceof InvoiceChangeActivity);
        assertEquals("开户银行与账号不符，请核对", text(form, R.id.et_error));
        assertEquals("wangwu@mail.example", text(form, R.id.ev_email));
        assertEquals("江苏省苏州市姑苏区", text(form, R.id.txt_city_sing));
        // The current invoice type shows the ordinary-invoice section; choosing rb_fp2 swaps to
        // the special-invoice section.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_is_ordinary_fp).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_is_s_fp).getVisibility());
        form.findViewById(R.id.rb_fp2).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.ll_is_ordinary_fp).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_is_s_fp).getVisibility());

        type(form, R.id.ev_email, "fin@wangji.example");
        type(form, R.id.et_bank, "工商银行苏州分行");
        type(form, R.id.et_bank_ip, "6222020000000001");
        pickArea(form, R.id.ll_city_sing, "江苏省", "南京市", "鼓楼区");
        pickPhoto(form, R.id.iv_up_2, R.id.progressBar2, picture(30, 30));
        // The camera answers with no intent at all (null), unlike the VIP test's empty intent; the
        // photo must still be found.
        takePhoto(form, R.id.iv_up_4, R.id.progressBar4, 24, 16, null);
        // tap, not performClick, so a click only happens if the submit button is clickable. That
        // matters for the in-review check below.
        tap(form.findViewById(R.id.tv_enter));
        Host.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        assertEquals(1, backend.state().memberByLogin("wangwu").get("finance_status").getAsInt());
        JsonObject finance = backend.state().find("finances", "mid", 3);
        // The submitted invoice type is 0 after choosing rb_fp2.
        assertEquals(0, finance.get("invoice_type").getAsInt());
        assertEquals("fin@wangji.example", finance.get("email").getAsString());
        assertEquals("工商银行苏州分行", finance.get("kh_bank").getAsString());
        assertEquals(10102, finance.get("recipient_district").getAsLong());
        // The licence slot was not touched, so its old file name is sent unchanged; only the two
        // new slots take the upload names.
        assertEquals("wangwu_licence.jpg", finance.get("licenseno_img").getAsString());
        assertEquals(uploaded(0), finance.get("organizer_img").getAsString());
        assertEquals(uploaded(1), finance.get("legal_img").getAsString());
        // The second upload is the camera photo drawn 24 pixels wide.
        assertEquals(24, backend.state().list("uploads").get(1).getAsJsonObject().get("width").getAsInt());

        mine = mineTab(main).get();
        assertEquals("财务发票信息 (审核中)", text(mine, R.id.tv_fapiao));
        form = follow(mine, R.id.tv_fapiao);
        assertEquals(View.GONE, form.findViewById(R.id.et_error).getVisibility());
        assertEquals("fin@wangji.example", text(form, R.id.ev_email));
        assertEquals("江苏省南京市鼓楼区", text(form, R.id.txt_city_sing));
        // While in review the submit button reads the in-review label and is not clickable. The
        // tap below sends nothing, the form stays open and kh_bank keeps the submitted value.
        assertEquals("审核中", text(form, R.id.tv_enter));
        type(form, R.id.et_bank, "建设银行苏州分行");
        tap(form.findViewById(R.id.tv_enter));
        Host.settle();
        assertFalse(form.isFinishing());
        assertEquals("工商银行苏州分行", backend.state().find("finances", "mid", 3).get("kh_bank").getAsString());
    }

    @Test
    public void financeRowShowsOnlyWithFinanceDetails() {
        Host.loggedIn("zhangsan", "123456");
        MainTabActivity main = Host.launch();
        // zhangsan has no finance details yet, so the finance row is hidden.
        assertEquals(View.GONE, mineTab(main).get().findViewById(R.id.tv_fapiao).getVisibility());

        Host.loggedIn("lisi", "654321");
        MineActivity mine = mineTab(main).get();
        assertEquals("财务发票信息", text(mine, R.id.tv_fapiao));
        Activity form = follow(mine, R.id.tv_fapiao);
        assertEquals(View.GONE, form.findViewById(R.id.et_error).getVisibility());
        // With an approved finance record there is no error, the button offers to submit changes
        // and stays clickable, and both the special-invoice section and the fifth slot show.
        assertEquals("提交变更", text(form, R.id.tv_enter));
        assertTrue(form.findViewById(R.id.tv_enter).isClickable());
        assertEquals("finance@lisi.example", text(form, R.id.ev_email));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_is_s_fp).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_up_5).getVisibility());
    }

    @Test
    public void failedUploadStopsItsProgressBarAndKeepsTheOldPicture() throws Exception {
        Host.loggedIn("wangwu", "111111");
        MineActivity mine = mineTab(Host.launch()).get();
        Activity form = follow(mine, R.id.tv_fapiao);
        Activity vip = follow(mine, R.id.tv_vip);
        // An upload limit of 0 KB makes every upload fail: a failure toast, the progress bar set
        // to INVISIBLE and no uploads record.
        backend.state().data().addProperty("upload_max_kb", 0);

        form.findViewById(R.id.iv_up_1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answerGallery(form, picture(30, 30));
        Host.settle();
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.progressBar1).getVisibility());
        vip.findViewById(R.id.iv_up_1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answerGallery(vip, picture(30, 30));
        Host.settle();
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(0, backend.state().list("uploads").size());

        // The toast count before stopping lets the check below prove a failed upload on a stopped
        // backend shows exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        backend.stop();
        form.findViewById(R.id.iv_up_2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answerGallery(form, picture(30, 30));
        Host.settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.progressBar2).getVisibility());

        // Neither failed picture shows: each slot keeps the picture of the filename it still sends.
        Host.idleASecond();
        // After a second of idling none of the three slots shows a decoded bitmap.
        assertFalse(((ImageView) form.findViewById(R.id.iv_up_1)).getDrawable() instanceof BitmapDrawable);
        assertFalse(((ImageView) form.findViewById(R.id.iv_up_2)).getDrawable() instanceof BitmapDrawable);
        assertFalse(((ImageView) vip.findViewById(R.id.iv_up_1)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void vipAndFinanceRowsSayWhenTheirDetailsCannotBeFetched() {
        Host.loggedIn("lisi", "654321");
        MineActivity mine = mineTab(Host.launch()).get();
        // An expired token makes both detail fetches refused. Each row dismisses its progress
        // dialog, shows the toast and starts LoginActivity.
        DBManager.getInstance().setToken("expired"); // refused: the member is sent to log in
        for (int row : new int[]{R.id.tv_vip, R.id.tv_fapiao}) {
            mine.findViewById(row).performClick();
            Host.settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
            started(mine, LoginActivity.class);
        }
        // With the backend stopped, each row shows its own fetch-failure toast and opens nothing.
        backend.stop();
        mine.findViewById(R.id.tv_vip).performClick();
        Host.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("获取认证信息失败", ShadowToast.getTextOfLatestToast());
        mine.findViewById(R.id.tv_fapiao).performClick();
        Host.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("获取财务信息失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    /** Taps a view, lets the replies arrive and opens the screen the tap started. */
    private static Activity follow(Activity from, int id) {
        // The click may start the next screen only after replies arrive, hence the settle before
        // reading the started intent.
        from.findViewById(id).performClick();
        Host.settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        try {
            // The started intent names its target class, so the class is loaded by name and built
            // with that same intent as its extras.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            Host.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view as a finger does: a view that is not clickable ignores it. */
    private static void tap(View view) {
        // Both events share downTime; the up comes 50 ms later so the pair forms one tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click from the up event instead of calling it directly, so the main
        // looper must run before the click happens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a photo slot, chooses the gallery and picks the picture; the upload runs and the picture shows. */
    private static void pickPhoto(Activity form, int slot, int progress, File picture) {
        form.findViewById(slot).performClick();
        // Item 1 of the photo-source dialog is the gallery; takePhoto chooses item 0, the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answerGallery(form, picture);
        uploadShows(form, slot, progress);
    }

    private static void answerGallery(Activity form, File picture) {
        // The form must have started an ACTION_PICK request. It is answered with RESULT_OK and a
        // new media Uri for the file.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Media.add(picture.getAbsolutePath())));
    }

    /**
     * Taps a photo slot and chooses the camera; the camera writes its photo where the screen asked
     * (a file the media store turned into a content Uri, as for an app of target SDK 22) and answers with the
     * given intent, which carries no data Uri.
     */
    private static void takePhoto(Activity form, int slot, int progress, int width, int height, Intent answer)
            throws IOException {
        // Registers an activity for ACTION_IMAGE_CAPTURE so the package manager resolves the
        // camera intent; without it no camera would be found.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        form.findViewById(slot).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT is the content Uri Media.call handed out for the form's file, and
        // Media.file maps it back to that path, so the picture lands where the form will read it.
        OutputStream out = new FileOutputStream(Media.file((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        drawPicture(width, height, out);
        out.close();
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, answer);
        uploadShows(form, slot, progress);
    }

    private static void uploadShows(Activity form, int slot, int progress) {
        // The bar shows as soon as the result arrives and turns INVISIBLE once the upload reply
        // has been handled.
        assertEquals(View.VISIBLE, form.findViewById(progress).getVisibility());
        Host.settle();
        assertEquals(View.INVISIBLE, form.findViewById(progress).getVisibility());
        final ImageView image = (ImageView) form.findViewById(slot);
        // Picasso hands its decoded pictures over in batches, 200 ms after the first.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll advances the main looper by 50 ms and checks whether the decoded
                // bitmap has been set.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return image.getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    /** The file name the stand-in gave the i-th picture uploaded. */
    private String uploaded(int i) {
        // Uploads are recorded in the order they arrive, so i counts from 0 over this test's
        // uploads.
        return backend.state().list("uploads").get(i).getAsJsonObject().get("filename").getAsString();
    }

    /** A small picture file of the given size, as the gallery holds one. */
    private static File picture(int width, int height) throws IOException {
        // A temp file in the app's cache dir; its absolute path becomes the DATA column that Media
        // returns.
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        OutputStream out = new FileOutputStream(file);
        drawPicture(width, height, out);
        out.close();
        return file;
    }

    private static void drawPicture(int width, int height, OutputStream out) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Red grows with x and green with y: x * 255 / width is computed first, then
                // shifted 16 bits. For width 40, x = 20 gives red 127.
                image.setRGB(x, y, x * 255 / width << 16 | y * 255 / height << 8);
            }
        }
        ImageIO.write(image, "png", out);
    }

    /**
     * The device's media store, as far as the screens use it: Utils.getImagePath looks up a picked
     * picture's file (its DATA column), and starting the camera with a file Uri has it scanned into a
     * content Uri, whose file the camera writes.
     */
    public static class Media extends ContentProvider {
        /**
         * Uri ids are positions in this list plus one, so the first file added has id 1.
         */
        static final List<String> files = new ArrayList<String>();

        static Uri add(String path) {
            files.add(path);
            // The id is the new size, so add("/a") on an empty list gives ...images/media/1.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
        }

        static File file(Uri uri) {
            // Subtracts 1 to undo add(): id 1 reads files.get(0).
            return new File(files.get((int) ContentUris.parseId(uri) - 1));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection and projection are ignored; every query gets one row with just the DATA
            // column, holding the file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file(uri).getAbsolutePath()});
            return cursor;
        }

        /** The only call made is MediaStore.scanFile's. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The arg is the file path given to scanFile; it is registered and its new content Uri
            // returned under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, add(arg));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as PNG, matching the files drawPicture writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
