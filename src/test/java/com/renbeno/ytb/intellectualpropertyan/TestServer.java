package com.renbeno.ytb.intellectualpropertyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.User;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.UserBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Dispatcher;
import stubserver.StubServer;

/**
 * Starts an in-process stand-in server for a test and points the app at it; waits for the replies,
 * which reach the main looper from OkHttp's threads; and drives the screens as a user would.
 */
public final class TestServer {
    /** The seed's staff account, its community and its two roles. */
    public static final String ACCOUNT = "staff01";
    public static final String PASSWORD = "123456";
    public static final String COMMUNITY_ID = "101";
    public static final String MANAGER_ROLE_ID = "1011494278456782850";
    public static final String EMPLOYEE_ROLE_ID = "1011494278456782849";

    /**
     * Tests started so far. AppUtils keeps the last accepted tap in a static field, which outlives a
     * test, while each test's clock starts again; both classes belong to the same Robolectric
     * sandbox, so this count lives as long as that field.
     */
    private static int starts;

    private TestServer() {
    }

    /**
     * Starts the server for a test, and moves the test's clock an hour further than the last test's,
     * past every tap made before (no test moves its clock by an hour).
     */
    public static StubServer start() {
        ShadowSystemClock.advanceBy(Duration.ofHours(++starts));
        StubServer server = StubServer.start(0);
        System.setProperty("stub.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /**
     * Sends the app's next requests to a port where nothing listens, as on a lost network
     * (up = false), or back to the server (up = true).
     */
    public static void network(StubServer server, boolean up) {
        System.setProperty("stub.server", "http://127.0.0.1:" + (up ? server.port() : 1));
    }

    /**
     * Logs in through UserBiz and keeps the session with the chosen community and role, as the login
     * and role-choice screens do, for tests of the screens behind them.
     */
    public static void session(String roleId) {
        String token = login(ACCOUNT, PASSWORD).data.getAccess_token();
        prefs().edit().putString("token", token).putBoolean("isAutoLogin", true)
                .putString("communityId", COMMUNITY_ID).putString("roleId", roleId).commit();
        MyApplication.TOKEN = token;
        MyApplication.COMMUNITY_ID = COMMUNITY_ID;
        MyApplication.ROLE_ID = roleId;
    }

    /** What a login through UserBiz answered, sent as the login screen sends it. */
    public static Result<User> login(String account, String password) {
        User user = new User();
        user.setClient_id("YOUR_CLIENT_ID");
        user.setClient_secret("YOUR_CLIENT_SECRET");
        user.setGrant_type("password");
        user.setScope("property");
        user.setUsername(account);
        user.setPassword(password);
        Result<User> result = new Result<>();
        new UserBiz().login(user, result);
        return result.await();
    }

    /** The app's "userInfo" preferences, where the session is kept. */
    public static SharedPreferences prefs() {
        return Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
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

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    public static void settle() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until the list holds that many rows. */
    public static void waitForRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** Runs the main looper until the latest toast shows the text. */
    public static void awaitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A user's tap, a second after the last one (the app drops taps within its fast-click window). */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    /** A tap, then {@link #settle()}. */
    public static void clickAndSettle(View view) {
        click(view);
        settle();
    }

    /** Opens the drop-down tab and taps the item at the position of its list. */
    public static void choose(View tab, ListView list, int position) {
        clickAndSettle(tab);
        list.performItemClick(null, position, position);
        settle();
    }

    /** Taps the item with the label in the latest list dialog. */
    public static void pick(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /**
     * Taps the picker field, searches its popup when a keyword is given and taps the first row,
     * which shows the expected text; the popup closes and the field shows it too.
     */
    public static void chooseFromPopup(Activity screen, int field, String keyword, String expected) {
        clickAndSettle(screen.findViewById(field));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rows = popup.getContentView().findViewById(R.id.recycler_view);
        if (keyword != null) {
            ((EditText) popup.getContentView().findViewById(R.id.keyword_et)).setText(keyword);
            settle();
            assertEquals(1, rows.getAdapter().getItemCount());
        }
        View row = row(rows, 0);
        assertEquals(expected, text(row, R.id.code_tv));
        clickAndSettle(row);
        assertFalse(popup.isShowing());
        assertEquals(expected, text(screen, field));
    }

    /** Opens the screen with the intent (null for none) and settles what it sends. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity the screen starts, once it has started one, checked to be that screen. */
    public static Intent next(Activity from, Class<?> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Selects the tab of the screen's pager and waits for the tab's list to hold that many rows. */
    public static RecyclerView list(Activity screen, int tab, int rows) {
        ((TabLayout) screen.findViewById(R.id.toolbar_tab)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.container_pager);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.recycler_view);
        waitForRows(list, rows);
        return list;
    }

    /** Selects the tab and gives the view of its page, a fragment of that class. */
    public static View tab(AppCompatActivity activity, int index, Class<? extends Fragment> page) {
        ((TabLayout) activity.findViewById(R.id.toolbar_tab)).getTabAt(index).select();
        settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The row at the position, the list laid out tall enough to show every row. */
    public static View row(RecyclerView list, int position) {
        layout(list, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Lays the list out 1080 pixels wide and that high. */
    public static void layout(View list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /**
     * A finger drawn down (refresh) or up (load more) across the list's SmartRefreshLayout, the list
     * laid out to show every row, so at its top and at its end.
     */
    public static void pull(RecyclerView list, boolean down) {
        layout(list, 5000);
        View layout = (View) list.getParent();
        float from = down ? 100 : 900;
        float to = down ? 900 : 100;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
    }

    /**
     * A load-more pull across the list that fails as on a lost network: the spinner stops and the
     * rows already shown stay. Then another pull with the network back, settling each.
     */
    public static void loadMoreAfterAFailure(StubServer server, RecyclerView list) {
        int rows = list.getAdapter().getItemCount();
        network(server, false);
        pull(list, false);
        settle();
        network(server, true);
        assertFalse(spinning(list));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(rows, list.getAdapter().getItemCount());
        pull(list, false);
        settle();
    }

    /** Whether the list's SmartRefreshLayout shows its spinner. */
    public static boolean spinning(RecyclerView list) {
        ViewGroup layout = (ViewGroup) list.getParent();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ProgressBar && child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** The text of the TextView. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the TextView with the id under the parent. */
    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /** The text of the screen's TextView with the id. */
    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** The texts of every TextView under the root, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The views of the type under the root, the root included, in order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The first view of the type under the root that shows the text, or null. */
    public static <T extends TextView> T find(View root, Class<T> type, String text) {
        for (T view : views(root, type)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The dialog's button with the label. */
    public static Button button(Dialog dialog, String label) {
        Button button = find(dialog.getWindow().getDecorView(), Button.class, label);
        assertNotNull(label, button);
        return button;
    }

    /** The time in milliseconds as the screens show it. */
    public static String time(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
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
