/*
 * Tests the sign-in flows end to end against the school server that ServerRule starts fresh for
 * each test: password and SMS-code sign-in, password reset, device binding, token sign-in from a
 * cached session, the runtime permission callback and the validation toasts. The helpers type into
 * fields, click and wait for a new toast, and get an SMS code by pressing the get-code button and
 * then reading what the server printed. Results are checked through CacheUtils keys and through
 * which activity is started next. Every test starts with no session because the rule clears the
 * cache object before it runs.
 */
package com.pelvobex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.pelvobex.activity.PermissionActivity;
import com.pelvobex.activity.device.DeviceBandActivity;
import com.pelvobex.activity.home.HomeActivity;
import com.pelvobex.activity.login.ForgotPwdActivity;
import com.pelvobex.activity.login.LoginActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.LebaoweixiaoApplication;
import com.pelvobex.common.StaticDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The cache outlives a test. */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks, then waits for a new toast and checks its text. */
    static void toast(Activity a, int id, String text) {
        // The count is taken before the click, so a toast shown earlier cannot satisfy the wait
        // below.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        App.until(() -> ShadowToast.shownToastCount() > shown);
        // Only the newest toast is compared, so if the click led to two toasts, the last one must
        // match.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The click is not waited on here; callers follow it with App.next or with a toast check.
     */
    static void signInWith(LoginActivity login, String account, String password) {
        type(login, R.id.account_et, account);
        type(login, R.id.password_et, password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /**
     * Idling the main looper first lets pending UI work, such as a switch to SMS mode, finish
     * before the get-code button is tapped. The code is read back from the server console; it is
     * null if nothing was printed for that mobile.
     */
    private String code(Activity a, String mobile) {
        shadowOf(Looper.getMainLooper()).idle();
        toast(a, R.id.get_vcode_btn, "验证码已发送");
        return server.smsCode(mobile);
    }

    /**
     * Reads through the same CacheUtils instance the app writes to, so a value reflects what the
     * screens stored.
     */
    private static String cache(String key) {
        return CacheUtils.getInstance().loadCache(key);
    }

    @Test
    public void passwordSignInCachesTheSessionAndOpensHome() {
        // App.signIn ends at home, and by then the cache marks the device as bound ("1").
        HomeActivity home = App.signIn(server, "lihongmei", "123456");
        assertEquals("1", cache(StaticDataUtils.isBand));
        assertTrue(cache(StaticDataUtils.accessToken).length() > 10);
        // The cached session fields are joined into one string so that a single failure shows all
        // of them at once.
        assertEquals("1|1|阳光实验幼儿园|李红梅|lihongmei|user_1|60", cache(StaticDataUtils.schoolId) + "|"
                + cache(StaticDataUtils.classId) + "|" + cache(StaticDataUtils.schoolName) + "|" + cache(StaticDataUtils.userName)
                + "|" + cache(StaticDataUtils.userAccount) + "|" + cache(StaticDataUtils.userAlias) + "|"
                + cache(StaticDataUtils.checkLoginTimes));
        // The home pager holds three pages.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void boundSessionStartsAtHomeAndBoundSignInSkipsBinding() {
        // After a bound sign-in, a fresh start goes straight to Home. After outLogin, signing in
        // again also skips DeviceBandActivity, and the login screen finishes itself.
        App.signIn(server, "lihongmei", "123456");
        Activity home = App.start();
        assertTrue(home instanceof HomeActivity);
        LebaoweixiaoApplication.getInstance().outLogin();
        LoginActivity login = App.next(home, LoginActivity.class);
        signInWith(login, "lihongmei", "123456");
        App.next(login, HomeActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeSignIn() {
        // mode_btn switches the login screen to SMS-code mode. The seed account for 13900000001 is
        // wangqiang, and it is not yet bound, so the sign-in leads to binding with the mobile
        // passed as an extra.
        LoginActivity login = (LoginActivity) App.start();
        login.findViewById(R.id.mode_btn).performClick();
        type(login, R.id.mobile_et, "13900000001");
        type(login, R.id.vcode_et, code(login, "13900000001"));
        login.findViewById(R.id.login_btn).performClick();
        DeviceBandActivity band = App.next(login, DeviceBandActivity.class);
        assertEquals("13900000001", band.getIntent().getStringExtra("mobile"));
        assertEquals("wangqiang", cache(StaticDataUtils.userAccount));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        // The reset is checked both ways: the old password 123456 is refused afterwards, and the
        // new 654321 signs in and reaches binding.
        LoginActivity login = (LoginActivity) App.start();
        login.findViewById(R.id.forgot_btn).performClick();
        var forgot = App.next(login, ForgotPwdActivity.class);
        type(forgot, R.id.mobile_et, "13800000001");
        type(forgot, R.id.vcode_et, code(forgot, "13800000001"));
        type(forgot, R.id.new_pwd_et, "654321");
        toast(forgot, R.id.submit, "密码重置成功");
        // The reset screen finishes on success, so the same login instance is on top again and can
        // be typed into.
        assertTrue(forgot.isFinishing());
        type(login, R.id.account_et, "lihongmei");
        type(login, R.id.password_et, "123456");
        toast(login, R.id.login_btn, "账号或密码错误");
        signInWith(login, "lihongmei", "654321");
        App.next(login, DeviceBandActivity.class);
    }

    @Test
    public void deviceBindingNeedsTheRightCodeAndIsRemembered() {
        // Each failing case here stays on the band screen: an empty code, then the right code with
        // a "9" appended (for example 123456 becomes 1234569). Only the exact code moves on to
        // Home and caches isBand as "1". The code goes to 13800000001, the mobile of lihongmei.
        LoginActivity login = (LoginActivity) App.start();
        signInWith(login, "lihongmei", "123456");
        DeviceBandActivity band = App.next(login, DeviceBandActivity.class);
        assertEquals("0", cache(StaticDataUtils.isBand));
        toast(band, R.id.submit, "请输入验证码");
        String code = code(band, "13800000001");
        type(band, R.id.vcode_et, code + "9");
        toast(band, R.id.submit, "验证码错误或已过期");
        type(band, R.id.vcode_et, code);
        band.findViewById(R.id.submit).performClick();
        App.next(band, HomeActivity.class);
        assertEquals("1", cache(StaticDataUtils.isBand));
    }

    @Test
    public void cachedUnboundTokenSignsInByToken() {
        // The first sign-in leaves an unbound session in the cache. The next start signs in by
        // token and lands on binding with the cached mobile.
        LoginActivity first = (LoginActivity) App.start();
        signInWith(first, "lihongmei", "123456");
        App.next(first, DeviceBandActivity.class);
        DeviceBandActivity band = App.next(App.start(), DeviceBandActivity.class);
        assertEquals("13800000001", band.getIntent().getStringExtra("mobile"));
        assertEquals("true", cache(StaticDataUtils.isTokenLogin));

        // Overwriting the cached token makes the next token sign-in fail. The start then toasts
        // that the login has expired and opens nothing.
        CacheUtils.getInstance().saveCache(StaticDataUtils.accessToken, "expired");
        int shown = ShadowToast.shownToastCount();
        Activity login = App.start();
        App.until(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void runtimePermissionAnswerRunsGrantedOrDenied() {
        LoginActivity login = (LoginActivity) App.start();
        // ran[0] is set by the first callback and ran[1] by the second.
        boolean[] ran = new boolean[2];
        // The denied answer comes first, then the granted one. After each answer, ran[0] must
        // equal whether that answer granted the permission.
        for (int result : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            PermissionActivity.runOnPermissionGranted(login, () -> ran[0] = true, () -> ran[1] = true, Manifest.permission.CAMERA);
            var asked = shadowOf(login).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
            // The answer is built with the platform's request-permissions extras and dispatched
            // under the request code Robolectric recorded. This reaches the activity the way a
            // real permission dialog result would.
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
            shadowOf(login).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
            assertEquals(result == PackageManager.PERMISSION_GRANTED, ran[0]);
        }
        // The second callback has run at least once across both answers.
        assertTrue(ran[1]);
    }

    @Test
    public void wrongOrMissingCredentialsToastAndStay() {
        LoginActivity login = (LoginActivity) App.start();
        toast(login, R.id.login_btn, "请输入账号");
        type(login, R.id.account_et, "lihongmei");
        toast(login, R.id.login_btn, "请输入密码");
        type(login, R.id.password_et, "000000");
        toast(login, R.id.login_btn, "账号或密码错误");
        type(login, R.id.account_et, "nobody");
        type(login, R.id.password_et, "123456");
        toast(login, R.id.login_btn, "账号或密码错误");
        login.findViewById(R.id.mode_btn).performClick();
        // Gives the mode switch time to take effect before its buttons are tapped.
        App.run(50);
        toast(login, R.id.get_vcode_btn, "请输入手机号");
        toast(login, R.id.login_btn, "请输入手机号");
        type(login, R.id.mobile_et, "13800000001");
        toast(login, R.id.login_btn, "请输入验证码");
        type(login, R.id.vcode_et, "123");
        toast(login, R.id.login_btn, "验证码错误或已过期");
        // After every refusal, no activity has been started and the login screen is still open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
