/*
 * Drives JiGuangReceiver directly with the broadcasts the push service would send, then checks
 * what the app does in response. The manifest test checks through PackageManager that the receiver
 * is registered for every action in ACTIONS and that the push permission is both declared and
 * requested. A custom message shows an AlertDialog titled with the push title over the screen in
 * front; its 查看 button starts the screen picked by the body's type and status, and for type 6 that
 * screen gets the order fetched from the server. NOTIFICATION_OPENED starts MainActivity, while
 * login, role choice and logout set and clear the push alias and tags.
 */
package com.renbeno.ytb.intellectualpropertyan.jiguang;

import static com.renbeno.ytb.intellectualpropertyan.TestServer.button;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.click;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.next;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renbeno.ytb.intellectualpropertyan.Manifest;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.TestServer;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintProcessedActivity;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintUnprocessActivity;
import com.renbeno.ytb.intellectualpropertyan.module.login.ui.LoginActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.ContactUsActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.MainActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.MessageListActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.SettingActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingForRepairActivity;
import com.renbeno.ytb.intellectualpropertyan.module.role.ui.UserRoleChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/**
 * Push messages: the receiver gets the push service's broadcasts as the service would send them, and
 * the screen that is open shows the prompt and jumps to the message's order, complaint or list.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Suffixes appended to cn.jpush.android.intent.; the manifest test walks all six, and the
     * logging test sends all except MESSAGE_RECEIVED and NOTIFICATION_OPENED.
     */
    private static final String[] ACTIONS = {"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED",
            "NOTIFICATION_OPENED", "ACTION_RICHPUSH_CALLBACK", "CONNECTION"};
    /**
     * Its shadow records activities started from the application context rather than from a
     * screen, as the receiver does for a tapped notification.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        // Each test has its own server, stopped in tearDown.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void receiverIsRegisteredForThePushActionsAndThePermissionIsDeclaredAndUsed() throws Exception {
        PackageManager pm = app.getPackageManager();
        for (String action : ACTIONS) {
            // Android matches an intent only to filters that contain every one of its categories,
            // so adding the package name checks the receiver's filter declares that category as
            // well as the action.
            Intent intent = new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName());
            List<String> receivers = new ArrayList<>();
            for (ResolveInfo info : pm.queryBroadcastReceivers(intent, 0)) {
                receivers.add(info.activityInfo.name);
            }
            assertTrue(action, receivers.contains(JiGuangReceiver.class.getName()));
        }
        // GET_PERMISSIONS fills both permissions, the ones this package defines, and
        // requestedPermissions, the ones it uses.
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        List<String> declared = new ArrayList<>();
        for (PermissionInfo permission : info.permissions) {
            declared.add(permission.name);
        }
        assertTrue(declared.contains(Manifest.permission.JPUSH_MESSAGE));
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.JPUSH_MESSAGE));
    }

    @Test
    public void repairMessageOpensTheOrderScreenForItsStatusWithTheFetchedOrder() {
        // A manager session is needed for the order fetch that the 查看 tap sets off.
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        ContactUsActivity open = openScreen();
        // Type 6 with status 1 selects the waiting-for-repair screen; the extra must be non-empty
        // JSON or no prompt appears, as emptyOrNonJsonExtraShowsNothing shows.
        push(message("工单待维修", "{\"type\":6,\"data\":{\"id\":\"607\",\"status\":1}}", "{\"id\":\"607\"}"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The dialog's message is the push title, not the JSON body.
        assertEquals("工单待维修", shadowOf((AlertDialog) prompt).getMessage().toString());

        click(button(prompt, "查看"));
        Intent started = next(open, RepairsWaitingForRepairActivity.class);
        // The push body carries only id and status, so the content checked below proves the order
        // was fetched from the server by id 607.
        PropertyMaintenance order = (PropertyMaintenance) started.getSerializableExtra("propertyMaintenance");
        assertEquals("607", order.getId());
        assertEquals("热水器不出热水", order.getContent());
        // Tapping 查看 also closes the prompt.
        assertFalse(prompt.isShowing());
    }

    @Test
    public void repairMessageOfAStatusWithoutAScreenOpensNothing() {
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        ContactUsActivity open = openScreen();
        // Status 3 has no screen, so the tap starts nothing; settle lets any fetch finish before
        // the check.
        push(message("工单", "{\"type\":6,\"data\":{\"id\":\"609\",\"status\":3}}", "{\"id\":\"609\"}"));
        click(button(ShadowDialog.getLatestDialog(), "查看"));
        TestServer.settle();
        assertNull(shadowOf(open).getNextStartedActivity());
    }

    @Test
    public void complaintMessageOpensTheUnprocessedOrProcessedScreen() {
        ContactUsActivity open = openScreen();
        // Type 7 complaints: status "0" opens the unprocessed screen and "1" the processed one;
        // here status is a JSON string, unlike the repair message's number.
        assertEquals(ComplaintUnprocessActivity.class.getName(), jump(open, 7, "{\"id\":\"1201\",\"status\":\"0\"}").getComponent().getClassName());
        Intent started = jump(open, 7, "{\"id\":\"1205\",\"status\":\"1\"}");
        assertEquals(ComplaintProcessedActivity.class.getName(), started.getComponent().getClassName());
        // The Complaint handed on carries the id from the push data.
        assertEquals("1205", ((Complaint) started.getSerializableExtra("complaint")).getId());
    }

    @Test
    public void otherMessageOpensTheMessageList() {
        ContactUsActivity open = openScreen();
        // Type 3 opens the message list with a Msg whose type is 3 and whose content includes the
        // pushed data.
        Intent started = jump(open, 3, "{\"id\":\"1301\"}");
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        Msg msg = (Msg) started.getSerializableExtra("msg");
        assertEquals(Integer.valueOf(3), msg.getType());
        assertTrue(msg.getContent().contains("1301"));
    }

    @Test
    public void aScreenClosedOnTopLeavesPushesToTheOneBackInFront() {
        // back is created, resumed, then paused, as happens when another screen comes in front of
        // it.
        ActivityController<ContactUsActivity> back = Robolectric.buildActivity(ContactUsActivity.class).setup().pause();
        ActivityController<ContactUsActivity> top = Robolectric.buildActivity(ContactUsActivity.class).setup();
        // top is finished and destroyed before back resumes, so back is the screen in front when
        // the push arrives.
        top.get().finish();
        top.pause().stop().destroy();
        back.resume();
        // The prompt shows on back and the jump starts from it, so pushes follow the screen now in
        // front, not the last one created.
        assertEquals(MessageListActivity.class.getName(), jump(back.get(), 3, "{\"id\":\"1301\"}").getComponent().getClassName());
    }

    @Test
    public void cancelOnlyClosesThePrompt() {
        ContactUsActivity open = openScreen();
        push(message("新的投诉", "{\"type\":7,\"data\":{\"id\":\"1201\",\"status\":\"0\"}}", "{\"id\":\"1201\"}"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // 取消 closes the prompt without starting any screen.
        click(button(prompt, "取消"));
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(open).getNextStartedActivity());
    }

    @Test
    public void emptyOrNonJsonExtraShowsNothing() {
        openScreen();
        String body = "{\"type\":3,\"data\":{\"id\":\"1301\"}}";
        // The body is valid both times; only the extra differs, and neither an empty string nor
        // text that is not JSON makes a prompt.
        push(message("公告", body, ""));
        push(message("公告", body, "not json"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappedNotificationOpensTheMainScreenAndOtherActionsOnlyLog() {
        openScreen();
        for (String action : ACTIONS) {
            // These two are skipped because MESSAGE_RECEIVED would show a prompt and
            // NOTIFICATION_OPENED would start a screen, which the checks below must not see yet.
            if (!action.equals("MESSAGE_RECEIVED") && !action.equals("NOTIFICATION_OPENED")) {
                push(new Intent("cn.jpush.android.intent." + action).putExtra("cn.jpush.android.EXTRA", "{\"id\":\"1\"}"));
            }
        }
        // None of the remaining actions starts a screen from the application or shows a dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        // Only a notification id is given; no message data is needed to open the main screen.
        push(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.NOTIFICATION_ID", 5));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from the application context, not an activity, which Android only allows
        // with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void loginSetsTheAliasChoosingARoleSetsTagsAndLogoutClearsBoth() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_tiet)).setText(TestServer.ACCOUNT);
        ((EditText) login.findViewById(R.id.password_tiet)).setText(TestServer.PASSWORD);
        click(login.findViewById(R.id.login_btn));
        // Login finishes asynchronously, so the test polls until the alias is set; it becomes the
        // user id 1001.
        TestServer.waitFor(() -> JPushInterface.getAlias() != null);
        assertEquals("1001", JPushInterface.getAlias());

        UserRoleChooseActivity roles = Robolectric.buildActivity(UserRoleChooseActivity.class).setup().get();
        RecyclerView list = roles.findViewById(R.id.recycler_view);
        // The role list fills from the server; tapping its first row picks a role, after which the
        // tags include the community id.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        click(row(list, 0));
        assertTrue(JPushInterface.getTags().contains(TestServer.COMMUNITY_ID));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.logout_btn));
        // Logout asks for confirmation; only after 确定 are the alias cleared and the tags emptied.
        click(button(ShadowDialog.getLatestDialog(), "确定"));
        assertNull(JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().isEmpty());
    }

    /** Opens the check button's screen for a message of the type with the data, and gives its intent. */
    private Intent jump(Activity open, int type, String data) {
        // The extra here holds the type, while other tests put an id there, so any non-empty JSON
        // object works as the extra.
        push(message("推送", "{\"type\":" + type + ",\"data\":" + data + "}", "{\"type\":\"" + type + "\"}"));
        click(button(ShadowDialog.getLatestDialog(), "查看"));
        // Null if the tap started nothing.
        return shadowOf(open).getNextStartedActivity();
    }

    /** A screen that takes pushes, open and in front. */
    private static ContactUsActivity openScreen() {
        // setup runs create through resume, so the screen is in front when a push arrives.
        return Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    }

    /** A custom message as the push service broadcasts it. */
    private static Intent message(String title, String message, String extra) {
        return new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.TITLE", title)
                .putExtra("cn.jpush.android.MESSAGE", message)
                .putExtra("cn.jpush.android.EXTRA", extra);
    }

    /** Delivers the broadcast to a receiver made for it, as the system does for a manifest receiver. */
    private void push(Intent intent) {
        // onReceive runs synchronously, so any prompt or started screen is already in place when
        // push returns.
        new JiGuangReceiver().onReceive(app, intent);
    }
}
