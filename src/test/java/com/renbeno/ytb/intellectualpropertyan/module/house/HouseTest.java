/*
 * Exercises the house screens under Robolectric. It covers the list with keyword search, drop-down
 * filters, paging and swipe delete, the add form for a new house and for editing, the detail tabs,
 * and the item detail reached from an owner. Each test starts its own StubServer and a manager
 * session, opens screens through TestServer.open and follows the intent each screen starts to the
 * next one. Asynchronous work is drained with settle or clickAndSettle before any assertion.
 * Results are read from toasts and views and, after saves and deletes, straight from the server
 * through HouseBiz.findAll. Counts such as ten on the first page and thirteen in all come from the
 * server's data.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house;

import static com.renbeno.ytb.intellectualpropertyan.TestServer.choose;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.chooseFromPopup;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.clickAndSettle;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.open;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.pick;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.pull;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.row;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.settle;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.tab;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.text;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.TestServer;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.renbeno.ytb.intellectualpropertyan.module.carport.ui.CarportListByHouseIdFragment;
import com.renbeno.ytb.intellectualpropertyan.module.carport.ui.CarsListByHouseIdFragment;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseAddActivity;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseItemDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseListActivity;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.fragment.HouseInfoFragment;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.InhabitantDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.fragment.InhabitantListByHouseIdFragment;
import com.renbeno.ytb.intellectualpropertyan.widget.ChooseHousePopupWindow;
import com.renbeno.ytb.lib_common.model.Page;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import stubserver.StubServer;

/**
 * Houses (issue 9): the list with its filters, adding and editing a house, the house detail and
 * the house item detail, against the stand-in server with staff01 logged in to community 101.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseTest {
    /**
     * Started before each test and stopped after it in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.session(TestServer.MANAGER_ROLE_ID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void houseListRefreshesAndLoadsMore() {
        HouseListActivity list = open(HouseListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The first page holds ten of the thirteen houses, so a single load-more reaches the end.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("1栋" + "1单元" + "101室", text(row(rv, 0), R.id.code_tv));
        assertEquals("已售", text(row(rv, 0), R.id.inhabit_type_tv));
        TestServer.loadMoreAfterAFailure(server, rv); // the failed page is asked for again
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals("4栋" + "1单元" + "102室", text(row(rv, 12), R.id.code_tv));
        // With all thirteen rows in, another load-more only shows the no-more-data toast.
        pull(rv, false);
        settle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // Refresh falls back to the first page of ten, dropping the three rows loaded later.
        pull(rv, true);
        settle();
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void housePickerKeepsToTheBuildingGiven() {
        HouseAddActivity activity = open(HouseAddActivity.class, null);
        // Built by hand with a null first argument and "202" as the building given; the handler is
        // on the main looper, so its callbacks run when settle drains it.
        ChooseHousePopupWindow picker = new ChooseHousePopupWindow(null, "202", activity, new Handler(Looper.getMainLooper()));
        picker.show();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the two houses of that building may be listed.
        assertEquals(2, rows(popup.getContentView()));
    }

    @Test
    public void searchFiltersHousesByKeyword() {
        // Typing into the keyword field is enough to search, with no button; settle lets the
        // request finish.
        HouseListActivity list = open(HouseListActivity.class, null);
        ((EditText) list.findViewById(R.id.keyword_et)).setText("302");
        settle();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("1栋" + "1单元" + "302室", text(row(rv, 0), R.id.code_tv));
        ((EditText) list.findViewById(R.id.keyword_et)).setText("999");
        settle();
        // A keyword with no match must leave the adapter empty rather than keep the previous hit.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void filterByBuildingThenByUnit() {
        HouseListActivity list = open(HouseListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        ViewGroup menu = list.findViewById(R.id.dropDownMenu);
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        // The first child of the menu holds the tab headers, used here at indexes 0 (building) and
        // 2 (unit); the lists sit inside child 2 of its child 2.
        ViewGroup popups = (ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2);
        ListView buildings = (ListView) popups.getChildAt(0);
        ListView units = (ListView) popups.getChildAt(1);
        assertEquals(7, buildings.getAdapter().getCount()); // 不限 and the six buildings
        assertEquals(0, units.getAdapter().getCount()); // none until a building is chosen

        // choose opens a tab and picks a list position; position 0 is the no-limit entry, so 1 is
        // the first building.
        choose(tabs.getChildAt(0), buildings, 1);
        assertEquals("1栋", text(tabs.getChildAt(0)));
        // Building 1 holds eight houses spread over three units; unit 2 of it holds two of them.
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals(3, units.getAdapter().getCount());
        choose(tabs.getChildAt(2), units, 2);
        assertEquals("2单元", text(tabs.getChildAt(2)));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("1栋" + "2单元" + "101室", text(row(rv, 0), R.id.code_tv));
        // Another building drops the unit choice.
        choose(tabs.getChildAt(0), buildings, 2);
        // The unit tab falls back to its plain label and the list shows building 2's two houses.
        assertEquals("单元", text(tabs.getChildAt(2)));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("2栋" + "1单元" + "101室", text(row(rv, 0), R.id.code_tv));
    }

    @Test
    public void swipeDeleteRemovesHouseAndReloads() {
        HouseListActivity list = open(HouseListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Loads the second page first so that row 12, house 413, exists before its delete button
        // is tapped.
        pull(rv, false);
        settle();
        clickAndSettle(row(rv, 12).findViewById(R.id.delete_btn)); // 413 has no owners
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After a delete the list reloads only its first page of ten, so another load-more is
        // needed to see all twelve left of thirteen.
        assertEquals(10, rv.getAdapter().getItemCount());
        pull(rv, false);
        settle();
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void addedHouseShowsInListWithWhatWasEntered() {
        HouseListActivity list = open(HouseListActivity.class, null);
        // The add button starts the add screen, which is then built from the started intent.
        clickAndSettle(list.findViewById(R.id.add_ib));
        HouseAddActivity add = open(HouseAddActivity.class, shadowOf(list).getNextStartedActivity());
        // Opens the building field's popup, picks building "2" and expects the field to read 2栋.
        chooseFromPopup(add, R.id.building_tv, "2", "2栋");
        clickAndSettle(add.findViewById(R.id.unit_tv));
        pick("1");
        assertEquals("1单元", text(add, R.id.unit_tv));
        ((EditText) add.findViewById(R.id.house_code_et)).setText("909");
        clickAndSettle(add.findViewById(R.id.check_in_times_tv));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (2018, 6, 1) is 1 July and the field reads
        // 2018-07-01.
        date.updateDate(2018, 6, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2018-07-01", text(add, R.id.check_in_times_tv));
        clickAndSettle(add.findViewById(R.id.house_type_tv));
        // One tap shows two dialogs in turn, the second after the first is confirmed: wheels(3, 2)
        // sets rooms and halls, then wheels(1, 2) kitchens and bathrooms.
        wheels(3, 2);
        wheels(1, 2);
        assertEquals("三室二厅一厨二卫", text(add, R.id.house_type_tv));
        ((EditText) add.findViewById(R.id.house_area_et)).setText("100.5");
        ((EditText) add.findViewById(R.id.equally_shared_costs_et)).setText("10");
        ((EditText) add.findViewById(R.id.unit_efficiency_rate_et)).setText("85");
        clickAndSettle(add.findViewById(R.id.decoration_situation_tv));
        pick("精装");
        clickAndSettle(add.findViewById(R.id.inhabit_type_tv));
        pick("商用");
        clickAndSettle(add.findViewById(R.id.submit_btn));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        ((EditText) list.findViewById(R.id.keyword_et)).setText("909");
        // Searching for the new code finds only the added house, which shows it was stored under
        // building 2 and unit 1.
        settle();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("2栋" + "1单元" + "909室", text(row(rv, 0), R.id.code_tv));
        clickAndSettle(row(rv, 0).findViewById(R.id.container));
        // Tab 3 is the info fragment; it shows the house type in digits (3室2厅1厨2卫) where the form
        // showed Chinese numerals.
        View info = tab(open(HouseDetailActivity.class, shadowOf(list).getNextStartedActivity()), 3, HouseInfoFragment.class);
        assertEquals("100.5㎡", text(info, R.id.house_area_tv));
        assertEquals("85%", text(info, R.id.unit_efficiency_rate_tv));
        assertEquals("3室2厅1厨2卫", text(info, R.id.house_type_tv));
        assertEquals("精装", text(info, R.id.decoration_situation_tv));
        assertEquals("商用", text(info, R.id.house_usage_tv));
        // The info tab shows the check-in time down to minutes, so the expected text is midnight
        // of the chosen day, formatted in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new GregorianCalendar(2018, 6, 1).getTime()),
                text(info, R.id.check_in_time_tv));
    }

    @Test
    public void addFormRefusesMissingBuildingUnitOrCode() {
        // Each missing field is refused in form order, building, then unit, then code, each with
        // its own toast.
        HouseAddActivity add = open(HouseAddActivity.class, null);
        View submit = add.findViewById(R.id.submit_btn);
        // The unit picker refuses to open until a building is chosen.
        clickAndSettle(add.findViewById(R.id.unit_tv));
        assertEquals("请先选择楼栋", ShadowToast.getTextOfLatestToast());
        clickAndSettle(submit);
        assertEquals("请选择楼栋", ShadowToast.getTextOfLatestToast());
        chooseFromPopup(add, R.id.building_tv, "6", "6栋"); // no units
        assertEquals("该楼栋下还没有单元", ShadowToast.getTextOfLatestToast());
        clickAndSettle(submit);
        assertEquals("请选择单元", ShadowToast.getTextOfLatestToast());
        // Switching to building 1, which has units, lets the unit picker offer them.
        chooseFromPopup(add, R.id.building_tv, "1", "1栋");
        clickAndSettle(add.findViewById(R.id.unit_tv));
        pick("2");
        clickAndSettle(submit);
        assertEquals("请输入房号", ShadowToast.getTextOfLatestToast());
        // None of the refusals may close the form.
        assertFalse(add.isFinishing());
    }

    @Test
    public void houseDetailShowsOwnersCarportsCarsAndInfo() {
        HouseListActivity list = open(HouseListActivity.class, null);
        // Row 0 is house 101; its detail tabs must show two owners, two carports and two cars.
        clickAndSettle(row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.container));
        HouseDetailActivity detail = open(HouseDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("101室", text(detail, R.id.code_tv));
        assertEquals(2, rows(tab(detail, 0, InhabitantListByHouseIdFragment.class)));
        assertEquals(2, rows(tab(detail, 1, CarportListByHouseIdFragment.class)));
        assertEquals(2, rows(tab(detail, 2, CarsListByHouseIdFragment.class)));
        View info = tab(detail, 3, HouseInfoFragment.class);
        assertEquals("两室一厅", text(info, R.id.inhabit_type_tv));
        assertEquals("89.5㎡", text(info, R.id.house_area_tv));
        assertEquals("2室1厅1厨1卫", text(info, R.id.house_type_tv));
        assertEquals("精装", text(info, R.id.decoration_situation_tv));
        assertEquals("住宅", text(info, R.id.house_usage_tv));
        // The seeded check-in time in milliseconds is formatted through TestServer.time, the same
        // formatting as the screen.
        assertEquals(time("1454256000000"), text(info, R.id.check_in_time_tv));
        assertEquals("1.8元", text(info, R.id.property_fee_tv));
    }

    @Test
    public void ownersHouseOpensItemDetailWhoseEditSavesTheHouse() {
        // Only the owner id, a house id and a telephone are set; the detail screen loads the
        // owner's two houses from the server.
        PropertyOwner owner = new PropertyOwner();
        owner.setId("701");
        owner.setHouseId("401");
        owner.setTelephone("13900000101");
        InhabitantDetailActivity inhabitant = open(InhabitantDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InhabitantDetailActivity.class).putExtra("inhabitant", owner));
        RecyclerView houses = inhabitant.findViewById(R.id.recycler_view);
        assertEquals(2, houses.getAdapter().getItemCount());
        clickAndSettle(row(houses, 0));
        HouseItemDetailActivity item = open(HouseItemDetailActivity.class, shadowOf(inhabitant).getNextStartedActivity());
        assertEquals("1栋101", text(item, R.id.house_address_tv));
        assertEquals("89.5平方米", text(item, R.id.house_area_tv));
        assertEquals("12.5元", text(item, R.id.public_area_tv));

        // The update link opens the add screen in edit mode, prefilled with house 401's building,
        // unit, code, type, area, decoration and usage.
        clickAndSettle(item.findViewById(R.id.update_tv));
        HouseAddActivity edit = open(HouseAddActivity.class, shadowOf(item).getNextStartedActivity());
        assertEquals("1栋", text(edit, R.id.building_tv));
        assertEquals("1单元", text(edit, R.id.unit_tv));
        assertEquals("101", text(edit, R.id.house_code_et));
        assertEquals("二室一厅一厨一卫", text(edit, R.id.house_type_tv));
        assertEquals("89.5", text(edit, R.id.house_area_et));
        assertEquals("精装", text(edit, R.id.decoration_situation_tv));
        assertEquals("住宅", text(edit, R.id.inhabit_type_tv));
        ((EditText) edit.findViewById(R.id.house_area_et)).setText("92");
        // Only the area changes; the server read below checks that the other fields survived the
        // save.
        clickAndSettle(edit.findViewById(R.id.submit_btn));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        // Looks up code 101 in unit 301 and checks that id 401 got the new area but kept its
        // bedroom count and check-in time, while count shows the edit added no house (still 13).
        House query = new House();
        query.setCommunityId(TestServer.COMMUNITY_ID);
        query.setBuildingUnitId("301");
        query.setKeyword("101");
        TestServer.Result<Page<House>> found = new TestServer.Result<>();
        new HouseBiz().findAll(query, found);
        House saved = found.await().data.getRecords().get(0);
        assertEquals("401", saved.getId());
        assertEquals("92", saved.getHouseArea());
        assertEquals(Integer.valueOf(2), saved.getBedRoomCount());
        assertEquals("1454256000000", saved.getCheckInTime());
        assertEquals(13, count(new House()));
    }

    @Test
    public void itemDetailDeletesOnlyAHouseWithoutOwners() {
        // House 401 has owners, so its delete is refused with the server-error toast and the
        // screen stays open; 413 has none and is deleted, leaving 12.
        HouseItemDetailActivity owned = open(HouseItemDetailActivity.class, itemDetail("401"));
        clickAndSettle(owned.findViewById(R.id.del_tv));
        assertEquals("服务器数据异常", ShadowToast.getTextOfLatestToast());
        assertFalse(owned.isFinishing());
        HouseItemDetailActivity empty = open(HouseItemDetailActivity.class, itemDetail("413"));
        clickAndSettle(empty.findViewById(R.id.del_tv));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        assertEquals(12, count(new House()));
    }

    // ---- helpers ----

    private static Intent itemDetail(String houseId) {
        // Carries only the house id under the "house" extra, which is all these delete tests give
        // the screen.
        House house = new House();
        house.setId(houseId);
        return new Intent(RuntimeEnvironment.getApplication(), HouseItemDetailActivity.class).putExtra("house", house);
    }

    /** The number of houses of community 101 the server holds. */
    private static int count(House query) {
        // Sets the community on the caller's query and returns the size of the records the server
        // answers with, which the tests take as the whole count.
        query.setCommunityId(TestServer.COMMUNITY_ID);
        TestServer.Result<Page<House>> found = new TestServer.Result<>();
        new HouseBiz().findAll(query, found);
        return found.await().data.getRecords().size();
    }

    /** Turns the two wheels of the latest double picker to these indexes and confirms. */
    private static void wheels(int first, int second) {
        // Children 1 and 4 of the dialog's view are the two NumberPickers; confirming with the
        // positive button applies both values.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup row = (ViewGroup) shadowOf(dialog).getView();
        ((NumberPicker) row.getChildAt(1)).setValue(first);
        ((NumberPicker) row.getChildAt(4)).setValue(second);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Counts the adapter's items, not the attached views, so rows off screen are counted too.
     */
    private static int rows(View page) {
        return ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }
}
