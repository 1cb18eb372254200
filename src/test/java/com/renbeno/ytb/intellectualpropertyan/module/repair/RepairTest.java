/*
 * Drives the repair-order screens under Robolectric, once with a manager session and once with an
 * employee session, against a StubServer that each test starts in setUp and stops in tearDown.
 * Each test picks a role with TestServer.session before building any activity. It then moves from
 * screen to screen by taking the Intent the current screen started and building the target
 * activity from it. Results are checked both on the views and on the stored order, which the order
 * helper reads back through PropertyMaintenanceBiz.findOne.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair;

import static com.renbeno.ytb.intellectualpropertyan.TestServer.awaitToast;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.click;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.list;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.next;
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
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.TestServer;
import com.renbeno.ytb.intellectualpropertyan.TestServer.Result;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.EmployeeListActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsCheckInActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsDismissActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsFinishedActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsMainActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsRepairingActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingForRepairActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingSendOrdersActivity;
import com.renbeno.ytb.lib_common.model.SimpleResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Repair orders through their screens, as the manager role and as the employee role, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {
    /**
     * Kept between setUp and tearDown so the instance that was started is the one stopped;
     * failedLoadMoreKeepsTheRowsAndIsAskedAgain also hands it to TestServer.loadMoreAfterAFailure.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so a failing test still stops its server
        // before the next one starts another.
        server.stop();
    }

    @Test
    public void managerListsOrdersByStatusTab() {
        // The session must be set before buildActivity, because the tabs depend on the role: four
        // titles here and three for the employee session.
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        RepairsMainActivity main = Robolectric.buildActivity(RepairsMainActivity.class).setup().get();
        assertEquals("[待派单, 待维修, 维修中, 已完成]", tabTitles(main));

        RecyclerView waiting = list(main, 0, 5);
        assertEquals("卧室墙面渗水", text(row(waiting, 0), R.id.content_tv));
        assertEquals("待派单", text(row(waiting, 0), R.id.status_tv));
        // pull(..., false) acts as load-more in this sequence. The first call grows the list from
        // 5 to 6 rows, and the second only raises the toast while the count stays 6.
        pull(waiting, false);
        waitForRows(waiting, 6);
        pull(waiting, false);
        awaitToast("没有更多数据了");
        assertEquals(6, waiting.getAdapter().getItemCount());
        // pull(..., true) acts as a refresh: the list drops back to the first 5 rows instead of
        // keeping the 6.
        pull(waiting, true);
        waitForRows(waiting, 5);

        RecyclerView finished = list(main, 3, 1);
        assertEquals("电路跳闸", text(row(finished, 0), R.id.content_tv));

        click(row(waiting, 0));
        // Tapping a row does not open the detail screen directly. It leaves an Intent, read
        // through the shadow, that carries the order under the same "propertyMaintenance" key the
        // open helper uses.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RepairsWaitingSendOrdersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("606", ((PropertyMaintenance) next.getSerializableExtra("propertyMaintenance")).getId());
    }

    @Test
    public void failedLoadMoreKeepsTheRowsAndIsAskedAgain() {
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        RepairsMainActivity main = Robolectric.buildActivity(RepairsMainActivity.class).setup().get();
        RecyclerView waiting = list(main, 0, 5);
        // After the helper returns, the list must hold 6 rows, the same count a plain load-more
        // gives in managerListsOrdersByStatusTab.
        TestServer.loadMoreAfterAFailure(server, waiting);
        assertEquals(6, waiting.getAdapter().getItemCount());
    }

    @Test
    public void recreatedScreenKeepsEachListsStatus() {
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        // recreate() after setup() destroys and rebuilds the activity, so the pager fragments are
        // restored rather than newly added.
        RepairsMainActivity main = Robolectric.buildActivity(RepairsMainActivity.class).setup().recreate().get();
        TestServer.settle();
        // The tag has the format FragmentPagerAdapter gives its pages, "android:switcher:<pager
        // id>:<position>", so position 1 selects the second page.
        RecyclerView toRepair = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container_pager + ":1").getView().findViewById(R.id.recycler_view);
        waitForRows(toRepair, 1);
        assertEquals("热水器不出热水", text(row(toRepair, 0), R.id.content_tv));
    }

    @Test
    public void waitingForDispatchShowsTheOrder() {
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        Activity a = open(RepairsWaitingSendOrdersActivity.class, order("601"));
        assertEquals("阳光花园", text(a, R.id.community_name_tv));
        assertEquals("1栋1单元101室", text(a, R.id.repair_address_tv));
        // The expected text goes through time(...) on the epoch-millisecond string, so the
        // assertion does not depend on a hard-coded date format.
        assertEquals(time("1530400000000"), text(a, R.id.repair_time_tv));
        // The content is expected with two ideographic spaces (U+3000) in front, which the screen
        // adds as an indent.
        assertEquals("\u3000\u3000厨房水龙头漏水", text(a, R.id.repair_content_tv));
        assertEquals("张建国", text(a, R.id.contacts_name_tv));
        assertEquals("13900000101", text(a, R.id.contacts_tel_tv));
        assertEquals("工作日18:00以后", text(a, R.id.maintenance_time_tv));
        assertEquals(1, ((GridView) a.findViewById(R.id.image_gw)).getAdapter().getCount());
    }

    @Test
    public void assignSendsTheOrderToThePickedEmployee() {
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        Activity waiting = open(RepairsWaitingSendOrdersActivity.class, order("601"));
        click(waiting.findViewById(R.id.assign_btn));
        // next(waiting, EmployeeListActivity.class) supplies the Intent the assign button started.
        // Building the activity from it is what makes the picker see that order.
        Activity employees = Robolectric.buildActivity(EmployeeListActivity.class, next(waiting, EmployeeListActivity.class)).setup().get();
        RecyclerView rows = employees.findViewById(R.id.recycler_view);
        waitForRows(rows, 4);
        pull(rows, false);
        awaitToast("没有更多数据了");

        // Assigning with no employee selected must only raise the toast checked on the next line
        // and leave the screen open.
        click(employees.findViewById(R.id.assign_btn));
        assertEquals("请选择维修人员", ShadowToast.getTextOfLatestToast());
        ((EditText) employees.findViewById(R.id.keyword_et)).setText("陈刚");
        waitForRows(rows, 1);
        row(rows, 0).performClick();
        click(employees.findViewById(R.id.assign_btn));
        // The assignment completes asynchronously, so the test polls until the picker finishes
        // instead of asserting right away.
        TestServer.waitFor(employees::isFinishing);

        // The detail screen that opened the picker finishes as well, so going back does not return
        // to a dispatched order.
        assertTrue(waiting.isFinishing());
        Activity assigned = Robolectric.buildActivity(RepairsWaitingForRepairActivity.class, next(employees, RepairsWaitingForRepairActivity.class)).setup().get();
        assertEquals("陈刚", text(assigned, R.id.employee_name_tv));
        PropertyMaintenance stored = order("601");
        // Status 1 together with employee id 502 is what a successful assignment stores for order
        // 601.
        assertEquals(1, (int) stored.getStatus());
        assertEquals("502", stored.getAssignedEmployeeId());
    }

    @Test
    public void rejectRemovesTheOrderFromTheWaitingList() {
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        Activity waiting = open(RepairsWaitingSendOrdersActivity.class, order("602"));
        click(waiting.findViewById(R.id.dismiss_btn));
        Intent toDismiss = next(waiting, RepairsDismissActivity.class);
        Activity cancelled = Robolectric.buildActivity(RepairsDismissActivity.class, toDismiss).setup().get();
        ((EditText) cancelled.findViewById(R.id.remarks_et)).setText("不予受理");
        // Cancel closes the dismiss screen without sending anything: order 602 keeps status 0.
        click(cancelled.findViewById(R.id.cancel_btn));
        assertTrue(cancelled.isFinishing());
        assertEquals(0, (int) order("602").getStatus());

        // The same Intent is reused to build a second dismiss screen for the same order.
        Activity dismiss = Robolectric.buildActivity(RepairsDismissActivity.class, toDismiss).setup().get();
        // An empty reason is refused on the device with a toast, before any call is made.
        click(dismiss.findViewById(R.id.dismiss_btn));
        assertEquals("请填写驳回原因", ShadowToast.getTextOfLatestToast());
        ((EditText) dismiss.findViewById(R.id.remarks_et)).setText("公共区域报修请联系物业前台");
        click(dismiss.findViewById(R.id.dismiss_btn));
        TestServer.waitFor(dismiss::isFinishing);
        assertTrue(waiting.isFinishing());
        PropertyMaintenance stored = order("602");
        // A dismissal stores status 5 and keeps the typed reason as the order's remark.
        assertEquals(5, (int) stored.getStatus());
        assertEquals("公共区域报修请联系物业前台", stored.getRemark());

        // A freshly built main screen still shows 5 rows in the first tab. The loop checks that
        // none of them carries the dismissed order's content.
        RecyclerView list = list(Robolectric.buildActivity(RepairsMainActivity.class).setup().get(), 0, 5);
        for (int i = 0; i < 5; i++) {
            assertFalse("卫生间下水道堵塞".equals(text(row(list, i), R.id.content_tv)));
        }
    }

    @Test
    public void managerSeesLaterStatusesAndDials() {
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        Activity waiting = open(RepairsWaitingForRepairActivity.class, order("607"));
        assertEquals("张伟", text(waiting, R.id.employee_name_tv));
        // For the manager the operation area is hidden, so the detail screens are read-only apart
        // from dialing.
        assertEquals(View.GONE, waiting.findViewById(R.id.operation_ll).getVisibility());
        assertEquals("tel:13800000001", dial(waiting, R.id.employee_tel_tv));
        assertEquals("tel:13900000002", dial(waiting, R.id.contacts_tel_tv));

        Activity repairing = open(RepairsRepairingActivity.class, order("608"));
        assertEquals("张伟", text(repairing, R.id.employee_name_tv));
        assertEquals(View.GONE, repairing.findViewById(R.id.finish_btn).getVisibility());
        assertEquals("tel:13900000107", dial(repairing, R.id.contacts_tel_tv));

        Activity finished = open(RepairsFinishedActivity.class, order("609"));
        assertEquals("张伟", text(finished, R.id.employee_name_tv));
        assertEquals("已更换空气开关", text(finished, R.id.repair_record_tv));
        assertEquals(time("1530120000000"), text(finished, R.id.repair_record_time_tv));
        assertEquals("tel:13800000001", dial(finished, R.id.employee_tel_tv));
    }

    @Test
    public void employeeStartsAndFinishesItsOwnOrder() {
        TestServer.session(TestServer.EMPLOYEE_ROLE_ID);
        // An order of another employee (502 has no user) stays out of this user's list.
        PropertyMaintenance other = new PropertyMaintenance();
        other.setId("601");
        other.setAssignedEmployeeId("502");
        Result<SimpleResponse> assigned = new Result<>();
        new PropertyMaintenanceBiz().assign(other, assigned);
        assertEquals(200, assigned.await().data.httpCode);

        // The controller is kept so that pause().resume() can later drive the main screen through
        // its lifecycle again.
        ActivityController<RepairsMainActivity> controller = Robolectric.buildActivity(RepairsMainActivity.class).setup();
        RepairsMainActivity main = controller.get();
        assertEquals("[待维修, 维修中, 已完成]", tabTitles(main));
        RecyclerView toRepair = list(main, 0, 1);
        click(row(toRepair, 0));
        Activity waiting = Robolectric.buildActivity(RepairsWaitingForRepairActivity.class, next(main, RepairsWaitingForRepairActivity.class)).setup().get();
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.operation_ll).getVisibility());
        // For the employee role the layout flips: the operation area is shown and the
        // assigned-employee block is hidden.
        assertEquals(View.GONE, waiting.findViewById(R.id.employee_ll).getVisibility());
        click(waiting.findViewById(R.id.to_do_btn));
        TestServer.waitFor(waiting::isFinishing);
        // Starting the repair moves order 607 from status 1 to status 2.
        assertEquals(2, (int) order("607").getStatus());

        // Pausing and resuming the main screen brings the lists up to date. The first tab then
        // empties, and the in-repair tab holds 2 rows.
        controller.pause().resume();
        waitForRows(toRepair, 0);
        RecyclerView repairing = list(main, 1, 2);
        click(row(repairing, 0));
        Activity repairingScreen = Robolectric.buildActivity(RepairsRepairingActivity.class, next(main, RepairsRepairingActivity.class)).setup().get();
        View finishBtn = repairingScreen.findViewById(R.id.finish_btn);
        assertEquals(View.VISIBLE, finishBtn.getVisibility());
        click(finishBtn);
        Activity checkIn = Robolectric.buildActivity(RepairsCheckInActivity.class, next(repairingScreen, RepairsCheckInActivity.class)).setup().get();
        ((EditText) checkIn.findViewById(R.id.remarks_et)).setText("已更换加热管");
        // Submitting the check-in finishes the check-in screen and the in-repair screen behind it.
        click(checkIn.findViewById(R.id.submit_btn));
        TestServer.waitFor(checkIn::isFinishing);
        assertTrue(repairingScreen.isFinishing());

        controller.pause().resume();
        RecyclerView finished = list(main, 2, 2);
        assertEquals("热水器不出热水", text(row(finished, 0), R.id.content_tv));
        click(row(finished, 0));
        Activity done = Robolectric.buildActivity(RepairsFinishedActivity.class, next(main, RepairsFinishedActivity.class)).setup().get();
        // The remark typed at check-in comes back as the repair record on the finished screen.
        assertEquals("已更换加热管", text(done, R.id.repair_record_tv));
    }

    @Test
    public void refusedStepShowsTheServerMessage() {
        TestServer.session(TestServer.EMPLOYEE_ROLE_ID);
        Activity waiting = open(RepairsWaitingForRepairActivity.class, order("607"));
        // Started meanwhile on another device: the order is no longer waiting for repair.
        PropertyMaintenance started = new PropertyMaintenance();
        started.setId("607");
        Result<SimpleResponse> done = new Result<>();
        new PropertyMaintenanceBiz().toDo(started, done);
        done.await();

        click(waiting.findViewById(R.id.to_do_btn));
        // The refusal text comes from the server response and is shown as a toast. The screen then
        // stays open instead of finishing.
        awaitToast("工单当前状态不能开始维修");
        assertFalse(waiting.isFinishing());
    }

    // ---- helpers ----

    private static PropertyMaintenance order(String id) {
        PropertyMaintenance query = new PropertyMaintenance();
        query.setId(id);
        Result<PropertyMaintenance> result = new Result<>();
        // The query carries only the id. await() blocks until the callback fills the result, and
        // data is the stored order.
        new PropertyMaintenanceBiz().findOne(query, result);
        return result.await().data;
    }

    private static <T extends Activity> T open(Class<T> screen, PropertyMaintenance order) {
        // The key must match the extra name the main list puts into its row Intents.
        Intent intent = new Intent().putExtra("propertyMaintenance", order);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String tabTitles(RepairsMainActivity main) {
        TabLayout tabs = main.findViewById(R.id.toolbar_tab);
        // The titles are built in List.toString form, "[a, b]", so one string comparison checks
        // both their order and their count.
        StringBuilder titles = new StringBuilder("[");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i > 0 ? ", " : "").append(tabs.getTabAt(i).getText());
        }
        return titles.append("]").toString();
    }

    private static String dial(Activity screen, int telId) {
        click(screen.findViewById(telId));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Tapping a phone field must start ACTION_DIAL. The returned data string has the form
        // "tel:<number>".
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent.getDataString();
    }
}
