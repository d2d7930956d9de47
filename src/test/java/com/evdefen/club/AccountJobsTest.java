/*
 * Drives the account screens under Robolectric against a stub server that is started once for the
 * class. Each test builds activities, types into their fields and clicks. It then checks toasts,
 * logs, stored SPUtils values and the next started intent. Each captured intent is fed into the
 * next buildActivity, so a flow is followed screen by screen. Registration draws a fresh phone
 * number from the clock, so repeated runs do not collide with numbers already registered.
 */
package com.evdefen.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.View.GuideActivity;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.login.LoginActivity;
import com.evdefen.club.View.login.RegisteredActivity;
import com.evdefen.club.View.login.TermsWebview;
import com.evdefen.club.View.login.UserAgreementActivity;
import com.evdefen.club.View.my.AboutUsActivity;
import com.evdefen.club.View.my.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Jobs A1-A4 (log in, register, terms and user agreement, log out) and the splash's branch to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** A1: a wrong password is refused with the server's message and nothing is stored; the right one opens MainActivity. */
    @Test
    public void logInAsASeededUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // The answer arrives asynchronously, so the test waits for the toast text instead of
        // asserting right after the click.
        Ui.waitUntil("the refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No started intent and an empty token together show that the refusal stored nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", stored(login, "token"));

        ((EditText) login.findViewById(R.id.password)).setText("654321");
        login.findViewById(R.id.login).performClick();
        assertEquals(MainActivity.class.getName(), Ui.nextStarted(login).getComponent().getClassName());
        // LoginActivity finishes itself after starting MainActivity.
        assertTrue(login.isFinishing());
        assertFalse(stored(login, "token").isEmpty());
        assertFalse(stored(login, "yhid").isEmpty());
    }

    /**
     * A2: from LoginActivity; a malformed phone gets no SMS code, a good one does; registering stores the token and
     * yhid, with which the splash opens MainActivity and the My tab shows the new user; the phone can't register twice,
     * and the new user logs in.
     */
    @Test
    public void registerANewUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registered).performClick();
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class, Ui.nextStarted(login)).setup().get();
        // The number is 139 plus eight zero-padded digits from nanoTime modulo 10^8. A nanoTime
        // ending in 00001234 gives 13900001234, which is eleven digits.
        String phone = String.format("139%08d", System.nanoTime() % 100_000_000L);
        EditText name = reg.findViewById(R.id.name);
        // A seven-digit number is refused with a toast, and nothing is logged under EventHandler.
        name.setText("1390000");
        reg.findViewById(R.id.forget_password).performClick();
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("EventHandler").isEmpty());
        name.setText(phone);
        reg.findViewById(R.id.forget_password).performClick();
        // A valid number logs the success as the first EventHandler entry.
        assertEquals("获取验证码成功", ShadowLog.getLogsForTag("EventHandler").get(0).msg);

        ((EditText) reg.findViewById(R.id.tv_password)).setText("pw2024");
        reg.findViewById(R.id.login).performClick();
        Ui.waitUntil("the registration", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        String yhid = stored(reg, "yhid");
        assertFalse(stored(reg, "token").isEmpty());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Advances the main looper two seconds so that the splash's timed branch runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        TextView me = myTab(Robolectric.buildActivity(MainActivity.class, toMain).setup().get());
        // The My tab shows 车友 followed by the yhid that registration stored.
        assertEquals("车友" + yhid, me.getText().toString());

        // Registering the same phone again from the same screen is refused.
        reg.findViewById(R.id.login).performClick();
        Ui.waitUntil("the second registration", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), Ui.logIn(phone, "pw2024").getComponent().getClassName());
    }

    /** A3: the terms (from LoginActivity) and the user agreement (from AboutUsActivity) load the server's pages. */
    @Test
    public void termsAndUserAgreementLoadTheirPages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.terms).performClick();
        Activity terms = Robolectric.buildActivity(TermsWebview.class, Ui.nextStarted(login)).setup().get();
        // page checks both the URL the WebView loaded and the body the server serves there.
        assertTrue(page(terms, "fwtk.html").contains("<h1>服务条款</h1>"));

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.yhxy).performClick();
        Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class, Ui.nextStarted(about)).setup().get();
        assertTrue(page(agreement, "yhxy.html").contains("<h1>用户协议</h1>"));
    }

    /** A4: from My's gear, 取消 keeps the session; 确定 clears the store, closes MainActivity and shows LoginActivity. */
    @Test
    public void logOutFromSettings() {
        // Logs in a seeded user and starts MainActivity with the intent that login produced.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.logIn("13800000001", "123456")).setup().get();
        myTab(main);
        main.findViewById(R.id.my_imageView_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, Ui.nextStarted(main)).setup().get();
        setting.findViewById(R.id.outlogin).performClick();
        // 取消 must leave the token and MainActivity untouched.
        click(ShadowDialog.getLatestDialog(), "取消");
        assertFalse(stored(setting, "token").isEmpty());
        assertFalse(main.isFinishing());

        setting.findViewById(R.id.outlogin).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("", stored(setting, "token"));
        assertEquals("", stored(setting, "yhid"));
        // 确定 finishes both the settings screen and MainActivity.
        assertTrue(main.isFinishing() && setting.isFinishing());
        Intent toLogin = Ui.nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // visible() attaches the window, which isShown needs before it can return true.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().visible().get();
        assertTrue(login.findViewById(R.id.login).isShown());
    }

    /**
     * Reads a SPUtils value as a string, or "" when the key is absent.
     */
    private static String stored(Activity a, String key) {
        return SPUtils.get(a, key, "").toString();
    }

    /** Opens the My tab and waits for the profile the server answers. */
    private static TextView myTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.actionCenter_viewPage)).setCurrentItem(3, false);
        // Index 3 selects My without animation. The name fills only when the profile reply
        // arrives, so the helper waits for non-empty text.
        TextView name = main.findViewById(R.id.my_textView_name);
        Ui.waitUntil("the profile of the my tab", () -> name.getText().length() > 0);
        return name;
    }

    /** The URL the screen's WebView loads, and the page the server serves there. */
    private static String page(Activity screen, String file) throws Exception {
        // Takes the last URL the shadow WebView recorded and asserts it. It then fetches that same
        // URL with a plain OkHttp client to read the served body.
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("https://app.example/static/h5/ystk/" + file, url);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().string();
        }
    }

    /**
     * Asserts that the dialog is open and clicks the view labelled with the text. It then idles
     * the main looper so the click's effects run before the next assertion.
     */
    private static void click(Dialog dialog, String text) {
        assertTrue(dialog.isShowing());
        View button = find(dialog.getWindow().getDecorView(), text);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the label. It
     * returns null when nothing matches, and the click helper then throws on the null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
