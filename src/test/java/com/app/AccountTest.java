/*
 * Robolectric tests of the account screens that drive each screen through its views and check the
 * toasts, the screens it starts and what StubServers records. The helpers start a screen, type
 * into fields, click and read the next intent the screen started. Network answers arrive on other
 * threads, so tests wait with waitFor from AppTest until a toast or view state appears. AppTest
 * resets the static login fields before each test, and the tests that register each use a phone
 * number of their own.
 */
package com.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.app.ActivityView.*;
import com.app.stub.StubServers;
import com.app.util.OkHttpMethod;
import com.app.util.VerificationCode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static org.junit.Assert.*;

/** The account screens: personal centre, login, register, find password, feedback, messages, about, settings. */
public class AccountTest extends AppTest {

    /**
     * HELLO is the greeting for USER with the middle digits masked, keeping the first 3 (138) and
     * the last 4 (5678).
     */
    private static final String USER = "13812345678", HELLO = "尊敬的用户:138****5678,您好!";

    /**
     * setup() takes the activity through create, start, resume and visible before it is returned;
     * a null intent leaves Robolectric to build a plain one.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next screen
     * started, and a second call for the same start finds nothing.
     */
    private static Intent opened(Activity from, Class<?> screen) {
        Intent next = nextStarted(from);
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void opens(Activity a, int id, Class<?> screen) {
        click(a, id);
        opened(a, screen);
    }

    /**
     * Fires the list's item click listener for that row with no row view; the row number serves as
     * both position and id.
     */
    private static void opensRow(Activity a, int list, int row, Class<?> screen) {
        ((ListView) a.findViewById(list)).performItemClick(null, row, row);
        opened(a, screen);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks, returns the toast shown at once. */
    private static String clickToast(Activity a, int id) {
        // Fails unless the click shows exactly one toast at once, with no looper idling, so it
        // suits checks the screen makes before any network call.
        int before = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        assertEquals(before + 1, ShadowToast.shownToastCount());
        return toast();
    }

    private static void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** Waits for the SMS the app sent to phone and returns its code. */
    private static String smsCode(String phone) {
        // Waits both for StubServers to hold an SMS to phone and for the 发送成功 toast, so the app
        // has handled the reply as well.
        waitFor("SMS to " + phone, () -> StubServers.lastSms(phone) != null && "发送成功".equals(toast()));
        // Keeps the digits after 您的验证码是: a text of 您的验证码是4821, followed by more gives 4821; if the
        // text does not match, replaceFirst returns it whole and the digit check fails.
        String code = StubServers.lastSms(phone).replaceFirst("^您的验证码是(\\d+),.*", "$1");
        assertTrue(code.matches("\\d+"));
        return code;
    }

    /**
     * Registers directly through the register URL with the form fields UserName and UserPwd,
     * skipping the screen and its codes; the body is closed without being read.
     */
    private static void registered(String phone, String pwd) throws Exception {
        OkHttpMethod.post(RegisterActivity.REGISTER_URL, new OkHttpMethod.Param("UserName", phone),
                new OkHttpMethod.Param("UserPwd", pwd)).body().close();
    }

    /**
     * Fills in the phone, the password, the SMS code that StubServers received and the captcha's
     * current code, and leaves the submit to the caller.
     */
    private static RegisterActivity registerForm(String phone, String pwd) {
        RegisterActivity a = start(RegisterActivity.class, null);
        type(a, R.id.phone, phone);
        type(a, R.id.password, pwd);
        click(a, R.id.register_sms);
        type(a, R.id.register_smsRandom, smsCode(phone));
        type(a, R.id.register_ver, VerificationCode.getInstance().getCode());
        return a;
    }

    /**
     * Only clicks login; the answer comes later, so callers wait for its toast.
     */
    private static LoginActivity login(String phone, String pwd) {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.login_username, phone);
        type(a, R.id.login_password, pwd);
        click(a, R.id.login_btn);
        return a;
    }

    /**
     * Uses the extras that LoginActivity sends on success, Name and UserToken, which
     * loginWithRightPasswordOpensCentreWithToken checks.
     */
    private static Intent loggedIn(String token) {
        return new Intent().putExtra("Name", USER).putExtra("UserToken", token);
    }

    /** Enters the field, types s and leaves it. */
    private static void typeAndLeave(Activity a, int id, String s) {
        // setText alone causes no focus change, so the field's focus listener is called directly,
        // first entering and then leaving the field.
        View field = a.findViewById(id);
        field.getOnFocusChangeListener().onFocusChange(field, true);
        type(a, id, s);
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    /** Types phone into FindPassWord and leaves the field. */
    private static FindPassWord probed(String phone) {
        FindPassWord a = start(FindPassWord.class, null);
        typeAndLeave(a, R.id.findpwd_phone, phone);
        return a;
    }

    /** Known phone through the SMS check to the FindPassWord2 the app opens. */
    private static FindPassWord2 toNewPassword(String phone) {
        FindPassWord a = probed(phone);
        Button smsBtn = (Button) a.findViewById(R.id.findpwd_smsbtn);
        // The test takes the SMS button text turning white as the sign that the check of a known
        // phone has finished.
        waitFor("phone probe", () -> smsBtn.getCurrentTextColor() == Color.WHITE);
        smsBtn.performClick();
        type(a, R.id.findpwd_sms, smsCode(phone));
        click(a, R.id.findpwd_smsbtn2);
        // The second screen must receive the phone as PhoneNumber, and the first screen must
        // finish.
        Intent next = opened(a, FindPassWord2.class);
        assertEquals(phone, next.getStringExtra("PhoneNumber"));
        assertTrue(a.isFinishing());
        // Robolectric records the started intent but does not launch it, so the second screen is
        // started here with that same intent.
        return start(FindPassWord2.class, next);
    }

    @Test
    public void guestCentreShowsLinksAndRowsOpenTheirScreens() {
        // As a guest, login and register are shown and the greeting is hidden; each opens call
        // consumes its own intent, so every link and row is checked only against the screen it
        // started.
        MyselfActivity a = start(MyselfActivity.class, null);
        assertEquals(View.VISIBLE, shown(a, R.id.myself_login));
        assertEquals(View.VISIBLE, shown(a, R.id.myself_register));
        assertEquals(View.GONE, shown(a, R.id.myself_loginaf));
        opens(a, R.id.myself_forget, FindPassWord.class);
        opens(a, R.id.myself_register, RegisterActivity.class);
        opensRow(a, R.id.myself_lv2, 0, MessageActivity.class);
        opensRow(a, R.id.myself_lv2, 2, FeedbackActivity.class);
        opensRow(a, R.id.myself_lv3, 0, SttingsActivity.class);
        opensRow(a, R.id.myself_lv3, 2, AboutActivity.class);
        opens(a, R.id.myself_login, LoginActivity.class);
    }

    @Test
    public void loggedInCentreShowsMaskedNameAndLogsOut() {
        MyselfActivity a = start(MyselfActivity.class, loggedIn("tok-1"));
        assertEquals(HELLO, text(a.findViewById(R.id.myself_loginaf)));
        assertEquals(View.GONE, shown(a, R.id.myself_login));

        // reopened while logged in (as from home): 安全退出 logs out
        MyselfActivity again = start(MyselfActivity.class, null);
        // The greeting still shows with no intent, because the first start left the login in the
        // static UserName and UserToken.
        assertEquals(HELLO, text(again.findViewById(R.id.myself_loginaf)));
        assertEquals("安全退出", text(again.findViewById(R.id.myself_forget)));
        // While logged in, myself_forget acts as the logout button; the click finishes the screen
        // and sets UserName back to 游客.
        click(again, R.id.myself_forget);
        assertTrue(again.isFinishing() && "游客".equals(MyselfActivity.UserName));

        // Logs in again through the intent to test the separate exit button, which also sets the
        // token back to nothing.
        MyselfActivity b = start(MyselfActivity.class, loggedIn("tok-2"));
        assertEquals(View.VISIBLE, shown(b, R.id.myself_exit));
        click(b, R.id.myself_exit);
        assertTrue(b.isFinishing() && "游客".equals(MyselfActivity.UserName));
        assertEquals("nothing", MyselfActivity.UserToken);
    }

    @Test
    public void loginWithRightPasswordOpensCentreWithToken() {
        LoginActivity a = login(USER, "123456");
        waitToast("登陆成功");
        Intent next = opened(a, MyselfActivity.class);
        assertEquals(USER, next.getStringExtra("Name"));
        String token = next.getStringExtra("UserToken");
        // The token must be exactly 32 lowercase hex digits.
        assertTrue(token.matches("[0-9a-f]{32}"));
        assertTrue(a.isFinishing());
        // Starting the centre with that intent checks that it stores the token in the static
        // UserToken.
        MyselfActivity centre = start(MyselfActivity.class, next);
        assertEquals(HELLO, text(centre.findViewById(R.id.myself_loginaf)));
        assertEquals(token, MyselfActivity.UserToken);
    }

    @Test
    public void loginWithWrongPasswordFailsAndRegisterLinkOpensRegister() {
        LoginActivity a = login(USER, "654321");
        waitToast("登录失败，账号密码错误");
        // A failed login starts no screen and keeps the form open.
        assertNull(nextStarted(a));
        assertFalse(a.isFinishing());
        opens(a, R.id.login_register, RegisterActivity.class);
    }

    @Test
    public void registerWithCaptchaAndSmsCodeStoresThePhone() {
        String phone = "13900000101";
        RegisterActivity a = registerForm(phone, "abc123");
        ImageView captcha = a.findViewById(R.id.Verification_code);
        // first holds the captcha bitmap object; assertNotSame compares identity, so the click
        // must install a new bitmap.
        var first = ((BitmapDrawable) captcha.getDrawable()).getBitmap();
        captcha.performClick();  // renews it: the new code is the one checked
        assertNotSame(first, ((BitmapDrawable) captcha.getDrawable()).getBitmap());
        // The code typed in registerForm belonged to the old captcha, so the current code is
        // typed.
        type(a, R.id.register_ver, VerificationCode.getInstance().getCode());
        click(a, R.id.register_commit);
        waitToast("注册成功");
        assertTrue(a.isFinishing());
        // The password held by StubServers shows that the registration reached the server.
        assertEquals("abc123", StubServers.password(phone));
    }

    @Test
    public void registerRejectsEmptyFieldsBadPhoneAndWrongCodes() {
        String phone = "13900000102";
        RegisterActivity a = start(RegisterActivity.class, null);
        // Checks run in order: empty fields, then a number the screen refuses (12345678901), then
        // a wrong captcha with the right SMS code.
        assertEquals("账号密码不能为空", clickToast(a, R.id.register_commit));
        type(a, R.id.phone, "12345678901");
        type(a, R.id.password, "abc123");
        assertEquals("请输入正确的手机号码", clickToast(a, R.id.register_commit));
        type(a, R.id.phone, phone);
        click(a, R.id.register_sms);
        String sms = smsCode(phone);
        type(a, R.id.register_smsRandom, sms);
        type(a, R.id.register_ver, "wrong");
        assertEquals("验证码错误", clickToast(a, R.id.register_commit));
        type(a, R.id.register_ver, VerificationCode.getInstance().getCode());
        // A right captcha with an SMS code made wrong by appending 1 gives the same toast as a
        // wrong captcha, and neither case stores anything.
        type(a, R.id.register_smsRandom, sms + "1");
        assertEquals("验证码错误", clickToast(a, R.id.register_commit));
        assertNull(StubServers.password(phone));
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerOfKnownPhoneToastsServerWordAndStays() throws Exception {
        String phone = "13900000103";
        // The phone is registered first with first1, so submitting the form must show the server's
        // 手机号已被注册 reply and leave the stored password unchanged.
        registered(phone, "first1");
        RegisterActivity a = registerForm(phone, "other1");
        click(a, R.id.register_commit);
        waitToast("手机号已被注册");
        assertFalse(a.isFinishing());
        assertEquals("first1", StubServers.password(phone));
    }

    @Test
    public void leavingPhoneFieldWarnsOfKnownPhoneAndFreesSmsForNewOne() {
        RegisterActivity a = start(RegisterActivity.class, null);
        View warning = a.findViewById(R.id.warning), sms = a.findViewById(R.id.register_sms);
        // USER is already registered, so leaving the field disables the SMS button and shows the
        // warning; typing a new phone makes the button clickable again.
        typeAndLeave(a, R.id.phone, USER);
        waitFor("known phone", () -> !sms.isClickable());
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals("手机号已被注册", text(warning));
        typeAndLeave(a, R.id.phone, "13900000107");
        waitFor("new phone", sms::isClickable);
    }

    @Test
    public void findPasswordBySmsSetsNewPasswordThatLogsIn() throws Exception {
        String phone = "13900000104";
        // The recovered password must replace old111 at StubServers and then work for login.
        registered(phone, "old111");
        FindPassWord2 b = toNewPassword(phone);
        type(b, R.id.findpwd2_pwd, "new222");
        type(b, R.id.findpwd2_pwda, "new222");
        click(b, R.id.findpwd2_btn);
        waitToast("修改成功");
        assertTrue(b.isFinishing());
        assertEquals("new222", StubServers.password(phone));
        login(phone, "new222");
        waitToast("登陆成功");
    }

    @Test
    public void findPasswordWarnsUnknownPhoneAndRejectsShortOrDifferentPasswords() throws Exception {
        // An unknown phone shows the warning once the check answers.
        FindPassWord a = probed("13900000105");
        View warning = a.findViewById(R.id.findpwd_warning);
        waitFor("warning", () -> warning.getVisibility() == View.VISIBLE);
        assertEquals("用户不存在,请注册", text(warning));
        String phone = "13900000106";
        registered(phone, "keep11");
        FindPassWord2 b = toNewPassword(phone);
        // A 5-character password is refused, and two 6-character passwords that differ get the
        // same length toast; nothing is posted, so keep11 stays.
        type(b, R.id.findpwd2_pwd, "abc12");
        type(b, R.id.findpwd2_pwda, "abc12");
        assertEquals("密码长度不够,必须大于6位", clickToast(b, R.id.findpwd2_btn));
        type(b, R.id.findpwd2_pwd, "abcdef");
        type(b, R.id.findpwd2_pwda, "abcdeg");
        assertEquals("密码长度不够,必须大于6位", clickToast(b, R.id.findpwd2_btn));
        assertFalse(b.isFinishing());
        assertEquals("keep11", StubServers.password(phone));
    }

    /**
     * Finds the button as the last child of the first field's parent, so it relies on the layout
     * keeping that button last.
     */
    private static View submit(FeedbackActivity a) {
        ViewGroup form = (ViewGroup) a.findViewById(R.id.feedback_et1).getParent();
        return form.getChildAt(form.getChildCount() - 1);  // the onClick="feedback_submit" button
    }

    @Test
    public void feedbackGoesToServerWithUserToken() {
        // The static token is set directly instead of logging in, and StubServers must then hold a
        // form whose Comment, Contacts and Usertoken match.
        MyselfActivity.UserToken = "tok-feedback";
        FeedbackActivity a = start(FeedbackActivity.class, null);
        String comment = "希望增加白银行情";
        type(a, R.id.feedback_et1, comment);
        type(a, R.id.feedback_et2, "qq 10001");
        submit(a).performClick();
        waitToast("感谢您的宝贵意见，我们一定努力改善");
        assertTrue(StubServers.feedback().contains(
                Map.of("Comment", comment, "Contacts", "qq 10001", "Usertoken", "tok-feedback")));
    }

    @Test
    public void tooShortFeedbackAsksForContactAndPostsNothing() {
        // Comparing the feedback count before and after shows that nothing was posted; the toast
        // is read without waiting, so the click must show it at once.
        int posted = StubServers.feedback().size();
        FeedbackActivity a = start(FeedbackActivity.class, null);
        type(a, R.id.feedback_et1, "太慢了");
        type(a, R.id.feedback_et2, "qq");
        submit(a).performClick();
        assertEquals("请求务必填写您的联系方式便于我们的技术第一时间联系您", toast());
        assertEquals(posted, StubServers.feedback().size());
    }

    @Test
    public void messageCentreListsElevenMessages() {
        MessageActivity a = start(MessageActivity.class, null);
        // PullToRefreshListView wraps the real ListView, and the rows are read from that inner
        // list.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.message_refresh)).getRefreshableView();
        // Row i shows 10:5 followed by i, so the eleventh row is 10:510 and not 10:60.
        assertEquals(List.of("10:50", "10:51", "10:52", "10:53", "10:54", "10:55", "10:56", "10:57",
                "10:58", "10:59", "10:510"), rows(list, R.id.adapter_message_data));
    }

    @Test
    public void aboutShowsTwoRowsOfAppFacts() {
        AboutActivity a = start(AboutActivity.class, null);
        assertEquals(List.of("软件名称:九度财富", "电话:0512-55500000"), rows(a.findViewById(R.id.list_about), R.id.adp_about1));
    }

    @Test
    public void settingsHeaderAndBackFinishes() {
        SttingsActivity a = start(SttingsActivity.class, null);
        // The title and the back button are looked up inside the header view.
        View head = a.findViewById(R.id.setting_head);
        assertEquals("设置", text(head.findViewById(R.id.view_center)));
        head.findViewById(R.id.view_back).performClick();
        assertTrue(a.isFinishing());
    }
}
