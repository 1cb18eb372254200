/*
 * Runs the app's launcher activity under Robolectric and prints its first screen as text. main
 * runs the nested Screen class through JUnitCore so that RobolectricTestRunner sets up the app
 * environment; Screen.start starts a StubServer, launches the activity, walks its view tree with
 * print, and stops the server in a finally block.
 */
package com.renbeno.ytb.intellectualpropertyan;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the program: the stand-in server, then the app's launcher activity under Robolectric (the
 * app's host here), and prints what its first screen shows. See the README for the command.
 */
public final class AppStart {

    private AppStart() {
    }

    public static void main(String[] args) {
        // Set before JUnitCore runs so that Robolectric reads it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric and OkHttp leave threads behind; the program is done once the screen is shown.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The host: runs the app under Robolectric. */
    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void start() throws Exception {
            StubServer server = TestServer.start();
            System.out.println("Stand-in server: " + System.getProperty("stub.server"));
            try {
                String pkg = RuntimeEnvironment.getApplication().getPackageName();
                // The launch intent comes from the package manager, so the activity started is the
                // one the app's manifest marks as launcher.
                Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
                @SuppressWarnings("unchecked")
                Class<? extends Activity> launcher =
                        (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
                // setup() takes the activity through create, start and resume, so the views built
                // in those steps exist before printing.
                Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
                System.out.println("First screen: " + launcher.getSimpleName());
                print(activity.getWindow().getDecorView());
            } finally {
                // Runs even when the launch fails, so the server does not stay up.
                server.stop();
            }
        }

        /** The visible texts and hints, top to bottom, as a user reads them. */
        private static void print(View view) {
            // INVISIBLE and GONE both return here, so a hidden parent hides its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // A TextInputLayout prints as one line, its field's text in brackets and its hint in
            // parentheses, and returns without visiting children so the inner EditText is not
            // printed twice.
            if (view instanceof TextInputLayout) {
                TextInputLayout til = (TextInputLayout) view;
                EditText edit = til.getEditText();
                String text = edit == null ? "" : edit.getText().toString();
                System.out.println("  [" + text + "] " + (til.getHint() == null ? "" : "(" + til.getHint() + ")"));
                if (til.isErrorEnabled() && !TextUtils.isEmpty(til.getError())) {
                    System.out.println("    ! " + til.getError());
                }
                return;
            }
            // EditText is checked before TextView because it is a TextView too; fields print even
            // when empty, while plain TextViews print only with text, clickable ones in angle
            // brackets.
            if (view instanceof EditText) {
                EditText edit = (EditText) view;
                System.out.println("  [" + edit.getText() + "] " + (edit.getHint() == null ? "" : "(" + edit.getHint() + ")"));
            } else if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
                String text = ((TextView) view).getText().toString();
                System.out.println(view.isClickable() ? "  <" + text + ">" : "  " + text);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }
    }
}
