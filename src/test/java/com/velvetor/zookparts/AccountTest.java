/*
 * Robolectric tests that drive the account screens by clicking and typing against a backend
 * obtained from Host. They check toasts, dialogs, started activities, values stored in DBManager,
 * and the state the backend recorded. Each test builds or launches its screens, acts, and calls
 * Host.settle before checking anything that depends on a reply. Expected codes and values are read
 * back from backend.state() instead of being fixed in the test. A Logins subscriber on the default
 * EventBus counts LoginChangeEvents; it is registered before every test and unregistered after it.
 */
package com.velvetor.zookparts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.Test.StringtoBitmapActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetor.zookparts.activity.ChangePasswordActivity;
import com.velvetor.zookparts.activity.FindPasswordActivity;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.MainTabActivity;
import com.velvetor.zookparts.activity.MineActivity;
import com.velvetor.zookparts.activity.PhoneChange2Activity;
import com.velvetor.zookparts.activity.PhoneChangeActivity;
import com.velvetor.zookparts.activity.RegisterActivity;
import com.velvetor.zookparts.activity.RulesActivity;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.event.LoginChangeEvent;
import com.velvetor.zookparts.view.ChangePasswordSucessDialog;
import com.velvetor.zookparts.view.ImgCodeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import shopstub.Host;
import shopstub.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static shopstub.Host.mineTab;
import static shopstub.Host.next;
import static shopstub.Host.text;
import static shopstub.Host.type;

