/*
 * Runs the role screens under Robolectric against a server started fresh for each test: choosing a
 * community and role, applying for a role, and listing pending applications. Each test first sets
 * the session, either through TestServer.session or the login helper, and that helper writes the
 * application-wide token, community and role fields and the shared preferences the screens read.
 * Activities are built directly, and each picker result is handed back to the form by hand. The
 * helpers refusal and pick drive the form's validation, and pendingApplications queries the server
 * for what a submission produced.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role;

import static com.renbeno.ytb.intellectualpropertyan.TestServer.awaitToast;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.click;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.next;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.prefs;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.pull;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.row;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.text;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.time;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.TestServer;
import com.renbeno.ytb.intellectualpropertyan.TestServer.Result;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.bean.Role;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.MsgBiz;
import com.renbeno.ytb.intellectualpropertyan.module.role.presenter.UserRoleChoosePresenter;
import com.renbeno.ytb.intellectualpropertyan.module.role.ui.CommunityChooseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.role.ui.RoleAddActivity;
import com.renbeno.ytb.intellectualpropertyan.module.role.ui.RoleChooseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.role.ui.RoleInReviewActivity;
import com.renbeno.ytb.intellectualpropertyan.module.role.ui.UserRoleChooseActivity;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/**
 * The role screens: choosing the community and role to work as, applying for a role, and the
 * applications under review, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleTest {
    /**
     * Replaced by setUp before every test and stopped by tearDown after it, so no test sees
     * another's requests.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickingARoleSetsCommunityRoleAndPushTags() throws Exception {
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        // Cleared so the assertions after the click can only pass if picking the row set these
        // globals.
        MyApplication.COMMUNITY_ID = "";
        MyApplication.ROLE_ID = "";
        UserRoleChooseActivity activity = Robolectric.buildActivity(UserRoleChooseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows arrive asynchronously from the server, so the test waits for both before reading
        // the second one.
        waitForRows(list, 2);
        View row = row(list, 1);
        assertEquals("阳光花园", text(row, R.id.community_name_tv));
        assertEquals("维修人员", text(row, R.id.role_name_tv));

        click(row);
        assertEquals(TestServer.COMMUNITY_ID, MyApplication.COMMUNITY_ID);
        assertEquals(TestServer.EMPLOYEE_ROLE_ID, MyApplication.ROLE_ID);
        SharedPreferences prefs = prefs();
        assertEquals("阳光花园", prefs.getString("communityName", null));
        assertEquals("维修人员", prefs.getString("roleName", null));
        assertEquals(TestServer.EMPLOYEE_ROLE_ID, prefs.getString("roleId", null));
        String both = TestServer.COMMUNITY_ID + TestServer.EMPLOYEE_ROLE_ID;
        // The expected tags are the community id, the role id, and the md5 of the two ids joined
        // in that order, taken over the bytes from getBytes() in the platform charset. For
        // example, ids "c" and "r" give the tags c, r and md5("cr").
        assertEquals(new HashSet<>(Arrays.asList(TestServer.COMMUNITY_ID, TestServer.EMPLOYEE_ROLE_ID,
                UserRoleChoosePresenter.md5(both.getBytes()))), JPushInterface.getTags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userWithoutRoleSeesPanelThatOpensApplicationForm() {
        login("lina");
        UserRoleChooseActivity activity = Robolectric.buildActivity(UserRoleChooseActivity.class).setup().get();
        View panel = activity.findViewById(R.id.no_community_choose_rl);
        // The panel only becomes visible once the role list comes back without any entries, so the
        // check has to poll.
        TestServer.waitFor(() -> panel.getVisibility() == View.VISIBLE);

        click(activity.findViewById(R.id.Immediately_add_tv));
        next(activity, RoleAddActivity.class);
    }

    @Test
    public void pullDownReloadsTheRolesAfterAFailedLoad() {
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        String address = System.getProperty("stub.server");
        System.setProperty("stub.server", "http://127.0.0.1:1");
        UserRoleChooseActivity activity = Robolectric.buildActivity(UserRoleChooseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The prompt view exists only after the failure has been handled, so waiting for it marks
        // the end of the first load.
        TestServer.waitFor(() -> activity.findViewById(R.id.prompt_vs_tv) != null);
        assertEquals(View.GONE, list.getVisibility());

        System.setProperty("stub.server", address);
        pull(list, true);
        waitForRows(list, 2);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void applicationIsSentWithTheTypedNameAndCloses() {
        login("lina");
        RoleAddActivity form = Robolectric.buildActivity(RoleAddActivity.class).setup().get();
        // This number comes from the phoneNumber preference that login committed, not from the
        // server.
        assertEquals("13900000002", text(form.getWindow().getDecorView(), R.id.phone_number_tv));
        ((EditText) form.findViewById(R.id.real_name_et)).setText("李小娜");

        // the community, found by keyword after a failed load-more, the same page loaded again, and
        // a load-more that has nothing more
        click(form.findViewById(R.id.community_choose_tv));
        // Robolectric records the chooser launch without running it, so the chooser is built here
        // from the recorded intent.
        IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        CommunityChooseActivity communities = Robolectric.buildActivity(CommunityChooseActivity.class, request.intent).setup().get();
        RecyclerView list = communities.findViewById(R.id.recycler_view);
        // The first page holds ten communities.
        waitForRows(list, 10);
        TestServer.loadMoreAfterAFailure(server, list);
        // The ten rows from the first page plus one from the retried load-more give eleven. This
        // means the next load-more has nothing left to fetch.
        assertEquals(11, list.getAdapter().getItemCount());
        pull(list, false);
        awaitToast("没有更多数据了");
        ((EditText) communities.findViewById(R.id.keyword_et)).setText("翠湖");
        waitForRows(list, 1);
        click(row(list, 0));
        assertTrue(communities.isFinishing());
        // The chooser's result intent is delivered to the form by hand, the same way Android would
        // on return.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(communities).getResultIntent());
        assertEquals("翠湖苑", text(form.getWindow().getDecorView(), R.id.community_choose_tv));

        click(form.findViewById(R.id.role_choose_tv));
        request = shadowOf(form).getNextStartedActivityForResult();
        RoleChooseActivity roles = Robolectric.buildActivity(RoleChooseActivity.class, request.intent).setup().get();
        list = roles.findViewById(R.id.recycler_view);
        // Three roles are listed, and row 2 is the third.
        waitForRows(list, 3);
        View row = row(list, 2);
        assertEquals("客服专员", text(row, R.id.role_name_tv));
        click(row);
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(roles).getResultIntent());
        assertEquals("客服专员", text(form.getWindow().getDecorView(), R.id.role_choose_tv));

        click(form.findViewById(R.id.add_btn));
        // Submission is asynchronous, so the test polls until the form closes itself on success.
        TestServer.waitFor(form::isFinishing);
        assertEquals(Utils.getString(R.string.success_add_role), ShadowToast.getTextOfLatestToast());
        // The submitted application is read back as the first of the user's pending messages. Its
        // JSON content must carry the typed name and the chosen community.
        Msg pending = pendingApplications().getRecords().get(0);
        assertTrue(pending.getContent(), pending.getContent().contains("\"userName\":\"李小娜\""));
        assertTrue(pending.getContent().contains("\"organizationName\":\"翠湖苑\""));
    }

    @Test
    public void blankRealNameIsRefused() {
        // A name made only of a space still counts as missing, even with a role and a community
        // supplied.
        assertEquals("请输入真实姓名", refusal(" ", new Role(), new Community()));
    }

    @Test
    public void missingRoleIsRefused() {
        assertEquals("请选择身份", refusal("李小娜", null, new Community()));
    }

    @Test
    public void missingCommunityIsRefused() {
        assertEquals("请选择小区", refusal("李小娜", new Role(), null));
    }

    @Test
    public void pendingApplicationsAreCountedAndListed() {
        // This manager session has one application in review, so the banner count is expected to
        // be "1".
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        UserRoleChooseActivity activity = Robolectric.buildActivity(UserRoleChooseActivity.class).setup().get();
        View banner = activity.findViewById(R.id.notification_ll);
        TestServer.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("1", text(banner, R.id.count_tv));

        click(banner);
        // The intent that the banner started is reused to build the review screen, so any extras
        // it carries reach that screen.
        Intent started = next(activity, RoleInReviewActivity.class);
        RoleInReviewActivity review = Robolectric.buildActivity(RoleInReviewActivity.class, started).setup().get();
        RecyclerView list = review.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("张伟", text(row, R.id.in_review_name_tv));
        assertEquals("翠湖苑", text(row, R.id.in_review_community_tv));
        assertEquals("客服专员", text(row, R.id.role_in_community_tv));
        // The expected text comes from TestServer.time applied to the raw millisecond value, not
        // from a fixed string.
        assertEquals(time("1530500000000"),
                text(row, R.id.in_review_time_tv));
    }

    /** Fills the form with what is given (a picker's result for the role and the community), submits it and gives the warning. */
    private String refusal(String name, Role role, Community community) {
        // A fresh form is built for each call, and it starts with neither a role nor a community
        // chosen.
        RoleAddActivity form = Robolectric.buildActivity(RoleAddActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.real_name_et)).setText(name);
        // A null role or community leaves that picker untouched, which is how the missing-choice
        // cases are made.
        if (role != null) {
            pick(form, R.id.role_choose_tv, new Intent().putExtra("role", role));
        }
        if (community != null) {
            pick(form, R.id.community_choose_tv, new Intent().putExtra("community", community));
        }
        click(form.findViewById(R.id.add_btn));
        // A refused submission must leave the form open, and the latest toast holds the warning.
        assertFalse(form.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Clicks the chooser so the form starts its request, then answers that request at once with
     * the given intent as if the picker had returned it.
     */
    private static void pick(RoleAddActivity form, int chooser, Intent result) {
        click(form.findViewById(chooser));
        IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** The current user's unread sent applications (message type 5). */
    private static Page<Msg> pendingApplications() {
        Msg query = new Msg();
        query.setMessageType(5);
        query.setSendOrReceive(1);
        query.setReadStatus(0);
        // One page of ten is enough here, since callers only read the first record.
        query.setPageNum(1);
        query.setPageSize(10);
        // Result collects the asynchronous callback from findAll. Its await blocks until the data
        // arrives.
        Result<Page<Msg>> result = new Result<>();
        new MsgBiz().findAll(query, result);
        return result.await().data;
    }

    /** Logs a seed user in as the login screen does: the token for the session, the phone kept. */
    private static void login(String account) {
        // The token comes from a real login to the server, so later requests are made as this seed
        // user.
        MyApplication.TOKEN = TestServer.login(account, TestServer.PASSWORD).data.getAccess_token();
        // Emptied so the user starts with no community or role chosen.
        MyApplication.COMMUNITY_ID = "";
        MyApplication.ROLE_ID = "";
        prefs().edit().putString("phoneNumber", "13900000002").commit();
    }
}
