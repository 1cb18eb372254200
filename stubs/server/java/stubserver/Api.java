// Stand-in for the app's backend (the real server cannot be had): the endpoints the app's biz classes call,
// answered from the in-memory Store with the reply shapes the app reads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static stubserver.Store.blank;
import static stubserver.Store.obj;
import static stubserver.Store.str;

/** Routes a request path (slashes collapsed) to its endpoint. Public paths: /oauth/token, /register, /forgetPassword, /public/**. */
final class Api {
    /** An HTTP status with its JSON body. */
    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final String HOUSE_FIELDS = "buildingUnitId,code,floor,poolFee,houseArea,bedRoomCount,livingRoomCount,bathRoomCount,"
            + "kitchenCount,houseType,houseUsage,decorationSituation,saleStatus,roomRate,checkInTime,managementFeePerSquare";
    private static final String OWNER_FIELDS = "houseId,name,sex,telephone,propertyOwnerType,birthday,imgUrl";
    private final Store db;
    private final SecureRandom random = new SecureRandom();

    Api(Store db) {
        this.db = db;
    }

    /** The user a token was issued to, or null. */
    JsonObject user(String token) {
        return token == null ? null : db.byId("users", db.tokens.get(token));
    }

    Reply handle(String path, Map<String, String> p, JsonObject me) {
        boolean open = path.equals("/oauth/token") || path.equals("/register") || path.equals("/forgetPassword") || path.startsWith("/public/");
        if (!open && me == null) return fail(401, "未登录");
        switch (path) {
            // accounts
            case "/oauth/token": return token(p);
            case "/public/v1/smsCheckCode/send": return sendCode(p);
            case "/register": return register(p);
            case "/forgetPassword": return forgetPassword(p);
            case "/v1/user/read/current": return ok(join("users", me));
            case "/v1/user/currentUser/update": return updateUser(me, p);
            case "/v1/user/currentUser/update/password": return updatePassword(me, p);
            case "/v1/user/currentUser/update/telephone": return updateTelephone(me, p);
            // roles, communities, staff, messages
            case "/v1/role/currentUser/application": return applyRole(me, p);
            case "/v1/role/read/page": return page("roles", p, "roleType,groupType", "roleName", "id", true);
            case "/v1/role/currentUser/read/list": // the current user's approved roles
                p.put("userId", str(me, "id"));
                p.put("status", "1");
                return ok(Store.page(query("userRoles", p, "userId,status,roleType,groupType", "organizationName,roleName", "id", true), p).get("records"));
            case "/public/v1/community/read/page": return page("communities", p, "companyId", "name,address", "id", true);
            case "/v1/employee/read/pageWithForeignData":
                return page("employees", p, "companyId,subOrganizationId,departmentId,operatingPostId", "name,telephone,operatingPostName", "id", true);
            case "/v1/message/currentUser/read/page":
                p.put("userId", str(me, "id"));
                return page("messages", p, "userId,messageType,sendOrReceive,readStatus,roleId,organizationId", "title,content", "createdTime", false);
            case "/v1/message/read/typeGroupList": return messageGroups(me, p);
            // buildings, units, houses, owners
            case "/v1/building/read/page": return page("buildings", p, "communityId", "code", "id", true);
            case "/v1/building/add": return add("buildings", p, "communityId,code,longitude,latitude,managementFeePerSquare", "communities", "小区");
            case "/v1/building/update": return update("buildings", p, "code,longitude,latitude,managementFeePerSquare", "楼栋");
            case "/v1/building/delete": return delete("buildings", p, "楼栋", "units", "buildingId", "单元");
            case "/v1/buildingUnit/read/page": return page("units", p, "buildingId,communityId", "code", "id", true);
            case "/v1/buildingUnit/add": return add("units", p, "buildingId,code,totalFloor,eachFloorHouseholds,lift", "buildings", "楼栋");
            case "/v1/buildingUnit/update": return update("units", p, "buildingId,code,totalFloor,eachFloorHouseholds,lift", "单元");
            case "/v1/buildingUnit/delete": return delete("units", p, "单元", "houses", "buildingUnitId", "房屋");
            case "/v1/house/read/pageWithForeignData":
                return page("houses", p, "communityId,buildingId,buildingUnitId", "code,buildingCode,buildingUnitCode", "id", true);
            case "/v1/house/read/listByPropwertyOwnerParam": return housesOfOwner(p);
            case "/v1/house/add": return add("houses", p, HOUSE_FIELDS, "units", "单元");
            case "/v1/house/update": return update("houses", p, HOUSE_FIELDS, "房屋");
            case "/v1/house/delete": return delete("houses", p, "房屋", "owners", "houseId", "业主");
            case "/v1/propertyOwner/read/pageWithForeignData":
                return page("owners", p, "houseId,communityId,buildingId,buildingUnitId", "name,telephone,houseCode", "id", true);
            case "/v1/propertyOwner/read/detail": return detail("owners", p, "业主不存在");
            case "/v1/propertyOwner/add":
                return blank(p.get("name")) || blank(p.get("telephone")) ? fail(400, "请填写业主姓名和电话") : add("owners", p, OWNER_FIELDS, "houses", "房屋");
            case "/v1/propertyOwner/update": return update("owners", p, OWNER_FIELDS, "业主");
            case "/v1/propertyOwner/delete": return delete("owners", p, "业主", null, null, null);
            case "/v1/propertyOwnerParking/queryWithForeignData": return page("carports", p, "communityId,houseId", null, "id", true);
            case "/v1/propertyOwnerVehicle/queryWithForeignData": return page("vehicles", p, "userId,houseId", null, "id", true);
            // repairs and complaints
            case "/v1/propertyMaintenance/read/pageWithForeignData":
                // The app's employee role sends its role id as assignedUserId: the orders assigned to the current user.
                if (db.byId("roles", p.get("assignedUserId")) != null) p.put("assignedUserId", str(me, "id"));
                return page("maintenances", p, "communityId,status,assignedUserId", "content,contactPerson", "createdTime", false);
            case "/v1/propertyMaintenance/read/detail": return detail("maintenances", p, "工单不存在");
            case "/v1/propertyMaintenance/assign": return repairStep(p, 0, 1, "派单");
            case "/v1/propertyMaintenance/startMaintenance": return repairStep(p, 1, 2, "开始维修");
            case "/v1/propertyMaintenance/finishMaintenance": return repairStep(p, 2, 4, "完成维修");
            case "/v1/propertyMaintenance/reject": return repairStep(p, 0, 5, "驳回");
            case "/v1/feedBack/read/pageWithForeignData":
                return page("feedBacks", p, "userId,status,ownerType,ownerId", "subject,content,userName", "createdTime", false);
            case "/v1/feedBack/update": return processComplaint(p);
            // public content
            case "/public/v1/dic/read/mapByDicIndexKey": {
                JsonObject map = blank(p.get("key")) ? null : db.dictionary.getAsJsonObject(p.get("key").trim());
                return ok(map == null ? new JsonObject() : map.deepCopy());
            }
            case "/public/v1/article/read/page": return page("articles", p, "categoryId,ownerId", "title,content", "createdTime", false);
            case "/public/v1/advertisement/read/list":
                return ok(Store.page(query("advertisements", p, "advertisingPlaceId,ownerId", null, "sort", true), p).get("records"));
            case "/public/v1/applicationRelease/read/latest": {
                List<JsonObject> rows = query("releases", p, "applicationId", null, "versionCode", false);
                return rows.isEmpty() ? fail(404, "暂无版本信息") : ok(rows.get(0));
            }
            default: return new Reply(404, envelope(404, "接口不存在", null, now()));
        }
    }

