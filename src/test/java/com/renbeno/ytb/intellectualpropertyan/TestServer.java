package com.renbeno.ytb.intellectualpropertyan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.User;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.UserBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.utils.Utils;

import stubserver.StubServer;

/**
 * Starts an in-process stand-in server for a test and points the app at it; waits for the replies,
 * which reach the main looper from OkHttp's threads.
 */
public final class TestServer {
    /** The seed's staff account, its community and its two roles. */
    public static final String ACCOUNT = "staff01";
    public static final String PASSWORD = "123456";
    public static final String COMMUNITY_ID = "101";
    public static final String MANAGER_ROLE_ID = "1011494278456782850";
    public static final String EMPLOYEE_ROLE_ID = "1011494278456782849";

    private TestServer() {
    }

    public static StubServer start() {
        StubServer server = StubServer.start(0);
        System.setProperty("stub.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /**
     * Logs in through UserBiz and keeps the session with the chosen community and role, as the login
     * and role-choice screens do, for tests of the screens behind them.
     */
    public static void session(String roleId) {
        User user = new User();
        user.setClient_id("YOUR_CLIENT_ID");
        user.setClient_secret("YOUR_CLIENT_SECRET");
        user.setGrant_type("password");
        user.setScope("property");
        user.setUsername(ACCOUNT);
        user.setPassword(PASSWORD);
        Result<User> login = new Result<>();
        new UserBiz().login(user, login);
        String token = login.await().data.getAccess_token();
        Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("token", token).putBoolean("isAutoLogin", true)
                .putString("communityId", COMMUNITY_ID).putString("roleId", roleId).commit();
        MyApplication.TOKEN = token;
        MyApplication.COMMUNITY_ID = COMMUNITY_ID;
        MyApplication.ROLE_ID = roleId;
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's reply");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Condition {
        boolean holds();
    }

    /** What a biz call answered. */
    public static class Result<T> implements InfoCallback<T> {
        public T data;
        public Integer code;
        public String msg;
        private boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        public Result<T> await() {
            waitFor(new Condition() {
                @Override
                public boolean holds() {
                    return done;
                }
            });
            return this;
        }
    }
}
