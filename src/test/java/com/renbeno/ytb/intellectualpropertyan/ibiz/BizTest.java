/*
 * Drives each biz class except the user one through its callback against a server started before
 * every test, with a manager session, and checks what the seed data yields. Each test builds a
 * query or record bean, passes it to a biz method and blocks until the callback answers, then
 * checks ids, counts, codes and display names. Write tests read the data back afterwards, so an
 * add, update or delete has to show up in the next query. Refusals show either as null data with
 * the server-data message, or as a SimpleResponse whose httpCode is not 200.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.TestServer;
import com.renbeno.ytb.intellectualpropertyan.TestServer.Result;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Advertisement;
import com.renbeno.ytb.intellectualpropertyan.bean.AppVersion;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.bean.CarPort;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.bean.Employee;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.bean.Notice;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.bean.Role;
import com.renbeno.ytb.intellectualpropertyan.bean.UserRole;
import com.renbeno.ytb.intellectualpropertyan.bean.Vehicle;
import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.AdvertisementBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.AppVersionBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.CarPortBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.CommunityBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.ComplaintBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.EmployeeBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.KeyBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.MsgBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.NoticeBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.RoleBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.VehicleBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.Utils;

import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The biz calls other than UserBiz's, through the app's biz classes against the in-process stand-in
 * server, with the seed data of stubs/server/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
public class BizTest {
    /**
     * Role id used both for the session and as the role filter in the message queries; the
     * approved-role test also expects it as the first approved role.
     */
    private static final String MANAGER = TestServer.MANAGER_ROLE_ID;
    private StubServer server;

    /**
     * Runs before every test, so each test starts with a server returned by TestServer.start and a
     * MANAGER session already set.
     */
    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.session(MANAGER);
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started; JUnit runs this even when the test fails.
        server.stop();
    }

    /**
     * The shape of a single biz call: it takes the callback and passes it to one biz method, so
     * tests can write lambdas such as cb -> new BuildingBiz().findAll(q, cb); T is the type
     * onSuccess delivers.
     */
    private interface Call<T> {
        void send(InfoCallback<T> callback);
    }

    /** What the call answered. */
    private <T> Result<T> call(Call<T> call) {
        // The Result itself is the callback handed to the biz, and await is called only after send
        // has started the call, so it waits for that call's answer and returns the Result filled
        // with data or msg.
        Result<T> result = new Result<>();
        call.send(result);
        return result.await();
    }

    /** The data the call delivered to onSuccess. */
    private <T> T get(Call<T> call) {
        // Drops msg. When the call fails, data is null, which is why the no-token test gets null
        // from the building list.
        return call(call).data;
    }

    /** The ids of the records, in order. */
    private static List<String> ids(List<?> records) {
        // Casts every record to BaseModel, so a list of anything else throws ClassCastException.
        // Order is kept, so asserting on the returned ids also checks the server's ordering.
        List<String> out = new ArrayList<>();
        for (Object r : records) out.add(((BaseModel) r).getId());
        return out;
    }

    /**
     * Buildings of the seed community, one page. With the six seed buildings, page 2 of size 4
     * holds the fifth and sixth (205, 206), and page 3 is empty.
     */
    private Page<Building> buildings(String keyword, int pageNum, int pageSize) {
        Building q = new Building();
        q.setCommunityId(TestServer.COMMUNITY_ID);
        q.setKeyword(keyword);
        q.setPageNum(pageNum);
        q.setPageSize(pageSize);
        return get(cb -> new BuildingBiz().findAll(q, cb));
    }

    /**
     * Page size 200 so that every unit of the building fits on the first page; no community is
     * set, because the building id alone selects the units.
     */
    private Page<BuildingUnit> units(String buildingId) {
        BuildingUnit q = new BuildingUnit();
        q.setBuildingId(buildingId);
        q.setPageNum(1);
        q.setPageSize(200);
        return get(cb -> new BuildingUnitBiz().findAll(q, cb));
    }

    /**
     * A null building, unit or keyword leaves that filter unset; one page of at most ten houses in
     * the seed community.
     */
    private Page<House> houses(String buildingId, String unitId, String keyword) {
        House q = new House();
        q.setCommunityId(TestServer.COMMUNITY_ID);
        q.setBuildingId(buildingId);
        q.setBuildingUnitId(unitId);
        q.setKeyword(keyword);
        q.setPageNum(1);
        q.setPageSize(10);
        return get(cb -> new HouseBiz().findAll(q, cb));
    }

    /**
     * Same shape as houses, plus a house filter; any null argument leaves that filter out.
     */
    private Page<PropertyOwner> owners(String buildingId, String unitId, String houseId, String keyword) {
        PropertyOwner q = new PropertyOwner();
        q.setCommunityId(TestServer.COMMUNITY_ID);
        q.setBuildingId(buildingId);
        q.setBuildingUnitId(unitId);
        q.setHouseId(houseId);
        q.setKeyword(keyword);
        q.setPageNum(1);
        q.setPageSize(10);
        return get(cb -> new ProperyOwnerBiz().findAll(q, cb));
    }

    /**
     * Looks up a repair order by id alone; the tests call it again after each step so they read
     * the stored status rather than the bean they sent.
     */
    private PropertyMaintenance repair(String id) {
        PropertyMaintenance q = new PropertyMaintenance();
        q.setId(id);
        return get(cb -> new PropertyMaintenanceBiz().findOne(q, cb));
    }

    /**
     * Complaints are selected by owner type 3 with the community id as owner. A null status
     * returns every status (seven in the seed), "0" returns the open ones and "1" the processed
     * ones.
     */
    private Page<Complaint> complaints(String status) {
        Complaint q = new Complaint();
        q.setOwnerType(3);
        q.setOwnerId(TestServer.COMMUNITY_ID);
        q.setStatus(status);
        q.setPageNum(1);
        q.setPageSize(10);
        return get(cb -> new ComplaintBiz().findAll(q, cb));
    }

    /** A write whose biz checks httpCode: true if it succeeded, else the biz's server-data error. */
    private boolean written(Call<SimpleResponse> call) {
        // For biz classes that turn a non-200 httpCode into a failure. A refusal carrying any
        // message other than server_data_err fails the test here instead of returning false.
        Result<SimpleResponse> result = call(call);
        if (result.data == null) assertEquals(Utils.getString(R.string.server_data_err), result.msg);
        return result.data != null;
    }

    @Test
    public void homeAdvertsNoticesAndLatestRelease() {
        // Ads for one advertising place and owner 101; the first image is inline data, so its URL
        // starts with a PNG data prefix.
        Advertisement ad = new Advertisement();
        ad.setAdvertisingPlaceId("974462342681092098");
        ad.setOwnerId("101");
        List<Advertisement> ads = get(cb -> new AdvertisementBiz().findAll(ad, cb));
        assertEquals(2, ads.size());
        assertTrue(ads.get(0).getImgUrl().startsWith("data:image/png"));

        Notice notice = new Notice();
        notice.setCategoryId("979396099560218625");
        notice.setOwnerId("101");
        notice.setPageNum(1);
        // Page size 3 over four notices: page 1 holds three and page 2 holds the one left.
        notice.setPageSize(3);
        Page<Notice> first = get(cb -> new NoticeBiz().findAll(notice, cb));
        assertEquals(asList("1301", "1303", "1304"), ids(first.getRecords())); // newest first
        assertEquals("关于7月5日小区停水的通知", first.getRecords().get(0).getTitle());
        notice.setPageNum(2);
        Page<Notice> second = get(cb -> new NoticeBiz().findAll(notice, cb));
        assertEquals(asList("1302"), ids(second.getRecords()));

        AppVersion version = new AppVersion();
        version.setApplicationId("YOUR_APPLICATION_ID");
        // Asking from version code 1, the server answers with the newer release, code 2.
        version.setVersionCode(1);
        AppVersion latest = get(cb -> new AppVersionBiz().getLatestVersion(version, cb));
        assertEquals(2, latest.getVersionCode());
        assertEquals("1.1.0", latest.getVersion());
        assertNotNull(latest.getDescription());
        // For an application id the server does not know, there is no data and the failure msg
        // says no version information exists.
        version.setApplicationId("OTHER_APP");
        assertEquals("暂无版本信息", call((InfoCallback<AppVersion> cb) -> new AppVersionBiz().getLatestVersion(version, cb)).msg);
    }

    @Test
    public void dictionaryMapsForEachKeyTheAppAsks() {
        // KeyBiz maps each dictionary key to a code-to-label map; SEX maps 1 and 2 to the two
        // labels checked here.
        Map<Integer, String> sex = get(cb -> new KeyBiz().getKey("SEX", cb));
        assertEquals("男", sex.get(1));
        assertEquals("女", sex.get(2));
        // Every key the app asks for must have more than one entry, so a key missing from the
        // server's dictionary fails here.
        for (String key : new String[]{"PROPERTY_OWNER_TYPE", "DECORATION_SITUATION", "HOUSE_TYPE", "HOUSE_USAGE"}) {
            Map<Integer, String> map = get(cb -> new KeyBiz().getKey(key, cb));
            assertTrue(key, map.size() > 1);
        }
        Map<Integer, String> tenant = get(cb -> new KeyBiz().getKey("PROPERTY_OWNER_TYPE", cb));
        // The owner-type labels have to match the app's own tenant and member strings, because
        // screens compare them against those resources.
        assertTrue(tenant.containsValue(Utils.getString(R.string.tenant)));
        assertTrue(tenant.containsValue(Utils.getString(R.string.member)));
        // An unknown key yields an empty map through onSuccess, not a failure.
        Map<Integer, String> unknown = get(cb -> new KeyBiz().getKey("NO_SUCH_KEY", cb));
        assertTrue(unknown.isEmpty());
    }

    @Test
    public void buildingsWithCountsPagedAndSearched() {
        // An empty keyword acts as no filter: all six buildings come back in id order.
        Page<Building> all = buildings("", 1, 10);
        assertEquals(asList("201", "202", "203", "204", "205", "206"), ids(all.getRecords()));
        Building b = all.getRecords().get(0);
        assertEquals("1", b.getCode());
        // Counts and years arrive as strings; building 201 has two units and eight households.
        assertEquals("2", b.getUnitCount());
        assertEquals("8", b.getHouseholdCount());
        assertEquals("70", b.getPropertyRightYears());
        // parseLong throws on anything but a digit string, so these two lines assert that both
        // times come as numeric strings.
        Long.parseLong(b.getOpeningTime());
        Long.parseLong(b.getDeliverHouseTime());

        assertEquals(asList("205", "206"), ids(buildings(null, 2, 4).getRecords()));
        assertTrue(buildings(null, 3, 4).getRecords().isEmpty());
        // The keyword "3" matches only the building whose code is 3.
        assertEquals(asList("203"), ids(buildings("3", 1, 10).getRecords()));
    }

    @Test
    public void buildingAddUpdateDeleteShowInLaterReads() {
        Building b = new Building();
        b.setCommunityId(TestServer.COMMUNITY_ID);
        b.setCode("7");
        // A new building has no id until the server assigns one, so it is found again by searching
        // its code, and it starts with zero units.
        assertTrue(written(cb -> new BuildingBiz().add(b, cb)));
        Building added = buildings("7", 1, 10).getRecords().get(0);
        assertEquals("0", added.getUnitCount());

        // The update uses the record as read back, which carries the server's id; searching the
        // new code then finds that same id.
        added.setCode("8");
        assertTrue(written(cb -> new BuildingBiz().update(added, cb)));
        assertEquals(asList(added.getId()), ids(buildings("8", 1, 10).getRecords()));
        assertTrue(written(cb -> new BuildingBiz().del(added, cb)));
        assertTrue(buildings("8", 1, 10).getRecords().isEmpty());

        Building withUnits = new Building();
        withUnits.setId("201");
        // Building 201 still has units, so the delete is refused; written also asserts the refusal
        // carries the server-data message.
        assertFalse(written(cb -> new BuildingBiz().del(withUnits, cb)));
        Building noCode = new Building();
        noCode.setCommunityId(TestServer.COMMUNITY_ID);
        // A building without a code is refused on add.
        assertFalse(written(cb -> new BuildingBiz().add(noCode, cb)));
    }

    @Test
    public void unitsOfABuildingAndTheirWrites() {
        // Units 301 and 302 belong to building 201; the first one has 18 floors, two households
        // per floor and a lift, while building 203's unit has no lift.
        Page<BuildingUnit> page = units("201");
        assertEquals(asList("301", "302"), ids(page.getRecords()));
        BuildingUnit u = page.getRecords().get(0);
        assertEquals("1", u.getCode());
        assertEquals("201", u.getBuildingId());
        assertEquals("18", u.getTotalFloor());
        assertEquals("2", u.getEachFloorHouseholds());
        assertTrue(u.isLift());
        assertFalse(units("203").getRecords().get(0).isLift());

        BuildingUnit added = new BuildingUnit();
        added.setBuildingId("206");
        added.setCode("1");
        // After a unit is added to building 206, that building's unit count reads 1, so the count
        // is derived from the units and not stored on the building.
        assertTrue(written(cb -> new BuildingUnitBiz().add(added, cb)));
        assertEquals(1, units("206").getRecords().size());
        assertEquals("1", buildings("6", 1, 10).getRecords().get(0).getUnitCount());

        // Renaming reads the unit back first so that the update carries its id and building.
        BuildingUnit renamed = units("201").getRecords().get(0);
        renamed.setCode("东");
        assertTrue(written(cb -> new BuildingUnitBiz().update(renamed, cb)));
        assertEquals("东", units("201").getRecords().get(0).getCode());

        // Unit 306 has no houses and is the only unit of building 205, so after the delete the
        // building lists none.
        BuildingUnit empty = new BuildingUnit();
        empty.setId("306");
        assertTrue(written(cb -> new BuildingUnitBiz().del(empty, cb)));
        assertTrue(units("205").getRecords().isEmpty());
        BuildingUnit withHouses = new BuildingUnit();
        withHouses.setId("301");
        // Unit 301 still has houses, so its delete is refused.
        assertFalse(written(cb -> new BuildingUnitBiz().del(withHouses, cb)));
    }

    @Test
    public void housesFilteredByBuildingThenUnitAndKeyword() {
        // Eight houses in building 201. The first row carries the building, unit and community
        // codes joined in, and the dictionary names are resolved from the house's codes.
        Page<House> ofBuilding = houses("201", null, null);
        assertEquals(8, ofBuilding.getRecords().size());
        House h = ofBuilding.getRecords().get(0);
        assertEquals("401", h.getId());
        assertEquals("1", h.getBuildingCode());
        assertEquals("1", h.getBuildingUnitCode());
        assertEquals("101", h.getCode());
        assertEquals("阳光花园", h.getCommunityName());
        assertEquals("已售", h.getSaleStatusName());
        assertEquals("两室一厅", h.getHouseTypeName());
        assertEquals("精装", h.getDecorationSituationName());
        assertEquals("住宅", h.getHouseUsageName());
        assertEquals("89.5", h.getHouseArea());
        assertEquals(Integer.valueOf(1), h.getBathRoomCount());
        Long.parseLong(h.getCheckInTime());

        // Filtering on unit 302 leaves houses 407 and 408.
        assertEquals(asList("407", "408"), ids(houses("201", "302", null).getRecords()));
        // Within unit 301, the keyword "20" narrows the houses to 403 and 404.
        assertEquals(asList("403", "404"), ids(houses("201", "301", "20").getRecords()));
    }

    @Test
    public void housesOfAnOwnersTelephoneInAnyCommunity() {
        // Only the telephone is set, with no community, so houses from every community come back:
        // 414 sits in a building coded "A" outside the seed community.
        House q = new House();
        q.setTel("13900000101");
        List<House> list = get(cb -> new HouseBiz().queryForAllByOne(q, cb));
        assertEquals(asList("401", "414"), ids(list));
        assertEquals("1", list.get(0).getBuildingCode());
        assertEquals("1", list.get(0).getBuildingUnitCode());
        assertEquals("业主", list.get(0).getPropertyOwnerTypeName());
        assertEquals("A", list.get(1).getBuildingCode());
    }

    @Test
    public void houseAddUpdateDeleteShowInLaterReads() {
        // The house is added to unit 306 alone. Reading it back through building 205 shows the
        // server filled in building code 5, and that type code 2 resolves to its name.
        House h = new House();
        h.setBuildingUnitId("306");
        h.setCode("2401");
        h.setHouseType(2);
        assertTrue(written(cb -> new HouseBiz().add(h, cb)));
        House added = houses("205", "306", null).getRecords().get(0);
        assertEquals("5", added.getBuildingCode());
        assertEquals("两室一厅", added.getHouseTypeName());

        added.setCode("2402");
        assertTrue(written(cb -> new HouseBiz().update(added, cb)));
        assertEquals("2402", houses("205", "306", null).getRecords().get(0).getCode());

        // House 413 has no owners and can be deleted, which leaves 412 as building 204's only
        // house; house 401 has owners, so its delete is refused.
        House noOwners = new House();
        noOwners.setId("413");
        assertTrue(written(cb -> new HouseBiz().del(noOwners, cb)));
        assertEquals(asList("412"), ids(houses("204", null, null).getRecords()));
        House withOwners = new House();
        withOwners.setId("401");
        assertFalse(written(cb -> new HouseBiz().del(withOwners, cb)));
    }

    @Test
    public void ownersFilteredAndTheirDetail() {
        // Nine owners across eight houses, because house 401 has two owners (701 and 702).
        assertEquals(9, owners("201", null, null, null).getRecords().size());
        assertEquals(asList("708", "709"), ids(owners("201", "302", null, null).getRecords()));
        Page<PropertyOwner> ofHouse = owners(null, null, "401", null);
        assertEquals(asList("701", "702"), ids(ofHouse.getRecords()));
        PropertyOwner o = ofHouse.getRecords().get(0);
        assertEquals("张建国", o.getName());
        assertEquals("13900000101", o.getTelephone());
        assertEquals("1", o.getBuildingCode());
        assertEquals("1", o.getBuildingUnitCode());
        assertEquals("101", o.getHouseCode());
        assertEquals("301", o.getBuildingUnitId());
        assertEquals("业主", o.getPropertyOwnerTypeName());
        assertEquals(asList("701", "702"), ids(owners(null, null, null, "张").getRecords())); // 714 is in 102

        PropertyOwner q = new PropertyOwner();
        q.setId("703");
        PropertyOwner detail = get(cb -> new ProperyOwnerBiz().findOne(q, cb));
        // The detail resolves the sex and owner-type codes to names; the birthday is a millisecond
        // string, checked here as a fixed number.
        assertEquals("女", detail.getSexName());
        assertEquals("租户", detail.getPropertyOwnerTypeName());
        assertEquals(662688000000L, Long.parseLong(detail.getBirthday()));
    }

    @Test
    public void ownerAddUpdateDeleteShowInLaterReads() {
        PropertyOwner o = new PropertyOwner();
        o.setCommunityId(TestServer.COMMUNITY_ID);
        o.setHouseId("413");
        o.setName("林芳");
        o.setSex(2);
        o.setTelephone("13900000199");
        o.setPropertyOwnerType(2);
        // ProperyOwnerBiz delivers its SimpleResponse to onSuccess even when it refuses, so these
        // checks read httpCode from data instead of using written.
        SimpleResponse added = get(cb -> new ProperyOwnerBiz().add(o, cb));
        assertEquals(200, added.httpCode);
        PropertyOwner row = owners(null, null, "413", null).getRecords().get(0);
        assertEquals("林芳", row.getName());
        assertEquals("4", row.getBuildingCode());
        assertEquals("女", row.getSexName());
        assertEquals("租户", row.getPropertyOwnerTypeName());

        // Moving the owner from house 402 to 407 takes them out of 402's list, and the unit code
        // follows the new house: 407 is in unit 302, code 2.
        PropertyOwner moved = owners(null, null, "402", null).getRecords().get(0); // 李娜
        moved.setName("李娜娜");
        moved.setHouseId("407");
        SimpleResponse updated = get(cb -> new ProperyOwnerBiz().update(moved, cb));
        assertEquals(200, updated.httpCode);
        assertTrue(owners(null, null, "402", null).getRecords().isEmpty());
        PropertyOwner after = owners(null, "302", "407", "李娜娜").getRecords().get(0);
        assertEquals("2", after.getBuildingUnitCode());

        // The deleted owner is the one read back after the move; its renamed value no longer
        // matches anyone.
        SimpleResponse deleted = get(cb -> new ProperyOwnerBiz().del(after, cb));
        assertEquals(200, deleted.httpCode);
        assertTrue(owners(null, null, null, "李娜娜").getRecords().isEmpty());

        // Without a name and telephone the add is refused, with a message asking for both.
        PropertyOwner noName = new PropertyOwner();
        noName.setHouseId("413");
        SimpleResponse refused = get(cb -> new ProperyOwnerBiz().add(noName, cb));
        assertNotEquals(200, refused.httpCode);
        assertEquals("请填写业主姓名和电话", refused.msg);
    }

    @Test
    public void carportsAndVehiclesOfAHouse() {
        CarPort c = new CarPort();
        c.setHouseId("401");
        // Carports of house 401, each with its parking space nested inside; the first is an
        // underground space.
        Page<CarPort> carports = get(cb -> new CarPortBiz().findAll(c, cb));
        assertEquals(2, carports.getRecords().size());
        assertEquals("B1-001", carports.getRecords().get(0).getParking().getCode());
        assertEquals("地下", carports.getRecords().get(0).getParking().getStructureTypeName());

        Vehicle v = new Vehicle();
        v.setHouseId("401");
        Page<Vehicle> vehicles = get(cb -> new VehicleBiz().findAll(v, cb));
        assertEquals(2, vehicles.getRecords().size());
        assertEquals("苏A12345", vehicles.getRecords().get(0).getPlateNumber());
        assertEquals("张建国", vehicles.getRecords().get(0).getOwnerName());
        // House 402 has no vehicles, which comes back as an empty page, not as null.
        v.setHouseId("402");
        Page<Vehicle> none = get(cb -> new VehicleBiz().findAll(v, cb));
        assertTrue(none.getRecords().isEmpty());
    }

    @Test
    public void communitiesAndStaffSearched() {
        Community c = new Community();
        c.setPageNum(1);
        c.setPageSize(10);
        c.setKeyword("翠湖");
        // The keyword selects community 102, the one outside the seed community.
        Page<Community> found = get(cb -> new CommunityBiz().findAll(c, cb));
        assertEquals(asList("102"), ids(found.getRecords()));
        assertEquals("南京市建邺区江东中路16号", found.getRecords().get(0).getAddress());

        Employee e = new Employee();
        // Staff are filtered by the community id used as sub-organization; four of them, in id
        // order.
        e.setSubOrganizationId(TestServer.COMMUNITY_ID);
        e.setPageNum(1);
        e.setPageSize(10);
        Page<Employee> staff = get(cb -> new EmployeeBiz().findAll(e, cb));
        assertEquals(asList("501", "502", "503", "504"), ids(staff.getRecords()));
        e.setKeyword("陈");
        // The explicit type witness is needed because the result is chained into getRecords, which
        // leaves Java no target type from which to infer T.
        Employee chen = this.<Page<Employee>>get(cb -> new EmployeeBiz().findAll(e, cb)).getRecords().get(0);
        assertEquals("陈刚", chen.getName());
        assertEquals("13800000011", chen.getTelephone());
        assertEquals("维修工", chen.getOperatingPostName());
    }

    @Test
    public void roleApplicationIsPendingAndCountedAsSent() {
        Role q = new Role();
        // Group type 1 with role type 3 lists three roles; the test applies for the third.
        q.setGroupType(1);
        q.setRoleType(3);
        q.setPageNum(1);
        q.setPageSize(10);
        Page<Role> roles = get(cb -> new RoleBiz().findAll(q, cb));
        assertEquals(3, roles.getRecords().size());
        assertEquals("客服专员", roles.getRecords().get(2).getRoleName());

        Role apply = roles.getRecords().get(2);
        // The application goes to organization 101 under the name typed on the form, which later
        // appears in the message content.
        apply.setOrganizationId("101");
        apply.setUserName("张伟民"); // the real name typed on the form
        assertEquals(200, this.<SimpleResponse>get(cb -> new RoleBiz().add(apply, cb)).httpCode);
        // A second application for the same role is refused while the first is still pending.
        assertNotEquals(200, this.<SimpleResponse>get(cb -> new RoleBiz().add(apply, cb)).httpCode); // already pending

        Msg sent = new Msg();
        // Sent (1), unread (0) messages of type 5 are the pending applications; page size 100 so
        // all of them fit on one page.
        sent.setSendOrReceive(1);
        sent.setReadStatus(0);
        sent.setMessageType(5);
        sent.setPageNum(1);
        sent.setPageSize(100);
        Page<Msg> pending = get(cb -> new MsgBiz().findAll(sent, cb));
        assertEquals(2, pending.getRecords().size()); // the seed's application in 102 and this one
        // The message content is a JSON string naming the applicant, the organization and the
        // role.
        JSONObject content = JSONObject.fromObject(pending.getRecords().get(0).getContent());
        assertEquals("张伟民", content.getString("userName"));
        assertEquals("阳光花园", content.getString("organizationName"));
        assertEquals("客服专员", content.getString("roleName"));

        UserRole mine = new UserRole();
        mine.setGroupType(1);
        mine.setRoleType(3);
        mine.setPageNum(1);
        mine.setPageSize(10);
        // Only approved roles count as the user's, 801 and 802; the role comes both as flat fields
        // and as a nested Role.
        List<UserRole> approved = get(cb -> new RoleBiz().findCurrentUserRole(mine, cb));
        assertEquals(asList("801", "802"), ids(approved)); // pending ones are not the user's roles yet
        assertEquals("阳光花园", approved.get(0).getOrganizationName());
        assertEquals(MANAGER, approved.get(0).getRoleId());
        assertEquals("物业经理", approved.get(0).getRoleName());
        assertEquals("物业经理", approved.get(0).getRole().getRoleName());
    }

    @Test
    public void messagesOfTheRoleGroupedByTypeThenListed() {
        Msg q = new Msg();
        q.setRoleId(MANAGER);
        q.setOrganizationId(TestServer.COMMUNITY_ID);
        // One entry per message type for this role and community, each carrying that type's name
        // and its latest title; the second group is type 6.
        List<Msg> groups = get(cb -> new MsgBiz().findGroupByType(q, cb));
        assertEquals(3, groups.size());
        Msg repairs = groups.get(1);
        assertEquals(Integer.valueOf(6), repairs.getType());
        assertEquals("报修通知", repairs.getTypeName());
        assertEquals("新报修：厨房水龙头漏水", repairs.getTitle()); // the latest of its type

        Msg list = new Msg();
        // Received messages (2) of the group's type, ordered by id: the newest ids come first.
        list.setMessageType(repairs.getType());
        list.setOrganizationId(TestServer.COMMUNITY_ID);
        list.setSendOrReceive(2);
        list.setRoleId(MANAGER);
        list.setOrderBy("id");
        list.setPageNum(1);
        list.setPageSize(10);
        Page<Msg> page = get(cb -> new MsgBiz().findAll(list, cb));
        assertEquals(asList("1107", "1104", "1102"), ids(page.getRecords()));
        Msg m = page.getRecords().get(0);
        assertEquals(Integer.valueOf(6), m.getMessageType());
        Long.parseLong(m.getCreatedTime());
        // The content of a repair message is JSON that holds the id of the repair order, 601.
        assertEquals("601", JSONObject.fromObject(m.getContent()).getString("id"));
    }

    @Test
    public void complaintsByStatusTabAndProcessing() {
        // Seven complaints in total: three processed and four open.
        assertEquals(7, complaints(null).getRecords().size());
        assertEquals(3, complaints("1").getRecords().size());
        Page<Complaint> open = complaints("0");
        assertEquals(4, open.getRecords().size());
        Complaint c = open.getRecords().get(3); // oldest: 1201
        assertEquals("1201", c.getId());
        assertEquals("楼道灯长期不亮", c.getSubject());
        assertEquals("投诉", c.getFeedBackTypeName());
        assertEquals("李娜", c.getUserName());
        Long.parseLong(c.getCreatedTime());

        // Setting status 1 with a result processes the complaint; the response timestamp is a
        // digit string.
        c.setStatus("1");
        c.setResult("已更换楼道灯。");
        SimpleResponse done = get(cb -> new ComplaintBiz().update(c, cb));
        assertEquals(200, done.httpCode);
        Long.parseLong(done.timestamp);
        assertEquals(3, complaints("0").getRecords().size());
        Complaint processed = complaints("1").getRecords().get(0);
        assertEquals("已更换楼道灯。", processed.getResult());
        // The processed complaint's modified time equals the timestamp the update returned.
        assertEquals(done.timestamp, processed.getModifiedTime());
        // Sending the same update again is refused, because the complaint is no longer open.
        assertNotEquals(200, this.<SimpleResponse>get(cb -> new ComplaintBiz().update(c, cb)).httpCode);
    }

    @Test
    public void repairOrdersPagedByStatusWithTheirDetail() {
        PropertyMaintenance q = new PropertyMaintenance();
        q.setCommunityId(TestServer.COMMUNITY_ID);
        // Six waiting orders (status 0), newest first, five per page: 606 down to 602, then 601,
        // then an empty page 3.
        q.setStatus(0);
        q.setPageNum(1);
        q.setPageSize(5);
        Page<PropertyMaintenance> first = get(cb -> new PropertyMaintenanceBiz().findAll(q, cb));
        assertEquals(asList("606", "605", "604", "603", "602"), ids(first.getRecords()));
        q.setPageNum(2);
        assertEquals(asList("601"), ids(this.<Page<PropertyMaintenance>>get(cb -> new PropertyMaintenanceBiz().findAll(q, cb)).getRecords()));
        q.setPageNum(3);
        assertTrue(this.<Page<PropertyMaintenance>>get(cb -> new PropertyMaintenanceBiz().findAll(q, cb)).getRecords().isEmpty());

        // Order 609 is finished (status 4). Its detail nests the house with its codes and the
        // maintenance record with the remark and the employee.
        PropertyMaintenance done = repair("609");
        assertEquals(Integer.valueOf(4), done.getStatus());
        assertEquals("电路跳闸", done.getContent());
        assertEquals("吴敏", done.getContactPerson());
        assertNotNull(done.getImgUrls());
        assertEquals("1", done.getHouse().getBuildingCode());
        assertEquals("2", done.getHouse().getBuildingUnitCode());
        assertEquals("102", done.getHouse().getCode());
        assertEquals("阳光花园", done.getHouse().getCommunityName());
        assertEquals("已更换空气开关", done.getPropertyMaintenanceRecord().getRemark());
        Long.parseLong(done.getPropertyMaintenanceRecord().getCreatedTime());
        assertEquals("张伟", done.getPropertyMaintenanceRecord().getEmployee().getName());
        // An order with no id fails, and the failure message is the server-data message.
        assertEquals(Utils.getString(R.string.server_data_err),
                call((InfoCallback<PropertyMaintenance> cb) -> new PropertyMaintenanceBiz().findOne(new PropertyMaintenance(), cb)).msg);
    }

    @Test
    public void repairIsAssignedStartedAndFinished() {
        PropertyMaintenance order = repair("601");
        // Assigning an employee moves the order from 0 to 1 and makes that employee the record's
        // employee.
        order.setAssignedEmployeeId("502");
        assertEquals(200, this.<SimpleResponse>get(cb -> new PropertyMaintenanceBiz().assign(order, cb)).httpCode);
        PropertyMaintenance assigned = repair("601");
        assertEquals(Integer.valueOf(1), assigned.getStatus());
        assertEquals("陈刚", assigned.getPropertyMaintenanceRecord().getEmployee().getName());

        // Starting needs only the id and moves the order from 1 to 2.
        PropertyMaintenance start = new PropertyMaintenance();
        start.setId("601");
        assertEquals(200, this.<SimpleResponse>get(cb -> new PropertyMaintenanceBiz().toDo(start, cb)).httpCode);
        assertEquals(Integer.valueOf(2), repair("601").getStatus());

        // The order is read again before finishing, so its record carries the assigned employee
        // when the remark is set; finishing moves it to 4 and keeps that employee.
        PropertyMaintenance finish = repair("601");
        finish.getPropertyMaintenanceRecord().setRemark("已更换水龙头");
        assertEquals(200, this.<SimpleResponse>get(cb -> new PropertyMaintenanceBiz().finish(finish, cb)).httpCode);
        PropertyMaintenance finished = repair("601");
        assertEquals(Integer.valueOf(4), finished.getStatus());
        assertEquals("已更换水龙头", finished.getPropertyMaintenanceRecord().getRemark());
        assertEquals("陈刚", finished.getPropertyMaintenanceRecord().getEmployee().getName());
    }

    @Test
    public void repairStepInTheWrongStatusIsRefused() {
        // Starting is refused for order 602, which is still at status 0, and the message says its
        // current status does not allow starting.
        PropertyMaintenance waiting = repair("602"); // status 0
        SimpleResponse start = get(cb -> new PropertyMaintenanceBiz().toDo(waiting, cb));
        assertNotEquals(200, start.httpCode);
        assertEquals("工单当前状态不能开始维修", start.msg);
        PropertyMaintenance assigned = repair("607"); // status 1
        assigned.setRemark("重复报修");
        // For order 607, which is at status 1, both dismiss and finish are refused, and its status
        // stays 1.
        assertNotEquals(200, this.<SimpleResponse>get(cb -> new PropertyMaintenanceBiz().dismiss(assigned, cb)).httpCode);
        assigned.getPropertyMaintenanceRecord().setRemark("已修好");
        assertNotEquals(200, this.<SimpleResponse>get(cb -> new PropertyMaintenanceBiz().finish(assigned, cb)).httpCode);
        assertEquals(Integer.valueOf(1), repair("607").getStatus());

        waiting.setRemark("重复报修");
        // A waiting order can be dismissed: it moves to status 5 and keeps the remark as its
        // reason.
        assertEquals(200, this.<SimpleResponse>get(cb -> new PropertyMaintenanceBiz().dismiss(waiting, cb)).httpCode);
        PropertyMaintenance dismissed = repair("602");
        assertEquals(Integer.valueOf(5), dismissed.getStatus());
        assertEquals("重复报修", dismissed.getRemark());
    }

    @Test
    public void requestWithoutTokenIsNotLoggedIn() {
        // An empty token makes the protected calls fail: the owner delete answers 401 with a
        // not-logged-in message, and the building list delivers no data.
        MyApplication.TOKEN = "";
        PropertyOwner o = new PropertyOwner();
        o.setId("713");
        SimpleResponse refused = get(cb -> new ProperyOwnerBiz().del(o, cb));
        assertEquals(401, refused.httpCode);
        assertEquals("未登录", refused.msg);
        Page<Building> none = buildings(null, 1, 10);
        assertNull(none);
        // The dictionary path still answers without a token.
        Map<Integer, String> open = get(cb -> new KeyBiz().getKey("SEX", cb)); // public paths need no token
        assertEquals("男", open.get(1));
    }
}