    // ---- accounts ----

    private Reply token(Map<String, String> p) {
        if (!"YOUR_CLIENT_ID".equals(p.get("client_id")) || !"YOUR_CLIENT_SECRET".equals(p.get("client_secret")) || !"password".equals(p.get("grant_type")))
            return new Reply(401, obj("error", "invalid_client", "error_description", "客户端认证失败"));
        JsonObject u = login(p.get("username"));
        String pwd = str(u, "password");
        if (pwd == null || !pwd.equals(p.get("password")))
            return new Reply(400, obj("error", "invalid_grant", "error_description", "用户名或密码错误"));
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, str(u, "id"));
        return new Reply(200, obj("access_token", token, "token_type", "bearer", "expires_in", 7199,
                "scope", blank(p.get("scope")) ? "property" : p.get("scope")));
    }

    /** The user whose account name or telephone is the given login name. */
    private JsonObject login(String name) {
        if (blank(name)) return null;
        JsonObject u = db.first("users", "username", name.trim());
        return u != null ? u : db.first("users", "telephone", name.trim());
    }

    private Reply sendCode(Map<String, String> p) {
        String tel = p.get("telephone");
        if (tel == null || !tel.matches("1\\d{10}")) return fail(400, "手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        db.smsCodes.put(tel, code);
        System.out.println("SMS code for " + tel + ": " + code);
        return done("验证码已发送");
    }

    /** True once for the code last sent to the phone: a matching code is used up. */
    private boolean useCode(String tel, String code) {
        if (tel == null || code == null || !code.trim().equals(db.smsCodes.get(tel))) return false;
        db.smsCodes.remove(tel);
        return true;
    }

    private Reply register(Map<String, String> p) {
        String name = p.get("username"), tel = p.get("telephone"), pwd = p.get("password");
        if (blank(name) || blank(tel) || blank(pwd)) return fail(400, "请填写完整的注册信息");
        if (login(name) != null) return fail(400, "该账号已被注册");
        if (login(tel) != null) return fail(400, "该手机号已被注册");
        if (!useCode(tel, p.get("identifyingCode"))) return fail(400, "验证码错误或已失效");
        JsonObject u = obj("id", db.newId(), "username", name.trim(), "realname", blank(p.get("realname")) ? name.trim() : p.get("realname"),
                "telephone", tel, "password", pwd, "createdTime", now());
        db.rows("users").add(u);
        return ok(join("users", u));
    }

    private Reply forgetPassword(Map<String, String> p) {
        String tel = p.get("telephone");
        JsonObject u = blank(tel) ? null : db.first("users", "telephone", tel);
        if (u == null) return fail(400, "该手机号未注册");
        if (blank(p.get("newPassword"))) return fail(400, "请输入新密码");
        if (!useCode(tel, p.get("identifyingCode"))) return fail(400, "验证码错误或已失效");
        u.addProperty("password", p.get("newPassword"));
        return done("密码重置成功");
    }

    /** Sets the params sent (absent = unchanged); sex "0" is what an unset primitive getter sends. */
    private Reply updateUser(JsonObject me, Map<String, String> p) {
        if ("0".equals(p.get("sex"))) p.remove("sex");
        if (!blank(p.get("sex")) && db.label("SEX", p.get("sex")) == null) return fail(400, "性别不正确");
        set(me, p, "realname,sex,birthday,email");
        return done("修改成功");
    }

    private Reply updatePassword(JsonObject me, Map<String, String> p) {
        if (!str(me, "password").equals(p.get("password"))) return fail(400, "原密码错误");
        if (blank(p.get("newPassword"))) return fail(400, "请输入新密码");
        me.addProperty("password", p.get("newPassword"));
        return done("密码修改成功");
    }

    private Reply updateTelephone(JsonObject me, Map<String, String> p) {
        String tel = p.get("telephone");
        if (!str(me, "password").equals(p.get("password"))) return fail(400, "密码错误");
        if (tel == null || !tel.matches("1\\d{10}")) return fail(400, "手机号码格式不正确");
        JsonObject other = login(tel);
        if (other != null && other != me) return fail(400, "该手机号已被使用");
        if (!useCode(tel, p.get("checkCode"))) return fail(400, "验证码错误或已失效");
        me.addProperty("telephone", tel);
        return done("手机号修改成功");
    }

    // ---- roles and messages ----

    /** Records a pending UserRole and the sent message (type 5, unread) whose content is that UserRole. */
    private Reply applyRole(JsonObject me, Map<String, String> p) {
        JsonObject role = db.byId("roles", p.get("roleId")), org = db.byId("communities", p.get("organizationId"));
        String uid = str(me, "id"), time = now();
        if (role == null) return fail(400, "角色不存在");
        if (org == null) return fail(400, "小区不存在");
        for (JsonObject ur : Store.where(db.rows("userRoles"), p, "roleId", "organizationId")) {
            if (uid.equals(str(ur, "userId"))) return fail(400, "1".equals(str(ur, "status")) ? "您已拥有该角色" : "该角色申请正在审核中");
        }
        String userName = !blank(p.get("userName")) ? p.get("userName") : blank(str(me, "realname")) ? str(me, "username") : str(me, "realname");
        JsonObject ur = obj("id", db.newId(), "userId", uid, "roleId", str(role, "id"), "organizationId", str(org, "id"),
                "organizationType", blank(p.get("organizationType")) ? "3" : p.get("organizationType"), "status", 0, "userName", userName, "createdTime", time);
        db.rows("userRoles").add(ur);
        JsonObject content = join("userRoles", ur);
        content.remove("role");
        db.rows("messages").add(obj("id", db.newId(), "userId", uid, "roleId", str(role, "id"), "organizationId", str(org, "id"),
                "sendOrReceive", 1, "readStatus", 0, "messageType", 5, "title", "申请成为" + str(org, "name") + str(role, "roleName"),
                "content", content.toString(), "createdTime", time));
        return done("申请已提交，请等待审核");
    }

    /** One row per message type (the latest message of it) received by the current user for that role and community. */
    private Reply messageGroups(JsonObject me, Map<String, String> p) {
        p.put("userId", str(me, "id"));
        p.put("sendOrReceive", "2");
        TreeMap<Integer, JsonObject> latest = new TreeMap<>();
        for (JsonObject m : query("messages", p, "userId,sendOrReceive,roleId,organizationId", null, "createdTime", false)) {
            if (!latest.containsKey(m.get("messageType").getAsInt())) latest.put(m.get("messageType").getAsInt(), m);
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : latest.values()) out.add(m);
        return ok(out);
    }

    // ---- buildings, units, houses, owners ----

    /** Houses where an owner with that telephone is registered, with the owner's type for each. */
    private Reply housesOfOwner(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Store.where(db.rows("owners"), p, "communityId", "telephone")) {
            JsonObject h = db.byId("houses", str(o, "houseId"));
            if (h == null) continue;
            JsonObject row = join("houses", h);
            Store.copy(o, row, "propertyOwnerType");
            name(row, "PROPERTY_OWNER_TYPE", "propertyOwnerType");
            out.add(row);
        }
        return ok(out);
    }

    /** Adds a row under the parent named by the first field, with the second field (its code or name) required. */
    private Reply add(String table, Map<String, String> p, String fields, String parentTable, String parentName) {
        String[] f = fields.split(",");
        if (blank(p.get(f[0])) || blank(p.get(f[1]))) return fail(400, "缺少参数：" + (blank(p.get(f[0])) ? f[0] : f[1]));
        if (db.byId(parentTable, p.get(f[0])) == null) return fail(400, "所属" + parentName + "不存在");
        JsonObject r = obj("id", db.newId(), "createdTime", now());
        set(r, p, fields);
        db.link(table, r);
        db.rows(table).add(r);
        return done("添加成功");
    }

    private Reply update(String table, Map<String, String> p, String fields, String name) {
        JsonObject r = db.byId(table, p.get("id"));
        if (r == null) return fail(400, name + "不存在");
        set(r, p, fields);
        r.addProperty("modifiedTime", now());
        db.relink();
        return done("修改成功");
    }

    /** Deletes a row; refuses an unknown id, and a row that still has rows in childTable. */
    private Reply delete(String table, Map<String, String> p, String name, String childTable, String childField, String childName) {
        JsonObject r = db.byId(table, p.get("id"));
        if (r == null) return fail(400, name + "不存在");
        if (childTable != null && db.count(childTable, childField, str(r, "id")) > 0) return fail(400, "该" + name + "下还有" + childName + "，不能删除");
        db.rows(table).remove(r);
        return done("删除成功");
    }

    // ---- repairs and complaints ----

    /**
     * assign 0 -> 1 (a new handling record with the employee), startMaintenance 1 -> 2,
     * finishMaintenance 2 -> 4 (remark and time on the record), reject 0 -> 5 (remark on the order).
     */
    private Reply repairStep(Map<String, String> p, int from, int to, String step) {
        JsonObject m = db.byId("maintenances", p.get("id")), e = db.byId("employees", p.get("assignedEmployeeId"));
        String id = str(m, "id"), time = now();
        if (m == null) return fail(400, "工单不存在");
        if (m.get("status").getAsInt() != from) return fail(400, "工单当前状态不能" + step);
        if (to == 1) {
            if (e == null) return fail(400, "请选择维修人员");
            String userId = blank(p.get("assignedUserId")) ? str(e, "userId") : p.get("assignedUserId");
            m.add("assignedEmployeeId", e.get("id"));
            m.addProperty("assignedUserId", userId);
            db.rows("records").add(obj("id", db.newId(), "maintenanceId", id, "assignedEmployeeId", str(e, "id"),
                    "assignedUserId", userId, "type", 1, "createdTime", time));
        }
        if (to == 4) {
            JsonObject rec = record(id); // made by assign
            rec.addProperty("remark", p.get("remark"));
            rec.addProperty("result", true);
            rec.addProperty("finishTime", time);
            rec.addProperty("createdTime", time);
        }
        if (to == 5) m.addProperty("remark", p.get("remark"));
        m.addProperty("status", to);
        m.addProperty("modifiedTime", time);
        return done(step + "成功");
    }

    /** The latest handling record of a repair order, or null. */
    private JsonObject record(String maintenanceId) {
        JsonObject last = null;
        for (JsonObject r : db.rows("records")) {
            if (maintenanceId.equals(str(r, "maintenanceId"))
                    && (last == null || Long.parseLong(str(r, "createdTime")) >= Long.parseLong(str(last, "createdTime")))) last = r;
        }
        return last;
    }

    /** Processes a complaint ("0" -> "1") with the reply; the envelope's timestamp is the processing time. */
    private Reply processComplaint(Map<String, String> p) {
        JsonObject c = db.byId("feedBacks", p.get("id"));
        if (c == null) return fail(400, "投诉不存在");
        if ("1".equals(str(c, "status"))) return fail(400, "该投诉已处理");
        String time = now();
        c.addProperty("status", blank(p.get("status")) ? "1" : p.get("status"));
        c.addProperty("result", p.get("result"));
        c.addProperty("modifiedTime", time);
        return new Reply(200, envelope(200, "处理成功", null, time));
    }

    // ---- reads ----

    private Reply detail(String table, Map<String, String> p, String missing) {
        JsonObject r = db.byId(table, p.get("id"));
        return r == null ? fail(404, missing) : ok(join(table, r));
    }

    private Reply page(String table, Map<String, String> p, String filters, String kwFields, String sortBy, boolean asc) {
        return ok(Store.page(query(table, p, filters, kwFields, sortBy, asc), p));
    }

    /** Joined rows, filtered, keyword-matched and sorted. */
    private List<JsonObject> query(String table, Map<String, String> p, String filters, String kwFields, String sortBy, boolean asc) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : db.rows(table)) rows.add(join(table, r));
        rows = Store.where(rows, p, filters.split(","));
        if (kwFields != null) rows = Store.keyword(rows, p.get("keyword"), kwFields.split(","));
        Store.sort(rows, p, sortBy, asc);
        return rows;
    }

    /** A copy of the row with the related names the screens show (the "WithForeignData" part). */
    private JsonObject join(String table, JsonObject r) {
        JsonObject o = r.deepCopy();
        String id = str(r, "id");
        switch (table) {
            case "users":
                o.remove("password");
                name(o, "SEX", "sex");
                break;
            case "buildings":
                o.addProperty("unitCount", String.valueOf(db.count("units", "buildingId", id)));
                o.addProperty("householdCount", String.valueOf(db.count("houses", "buildingId", id)));
                codes(o);
                break;
            case "units":
            case "houses":
                codes(o);
                name(o, "HOUSE_TYPE", "houseType");
                name(o, "HOUSE_USAGE", "houseUsage");
                name(o, "DECORATION_SITUATION", "decorationSituation");
                name(o, "HOUSE_SALE_STATUS", "saleStatus");
                break;
            case "owners":
                codes(o);
                o.addProperty("houseCode", str(db.byId("houses", str(r, "houseId")), "code"));
                name(o, "SEX", "sex");
                name(o, "PROPERTY_OWNER_TYPE", "propertyOwnerType");
                break;
            case "maintenances": {
                JsonObject h = db.byId("houses", str(r, "houseId")), rec = record(id);
                if (h != null) o.add("house", join("houses", h));
                codes(o);
                if (rec != null) {
                    JsonObject e = db.byId("employees", str(rec, "assignedEmployeeId"));
                    o.add("propertyMaintenanceRecord", rec = rec.deepCopy());
                    if (e != null) rec.add("employee", e.deepCopy());
                }
                break;
            }
            case "feedBacks":
                name(o, "FEED_BACK_TYPE", "feedBackType");
                o.addProperty("userName", str(db.byId("users", str(r, "userId")), "realname"));
                break;
            case "messages":
                o.add("type", r.get("messageType"));
                o.addProperty("typeName", db.label("MESSAGE_TYPE", str(r, "messageType")));
                break;
            case "userRoles": {
                JsonObject role = db.byId("roles", str(r, "roleId"));
                o.addProperty("organizationName", str(db.byId("communities", str(r, "organizationId")), "name"));
                o.addProperty("roleName", str(role, "roleName"));
                Store.copy(role, o, "roleType", "groupType");
                if (role != null) o.add("role", role.deepCopy());
                break;
            }
            case "carports": {
                JsonObject pk = db.byId("parkings", str(r, "parkingId"));
                if (pk != null) {
                    o.add("parking", pk = pk.deepCopy());
                    name(pk, "PARKING_STRUCTURE_TYPE", "structureType");
                }
                codes(o);
                o.addProperty("propertyOwnerName", str(db.byId("owners", str(r, "propertyOwnerId")), "name"));
                break;
            }
            case "vehicles":
                o.addProperty("ownerName", str(db.byId("owners", str(r, "propertyOwnerId")), "name"));
                break;
            default:
        }
        return o;
    }

    /** buildingCode, buildingUnitCode and communityName of the row's building, unit and community. */
    private void codes(JsonObject o) {
        String[] names = {"buildingCode", str(db.byId("buildings", str(o, "buildingId")), "code"),
                "buildingUnitCode", str(db.byId("units", str(o, "buildingUnitId")), "code"),
                "communityName", str(db.byId("communities", str(o, "communityId")), "name")};
        for (int i = 0; i < names.length; i += 2) if (names[i + 1] != null) o.addProperty(names[i], names[i + 1]);
    }

    /** Sets field + "Name" to the dictionary label of the field's key. */
    private void name(JsonObject o, String dicKey, String field) {
        String label = db.label(dicKey, str(o, field));
        if (label != null) o.addProperty(field + "Name", label);
    }

    /** Copies the listed params that are present and not empty onto the row (absent = unchanged). */
    private static void set(JsonObject r, Map<String, String> p, String fields) {
        for (String f : fields.split(",")) if (!blank(p.get(f))) r.addProperty(f, p.get(f).trim());
    }

    // ---- replies ----

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    static JsonObject envelope(int code, String msg, JsonElement data, String timestamp) {
        return obj("httpCode", code, "msg", msg, "timestamp", timestamp, "data", data);
    }

    private static Reply ok(JsonElement data) {
        return new Reply(200, envelope(200, "成功", data, now()));
    }

    private static Reply done(String msg) {
        return new Reply(200, envelope(200, msg, null, now()));
    }

    private static Reply fail(int code, String msg) {
        return new Reply(200, envelope(code, msg, null, now()));
    }
}
