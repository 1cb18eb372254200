/*
 * Exercises the owner screens (list and filters, add, detail, edit) and the owner, carport and car
 * tabs of a house under Robolectric. Each test starts its own StubServer and a manager session.
 * Most tests open the owner list through openList, which waits for its first ten rows, then follow
 * the intent each screen starts and build the next activity from it. Where a result matters, the
 * test hands it back with receiveResult and then pauses and resumes the list. ProperyOwnerBiz
 * calls add owners behind the screens. The tab helper finds a detail tab's fragment by its
 * user-visible hint. Assertions read toasts, view text, badge drawables and the refresh spinner.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant;

import static com.renbeno.ytb.intellectualpropertyan.TestServer.choose;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.chooseFromPopup;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.click;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.clickAndSettle;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.open;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.pick;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.pull;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.row;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.settle;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.spinning;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.text;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.TestServer;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.InhabitantAddActivity;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.InhabitantDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.InhabitantListActivity;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.widget.DropDownMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The owner screens (list and filter, add, detail, edit) and the owner, carport and car tabs of a
 * house, driven as a user would against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InhabitantTest {
    /**
     * Started before each test and stopped after it; one test stops it early so that every request
     * fails.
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

    // ---- owner list ----

    @Test
    public void listLoadsMoreSearchesAndColoursTheTypeBadge() {
        InhabitantListActivity list = openList().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertEquals("张建国", text(row(rv, 0), R.id.proprietor_name_tv));
        assertEquals("1栋1单元101室", text(row(rv, 0), R.id.proprietor_address_tv));
        // Each owner type has its own badge shape, checked by the drawable resource it was created
        // from.
        assertBadge(R.drawable.shape_corners_role_green, "业主", row(rv, 0));
        assertBadge(R.drawable.shape_corners_role_suntan, "家庭成员", row(rv, 1));
        assertBadge(R.drawable.shape_corners_role_purple, "租户", row(rv, 2));

        TestServer.loadMoreAfterAFailure(server, rv); // the failed page is asked for again
        // Thirteen owners in all once the retried page lands, and no spinner left running.
        assertEquals(13, rv.getAdapter().getItemCount());
        assertFalse(spinning(rv));

        ((EditText) list.findViewById(R.id.keyword_et)).setText("张");
        // Typing searches with no button; the keyword matches two owners.
        waitForRows(rv, 2);
        // A refresh under an active keyword must keep the filter: still two rows.
        pull(rv, true);
        settle();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertFalse(spinning(rv));
    }

    @Test
    public void refreshWithNoHitsShowsNoDataAndStopsTheSpinner() {
        InhabitantListActivity list = openList().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        ((EditText) list.findViewById(R.id.keyword_et)).setText("无此人");
        settle();
        // A keyword that matches no owner: the refresh must show the spinner until the empty
        // answer arrives, then hide the list and stop spinning.
        pull(rv, true);
        // Checked before settle, so the spinner is seen while the request is still out.
        assertTrue(spinning(rv));
        settle();
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertFalse(spinning(rv));
    }

    @Test
    public void filtersByBuildingThenUnitThenHouseAndBackClosesTheMenu() {
        InhabitantListActivity list = openList().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        settle();
        // The first child of the drop-down menu holds the tab headers; building, unit and house
        // sit at indexes 0, 2 and 4.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.dropDownMenu)).getChildAt(0);

        // Back while the menu is open only closes the menu; the activity must not finish.
        click(tabs.getChildAt(0));
        assertTrue(menuOpen(list));
        list.onBackPressed();
        assertFalse(list.isFinishing());
        assertFalse(menuOpen(list));

        // Each level's ListView fills only once the level above is chosen.
        ListView buildings = menu(list, 0), units = menu(list, 1), rooms = menu(list, 2);
        choose(tabs.getChildAt(0), buildings, 1);
        assertFalse(menuOpen(list));
        assertEquals("1栋", text(tabs.getChildAt(0)));
        assertEquals(3, units.getCount());
        // Building 1 has nine owners and three units; unit 1 has seven owners over seven houses;
        // house 101 has two owners.
        assertEquals(9, rv.getAdapter().getItemCount());

        choose(tabs.getChildAt(2), units, 1);
        assertEquals("1单元", text(tabs.getChildAt(2)));
        assertEquals(7, rooms.getCount());
        assertEquals(7, rv.getAdapter().getItemCount());

        choose(tabs.getChildAt(4), rooms, 1);
        assertEquals("101室", text(tabs.getChildAt(4)));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("张小明", text(row(rv, 1), R.id.proprietor_name_tv));

        // Changing the unit resets the house tab to its label and fills the house list with unit
        // 2's three houses.
        choose(tabs.getChildAt(2), units, 2);
        assertEquals("房屋", text(tabs.getChildAt(4)));
        assertEquals(3, rooms.getCount());
        assertEquals("周杰", text(row(rv, 0), R.id.proprietor_name_tv));
    }

    @Test
    public void deletesAnOwnerFromTheSwipeMenu() {
        InhabitantListActivity list = openList().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Deletes the first owner; the list reloads, so the former second owner is now first.
        clickAndSettle(row(rv, 0).findViewById(R.id.delete_btn));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("张小明", text(row(rv, 0), R.id.proprietor_name_tv));
        // Twelve of the thirteen remain once the next page is in.
        pull(rv, false);
        waitForRows(rv, 12);
    }

    // ---- add an owner ----

    @Test
    public void addsAnOwnerThroughThePickers() {
        InhabitantListActivity list = openList().get();
        click(list.findViewById(R.id.add_ib));
        InhabitantAddActivity add = open(InhabitantAddActivity.class, shadowOf(list).getNextStartedActivity());

        // Building, unit and house must be chosen in this order, since each popup lists only what
        // belongs to the choice before it.
        chooseFromPopup(add, R.id.building_code_tv, "2", "2栋");
        chooseFromPopup(add, R.id.unit_code_tv, null, "1单元");
        chooseFromPopup(add, R.id.house_code_tv, "102", "102室");
        ((EditText) add.findViewById(R.id.inhabitant_name_et)).setText("林新");
        ((EditText) add.findViewById(R.id.tel_et)).setText("13900000199");
        pickOption(add.findViewById(R.id.inhabitant_sex_tv), "女");
        pickOption(add.findViewById(R.id.inhabitant_type_tv), "租户");
        clickAndSettle(add.findViewById(R.id.submit_btn));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        ((EditText) list.findViewById(R.id.keyword_et)).setText("林新");
        // The new owner is found by name, with the address, phone and badge entered in the form.
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitForRows(rv, 1);
        assertEquals("2栋1单元102室", text(row(rv, 0), R.id.proprietor_address_tv));
        assertEquals("13900000199", text(row(rv, 0), R.id.proprietor_phone_tv));
        assertBadge(R.drawable.shape_corners_role_purple, "租户", row(rv, 0));
    }

    @Test
    public void addFormRefusesEachMissingOrWrongField() {
        // Each submit must refuse the first missing field, in form order, and the unit and house
        // pickers refuse to open before the level above is chosen.
        InhabitantAddActivity add = open(InhabitantAddActivity.class, null);
        click(add.findViewById(R.id.unit_code_tv));
        assertEquals("请先选择楼栋", ShadowToast.getTextOfLatestToast());
        assertSubmitRefused(add, "选择楼栋");
        chooseFromPopup(add, R.id.building_code_tv, null, "1栋");
        click(add.findViewById(R.id.house_code_tv));
        assertEquals("请先选择单元", ShadowToast.getTextOfLatestToast());
        assertSubmitRefused(add, "选择单元");
        chooseFromPopup(add, R.id.unit_code_tv, null, "1单元");
        assertSubmitRefused(add, "选择房屋");
        chooseFromPopup(add, R.id.house_code_tv, null, "101室");
        assertSubmitRefused(add, "请输入业主姓名");
        ((EditText) add.findViewById(R.id.inhabitant_name_et)).setText("林新");
        assertSubmitRefused(add, "请输入手机号");
        ((EditText) add.findViewById(R.id.tel_et)).setText("1390000019");
        // Ten digits: the number is refused for its format, not as missing.
        assertSubmitRefused(add, "手机号格式不正确");
    }

    @Test
    public void dictionaryLoadFailuresShowTheirOwnMessages() {
        // With the server stopped every dictionary request fails: the sex options report their own
        // failure, and the owner-type field asks for another tap.
        server.stop();
        Robolectric.buildActivity(InhabitantAddActivity.class).setup();
        settle();
        assertTrue(ShadowToast.showedToast("获取性别选项失败"));
        assertTrue(ShadowToast.showedToast("业主类型还未加载，请再点一次"));
    }

    // ---- view and edit an owner ----

    @Test
    public void detailShowsTheOwnerTabsAndOpensDiallerSmsAndPhoto() {
        InhabitantListActivity list = openList().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        click(row(rv, 0).findViewById(R.id.container));
        InhabitantDetailActivity detail = Robolectric.buildActivity(InhabitantDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("张建国", text(detail.findViewById(R.id.inhabitant_name_tv)));
        assertEquals("13900000101", text(detail.findViewById(R.id.inhabit_tel_tv)));
        assertEquals("1栋1单元101室", text(detail.findViewById(R.id.inhabitant_address_tv)));
        assertEquals("业主", text(detail.findViewById(R.id.inhabitant_type_tv)));

        // The avatar opens a photo popup, dismissed again before the tabs are driven.
        click(detail.findViewById(R.id.profile_civ));
        PopupWindow photo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(photo.isShowing());
        photo.dismiss();

        // Tab 0 lists the owner's houses, tabs 1 and 2 two entries each, and tab 3 the owner's own
        // info.
        RecyclerView houses = tabList(detail, 0);
        assertEquals("101室", text(row(houses, 0), R.id.house_code_tv));
        assertEquals("业主", text(row(houses, 0), R.id.identity_type_tv));
        assertEquals(2, tabList(detail, 1).getAdapter().getItemCount());
        assertEquals(2, tabList(detail, 2).getAdapter().getItemCount());
        View info = tab(detail, 3).getView();
        assertEquals("男", text(info.findViewById(R.id.sex_tv)));
        assertEquals("业主", text(info.findViewById(R.id.identity_type_tv)));

        // Dialling and messaging use ACTION_DIAL and ACTION_SENDTO with tel: and smsto: URIs of
        // the owner's number.
        click(detail.findViewById(R.id.dialing_btn));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000101", dial.getDataString());
        click(detail.findViewById(R.id.send_btn));
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000101", sms.getDataString());
    }

    @Test
    public void editsAnOwnerFromTheDetailThroughUpdate() {
        // Kept as a controller so the list can be paused and resumed to act on the detail's
        // result.
        ActivityController<InhabitantListActivity> listCtl = openList();
        InhabitantListActivity list = listCtl.get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        click(row(rv, 0).findViewById(R.id.container));
        Intent opened = shadowOf(list).getNextStartedActivity();
        InhabitantDetailActivity detail = Robolectric.buildActivity(InhabitantDetailActivity.class, opened)
                .setup().get();
        settle();

        click(detail.findViewById(R.id.update_ib));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        InhabitantAddActivity add = open(InhabitantAddActivity.class, edit);
        assertEquals("修改业主", text(add.findViewById(R.id.title_tv)));
        assertEquals("1栋", text(add.findViewById(R.id.building_code_tv)));
        assertEquals("13900000101", text(add.findViewById(R.id.tel_et)));
        ((EditText) add.findViewById(R.id.inhabitant_name_et)).setText("张建华");
        clickAndSettle(add.findViewById(R.id.submit_btn));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // Activities built separately do not pass results to each other under Robolectric, so the
        // add screen's result is handed to the detail by hand.
        shadowOf(detail).receiveResult(edit, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("张建华", text(detail.findViewById(R.id.inhabitant_name_tv)));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode()); // for the system back key too
        click(detail.findViewById(R.id.back_ib));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());

        // The detail reported RESULT_OK, so the list gets that result and reloads on resume,
        // showing the new name in row 0.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        listCtl.pause().resume();
        settle();
        assertEquals("张建华", text(row(rv, 0), R.id.proprietor_name_tv));
    }

    @Test
    public void listReloadsOnTheReturnAfterAnUneditedDetail() {
        ActivityController<InhabitantListActivity> listCtl = openList();
        InhabitantListActivity list = listCtl.get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        ((EditText) list.findViewById(R.id.keyword_et)).setText("张");
        waitForRows(rv, 2);
        click(row(rv, 0).findViewById(R.id.container));
        // A cancelled result from an unedited detail. The list must still reload on a later
        // return, as after the add screen, which gives no result: the resumed list then shows the
        // owner added behind it as a third keyword match.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        listCtl.pause().resume();
        click(list.findViewById(R.id.add_ib)); // the add screen gives no result
        addOwner("401", "张新");
        listCtl.pause().resume();
        settle();
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    // ---- the owner, carport and car tabs of a house ----

    @Test
    public void houseDetailListsItsOwnersCarportsAndCars() {
        HouseDetailActivity house = openHouse();
        // Tabs 0 to 2 of house 401 list its owners, carports and cars.
        RecyclerView owners = tabList(house, 0);
        assertEquals("张小明", text(row(owners, 1), R.id.name_tv));
        RecyclerView carports = tabList(house, 1);
        assertEquals("B1-001", text(row(carports, 0), R.id.id_tv));
        assertEquals("地下", text(row(carports, 0), R.id.garage_type));
        RecyclerView cars = tabList(house, 2);
        assertEquals("苏A67890", text(row(cars, 1), R.id.license_tag_tv));
        assertEquals("张小明", text(row(cars, 1), R.id.name_tv));
    }

    @Test
    public void houseOwnersAskAgainForAPageThatFailedToLoad() {
        for (int i = 0; i < 9; i++) addOwner("401", "林" + i); // 11 owners with the seed's two
        RecyclerView owners = tabList(openHouse(), 0);
        // The owners tab pages by ten, so the eleventh owner appears only after load-more.
        assertEquals(10, owners.getAdapter().getItemCount());
        TestServer.loadMoreAfterAFailure(server, owners);
        assertEquals(11, owners.getAdapter().getItemCount());
    }

    // ---- helpers ----

    private static ActivityController<InhabitantListActivity> openList() {
        // Waits for the first ten rows so every test starts from a loaded list.
        ActivityController<InhabitantListActivity> list = Robolectric.buildActivity(InhabitantListActivity.class).setup();
        waitForRows((RecyclerView) list.get().findViewById(R.id.recycler_view), 10);
        return list;
    }

    /** Adds an owner to the house through ProperyOwnerBiz.add, as the add screen does. */
    private static void addOwner(String houseId, String name) {
        // Community, house, name and phone are the fields set; the add must answer HTTP 200 or the
        // test fails here.
        PropertyOwner owner = new PropertyOwner();
        owner.setCommunityId(TestServer.COMMUNITY_ID);
        owner.setHouseId(houseId);
        owner.setName(name);
        owner.setTelephone("13900000199");
        TestServer.Result<SimpleResponse> added = new TestServer.Result<>();
        new ProperyOwnerBiz().add(owner, added);
        assertEquals(200, added.await().data.httpCode);
    }

    private static HouseDetailActivity openHouse() {
        House house = new House();
        house.setId("401");
        house.setCode("101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class)
                .putExtra("house", house);
        return open(HouseDetailActivity.class, intent);
    }

    private static void assertBadge(int drawable, String type, View row) {
        TextView badge = row.findViewById(R.id.role_tv);
        assertEquals(type, badge.getText().toString());
        // getCreatedFromResId ties the background to a drawable resource, so a wrong badge shape
        // fails even when the text is right.
        assertEquals(drawable, shadowOf(badge.getBackground()).getCreatedFromResId());
    }

    /** The drop-down list of a filter level (0 building, 1 unit, 2 house). */
    private static ListView menu(Activity list, int level) {
        // The lists sit inside child 2 of the menu's child 2, indexed by level.
        ViewGroup container = (ViewGroup) ((ViewGroup) list.findViewById(R.id.dropDownMenu)).getChildAt(2);
        return (ListView) ((ViewGroup) container.getChildAt(2)).getChildAt(level);
    }

    private static boolean menuOpen(Activity list) {
        return ((DropDownMenu) list.findViewById(R.id.dropDownMenu)).isShowing();
    }

    private static void pickOption(View field, String option) {
        click(field);
        pick(option);
        assertEquals(option, text(field));
    }

    private static void assertSubmitRefused(InhabitantAddActivity add, String message) {
        click(add.findViewById(R.id.submit_btn));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** The fragment of a detail tab, after tapping the tab and letting it load. */
    private static Fragment tab(FragmentActivity activity, int index) {
        // Selecting the tab, then idling the main looper before settle, lets the pager attach the
        // fragment first and its load finish after.
        TabLayout tabs = activity.findViewById(R.id.toolbar_tab);
        tabs.getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring fragments alive with the hint set to false, so only the
            // shown tab has it true along with a view.
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f;
            }
        }
        throw new AssertionError("no fragment for tab " + index);
    }

    private static RecyclerView tabList(FragmentActivity activity, int index) {
        return tab(activity, index).getView().findViewById(R.id.recycler_view);
    }

    // ---- the add screen's pickers ----

    @Test
    public void pickersLoadAFailedPageAgainAndEmptyOnNoHits() {
        // Switches the community through the static field before the add screen is built; that
        // community has eleven buildings and eleven houses, so with pages of ten each picker needs
        // one load-more, which fails once first.
        MyApplication.COMMUNITY_ID = "102";
        InhabitantAddActivity add = open(InhabitantAddActivity.class, null);
        RecyclerView buildings = popupRows(add, R.id.building_code_tv, 10);
        TestServer.loadMoreAfterAFailure(server, buildings);
        assertEquals(11, buildings.getAdapter().getItemCount());
        clickAndSettle(row(buildings, 0));

        RecyclerView units = popupRows(add, R.id.unit_code_tv, 1);
        // The keyword field belongs to the popup's view tree, not the activity's.
        EditText keyword = units.getRootView().findViewById(R.id.keyword_et);
        // A keyword with no hits must empty the list, and clearing it must bring the single unit
        // back.
        keyword.setText("9");
        waitForRows(units, 0);
        keyword.setText("");
        waitForRows(units, 1);
        clickAndSettle(row(units, 0));

        RecyclerView houses = popupRows(add, R.id.house_code_tv, 10);
        TestServer.loadMoreAfterAFailure(server, houses);
        assertEquals(11, houses.getAdapter().getItemCount());
    }

    /** Taps the picker field and gives the rows of its popup once they are that many. */
    private static RecyclerView popupRows(Activity screen, int field, int count) {
        // Reads the latest popup the application showed, and waits until it has the expected
        // number of rows instead of checking once.
        clickAndSettle(screen.findViewById(field));
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycler_view);
        waitForRows(rows, count);
        return rows;
    }
}
