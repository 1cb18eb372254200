/*
 * Robolectric tests that open every activity in the manifest and every popup window against a
 * StubServer, then drive a few flows end to end (login, role application, logout, the house
 * filter, building delete, home notices, house-add pickers) and check what the screens show.
 * Before each test, setUp starts a fresh server and logs in as manager, and tearDown stops it.
 * Screens get their intent extras from records fetched from that same server through data() and
 * bean(), so the extras match what the server answers. The two sweep tests collect failures
 * instead of throwing, so one run lists every broken screen or popup, each with a frame from
 * describe().
 */
package com.renbeno.ytb.intellectualpropertyan;

import static com.renbeno.ytb.intellectualpropertyan.TestServer.button;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.click;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.clickAndSettle;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.find;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.next;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.open;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.prefs;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.row;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.settle;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.text;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.texts;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.AppVersion;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.BuildingListActivity;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseAddActivity;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseListActivity;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.InhabitantAddActivity;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.InhabitantDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.login.ui.LoginActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.MainActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.SettingActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsFinishedActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsMainActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingForRepairActivity;
import com.renbeno.ytb.intellectualpropertyan.module.role.ui.CommunityChooseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.role.ui.RoleAddActivity;
import com.renbeno.ytb.intellectualpropertyan.widget.ChooseBuildingPopupWindow;
import com.renbeno.ytb.intellectualpropertyan.widget.ChooseCommunityPopupWindow;
import com.renbeno.ytb.intellectualpropertyan.widget.ChooseHousePopupWindow;
import com.renbeno.ytb.intellectualpropertyan.widget.ChooseUnitPopupWindow;
import com.renbeno.ytb.intellectualpropertyan.widget.UpdateVersionPopupWindow;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.Constant;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.DropDownMenu;
import com.renbeno.ytb.lib_common.widget.NoticeView;
import com.renbeno.ytb.lib_common.widget.PhotoPopupWindow;
import com.renbeno.ytb.lib_common.widget.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/**
 * Every screen of the manifest and every popup opens over the stand-in server; the lib_common base
 * and widgets do their part of the jobs that rest on them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server on a fresh
     * port.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // session logs in over the network, so the server must be running and its address set
        // before that call.
        server = TestServer.start();
        // Every test begins as the manager role; a test that needs another role calls session
        // again.
        TestServer.session(TestServer.MANAGER_ROLE_ID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        Context context = Utils.getContext();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The count is pinned, so adding or removing an activity fails here until the number
        // changes, which keeps the sweep covering exactly the declared screens.
        assertEquals(40, activities.length);
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Class.forName and asSubclass run outside openScreen's try, so a manifest entry that
            // is missing or not an Activity aborts the whole test instead of being listed.
            openScreen(Class.forName(info.name).asSubclass(Activity.class), failures);
        }
        // The repair screens show other parts to a repairer.
        TestServer.session(TestServer.EMPLOYEE_ROLE_ID);
        openScreen(RepairsMainActivity.class, failures);
        openScreen(RepairsWaitingForRepairActivity.class, failures);
        openScreen(RepairsFinishedActivity.class, failures);
        // The joined failures become the assertion message, one line per broken screen.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** Opens the screen with its extras, shows each page of its pager, closes it; a failure is noted. */
    private static void openScreen(Class<? extends Activity> type, List<String> failures) {
        try {
            // Built on the application context from Utils, as the tests never have a launching
            // activity.
            Intent intent = new Intent(Utils.getContext(), type);
            // Extras are looked up by simple name; screens with no case in extras() open with an
            // empty intent.
            for (Object[] extra : extras(type.getSimpleName())) {
                intent.putExtra((String) extra[0], (Serializable) extra[1]);
            }
            // setup() drives create, start, resume and makes the window visible, and settle() then
            // waits for every request those callbacks sent.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            settle();
            // findViewById gives null on screens without this id, so the instanceof check limits
            // the page walk to screens that have a ViewPager.
            View pager = controller.get().findViewById(R.id.container_pager);
            if (pager instanceof ViewPager) {
                // Each page is selected and settled in turn, so its fragment's requests finish
                // before the next page loads.
                for (int i = 0; i < ((ViewPager) pager).getAdapter().getCount(); i++) {
                    ((ViewPager) pager).setCurrentItem(i);
                    settle();
                }
            }
            // Tearing the screen down runs its pause, stop and destroy code, so crashes there are
            // caught and listed too.
            controller.pause().stop().destroy();
        } catch (Throwable t) {
            // Catching Throwable also catches settle's timeout AssertionError. The role is
            // recorded because the three repair screens open twice, once per role.
            failures.add(type.getSimpleName() + " (role " + MyApplication.ROLE_ID + "): " + describe(t));
        }
    }

    @Test
    public void everyPopupWindowShowsOverItsScreen() throws Exception {
        // Popups that take a handler get one on the main looper, which the tests run by hand
        // through settle().
        Handler handler = new Handler(Looper.getMainLooper());
        // The community list is read from the server's own page reply, so the popup shows the same
        // records the app would fetch.
        List<Community> communities = new Gson().fromJson(rows(data("/public/v1/community/read/page", "companyId", "11")),
                new TypeToken<List<Community>>() { }.getType());
        // The first community is marked selected and index 0 is passed below, so the popup has a
        // current choice.
        communities.get(0).setSelected(true);
        AppVersion version = new Gson().fromJson(data("/public/v1/applicationRelease/read/latest",
                "applicationId", "YOUR_APPLICATION_ID"), AppVersion.class);
        // LinkedHashMap keeps the declared order, so popups are shown and failures are listed in
        // that order. Each lambda opens its host screen only when it runs, inside the try, so a
        // host that fails to open is reported under the popup's name.
        Map<String, Show> popups = new LinkedHashMap<>();
        popups.put("ChooseBuildingPopupWindow", () -> new ChooseBuildingPopupWindow(open(HouseAddActivity.class, null), handler).show());
        // These ids are the same building and unit records that extras() uses for the building and
        // unit detail screens.
        popups.put("ChooseUnitPopupWindow", () -> new ChooseUnitPopupWindow("201", open(InhabitantAddActivity.class, null), handler).show());
        popups.put("ChooseHousePopupWindow", () -> new ChooseHousePopupWindow("301", "201", open(InhabitantAddActivity.class, null), handler).show());
        popups.put("ChooseCommunityPopupWindow", () -> new ChooseCommunityPopupWindow(open(MainActivity.class, null), communities, 0, handler).show());
        popups.put("UpdateVersionPopupWindow (update)", () -> new UpdateVersionPopupWindow(open(SettingActivity.class, null), version, true).show());
        popups.put("UpdateVersionPopupWindow (latest)", () -> new UpdateVersionPopupWindow(open(SettingActivity.class, null), version, false).show());
        popups.put("PhotoPopupWindow", () -> new PhotoPopupWindow(open(InhabitantDetailActivity.class, new Intent().putExtra("inhabitant", owner())), "").show());
        List<String> failures = new ArrayList<>();
        for (Map.Entry<String, Show> popup : popups.entrySet()) {
            try {
                popup.getValue().show();
                settle();
                // The latest popup may be an earlier one that was already dismissed, so isShowing
                // is checked as well as null.
                PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                assertTrue("not shown", shown != null && shown.isShowing());
                // Dismissing here keeps this popup from passing the next entry's check.
                shown.dismiss();
            } catch (Throwable t) {
                failures.add(popup.getKey() + ": " + describe(t));
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Like Runnable, but allowed to throw the checked exceptions that owner() and open() can
     * raise.
     */
    private interface Show {
        void show() throws Exception;
    }

    /** Login: the loading dialog shows, changes its text for the profile step and is hidden at the end. */
    @Test
    public void loginKeepsOneLoadingDialogAndHidesIt() {
        // Clears the session that setUp stored, so the login screen starts as for a user who has
        // not logged in.
        prefs().edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.account_tiet)).setText(TestServer.ACCOUNT);
        ((TextView) login.findViewById(R.id.password_tiet)).setText(TestServer.PASSWORD);
        click(login.findViewById(R.id.login_btn));
        // Read right after the tap, before the looper delivers the reply, so this is the dialog
        // shown while the request is running.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(texts(loading.getWindow().getDecorView()).contains(Utils.getString(R.string.login_prompt)));
        // The login screen finishes only after both the token and profile replies, so this waits
        // for the whole flow.
        TestServer.waitFor(() -> login.isFinishing());
        // Drains any remaining requests and callbacks before the dialogs are checked.
        settle();
        next(login, MainActivity.class);
        // The profile step reused the same dialog, so hiding once leaves none showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /** Role application: the community picked in the community screen comes back to the form. */
    @Test
    public void roleAddGetsTheChosenCommunityBack() {
        RoleAddActivity roleAdd = open(RoleAddActivity.class, null);
        click(roleAdd.findViewById(R.id.community_choose_tv));
        // The role form asked for a result, so the request is taken from the shadow instead of the
        // plain started list.
        ShadowActivity.IntentForResult request = shadowOf(roleAdd).getNextStartedActivityForResult();
        assertEquals(CommunityChooseActivity.class.getName(), request.intent.getComponent().getClassName());
        // The chooser is opened with the very intent the form sent, so it sees whatever extras the
        // form passed.
        CommunityChooseActivity choose = open(CommunityChooseActivity.class, request.intent);
        clickAndSettle(row(choose.findViewById(R.id.recycler_view), 1));
        assertTrue(choose.isFinishing());
        // Robolectric does not route the result between two separately built activities, so the
        // code and intent the chooser set are passed back by hand.
        shadowOf(roleAdd).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The name of the second community in the server's list, the row tapped above.
        assertEquals("翠湖苑", text(roleAdd, R.id.community_choose_tv));
    }

    /** Logout: confirming in the alert runs the logout, which closes the settings and the main screen. */
    @Test
    public void logoutConfirmClosesSettingsAndMain() {
        // Main is opened first so that its finishing can be checked after the logout.
        MainActivity main = open(MainActivity.class, null);
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting.findViewById(R.id.logout_btn));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains("是否确认退出！"));
        // The button is found by its label text in the dialog's view tree.
        clickAndSettle(button(alert, Constant.AlertDefault.CONFIRM));
        assertFalse(alert.isShowing());
        next(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        // The stored token is removed along with the closed screens.
        assertFalse(prefs().contains("token"));
    }

    /** House list: the building tab of the filter menu lists the buildings and filters the houses by the one chosen. */
    @Test
    public void houseListFiltersByTheBuildingTab() throws Exception {
        HouseListActivity activity = open(HouseListActivity.class, null);
        DropDownMenu menu = activity.findViewById(R.id.dropDownMenu);
        // Index 0 labels the building tab. Index 1 is checked below to show that only the building
        // tab changed its label.
        String[] headers = Utils.getStringArray(R.array.selector_no_room_arr);
        TextView buildingTab = find(menu, TextView.class, headers[0]);
        click(buildingTab);
        assertTrue(menu.isShowing());
        ListView buildings = views(menu, ListView.class).get(0);
        // Position 2 gives building 2 below, so the entries run one ahead of the building numbers
        // shown in BuildingListActivity.
        assertEquals(7, buildings.getAdapter().getCount());
        buildings.performItemClick(null, 2, 2);
        settle();
        assertFalse(menu.isShowing());
        // After the pick, the tab label becomes the building's name.
        assertEquals("2" + Utils.getString(R.string.unit_building), text(buildingTab));
        assertNotNull(find(menu, TextView.class, headers[1]));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The expected count comes from the server's own page for building 202, the record behind
        // the second building. The list must hold exactly those houses.
        int houses = rows(data("/v1/house/read/pageWithForeignData", "communityId", "101", "buildingId", "202")).size();
        assertTrue(houses > 0);
        assertEquals(houses, list.getAdapter().getItemCount());
    }

    /** Building delete: the swiped-open row closes at once when its delete button is tapped, and the building goes. */
    @Test
    public void deletingABuildingClosesItsSwipeMenu() {
        BuildingListActivity activity = open(BuildingListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The server holds six buildings, and row i is labelled i + 1.
        assertEquals(6, list.getAdapter().getItemCount());
        SwipeMenuLayout row = (SwipeMenuLayout) row(list, 5);
        assertTrue(texts(row).contains("6" + Utils.getString(R.string.unit_building)));
        swipeLeft(row);
        assertTrue(row.getScrollX() > 0);
        click(row.findViewById(R.id.delete_btn));
        // Checked before settle(): the menu must close on the tap itself, before the delete reply
        // arrives.
        assertEquals(0, row.getScrollX());
        settle();
        assertEquals(Utils.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
        // The list shrinks by one only once the reply has been handled.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /** Home: the notices are shown, and replaced rather than added again when the page resumes. */
    @Test
    public void homeNoticesAreReplacedOnResume() {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        NoticeView notices = controller.get().findViewById(R.id.notice_view);
        assertEquals(3, notices.getChildCount());
        assertEquals("关于7月5日小区停水的通知", text(notices.getChildAt(0)));
        // Resuming fetches the notices again. A count still at 3 instead of 6 shows they were
        // replaced, not appended.
        controller.pause().resume();
        settle();
        assertEquals(3, notices.getChildCount());
        // The flipper keeps running after its children are replaced.
        assertTrue(notices.isFlipping());
    }

    /** House add: the date picker shows itself, the decoration picker is shown by the screen; each fills its field. */
    @Test
    public void houseAddPickersFillTheirFields() {
        HouseAddActivity activity = open(HouseAddActivity.class, null);
        click(activity.findViewById(R.id.check_in_times_tv));
        Dialog date = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) date).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1; month index 2 prints as "03" through %02d.
        assertEquals(String.format(Locale.US, "%d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH)), text(activity, R.id.check_in_times_tv));
        click(activity.findViewById(R.id.decoration_situation_tv));
        ListView options = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, options.getAdapter().getCount());
        // The third option's text is read from the adapter, so the test does not depend on the
        // option strings.
        String picked = (String) options.getAdapter().getItem(2);
        options.performItemClick(null, 2, 2);
        // No settle() is needed: the field is filled in the item click itself.
        assertEquals(picked, text(activity, R.id.decoration_situation_tv));
    }

    // ---- helpers ----

    /** Drags the row left past its menu, as a finger would. */
    private static void swipeLeft(View row) {
        // All events share one down time and are 10 ms apart, forming one gesture.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // The 100 px move starts the drag, and the jump to -1000 goes well past the width of any
        // menu, so the row stays open on release.
        float[] xs = {800, 700, -1000};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < xs.length; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0));
        }
        // Released at t + 40 at the last x, after the three events at 0, 10 and 20 ms.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, -1000, y, 0));
    }

    /** The extras each screen reads, with the records the screens before it would pass. */
    private static List<Object[]> extras(String screen) throws Exception {
        List<Object[]> extras = new ArrayList<>();
        // Matching on simple names lets the manifest sweep look screens up without their packages.
        switch (screen) {
            case "BuildingDetailActivity":
                // Each detail screen gets the record that its list screen would pass, picked by id
                // from the server's page.
                extras.add(new Object[]{"building", bean(Building.class, "/v1/building/read/page", "201", "communityId", "101")});
                break;
            case "UnitDetailActivity":
                extras.add(new Object[]{"buildingUnit", bean(BuildingUnit.class, "/v1/buildingUnit/read/page", "301", "buildingId", "201")});
                break;
            case "HouseDetailActivity":
            case "HouseItemDetailActivity":
                extras.add(new Object[]{"house", bean(House.class, "/v1/house/read/pageWithForeignData", "401", "communityId", "101")});
                break;
            case "InhabitantDetailActivity":
            case "InhabitantAddActivity":
                extras.add(new Object[]{"inhabitant", owner()});
                break;
            case "RepairsWaitingSendOrdersActivity":
            case "RepairsDismissActivity":
            case "EmployeeListActivity":
                // Each group of repair screens gets its own record id: 601, 607, 608 or 609.
                extras.add(new Object[]{"propertyMaintenance", repair("601")});
                break;
            case "RepairsWaitingForRepairActivity":
                extras.add(new Object[]{"propertyMaintenance", repair("607")});
                break;
            case "RepairsRepairingActivity":
            case "RepairsCheckInActivity":
                extras.add(new Object[]{"propertyMaintenance", repair("608")});
                break;
            case "RepairsFinishedActivity":
                extras.add(new Object[]{"propertyMaintenance", repair("609")});
                break;
            case "ComplaintUnprocessActivity":
            case "ComplaintProcessActivity":
                extras.add(new Object[]{"complaint", complaint("1201")});
                break;
            case "ComplaintProcessedActivity":
                extras.add(new Object[]{"complaint", complaint("1205")});
                break;
            case "MessageListActivity":
                // With a null id, bean returns the first record of the list.
                extras.add(new Object[]{"msg", bean(Msg.class, "/v1/message/read/typeGroupList", null)});
                break;
            case "RoleInReviewActivity":
                // This screen takes a whole page of received, unread messages of type 5, not a
                // single record.
                Page<Msg> page = new Gson().fromJson(data("/v1/message/currentUser/read/page",
                        "sendOrReceive", "1", "readStatus", "0", "messageType", "5"), new TypeToken<Page<Msg>>() { }.getType());
                // This runs inside openScreen's try, so an empty page lists the screen as failing
                // instead of opening it with nothing to show.
                assertFalse(page.getRecords().isEmpty());
                extras.add(new Object[]{"role", page});
                break;
            default:
                break;
        }
        return extras;
    }

    private static PropertyOwner owner() throws Exception {
        // The detail reply is a single object, which bean wraps into a one-row array.
        return bean(PropertyOwner.class, "/v1/propertyOwner/read/detail", "701", "id", "701");
    }

    private static PropertyMaintenance repair(String id) throws Exception {
        return bean(PropertyMaintenance.class, "/v1/propertyMaintenance/read/detail", id, "id", id);
    }

    private static Complaint complaint(String id) throws Exception {
        // Complaints are read from owner 101's page and then picked out by id.
        return bean(Complaint.class, "/v1/feedBack/read/pageWithForeignData", id, "ownerId", "101");
    }

    /** The record with the id (the first one when id is null) as the server sends it. */
    private static <T> T bean(Class<T> type, String path, String id, String... params) throws Exception {
        JsonElement data = data(path, params);
        // An object without "records" is a detail reply and is wrapped as one row; an array or a
        // page object gives its rows. For example, owner 701's detail gives one row.
        for (JsonElement row : data.isJsonObject() && !data.getAsJsonObject().has("records") ? single(data) : rows(data)) {
            // getAsString reads both numeric and string ids. With a non-null id, a row that lacks
            // "id" throws.
            if (id == null || id.equals(row.getAsJsonObject().get("id").getAsString())) {
                return new Gson().fromJson(row, type);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + id);
    }

    private static JsonArray single(JsonElement data) {
        JsonArray array = new JsonArray();
        array.add(data);
        return array;
    }

    /**
     * Array replies are returned as they are, and page objects give their "records" array.
     */
    private static JsonArray rows(JsonElement data) {
        return data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray("records");
    }

    /** The data of the server's reply to a form post with the session's token. */
    private static JsonElement data(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // params are read as key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // The address is the one start() set, and the token is the session's, so these requests
        // run as the logged-in user.
        Request request = new Request.Builder().url(System.getProperty("stub.server") + path)
                .header("Authorization", "Bearer " + MyApplication.TOKEN).post(form.build()).build();
        // try-with-resources closes the response, which frees its connection.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // httpCode is read from the JSON body, not the HTTP status; a failure message carries
            // the path and the whole body.
            assertEquals(path + " " + body, 200, body.get("httpCode").getAsInt());
            return body.get("data");
        }
    }

    /** The failure and the first frame of the app's own code it passed through. */
    private static String describe(Throwable t) {
        Throwable root = t;
        // Walks to the deepest cause. The self-reference check stops a cause chain that points
        // back to itself.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        String where = "";
        // Takes the first frame from the app or from one of the listed library packages; other
        // frames are skipped.
        for (StackTraceElement frame : root.getStackTrace()) {
            if (frame.getClassName().startsWith("com.renbeno") || frame.getClassName().startsWith("com.lzy")
                    || frame.getClassName().startsWith("com.zhy") || frame.getClassName().startsWith("com.scwang")) {
                where = " at " + frame;
                break;
            }
        }
        // If no frame matched, only the root exception's text is returned.
        return root + where;
    }
}
