/*
 * Drives the login, registration and password-reset screens under Robolectric against a StubServer
 * that setUp starts and tearDown stops around every test. Small helpers type into fields by view
 * id, tap controls, read TextInputLayout errors and follow the activities a screen starts. Each
 * test then checks toasts, the session in MyApplication.TOKEN and shared preferences, or the
 * result handed back to the login screen. getCode reads SMS codes from the server field, so it
 * needs setUp to have run. countRequests replaces OkGo's global client, which lets the validation
 * tests show that no request went out.
 */
package com.renbeno.ytb.intellectualpropertyan.module.login;

import static com.renbeno.ytb.intellectualpropertyan.TestServer.awaitToast;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.click;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.next;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.open;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.prefs;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.TestServer;
import com.renbeno.ytb.intellectualpropertyan.TestServer.Result;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.bean.UserRole;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.RoleBiz;
import com.renbeno.ytb.intellectualpropertyan.module.login.ui.LoginActivity;
import com.renbeno.ytb.intellectualpropertyan.module.login.ui.LostPasswrodActivity;
import com.renbeno.ytb.intellectualpropertyan.module.login.ui.RegisterActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import stubserver.StubServer;

/**
 * Log in, auto-login, register and reset the password, through the screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Phone number the registration test signs up with. The UserInfo that registration returns and
     * the account field refilled on the login screen are both checked against it.
     */
    private static final String NEW_PHONE = "13700000077";
    private StubServer server;

    @Before
    public void setUp() {
        // getCode later asks this same instance for the SMS code it issued.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LoginActivity openLogin() {
        // setup() runs create, start and resume, so the views exist and listeners are attached
        // before any helper touches them.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets the text directly, with no key events. The cast to TextView covers the edit fields,
     * since EditText extends it.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Returns the error text the TextInputLayout currently shows, or null when no error has been
     * set on it.
     */
    private static CharSequence error(Activity activity, int tilId) {
        return ((TextInputLayout) activity.findViewById(tilId)).getError();
    }

    /** Logs in on the login screen with what is typed there; the main screen opens. */
    private static void submitLogin(LoginActivity login) {
        // Requires both fields to already hold valid values; the tap sends the login request.
        tap(login, R.id.login_btn);
        next(login, MainActivity.class);
        // The login screen closes itself once the main screen is started.
        assertTrue(login.isFinishing());
    }

    private static void login(String account, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.account_tiet, account);
        type(login, R.id.password_tiet, password);
        submitLogin(login);
    }

    /** Requests an SMS code on the register or reset screen and types it in. */
    private void getCode(Activity activity, String phone) {
        type(activity, R.id.phone_tiet, phone);
        tap(activity, R.id.get_auth_code_tv);
        // The code is only requested once the phone field holds the number, which is why it is
        // typed first.
        awaitToast("验证码已发送");
        TextView getCode = activity.findViewById(R.id.get_auth_code_tv);
        assertFalse(getCode.isEnabled());
        // After a successful request the button is disabled and shows a countdown; the pattern
        // needs literal parentheses around one or more digits followed by "s". The first argument
        // puts the actual text into the failure message.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("重新获取\\(\\d+s\\)"));
        // Uses the code the server issued for this phone, so the test needs no fixed code.
        type(activity, R.id.auth_code_tiet, server.smsCode(phone));
    }

    /** Opens the screen the login screen starts for a result from the given control. */
    private static Intent startedForResult(LoginActivity login, int id) {
        tap(login, id);
        // The login screen starts both the register and the reset screen with request code 1;
        // receiveResult later hands the result back for that same intent.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // Clears the recorded start so a later next() or getNextStartedActivity on the login
        // screen does not see this intent again.
        shadowOf(login).clearNextStartedActivities();
        return started.intent;
    }

    /** Counts the requests that go out from now on. */
    private static AtomicInteger countRequests() {
        final AtomicInteger count = new AtomicInteger();
        // newBuilder keeps the existing client's settings and only adds the interceptor. Because
        // OkGo's client is replaced globally, every request after this call is counted.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Counted before proceeding, so a request is counted even when it then
                        // fails.
                        count.incrementAndGet();
                        return chain.proceed(chain.request());
                    }
                }).build());
        return count;
    }

    @Test
    public void loginWithAccountSavesSessionAndOpensMain() {
        login("staff01", "123456");

        SharedPreferences prefs = prefs();
        // After login the in-memory token and the saved "token" preference must match; the restart
        // test relies on that saved copy.
        assertNotNull(MyApplication.TOKEN);
        assertEquals(MyApplication.TOKEN, prefs.getString("token", null));
        // isAutoLogin true is what lets a later start of the login screen skip straight to the
        // main screen.
        assertTrue(prefs.getBoolean("isAutoLogin", false));
        assertEquals("staff01", prefs.getString("accountName", null));
        assertEquals("张伟", prefs.getString("username", null));
        assertEquals("13800000001", prefs.getString("phoneNumber", null));
        assertEquals("staff01", prefs.getString("inputName", null));
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() {
        LoginActivity login = openLogin();
        type(login, R.id.account_tiet, "staff01");
        // Seven characters passes the 6 to 18 length check, so the request reaches the server and
        // the rejection comes from there, not from local validation.
        type(login, R.id.password_tiet, "1234567");
        tap(login, R.id.login_btn);

        awaitToast("账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // On failure the token stays the empty string, not null.
        assertEquals("", MyApplication.TOKEN);
        assertFalse(prefs().getBoolean("isAutoLogin", false));
    }

    @Test
    public void loginInputChecksShowFieldErrorsAndSendNothing() {
        AtomicInteger requests = countRequests();
        LoginActivity login = openLogin();

        // Checks run in order and stop at the first failure: account, then password present, then
        // password length.
        tap(login, R.id.login_btn);
        assertEquals("请输入账号", error(login, R.id.account_til));

        type(login, R.id.account_tiet, "staff01");
        tap(login, R.id.login_btn);
        assertEquals("请输入密码", error(login, R.id.password_til));

        // Five characters is one below the minimum of 6.
        type(login, R.id.password_tiet, "12345");
        tap(login, R.id.login_btn);
        assertEquals("密码长度为6～18位", error(login, R.id.password_til));

        // Nineteen characters is one above the maximum of 18, so both bounds of the range are
        // checked.
        type(login, R.id.password_tiet, "1234567890123456789");
        tap(login, R.id.login_btn);
        assertEquals("密码长度为6～18位", error(login, R.id.password_til));

        // Runs any queued main-looper work so that a request started by a tap would already be
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, requests.get());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void autoLoginAfterRestartOpensMainAndKeepsToken() {
        login("staff01", "123456");
        String token = MyApplication.TOKEN;

        // the app is started again: the statics are gone, the application restores them
        MyApplication.TOKEN = null;
        // Running onCreate again imitates a process restart; the assertion shows the application
        // reloads the token from preferences.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(token, MyApplication.TOKEN);

        // With isAutoLogin saved, opening the login screen goes to the main screen without
        // anything being typed.
        LoginActivity again = openLogin();
        next(again, MainActivity.class);
        assertTrue(again.isFinishing());

        // An authorised query with the restored token; the seed has two roles for this user with
        // role type 3 and group type 1.
        UserRole query = new UserRole();
        query.setRoleType(3);
        query.setGroupType(1);
        query.setPageNum(1);
        query.setPageSize(10);
        Result<List<UserRole>> roles = new Result<>();
        new RoleBiz().findCurrentUserRole(query, roles);
        // await blocks until the callback has filled in the Result.
        assertEquals(2, roles.await().data.size());
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        LoginActivity login = openLogin();
        Intent toRegister = startedForResult(login, R.id.register_tv);
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterActivity register = open(RegisterActivity.class, toRegister);

        type(register, R.id.account_tiet, "newstaff");
        getCode(register, NEW_PHONE);
        type(register, R.id.password_tiet, "abcdef");
        type(register, R.id.repassword_tiet, "abcdef");
        tap(register, R.id.register_btn);
        // Registration completes asynchronously, so the test polls until the screen closes instead
        // of asserting right after the tap.
        TestServer.waitFor(register::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        ShadowActivity shadow = shadowOf(register);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The new user comes back under the "user" extra; its telephone is the registered phone.
        UserInfo user = (UserInfo) shadow.getResultIntent().getSerializableExtra("user");
        assertEquals(NEW_PHONE, user.getTelephone());

        // Feeding the result back to the login screen makes it fill the account field with the
        // phone and the password field with the chosen password.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadow.getResultIntent());
        assertEquals(NEW_PHONE, text(login, R.id.account_tiet));
        assertEquals("abcdef", text(login, R.id.password_tiet));
        submitLogin(login);
        // The saved accountName is the registered account name, although login was done with the
        // phone number.
        assertEquals("newstaff", prefs().getString("accountName", null));
    }

    @Test
    public void registerChecksEachInputInOrder() {
        AtomicInteger requests = countRequests();
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        // Each row fills one more field with a value that gets past the previous check, then taps
        // and expects the next error. This pins the order of the checks: for example, five
        // characters fails the 6-character account minimum, and ten digits fails the phone format.
        // The auth-code row only needs the field to be filled, since "123456" moves the error on
        // to the password.
        String[][] steps = {
                // field typed before the tap, its text, the layout showing the error, the error
                {null, null, "account", "请输入账号"},
                {"account", "abcde", "account", "账号不能少于6位"},
                {"account", "abcdef", "phone", "请输入手机号"},
                {"phone", "1380000000", "phone", "手机号格式不正确"},
                {"phone", NEW_PHONE, "auth_code", "请输入验证码"},
                {"auth_code", "123456", "password", "请输入密码"},
                {"password", "12345", "password", "密码长度为6～18位"},
                {"password", "1234567890123456789", "password", "密码长度为6～18位"},
                {"password", "123456", "repassword", "请再次输入密码"},
                {"repassword", "654321", "repassword", "两次输入的密码不一致"},
        };
        for (String[] step : steps) {
            if (step[0] != null) {
                // The field's view id is looked up by name at run time, e.g. "phone" becomes
                // phone_tiet.
                type(register, id(step[0] + "_tiet"), step[1]);
            }
            tap(register, R.id.register_btn);
            // Errors are read from the matching layout, e.g. phone_til.
            assertEquals(step[3], error(register, id(step[2] + "_til")));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, requests.get());
        assertFalse(register.isFinishing());
    }

    private static int id(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name, and the lookup in type or error then fails
        // on a null view.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @Test
    public void resetPasswordWithSmsCode() {
        LoginActivity login = openLogin();
        Intent toReset = startedForResult(login, R.id.forget_passwrod_tv);
        assertEquals(LostPasswrodActivity.class.getName(), toReset.getComponent().getClassName());
        LostPasswrodActivity reset = open(LostPasswrodActivity.class, toReset);

        // This is the phone of the seeded account staff01; the reset is keyed by phone number.
        getCode(reset, "13800000001");
        type(reset, R.id.password_tiet, "654321");
        type(reset, R.id.repassword_tiet, "654321");
        tap(reset, R.id.submit_btn);
        TestServer.waitFor(reset::isFinishing);

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        ShadowActivity shadow = shadowOf(reset);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(login).receiveResult(toReset, Activity.RESULT_OK, shadow.getResultIntent());
        // The reset result makes the login screen fill the account field with the phone whose
        // password changed.
        assertEquals("13800000001", text(login, R.id.account_tiet));

        // The old password "123456" must now be rejected by the server.
        type(login, R.id.password_tiet, "123456");
        tap(login, R.id.login_btn);
        awaitToast("账号或密码错误");

        type(login, R.id.password_tiet, "654321");
        // The new password logs in and opens the main screen.
        submitLogin(login);
    }
}
