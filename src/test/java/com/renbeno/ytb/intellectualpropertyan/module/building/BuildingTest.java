/*
 * Covers the building screens through their UI: the management hub, the paged building list with
 * search and swipe delete, building details with their unit list and info tab, and unit details
 * with their houses. Each test starts a server and a manager session whose data has six buildings,
 * 1栋 to 6栋, of which 6栋 has no units. Lists load ten rows a page: pull(rv, true) refreshes,
 * pull(rv, false) loads the next page, and settle waits for the requests. Rows added through
 * BuildingBiz.add or BuildingUnitBiz.add appear only after a refresh, and deletes the server
 * refuses show 服务器数据异常 and leave the list as it was.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building;

import static com.renbeno.ytb.intellectualpropertyan.TestServer.clickAndSettle;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.next;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.open;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.pull;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.row;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.settle;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.tab;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.text;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.TestServer;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.BuildingDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.BuildingListActivity;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.BuildingManagementActivity;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.UnitDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.fragment.BuildingInfoFragment;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.fragment.UnitInfoFragment;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseListActivity;
import com.renbeno.ytb.lib_common.model.SimpleResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Buildings and units (issue 8): the hub, the building list, building and unit details, against
 * the stand-in server with staff01 logged in to community 101 as manager.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingTest {
    /**
     * One per test; also handed to loadMoreAfterAFailure for the paging tests.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Every building screen here is opened after this, so each runs with the manager session.
        TestServer.session(TestServer.MANAGER_ROLE_ID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hubOpensHouseListAndBuildingList() {
        BuildingManagementActivity hub = Robolectric.buildActivity(BuildingManagementActivity.class).setup().get();
        // Each tap is checked with next against the screen it must start: the house list first,
        // then the building list.
        clickAndSettle(hub.findViewById(R.id.house_manage_rl));
        next(hub, HouseListActivity.class);
        clickAndSettle(hub.findViewById(R.id.building_manage_rl));
        next(hub, BuildingListActivity.class);
        clickAndSettle(hub.findViewById(R.id.back_ib));
        // back_ib finishes the hub instead of starting another screen.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void buildingListRefreshesAndLoadsMore() {
        BuildingListActivity list = open(BuildingListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // All six buildings fit on the first page.
        assertEquals(6, rv.getAdapter().getItemCount());
        View row = row(rv, 0);
        // Rows add labels to the server's numbers: code 1 shows as 1栋, 2 units as 2单元, 8 houses as
        // 8室.
        assertEquals("1栋", text(row, R.id.building_code_tv));
        assertEquals("2单元", text(row, R.id.unit_count_tv));
        assertEquals("8室", text(row, R.id.house_count_tv));
        // BuildingBiz.add, which no screen calls, stores buildings the list then shows.
        for (int i = 7; i <= 11; i++) {
            Building building = new Building();
            building.setCommunityId(TestServer.COMMUNITY_ID);
            building.setCode(String.valueOf(i));
            TestServer.Result<SimpleResponse> added = new TestServer.Result<>();
            new BuildingBiz().add(building, added);
            assertEquals(200, added.await().data.httpCode);
        }
        pull(rv, true);
        settle();
        // Ten, not eleven, after the refresh: the page size is ten.
        assertEquals(10, rv.getAdapter().getItemCount());
        // The first load-more fails and the same page is requested again, bringing in the eleventh
        // building, 11栋 at position 10.
        TestServer.loadMoreAfterAFailure(server, rv); // the failed page is asked for again
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("11栋", text(row(rv, 10), R.id.building_code_tv));
        // A further load-more finds nothing: it toasts and leaves the count at eleven.
        pull(rv, false);
        settle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void searchFiltersBuildingsByKeyword() {
        BuildingListActivity list = open(BuildingListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        ((EditText) list.findViewById(R.id.keyword_et)).setText("3");
        settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("3栋", text(row(rv, 0), R.id.building_code_tv));
    }

    @Test
    public void emptySearchWarnsNoData() {
        BuildingListActivity list = open(BuildingListActivity.class, null);
        ((EditText) list.findViewById(R.id.keyword_et)).setText("不存在的楼");
        settle();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void swipeDeleteRemovesBuildingAndReloads() {
        BuildingListActivity list = open(BuildingListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Position 5 is 6栋; with no units the server allows the delete and the list reloads to
        // five rows, 5栋 last.
        clickAndSettle(row(rv, 5).findViewById(R.id.delete_btn)); // 6栋 has no units
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("5栋", text(row(rv, 4), R.id.building_code_tv));
    }

    @Test
    public void deleteOfBuildingWithUnitsIsRefused() {
        BuildingListActivity list = open(BuildingListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // 1栋 has two units, so the server refuses and all six rows stay.
        clickAndSettle(row(rv, 0).findViewById(R.id.delete_btn));
        assertEquals("服务器数据异常", ShadowToast.getTextOfLatestToast());
        assertEquals(6, rv.getAdapter().getItemCount());
    }

    @Test
    public void buildingDetailShowsCodeUnitsAndInfo() {
        BuildingDetailActivity detail = openBuildingDetail(0);
        // android.R.id.content is the activity's whole content view, so the lookup reaches the
        // header above the unit list.
        assertEquals("1栋", text(detail.findViewById(android.R.id.content), R.id.building_code_tv));
        RecyclerView units = detail.findViewById(R.id.recycler_view);
        assertEquals(2, units.getAdapter().getItemCount());
        assertEquals("1" + "单元", text(row(units, 0), R.id.unit_code_tv)); // the seed's code, then the label
        assertEquals("18层", text(row(units, 0), R.id.floor_count_tv));
        // tab opens the second tab and returns the fragment's view; time formats the millisecond
        // strings the same way the screen must.
        View info = tab(detail, 1, BuildingInfoFragment.class);
        assertEquals(time("1420041600000"), text(info, R.id.open_time_tv));
        assertEquals(time("1451577600000"), text(info, R.id.completion_time_tv));
        // The info tab shows bare numbers, without the list's labels.
        assertEquals("70", text(info, R.id.period_int_tv));
        assertEquals("2", text(info, R.id.unit_count_tv));
        assertEquals("8", text(info, R.id.room_count_tv));
    }

    @Test
    public void buildingInfoShowsUnknownWhereServerHasNone() {
        // Position 2 is 3栋, with one unit and no dates; each missing date shows 未知.
        View info = tab(openBuildingDetail(2), 1, BuildingInfoFragment.class); // 3栋 has no dates
        assertEquals("未知", text(info, R.id.open_time_tv));
        assertEquals("未知", text(info, R.id.completion_time_tv));
        assertEquals("1", text(info, R.id.unit_count_tv));
    }

    @Test
    public void unitListRefreshesLoadsMoreAndDeletes() {
        BuildingDetailActivity detail = openBuildingDetail(5); // 6栋, no units yet
        RecyclerView units = detail.findViewById(R.id.recycler_view);
        // With no units the list is hidden; it is shown again once a refresh finds rows.
        assertEquals(View.GONE, units.getVisibility());
        // addUnits only writes to the server; the refresh below is what shows the units.
        addUnits(2);
        pull(units, true);
        settle();
        assertEquals(View.VISIBLE, units.getVisibility());
        assertEquals(2, units.getAdapter().getItemCount());
        // Two units fit one page, so load-more has nothing to add.
        pull(units, false);
        settle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // Deletes 2单元 in row 1 and reloads, leaving 1单元.
        clickAndSettle(row(units, 1).findViewById(R.id.delete_btn));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, units.getAdapter().getItemCount());
        assertEquals("1单元", text(row(units, 0), R.id.unit_code_tv));
        // Deleting the last unit: the reload returns nothing and the adapter empties.
        clickAndSettle(row(units, 0).findViewById(R.id.delete_btn)); // the last one: the reload finds none
        assertEquals(0, units.getAdapter().getItemCount());
    }

    @Test
    public void unitListAsksAgainForAPageThatFailedToLoad() {
        BuildingDetailActivity detail = openBuildingDetail(5);
        RecyclerView units = detail.findViewById(R.id.recycler_view);
        // Eleven units: a full page of ten plus one.
        addUnits(11);
        pull(units, true);
        settle();
        assertEquals(10, units.getAdapter().getItemCount());
        // As with buildings, the retried page brings in unit 11 at position 10.
        TestServer.loadMoreAfterAFailure(server, units);
        assertEquals(11, units.getAdapter().getItemCount());
        assertEquals("11单元", text(row(units, 10), R.id.unit_code_tv));
    }

    @Test
    public void deleteOfUnitWithHousesIsRefused() {
        BuildingDetailActivity detail = openBuildingDetail(0);
        RecyclerView units = detail.findViewById(R.id.recycler_view);
        // 1栋's first unit has houses, so the delete is refused and both units stay.
        clickAndSettle(row(units, 0).findViewById(R.id.delete_btn));
        assertEquals("服务器数据异常", ShadowToast.getTextOfLatestToast());
        assertEquals(2, units.getAdapter().getItemCount());
    }

    @Test
    public void unitDetailShowsItsHousesAndInfo() {
        UnitDetailActivity unit = openUnitDetail(0, 0); // 1栋1单元
        assertEquals("1" + "单元", text(unit.findViewById(android.R.id.content), R.id.code_tv));
        RecyclerView houses = unit.findViewById(R.id.recycler_view);
        // Six houses, less than a page, so the load-more below reports none.
        assertEquals(6, houses.getAdapter().getItemCount());
        assertEquals("101室", text(row(houses, 0), R.id.code_tv));
        // Row 0 is house 101, shown as 已售.
        assertEquals("已售", text(row(houses, 0), R.id.inhabit_type_tv));
        pull(houses, false);
        settle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        clickAndSettle(row(houses, 1).findViewById(R.id.container));
        // The House passed to the detail screen is the tapped row's own, with server id 402.
        assertEquals("402", ((House) next(unit, HouseDetailActivity.class).getSerializableExtra("house")).getId());
        View info = tab(unit, 1, UnitInfoFragment.class);
        // The info tab gives 18 floors, 2 houses per floor and 是 for the lift.
        assertEquals("18", text(info, R.id.floor_count_tv));
        assertEquals("2", text(info, R.id.floor_Have_houses_tv));
        assertEquals("是", text(info, R.id.is_have_lift_tv));
    }

    @Test
    public void unitDetailDeletesHousesWithoutOwners() {
        // Building position 3 is 4栋, unit position 0 its first unit.
        UnitDetailActivity unit = openUnitDetail(3, 0); // 4栋1单元: 101 (one owner), 102 (none)
        RecyclerView houses = unit.findViewById(R.id.recycler_view);
        // House 101 has an owner, so its delete is refused.
        clickAndSettle(row(houses, 0).findViewById(R.id.delete_btn));
        assertEquals("服务器数据异常", ShadowToast.getTextOfLatestToast());
        // House 102 has none, so it is deleted, leaving only 101.
        clickAndSettle(row(houses, 1).findViewById(R.id.delete_btn));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, houses.getAdapter().getItemCount());
        assertEquals("101室", text(row(houses, 0), R.id.code_tv));
    }

    @Test
    public void buildingUpdateReachesServer() {
        // Only the id is set; the server answers the update with msg 修改成功.
        Building building = new Building();
        building.setId("201");
        TestServer.Result<SimpleResponse> result = new TestServer.Result<>();
        new BuildingBiz().update(building, result);
        assertEquals("修改成功", result.await().data.msg);
    }

    // ---- helpers ----

    /** Adds units 1 to count to 6栋 through BuildingUnitBiz.add, which no screen calls. */
    private static void addUnits(int count) {
        // Codes run from 1 to count, all in building 206, 6栋, since no screen adds units.
        for (int i = 1; i <= count; i++) {
            BuildingUnit unit = new BuildingUnit();
            unit.setBuildingId("206");
            unit.setCode(String.valueOf(i));
            TestServer.Result<SimpleResponse> added = new TestServer.Result<>();
            new BuildingUnitBiz().add(unit, added);
            assertEquals(200, added.await().data.httpCode);
        }
    }

    /** Taps the building list's row at this position and opens the detail screen it starts. */
    private static BuildingDetailActivity openBuildingDetail(int position) {
        BuildingListActivity list = open(BuildingListActivity.class, null);
        // The row's container takes the tap that opens details; delete_btn is a separate view in
        // the same row.
        clickAndSettle(row(list.findViewById(R.id.recycler_view), position).findViewById(R.id.container));
        // The detail screen is opened with the very intent the list started, so it gets that row's
        // extras.
        return open(BuildingDetailActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /**
     * Same path one level down: the building's row, then the unit's row, then the unit screen with
     * the intent the detail screen started.
     */
    private static UnitDetailActivity openUnitDetail(int building, int unit) {
        BuildingDetailActivity detail = openBuildingDetail(building);
        clickAndSettle(row(detail.findViewById(R.id.recycler_view), unit).findViewById(R.id.container));
        return open(UnitDetailActivity.class, shadowOf(detail).getNextStartedActivity());
    }
}
