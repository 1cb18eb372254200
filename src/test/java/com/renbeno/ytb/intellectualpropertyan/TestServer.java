package com.renbeno.ytb.intellectualpropertyan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renbeno.ytb.lib_common.base.InfoCallback;

import stubserver.StubServer;

/**
 * Starts an in-process stand-in server for a test and points the app at it; waits for the replies,
 * which reach the main looper from OkHttp's threads.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() {
        StubServer server = StubServer.start(0);
        System.setProperty("stub.server", "http://127.0.0.1:" + server.port());
        return server;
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