/** The account jobs: log in and out, register, forgotten and changed password, changed phone, code pictures. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A fresh handle is taken in setUp for each test. Tests read its state to learn the codes it
     * issued and to check what the app changed.
     */
    private ShopBackend backend;
    /**
     * JUnit creates a new instance for each test, so count starts at 0 every time. An assertion of
     * 1 therefore means exactly one event within that test.
     */
    private final Logins logins = new Logins();

    @Before
    public void setUp() {
        backend = Host.backend();
        // The default bus is shared across the process, so tearDown must unregister; otherwise
        // every test would leave its subscriber attached.
        EventBus.getDefault().register(logins);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(logins);
    }

    @Test
    public void loginFromMineTabStoresTokenAndMineShowsTheMember() {
        MainTabActivity main = Host.launch();
        ActivityController<MineActivity> mine = mineTab(main);
        // Logged out, the mine tab shows its login entry; this is checked before clicking it.
        assertEquals(View.VISIBLE, mine.get().findViewById(R.id.login).getVisibility());

        mine.get().findViewById(R.id.login).performClick();
        LoginActivity login = next(mine.get(), LoginActivity.class);
        type(login, R.id.txt_account, "zhangsan");
        type(login, R.id.txt_password, "123456");
        login.findViewById(R.id.txt_login).performClick();
        // Lets the login request complete before the toast, the finish and the stored token are
        // checked.
        Host.settle();

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(1, logins.count);
        // The locally stored token must be one the backend issued, and it must belong to member 1.
        JsonObject member = backend.state().memberByToken(DBManager.getInstance().getToken());
        assertEquals(1, member.get("mid").getAsInt());

        // Pausing and resuming makes the tab refresh for the new login. The settle lets its member
        // request answer before the labels are read.
        mine.pause().resume();
        Host.settle();
        assertEquals(View.GONE, mine.get().findViewById(R.id.login).getVisibility());
        assertEquals(View.VISIBLE, mine.get().findViewById(R.id.setting_login_out).getVisibility());
        assertEquals("zhangsan", text(mine.get(), R.id.txt_user));
        assertEquals("普通会员", text(mine.get(), R.id.txt_user_l));
        assertEquals("VIP会员认证 (未认证)", text(mine.get(), R.id.tv_vip));
        // The expected badge is computed from the backend's own messages: those of member 1 whose
        // isread is 0. With three such messages, the badge must read "3".
        int unread = 0;
        for (JsonElement message : backend.state().list("station_messages")) {
            JsonObject m = message.getAsJsonObject();
            if (m.get("mid").getAsInt() == 1 && m.get("isread").getAsInt() == 0) {
                unread++;
            }
        }
        assertEquals("" + unread, text(mine.get(), R.id.message_unread));
    }

    @Test
    public void logoutFromMineTabClearsTokenOpensLoginAndChecksHome() {
        // Puts a logged-in state in place before launch, so the tab opens with member-only rows
        // such as the invoice entry visible.
        Host.loggedIn("lisi", "654321");
        MainTabActivity main = Host.launch();
        ActivityController<MineActivity> mine = mineTab(main);
        assertEquals(View.VISIBLE, mine.get().findViewById(R.id.tv_fapiao).getVisibility());

        mine.get().findViewById(R.id.setting_login_out).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", text(confirm, R.id.title));
        // No settle follows the confirm click, so the clearing checked below happens synchronously
        // on that click.
        confirm.findViewById(R.id.ok).performClick();

        // After logout, both the token and the stored password read as empty strings.
        assertEquals("", DBManager.getInstance().getToken());
        assertEquals("", DBManager.getInstance().getPwd());
        assertEquals(1, logins.count);
        // Logout opens the login screen and switches the main tabs back to home.
        next(mine.get(), LoginActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_home)).isChecked());
        // After a refresh the logged-out layout returns: login and register are shown, member-only
        // rows are hidden, and the VIP label has no status suffix.
        mine.pause().resume();
        assertEquals(View.VISIBLE, mine.get().findViewById(R.id.login).getVisibility());
        assertEquals(View.VISIBLE, mine.get().findViewById(R.id.register).getVisibility());
        assertEquals(View.GONE, mine.get().findViewById(R.id.ll_user_l).getVisibility());
        assertEquals(View.GONE, mine.get().findViewById(R.id.setting_login_out).getVisibility());
        assertEquals(View.GONE, mine.get().findViewById(R.id.tv_fapiao).getVisibility());
        assertEquals("VIP会员认证", text(mine.get(), R.id.tv_vip));
    }

    @Test
    public void registerFromMineTabWithTheSentCodeCreatesAndLogsInTheMember() {
        MainTabActivity main = Host.launch();
        ActivityController<MineActivity> mine = mineTab(main);
        mine.get().findViewById(R.id.register).performClick();
        final RegisterActivity register = next(mine.get(), RegisterActivity.class);
        assertEquals("注册", text(register, R.id.title_text));
        // Setting the mobile while it has focus, then moving focus to the code field, runs the
        // number check on focus loss. An unregistered number must raise no toast.
        EditText mobile = (EditText) register.findViewById(R.id.txt_mobile);
        mobile.requestFocus();
        mobile.setText("13900000009");
        register.findViewById(R.id.txt_code).requestFocus();
        Host.settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Requesting a code must start the countdown. The code sent is then read from the backend
        // under code type 0, the type this screen records.
        register.findViewById(R.id.txt_get_code).performClick();
        Host.settle();
        countdownShows(register);
        String code = smsCode("13900000009", 0);

        register.findViewById(R.id.rule_text).performClick();
        RulesActivity rules = next(register, RulesActivity.class);
        Host.settle();
        // The rules screen must show the backend's agreement text after HTML rendering, reduced to
        // plain text so it compares with the TextView.
        assertEquals(Html.fromHtml(backend.state().data().get("regist_agreement").getAsString()).toString(),
                text(rules, R.id.zhucexieyi));

        // The agreement must be ticked before submitting; otherwise the form stops at the
        // agreement check, as registerFormChecksItsOwnInput shows.
        register.findViewById(R.id.check_agree).performClick();
        assertTrue(((CheckedTextView) register.findViewById(R.id.check_agree)).isChecked());
        type(register, R.id.txt_code, code);
        type(register, R.id.txt_f_password, "zl8888");
        type(register, R.id.txt_s_password, "zl8888");
        type(register, R.id.txt_nickname, "zhaoliu");
        type(register, R.id.txt_name, "赵六");
        register.findViewById(R.id.txt_register).performClick();
        Host.settle();

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        assertEquals(1, logins.count);
        // Registration also logs in: one LoginChangeEvent is counted, and the stored token maps to
        // a new member whose fields match what was typed.
        JsonObject member = backend.state().memberByToken(DBManager.getInstance().getToken());
        assertEquals("13900000009", member.get("mobile").getAsString());
        assertEquals("zhaoliu", member.get("account").getAsString());
        assertEquals("赵六", member.get("name").getAsString());
        assertEquals("zl8888", member.get("pwd").getAsString());
        mine.pause().resume();
        Host.settle();
        assertEquals("zhaoliu", text(mine.get(), R.id.txt_user));
    }

    @Test
    public void forgottenPasswordFromLoginReplacesThePassword() {
        // Built directly rather than through the mine tab, so this login screen stays alive and is
        // reused after the reset.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_forget_pwd).performClick();
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        type(find, R.id.txt_mobile, "13800000002");
        find.findViewById(R.id.txt_get_code).performClick();
        Host.settle();
        countdownShows(find);
        // Code type 1 is what the find-password request records in the backend.
        type(find, R.id.txt_code, smsCode("13800000002", 1));
        type(find, R.id.txt_f_password, "li2016");
        type(find, R.id.txt_s_password, "li2016");
        find.findViewById(R.id.txt_submit).performClick();
        Host.settle();

        Dialog done = ShadowDialog.getLatestDialog();
        // Success shows the password dialog with the find-password title, and its OK finishes the
        // screen.
        assertTrue(done instanceof ChangePasswordSucessDialog);
        assertEquals("找回密码成功", text(done, R.id.txt_title));
        done.findViewById(R.id.ok).performClick();
        assertTrue(find.isFinishing());
        assertEquals("li2016", backend.state().memberByLogin("lisi").get("pwd").getAsString());

        // On the same login screen, the old password must now fail and the new one must succeed.
        type(login, R.id.txt_account, "lisi");
        type(login, R.id.txt_password, "654321");
        login.findViewById(R.id.txt_login).performClick();
        Host.settle();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.txt_password, "li2016");
        login.findViewById(R.id.txt_login).performClick();
        Host.settle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordFromMineTabShowsTheSuccessDialog() {
        Host.loggedIn("zhangsan", "123456");
        ActivityController<MineActivity> mine = mineTab(Host.launch());
        mine.get().findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = next(mine.get(), ChangePasswordActivity.class);
        type(change, R.id.old_password, "123456");
        type(change, R.id.new_password, "zs2016");
        type(change, R.id.new_password_confirm, "zs2016");
        change.findViewById(R.id.ok).performClick();
        Host.settle();

        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof ChangePasswordSucessDialog);
        assertEquals("修改密码成功", text(done, R.id.txt_title));
        done.findViewById(R.id.ok).performClick();
        assertTrue(change.isFinishing());
        // The backend must now hold the new password for that member.
        assertEquals("zs2016", backend.state().memberByLogin("zhangsan").get("pwd").getAsString());

        Host.launch(); // the next start renews the login with the new password
        assertTrue(DBManager.getInstance().isLogined());
        assertEquals(1, backend.state().memberByToken(DBManager.getInstance().getToken()).get("mid").getAsInt());
    }

    @Test
    public void changePhoneFromMineTabChecksTheOldNumberThenBindsTheNewOne() {
        Host.loggedIn("zhangsan", "123456");
        ActivityController<MineActivity> mine = mineTab(Host.launch());
        mine.get().findViewById(R.id.change_phone).performClick();
        PhoneChangeActivity step1 = next(mine.get(), PhoneChangeActivity.class);
        // Step one verifies the current number with a type 2 code. On success it finishes and
        // opens step two.
        type(step1, R.id.old_phone, "13800000001");
        step1.findViewById(R.id.txt_get_code).performClick();
        Host.settle();
        countdownShows(step1);
        type(step1, R.id.txt_code, smsCode("13800000001", 2));
        step1.findViewById(R.id.ok).performClick();
        Host.settle();
        assertTrue(step1.isFinishing());

        PhoneChange2Activity step2 = next(step1, PhoneChange2Activity.class);
        // Step two sends a type 3 code to the new number. After confirming, member 1's mobile in
        // the backend is the new number.
        type(step2, R.id.new_phone, "13900000001");
        step2.findViewById(R.id.txt_get_code).performClick();
        Host.settle();
        countdownShows(step2);
        type(step2, R.id.txt_code, smsCode("13900000001", 3));
        step2.findViewById(R.id.ok).performClick();
        Host.settle();

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(step2.isFinishing());
        assertEquals("13900000001", backend.state().find("members", "mid", 1).get("mobile").getAsString());
    }

    @Test
    public void codePictureScreenShowsANewPictureOnResumeAndTap() {
        // Each check reads the colour the backend currently serves for the test picture, so no
        // particular value is assumed.
        ActivityController<StringtoBitmapActivity> screen =
                Robolectric.buildActivity(StringtoBitmapActivity.class).setup();
        Host.settle();
        ImageView iv = (ImageView) screen.get().findViewById(R.id.iv);
        // The first picture must already be shown after setup and one settle.
        assertEquals(servedTestColour(), colour(iv));

        iv.performClick();
        Host.settle();
        int tapped = colour(iv);
        assertEquals(servedTestColour(), tapped);

        // Resume must fetch a new picture: it matches what is served now and differs from the
        // tapped one.
        screen.pause().resume();
        Host.settle();
        assertEquals(servedTestColour(), colour(iv));
        assertNotEquals(tapped, colour(iv));
    }

    @Test
    public void aRepeatedCodeRequestWithinAMinuteAsksForThePictureCode() {
        // The first request on a fresh register screen sends an SMS normally, and its code is
        // remembered.
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(first, R.id.txt_mobile, "13900000009");
        first.findViewById(R.id.txt_get_code).performClick();
        Host.settle();
        String firstCode = smsCode("13900000009", 0);
        first.finish();

        // A second screen asking again for the same mobile gets the picture-code dialog instead of
        // a new SMS, and the stored code stays the first one.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.txt_mobile, "13900000009");
        again.findViewById(R.id.txt_get_code).performClick();
        Host.settle();
        ImgCodeDialog dialog = (ImgCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(firstCode, smsCode("13900000009", 0));
        ImageView picture = (ImageView) dialog.findViewById(R.id.iv);
        assertNotNull(picture.getDrawable());

        EditText typed = (EditText) dialog.findViewById(R.id.et);
        // The leading x makes the typed code wrong: the dialog stays open, clears the field and
        // shows the error as the hint.
        typed.setText("x" + pictureCode(dialog.zpMobileCode.getRand()));
        dialog.findViewById(R.id.ok).performClick();
        Host.settle();
        assertTrue(dialog.isShowing());
        assertEquals("", typed.getText().toString());
        assertEquals("验证码不正确", typed.getHint().toString());

        // Tapping the picture fetches a new one under a different rand, so the correct code must
        // be looked up under the new rand.
        long shown = dialog.zpMobileCode.getRand();
        picture.performClick();
        Host.settle();
        assertNotEquals(shown, dialog.zpMobileCode.getRand());
        typed.setText(pictureCode(dialog.zpMobileCode.getRand()));
        dialog.findViewById(R.id.ok).performClick();
        Host.settle();
        // The right code closes the dialog, starts the countdown and sends a fresh SMS whose code
        // differs from the first.
        assertFalse(dialog.isShowing());
        countdownShows(again);
        assertNotEquals(firstCode, smsCode("13900000009", 0));
    }

    @Test
    public void refusalsShowTheStandInsMessage() {
        // Each block triggers one refusal from the backend, then checks its toast and that nothing
        // was changed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txt_account, "zhangsan");
        type(login, R.id.txt_password, "654321");
        login.findViewById(R.id.txt_login).performClick();
        Host.settle();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", DBManager.getInstance().getToken());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An already registered number is refused as soon as a code is requested.
        type(register, R.id.txt_mobile, "13800000001");
        register.findViewById(R.id.txt_get_code).performClick();
        Host.settle();
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());
        type(register, R.id.txt_mobile, "13900000009");
        register.findViewById(R.id.txt_get_code).performClick();
        Host.settle();
        // Appending a digit makes the code wrong, and no member is created under that mobile.
        type(register, R.id.txt_code, smsCode("13900000009", 0) + "0");
        type(register, R.id.txt_f_password, "zl8888");
        type(register, R.id.txt_s_password, "zl8888");
        register.findViewById(R.id.check_agree).performClick();
        register.findViewById(R.id.txt_register).performClick();
        Host.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(backend.state().memberByLogin("13900000009"));

        // A wrong old password is refused, and the backend keeps the old password.
        Host.loggedIn("zhangsan", "123456");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.old_password, "654321");
        type(change, R.id.new_password, "zs2016");
        type(change, R.id.new_password_confirm, "zs2016");
        change.findViewById(R.id.ok).performClick();
        Host.settle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", backend.state().memberByLogin("zhangsan").get("pwd").getAsString());

        PhoneChangeActivity phone = Robolectric.buildActivity(PhoneChangeActivity.class).setup().get();
        type(phone, R.id.old_phone, "13800000001");
        phone.findViewById(R.id.txt_get_code).performClick();
        Host.settle();
        String code = smsCode("13800000001", 2);
        type(phone, R.id.txt_code, code);
        phone.findViewById(R.id.ok).performClick();
        Host.settle();
        PhoneChange2Activity step2 = next(phone, PhoneChange2Activity.class);
        // A number already held by another member is refused in step two.
        type(step2, R.id.new_phone, "13800000002");
        step2.findViewById(R.id.txt_get_code).performClick();
        Host.settle();
        assertEquals("该手机号已被使用", ShadowToast.getTextOfLatestToast());

        // A fresh step-one screen submits the type 2 code already used above without requesting a
        // new one. The refusal shows a code works only once.
        PhoneChangeActivity reused = Robolectric.buildActivity(PhoneChangeActivity.class).setup().get();
        type(reused, R.id.old_phone, "13800000001");
        type(reused, R.id.txt_code, code);
        reused.findViewById(R.id.ok).performClick();
        Host.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reused.isFinishing());
    }

    @Test
    public void registerFormChecksItsOwnInput() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText mobile = (EditText) register.findViewById(R.id.txt_mobile);
        mobile.requestFocus();
        mobile.setText("13800000002");
        register.findViewById(R.id.txt_code).requestFocus();
        // On focus loss, a registered number shows the screen's own check toast after settle.
        Host.settle();
        assertEquals("手机号已注册，请直接登录。", ShadowToast.getTextOfLatestToast());

        // Each row holds mobile, first password, second password and expected toast. The same
        // screen is reused, each row overwriting the three fields; no code is typed and the
        // agreement is never ticked. The rows therefore walk the check order: empty mobile,
        // malformed mobile, password mismatch, then the agreement.
        String[][] cases = {
                {"", "a1", "a1", "操作失败:手机号码不能为空"},
                {"1390000", "a1", "a1", "操作失败:请输入正确的手机号码"},
                {"13900000009", "a1", "a2", "两次输入的密码不一致"},
                {"13900000009", "a1", "a1", "请同意正配商城会员注册协议"},
        };
        for (String[] c : cases) {
            type(register, R.id.txt_mobile, c[0]);
            type(register, R.id.txt_f_password, c[1]);
            type(register, R.id.txt_s_password, c[2]);
            register.findViewById(R.id.txt_register).performClick();
            // No settle inside the loop: these toasts come from checks made on the click itself.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        type(register, R.id.txt_mobile, "1390000");
        register.findViewById(R.id.txt_get_code).performClick();
        // The malformed number is refused on the get-code click itself, and after settle the
        // backend has recorded no SMS.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        Host.settle();
        assertEquals(0, backend.state().list("sms_codes").size());
    }

    @Test
    public void registerScreenWithFlag1ShowsTheCertificationFilledFromTheInfo() {
        // The temp token and flag extra 1 open the screen in certification mode. The title, the
        // toast and the filled fields all come from the info the backend returns for that token.
        DBManager.getInstance().setTemp_Token("3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("flag", 1);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        Host.settle();
        assertEquals("认证会员", text(register, R.id.title_text));
        assertEquals("营业执照照片不清晰，请重新上传", ShadowToast.getTextOfLatestToast());
        assertEquals("苏州王记汽配商行", text(register, R.id.txt_realname));
        assertEquals("江苏省苏州市姑苏区", text(register, R.id.txt_city1));
        assertEquals("干将路5号", text(register, R.id.txt_address2));
        assertEquals("王五", text(register, R.id.txt_consignee));

        backend.stop(); // no info arrives: submitting without a chosen area asks for one
        register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        Host.settle();
        register.findViewById(R.id.txt_submit).performClick();
        assertEquals("请填写所在地区", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Receives the app's LoginChangeEvents. */
    public static class Logins {
        /**
         * Number of LoginChangeEvents received since this instance registered.
         */
        int count;

        @Subscribe
        public void onEvent(LoginChangeEvent event) {
            count++;
        }
    }

    /** Waits for the SMS countdown on the screen's get-code button. */
    private static void countdownShows(final Activity screen) {
        // Polls through Host.waitFor until the get-code button's text starts with the countdown
        // prefix.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.txt_get_code).startsWith("重新获取(");
            }
        });
    }

    /** The code of the picture the stand-in handed out under that rand. */
    private String pictureCode(long rand) {
        // Finds the img_codes record whose rand matches and returns its code; the dialog's
        // zpMobileCode.getRand() supplies the rand.
        return backend.state().find("img_codes", "rand", rand).get("code").getAsString();
    }

    private int servedTestColour() {
        // Read afresh on every call, so it reflects whatever the backend serves at that moment.
        return backend.state().data().getAsJsonObject("testcode").get("rgb").getAsInt();
    }

    /** The RGB of the picture an ImageView shows. */
    private static int colour(ImageView iv) {
        Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // Samples the centre pixel and masks off alpha: a pixel of 0xFF336699 gives 0x336699, the
        // form the served rgb value is compared in.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff;
    }

    /** The last SMS code the stand-in sent to the mobile for the code type. */
    private String smsCode(String mobile, int codeType) {
        // Returns the code of the first record, in list order, whose mobile and code_type both
        // match; returns null if none match. The last check of the repeated-request test relies on
        // this giving the newer code after a resend.
        for (JsonElement record : backend.state().list("sms_codes")) {
            JsonObject sms = record.getAsJsonObject();
            if (sms.get("mobile").getAsString().equals(mobile) && sms.get("code_type").getAsInt() == codeType) {
                return sms.get("code").getAsString();
            }
        }
        return null;
    }
}
