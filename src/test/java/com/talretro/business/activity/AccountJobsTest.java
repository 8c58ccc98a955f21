/*
 * Robolectric tests that drive the app's account flows through its real screens while the local
 * API server from Api.start answers them. Each test checks what the user would see (toasts,
 * dialogs, the next activity) and what the server stored (accounts and sent SMS codes). setUp
 * restarts the server wiring and the static sign-off flag before each test, and tearDown puts the
 * shared "version" record back after tests that raise it. The helpers share these steps: lastCode
 * reads the SMS codes the server recorded so a test can type the one the app would receive,
 * newAccount registers through the API client, and home opens the home screen and lets its delayed
 * version check answer.
 */
package com.talretro.business.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pelrono.download.DownLoadService;
import com.pelrono.db.GreenDao;
import com.pelrono.db.model.User;
import com.prinevo.refresh.view.AgentWebViewLoadMore;
import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.talretro.business.ShadowMobclickAgent;
import com.talretro.business.fragment.HomeFragment;
import com.talretro.business.fragment.SystemSettingFragment;
import com.talretro.business.fragment.WebViewFragment;
import com.talretro.business.utils.Constants;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.RegisterReq;
import com.work.api.open.model.SendSmsReq;
import com.work.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register, forgotten and changed password, log out and the 401 sign-out, the user agreement, the
 * version check and the update downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The application's shadow records the activities and services started from any screen;
     * several tests read the next started intent from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // This must run before any screen sends a request, because it points the app's "host"
        // setting at the server and reopens ButterKnife's static click guard.
        Api.start();
        // The flag is static, so one test's sign-out would otherwise be seen by the next test.
        ShadowMobclickAgent.signedOff = false;
    }

    @After
    public void tearDown() {
        // version() edits the server's data node in place, so raising versionCode or updateType
        // would carry over to later tests unless it is reset to 4 and 1 here.
        version().put("versionCode", 4).put("updateType", 1);
    }

    @Test
    public void registeringWithTheSmsCodeMakesAnAccountThatLogsIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The tap only queues the register activity; follow opens it and hands it back.
        login.findViewById(R.id.tv_register).performClick();
        Activity register = Screens.follow(login);
        Screens.type(register, R.id.register_phone, "13900000501");
        register.findViewById(R.id.register_send_code).performClick();
        // awaitToast also resets the recorded toasts, so each later awaitToast can only match a
        // toast shown after that point.
        Screens.awaitToast("验证码已发送");
        assertFalse(register.findViewById(R.id.register_send_code).isEnabled());

        // Type 1 is the SMS type used for registering, as newAccount also shows when it sends the
        // code with type 1.
        Screens.type(register, R.id.register_code, lastCode("13900000501", 1));
        Screens.type(register, R.id.register_pwd, "abc12345");
        Screens.type(register, R.id.register_pwd_again, "abc12345");
        register.findViewById(R.id.register_commit).performClick();
        // until keeps running the main looper until the screen finishes, which it does only after
        // the server accepts the registration.
        Api.until(register::isFinishing);

        assertEquals(Constants.GetCode, shadowOf(register).getResultCode());
        assertEquals("abc12345", Api.server.find("accounts", "accountNo", "13900000501").path("password").asText());
        // A new account has no store yet, so logging in with it lands on StoreJoinActivity rather
        // than a home screen.
        assertTrue(Screens.login("13900000501", "abc12345") instanceof StoreJoinActivity);
    }

    @Test
    public void registeringRefusesATakenPhoneAWrongCodeAndPasswordsThatDiffer() throws Exception {
        Activity register = Screens.launch(new Intent(app, RegisterActivity.class));
        Screens.type(register, R.id.register_phone, "13800000001");
        register.findViewById(R.id.register_send_code).performClick();
        Screens.awaitToast("该手机号已注册");
        // When the phone is refused, the server records no code for it, so lastCode finds nothing.
        assertNull(lastCode("13800000001", 1));

        Screens.type(register, R.id.register_phone, "13900000502");
        register.findViewById(R.id.register_send_code).performClick();
        Screens.awaitToast("验证码已发送");
        Screens.type(register, R.id.register_code, lastCode("13900000502", 1));
        Screens.type(register, R.id.register_pwd, "abc12345");
        // The confirmation differs from the password by one extra character, so the mismatch is
        // caught before any request is sent.
        Screens.type(register, R.id.register_pwd_again, "abc123456");
        register.findViewById(R.id.register_commit).performClick();
        Screens.awaitToast("两次输入的密码不一致");

        Screens.type(register, R.id.register_pwd_again, "abc12345");
        // This types a code that can never match the sent one: if the sent code is "000000" it
        // types "111111", and otherwise it types "000000".
        Screens.type(register, R.id.register_code, "000000".equals(lastCode("13900000502", 1)) ? "111111" : "000000");
        register.findViewById(R.id.register_commit).performClick();
        Screens.awaitToast("验证码错误");
        assertFalse(register.isFinishing());
        // None of the three refusals created an account for the phone.
        assertNull(Api.server.find("accounts", "accountNo", "13900000502"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        newAccount("13900000503", "old123456");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        Activity find = Screens.follow(login);
        Screens.type(find, R.id.register_phone, "13900000599");
        find.findViewById(R.id.register_send_code).performClick();
        // An unknown phone is refused before any code is sent.
        Screens.awaitToast("该手机号未注册");

        Screens.type(find, R.id.register_phone, "13900000503");
        find.findViewById(R.id.register_send_code).performClick();
        Screens.awaitToast("验证码已发送");
        Screens.type(find, R.id.password, "new123456");
        Screens.type(find, R.id.password_again, "new654321");
        // The forgotten-password screen checks codes of type 2, not the type-1 code left over from
        // newAccount.
        Screens.type(find, R.id.register_code, lastCode("13900000503", 2));
        find.findViewById(R.id.register_commit).performClick();
        Screens.awaitToast("两次输入的密码不一致");
        Screens.type(find, R.id.password_again, "new123456");
        // The type-1 registration code from newAccount is still on record for this phone, and the
        // screen must reject it as a wrong code.
        Screens.type(find, R.id.register_code, lastCode("13900000503", 1));
        find.findViewById(R.id.register_commit).performClick();
        Screens.awaitToast("验证码错误");
        Screens.type(find, R.id.register_code, lastCode("13900000503", 2));
        find.findViewById(R.id.register_commit).performClick();
        Api.until(find::isFinishing);

        // The screen finishes first, so its success toast is already the latest one.
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        // Once the reset is done, the old password is refused and the user stays on the login
        // screen.
        assertTrue(Screens.login("13900000503", "old123456") instanceof LoginActivity);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.login("13900000503", "new123456") instanceof StoreJoinActivity);
    }

    @Test
    public void settingsChangeThePasswordOnlyWithTheRightOldOneAndSixCharacters() throws Exception {
        newAccount("13900000504", "old123456");
        Api.storeUser("13900000504", "old123456");
        // storeUser puts a logged-in user in place first; the group intent then opens
        // SystemSettingFragment inside GroupActivity.
        Activity settings = Screens.follow(Screens.launch(Screens.group(SystemSettingFragment.class, null)));
        settings.findViewById(R.id.rl_change_password).performClick();
        Activity change = Screens.follow(settings);
        assertTrue(Screens.describe(change), change instanceof ChangePasswordActivity);

        // Each row holds: old password, new password, confirmation, expected toast, and the
        // confirmation field's text afterwards. Only the mismatch row clears that field.
        String[][] cases = {{"old123456", "new12", "new12", "密码不能少于6位数", "new12"},
                {"old123456", "new123456", "new1234567", "两次输入的密码不一致,请重新输入确认密码", ""},
                {"bad123456", "new123456", "new123456", "原密码错误", "new123456"}};
        for (String[] input : cases) {
            Screens.type(change, R.id.et_original_pwd, input[0]);
            Screens.type(change, R.id.et_new_pwd, input[1]);
            Screens.type(change, R.id.et_ensure_pwd, input[2]);
            change.findViewById(R.id.sb_change_pwd).performClick();
            Screens.awaitToast(input[3]);
            assertEquals(input[4], Screens.text(change, R.id.et_ensure_pwd));
        }
        // None of the three refused attempts reached the server's account record.
        assertEquals("old123456", Api.server.find("accounts", "accountNo", "13900000504").path("password").asText());

        // The new-password and confirmation fields still hold new123456 from the last row, so only
        // the old password needs retyping.
        Screens.type(change, R.id.et_original_pwd, "old123456");
        change.findViewById(R.id.sb_change_pwd).performClick();
        Screens.awaitToast("密码修改成功");
        assertTrue(change.isFinishing());
        assertEquals("new123456", Api.server.find("accounts", "accountNo", "13900000504").path("password").asText());
    }

    @Test
    public void loggingOutFromSettingsSignsOutAndOpensLogin() throws Exception {
        Activity home = Screens.login("13800000001", "123456");
        // Logging in tags the push client with the store "s1"; assertSignedOutToLogin later
        // expects these tags to be cleared.
        assertEquals(Collections.singleton("s1"), JPushInterface.currentTags);
        home.findViewById(R.id.tv_system_setting).performClick();
        Activity settings = Screens.follow(home);
        settings.findViewById(R.id.sb_logout).performClick();
        // Running the looper lets the confirmation dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("是否注销？"));
        Screens.click(dialog, "确定");

        assertTrue(settings.isFinishing());
        assertTrue(ShadowMobclickAgent.signedOff);
        assertSignedOutToLogin(settings);
    }

    @Test
    public void theFirst401SignsOutAndLaterOnesOnlyShowTheirMessage() throws Exception {
        Screens.login("13800000001", "123456");
        User user = GreenDao.getSession().getUserDao().queryBuilder().list().get(0);
        user.setToken("expired");
        // Saving a changed token on the stored user makes the next requests carry a token the
        // server refuses.
        GreenDao.getSession().getUserDao().update(user);
        Activity change = Screens.launch(new Intent(app, ChangePasswordActivity.class));
        Screens.type(change, R.id.et_original_pwd, "123456");
        Screens.type(change, R.id.et_new_pwd, "123456");
        Screens.type(change, R.id.et_ensure_pwd, "123456");
        ShadowToast.reset();
        // Done on the keyboard and a tap on the button: two requests with the expired token.
        ((EditText) change.findViewById(R.id.et_ensure_pwd)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        change.findViewById(R.id.sb_change_pwd).performClick();
        // The test waits for three toasts in all; the latest must be the expired-login message,
        // and the sign-out must have happened only once.
        Api.until(() -> ShadowToast.shownToastCount() == 3);

        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMobclickAgent.signedOff);
        assertSignedOutToLogin(change);
        // The refused requests left the password unchanged.
        assertEquals("123456", Api.server.find("accounts", "accountNo", "13800000001").path("password").asText());
    }

    @Test
    public void theAgreementLinkOpensItsPageInTheWebView() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement checkbox opens the user agreement in a GroupActivity hosting
        // WebViewFragment.
        login.findViewById(R.id.cb_agreement).performClick();
        Activity page = Screens.follow(login);

        assertTrue(Screens.fragments(page).get(0) instanceof WebViewFragment);
        assertFalse(page.isFinishing());
        List<String> loaded = new ArrayList<>();
        for (WebView web : Screens.all(page.getWindow().getDecorView(), WebView.class)) {
            loaded.add(shadowOf(web).getLastLoadedUrl());
        }
        // Every WebView under the page is checked, because the agreement URL may be loaded into
        // any one of them.
        assertTrue(loaded.toString(), loaded.contains("https://static.example/agreements/user_register.html"));

        // Two script objects are both given to the page; asking whether back is possible goes
        // nowhere, back goes one page back, and back on the first page closes the screen.
        AgentWebViewLoadMore web = Screens.all(page.getWindow().getDecorView(), AgentWebViewLoadMore.class).get(0);
        // Using two different objects lets the identity checks below prove that each name keeps
        // its own object.
        Object first = new Object(), second = new Object();
        web.addJavascriptInterface(first, "app");
        web.addJavascriptInterface(second, "share");
        web.loadUrl("https://static.example/agreements/privacy.html");
        WebView shown = web.getWebView();
        // The host's web view keeps no history by itself: the two pages loaded are put in it.
        shadowOf(shown).pushEntryToHistory("https://static.example/agreements/user_register.html");
        shadowOf(shown).pushEntryToHistory("https://static.example/agreements/privacy.html");
        assertTrue(shadowOf(shown).getJavascriptInterface("app") == first);
        assertTrue(shadowOf(shown).getJavascriptInterface("share") == second);
        // canGoBack is asserted on the wrapper but not acted on; back presses go through the
        // activity instead.
        assertTrue(web.canGoBack());
        assertEquals("https://static.example/agreements/privacy.html", shown.getUrl());
        page.onBackPressed();
        assertEquals("https://static.example/agreements/user_register.html", shown.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSameVersionShowsNothingAndANewerOneDownloadsInTheBackground() throws Exception {
        Api.storeUser("13800000001", "123456");
        home();
        Dialog shown = ShadowDialog.getLatestDialog();
        // At versionCode 4 the version check shows no dialog, or only one that is already closed.
        assertTrue(shown == null || !shown.isShowing());

        version().put("versionCode", 5);
        home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("新版本", "1. 订单列表可按状态筛选\n2. 修复已知问题")));
        Screens.click(dialog, "立刻下载");
        assertFalse(dialog.isShowing());
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // The download URL is the server's root plus the APK path it serves under files/.
        assertEquals(Api.server.getRoot() + "files/talretro-business-1.0.4.apk", download.getStringExtra("url"));

        // The service is built and its start command is run directly (flags 0, startId 1), because
        // the recorded start intent does not start it.
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        // The download has finished once the installer activity is queued.
        Api.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertInstalls(shadowOf(app).getNextStartedActivity(), download.getStringExtra("url"));
    }

    @Test
    public void aForcedUpdateClosesOnLaterAndDownloadsWithItsProgressBar() throws Exception {
        Api.storeUser("13800000001", "123456");
        // updateType 2 marks the update as forced, which changes what the dialog buttons do.
        version().put("versionCode", 5).put("updateType", 2);
        Activity home = home();
        Screens.click(ShadowDialog.getLatestDialog(), "下次再说");
        // Turning down a forced update closes the home screen.
        assertTrue(home.isFinishing());

        home = home();
        Screens.click(ShadowDialog.getLatestDialog(), "立刻下载");
        // A forced update downloads in UploadActivity, which shows progress, rather than in the
        // background service.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), next.getComponent().getClassName());
        Activity upload = Screens.launch(next);
        Api.until(() -> shadowOf(app).peekNextStartedActivity() != null);

        // A finished download leaves the bar at 100 and the retry button hidden.
        assertEquals(100, ((NumberProgressBar) upload.findViewById(R.id.progress)).getProgress());
        assertEquals(View.GONE, upload.findViewById(R.id.retry).getVisibility());
        assertInstalls(shadowOf(app).getNextStartedActivity(), next.getStringExtra("url"));
    }

    /** The installer is opened on the saved file, through the app's FileProvider. */
    private void assertInstalls(Intent install, String url) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".fileProvider", install.getData().getAuthority());
        // The file is saved under Download/ in the folder given by wantFilesPath(app, true).
        File saved = new File(FileUtils.wantFilesPath(app, true), "Download/talretro-business-1.0.4.apk");
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // 262144 bytes is 256 × 1024; the saved file must match the served bytes exactly.
        assertEquals(262144, served.length);
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        // Only one installer activity may have been started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Opens the home screen of the stored store and lets its delayed version check answer. */
    private Activity home() throws Exception {
        Bundle bundle = new Bundle();
        // storeType 0 is passed in the bundle that GroupActivity hands to HomeFragment.
        bundle.putInt("storeType", 0);
        Activity home = Screens.follow(Screens.launch(Screens.group(HomeFragment.class, bundle)));
        // Moving the app's clock forward 3 s runs the delayed version check; the second follow
        // then lets its answer arrive and show the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return Screens.follow(home);
    }

    private static ObjectNode version() {
        // This is the live node the server answers from, so a change here shows in the next
        // version check without restarting anything.
        return (ObjectNode) Api.server.data.get("version");
    }

    /** The stored user gone, the push tags cleared and one login screen opened over a cleared task. */
    private static void assertSignedOutToLogin(Activity screen) {
        // Signing out removes every stored user row, not only the current token.
        assertTrue(GreenDao.getSession().getUserDao().queryBuilder().list().isEmpty());
        assertTrue(JPushInterface.currentTags.isEmpty());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK is required so the login screen does not sit on top of the signed-out
        // screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A second login intent would mean the sign-out ran more than once.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Registers the phone through the SMS handshake, as the register screen does. */
    private static void newAccount(String phone, String password) throws Exception {
        SendSmsReq sms = new SendSmsReq();
        sms.setPhone(phone);
        // Type 1 matches the register screen's SMS type; a different type would leave
        // lastCode(phone, 1) null and registration would fail.
        sms.setType(1);
        assertTrue(Api.call(listener -> TALRETROUser.getSession().sendSms(sms, listener)).isSuccess());
        RegisterReq req = new RegisterReq();
        req.setAccountNo(phone);
        req.setPwd(password);
        req.setCode(lastCode(phone, 1));
        assertTrue(Api.call(listener -> TALRETROUser.getSession().register(req, listener)).isSuccess());
    }

    /** The last SMS code the stand-in sent to the phone for this type, or null. */
    private static String lastCode(String phone, int type) {
        String code = null;
        // The loop goes through every record and keeps the last match, so after two sends to the
        // same phone and type it returns the newer code.
        for (JsonNode sms : Api.server.list("sms")) {
            if (phone.equals(sms.path("phone").asText()) && sms.path("type").asInt() == type) {
                code = sms.path("code").asText();
            }
        }
        return code;
    }

}
