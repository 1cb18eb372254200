/*
 * Runs UserBiz's account calls end to end against an in-process StubServer that each test starts
 * in setUp and stops in tearDown. Each call hands its answer to a TestServer.Result, and the test
 * blocks on await() before reading data, msg or code. Calls that need a session read
 * MyApplication.TOKEN, which setUp empties and loginAs sets after the profile request is made.
 * SMS-code flows first request a code through getAuthCode, then read back the code the server
 * issued with smsCode.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import static com.renbeno.ytb.intellectualpropertyan.TestServer.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.TestServer;
import com.renbeno.ytb.intellectualpropertyan.TestServer.Result;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.User;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.UserBiz;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The account calls of UserBiz, against the in-process stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBizTest {
    /**
     * Started in setUp and stopped in tearDown, so each test has its own server.
     */
    private StubServer server;
    private final UserBiz biz = new UserBiz();

    @Before
    public void setUp() {
        server = TestServer.start();
        // Clearing the static token makes every test start logged out;
        // requestWithoutTokenIsNotLoggedIn depends on this to get 401.
        MyApplication.TOKEN = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in as LoginPresenter does: the token, then the profile, then the session's token. */
    private UserInfo loginAs(String name, String password) {
        // The profile request below is made with this User, which carries the access token from
        // login.
        User user = login(name, password).data;
        Result<UserInfo> info = new Result<>();
        biz.getUserInfo(user, info);
        // Later calls in a test, such as updatePasswrod and updateUserInfo, are given no token, so
        // the session must be set here before them.
        MyApplication.TOKEN = user.getAccess_token();
        // Blocks until the profile arrives; data is null if the server refused the token.
        return info.await().data;
    }

    private String sendCode(String phone) {
        UserInfo user = new UserInfo();
        user.setTelephone(phone);
        Result<SimpleResponse> sent = new Result<>();
        biz.getAuthCode(user, sent);
        // Fails the test here if the server did not accept the code request, rather than later
        // with a registration or reset error.
        assertEquals(200, sent.await().data.httpCode);
        // Reads back the code the server generated for this number, so no test hard-codes it.
        return server.smsCode(phone);
    }

    @Test
    public void loginByAccountOrPhoneGivesTokenAndProfile() {
        // Logging in by account name and by the same account's phone number 13800000001 both work;
        // the second also checks that the profile belongs to user 1001.
        Result<User> byName = login("staff01", "123456");
        assertNotNull(byName.data.getAccess_token());
        UserInfo info = loginAs("13800000001", "123456");
        assertEquals("1001", info.getId());
        assertEquals("staff01", info.getUsername());
        assertEquals("13800000001", info.getTelephone());
    }

    @Test
    public void wrongPasswordIsALoginError() {
        // A correct account with a wrong password gives no User and the login_err string as msg.
        Result<User> result = login("staff01", "654321");
        assertNull(result.data);
        assertEquals(Utils.getString(R.string.login_err), result.msg);
    }

    @Test
    public void profileNeedsAValidToken() {
        User user = new User();
        // A token the server never issued; getUserInfo reports it as server_data_err rather than
        // as a login error.
        user.setAccess_token("not-a-token");
        Result<UserInfo> info = new Result<>();
        biz.getUserInfo(user, info);
        assertNull(info.await().data);
        assertEquals(Utils.getString(R.string.server_data_err), info.msg);
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        UserInfo user = new UserInfo();
        user.setUsername("newstaff");
        user.setTelephone("13700000009");
        user.setPassword("abc123");
        // The code must come from sendCode for this same phone, because registration checks the
        // phone and code as a pair.
        user.setIdentifyingCode(sendCode("13700000009"));
        Result<UserInfo> registered = new Result<>();
        biz.registerUser(user, registered);
        assertEquals("13700000009", registered.await().data.getTelephone());
        // Logging in with the phone and password afterwards proves the account was stored with its
        // username.
        assertEquals("newstaff", loginAs("13700000009", "abc123").getUsername());
    }

    @Test
    public void registerWithAWrongCodeIsRefused() {
        sendCode("13700000008");
        UserInfo user = new UserInfo();
        user.setUsername("otherstaff");
        user.setTelephone("13700000008");
        user.setPassword("abc123");
        // Picks whichever of two fixed codes differs from the one issued, so the code sent is
        // wrong even if the server issued 000000.
        user.setIdentifyingCode("000000".equals(server.smsCode("13700000008")) ? "111111" : "000000");
        Result<UserInfo> registered = new Result<>();
        biz.registerUser(user, registered);
        assertNull(registered.await().data);
        // code is boxed, so it is cast to int to reach the int overload of assertNotEquals.
        assertNotEquals(200, (int) registered.code);
    }

    @Test
    public void resetPasswordWithTheSmsCode() {
        UserInfo user = new UserInfo();
        user.setTelephone("13900000002");
        user.setIdentifyingCode(sendCode("13900000002"));
        user.setPassword("newpass1");
        Result<SimpleResponse> reset = new Result<>();
        // No login happens first: the phone's SMS code is what authorizes the reset.
        biz.lostPasswrod(user, reset);
        // The server's msg is the assertion message, so a refusal shows its reason.
        assertEquals(reset.await().data.msg, 200, reset.data.httpCode);
        // The account then accepts only the new password, so the old one was replaced, not added.
        assertNotNull(login("lina", "newpass1").data);
        assertNull(login("lina", "123456").data);
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        loginAs("staff01", "123456");
        UserInfo user = new UserInfo();
        user.setPassword("wrong1");
        user.setNewPasswrod("secret9");
        Result<SimpleResponse> refused = new Result<>();
        biz.updatePasswrod(user, refused);
        // A wrong old password is refused and changes nothing, so the same UserInfo can be sent
        // again with the right one.
        assertNotEquals(200, refused.await().data.httpCode);

        user.setPassword("123456");
        Result<SimpleResponse> changed = new Result<>();
        biz.updatePasswrod(user, changed);
        assertEquals(200, changed.await().data.httpCode);
        // Logging in with the new password proves the change took effect.
        assertNotNull(login("staff01", "secret9").data);
    }

    @Test
    public void changeTelephoneWithTheNewPhonesCode() {
        loginAs("staff01", "123456");
        UserInfo user = new UserInfo();
        user.setPassword("123456");
        user.setTelephone("13600000006");
        // The code is sent to the new number, not the old one; the current password goes along
        // with it.
        user.setIdentifyingCode(sendCode("13600000006"));
        Result<SimpleResponse> changed = new Result<>();
        biz.updateBindPhoneNumber(user, changed);
        assertEquals(200, changed.await().data.httpCode);
        // Logging in by the new number reaches the same account, so the binding moved.
        assertEquals("staff01", loginAs("13600000006", "123456").getUsername());
    }

    @Test
    public void updateRealNameKeepsTheRest() {
        loginAs("staff01", "123456");
        UserInfo user = new UserInfo();
        // Only realname is set; every other field of this UserInfo stays null.
        user.setRealname("张三");
        Result<SimpleResponse> updated = new Result<>();
        biz.updateUserInfo(user, updated);
        assertEquals(200, updated.await().data.httpCode);
        // Logs in again for a fresh profile; the telephone still being 13800000001 shows the null
        // fields of the update did not overwrite stored values.
        UserInfo info = loginAs("staff01", "123456");
        assertEquals("张三", info.getRealname());
        assertEquals("13800000001", info.getTelephone());
    }

    @Test
    public void requestWithoutTokenIsNotLoggedIn() {
        UserInfo user = new UserInfo();
        user.setRealname("张三");
        Result<SimpleResponse> updated = new Result<>();
        biz.updateUserInfo(user, updated);
        // With TOKEN empty from setUp, the refusal arrives as data with httpCode 401, not as null
        // data.
        assertEquals(401, updated.await().data.httpCode);
    }
}
