package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the school server's children paths (a parent's children, binding, a child's password, a child's
 * campus attendance) and for the OA server's teacher attendance (day detail, clock in/out, month calendar, missed-clock
 * applications) and office documents (detail, add an approval step). The OA server answers on the login user's
 * oaApiDomain, which the login reply here points at the stand-in. State is shared: a clock-in shows in that day's
 * detail and the month; a bound child shows in the list.
 */
public class ChildAttendanceRoutes {

    /** Key the app encrypts child passwords with (MyChildToBindActivity, MyChildModifyChildPasswordActivity). */
    private static final String CHILD_PASSWORD_KEY = "abcd1234ABCD1234";
    private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    private static final String[] STATE_NAMES = { "正常", "迟到", "早退", "外勤" };

    /** A place where teachers may clock in. */
    public static class Place {
        public String name;
        public double latitude;
        public double longitude;
        public float range;
    }

    /** A clock in (type 1) or out (type 2) of one day, or an application for a missed one. */
    public static class Clock {
        public int type;
        public long clockTime;
        public int state;
        public String place;
        public String remark;
        public String applyRemark;
    }

    /** An office document waiting at the user's step. */
    public static class OfficeDoc {
        public String archId;
        public String taskId;
        public String officedocType;
        public String title;
        public int userType;
        public final List<String[]> attrs = new ArrayList<String[]>();
        /** taskName, assigneeName, operateTime, textComment */
        public final List<String[]> steps = new ArrayList<String[]>();
        /** thisId, content */
        public final List<String[]> stepTypes = new ArrayList<String[]>();
    }

    private final BackendStandIn backend;
    /** parent userId → bound children's userIds */
    public final Map<String, List<String>> children = new LinkedHashMap<String, List<String>>();
    /** child userId → campus gate records (recordDate, date, recordFlag, ioFlag, content) */
    public final Map<String, List<JSONObject>> campusRecords = new LinkedHashMap<String, List<JSONObject>>();
    public final List<Place> places = new ArrayList<Place>();
    /** Working hours, "HH:mm". */
    public String startTimeStr = "08:30";
    public String endTimeStr = "17:30";
    /** Days of the week (Calendar.SUNDAY…) without work. */
    public final Set<Integer> restDays = new HashSet<Integer>();
    /** syncUserId → day start → type → clock */
    public final Map<String, Map<Long, Map<Integer, Clock>>> clocks = new LinkedHashMap<String, Map<Long, Map<Integer, Clock>>>();
    public final Map<String, OfficeDoc> officeDocs = new LinkedHashMap<String, OfficeDoc>();

    public ChildAttendanceRoutes(BackendStandIn backend) {
        this.backend = backend;
        restDays.add(Calendar.SATURDAY);
        restDays.add(Calendar.SUNDAY);
        // the login reply names the user's OA server and OA account
        final BackendStandIn.Route login = backend.routeOf("/user/login.htm");
        backend.route("/user/login.htm", p -> {
            JSONObject ret = login.handle(p);
            BackendStandIn.User user = backend.users.get(ret.getString("userId"));
            if (user != null) {
                ret.put("oaApiDomain", backend.url());
                ret.put("syncUserId", user.ownerType == 2 ? user.userId : "");
            }
            return ret;
        });
        addChildRoutes();
        addAttendanceRoutes();
        addOfficeRoutes();
    }

    private void addChildRoutes() {
        backend.route("/group/2/getUserChildList.htm", p -> {
            JSONArray list = new JSONArray();
            for (BackendStandIn.User child : childrenOf(p.get("userId"))) {
                JSONObject obj = new JSONObject();
                obj.put("userId", child.userId);
                obj.put("realName", child.realName);
                obj.put("headIconUrl", "");
                list.add(obj);
            }
            JSONObject ret = BackendStandIn.ok();
            ret.put("childList", list);
            return ret;
        });
        backend.route("/user/getChildListByUserId.htm", p -> {
            JSONArray list = new JSONArray();
            for (BackendStandIn.User child : childrenOf(p.get("userId"))) {
                JSONObject obj = new JSONObject();
                obj.put("id", child.userId);
                obj.put("name", child.realName);
                obj.put("groupList", new JSONArray());
                list.add(obj);
            }
            JSONObject ret = BackendStandIn.ok();
            ret.put("childList", list);
            return ret;
        });
        backend.route("/group/2/getChildDetail.htm", p -> {
            BackendStandIn.User child = boundChild(p.get("userId"), p.get("childId"));
            if (child == null) {
                return BackendStandIn.fail("不是您的孩子");
            }
            JSONObject info = new JSONObject();
            info.put("id", child.userId);
            info.put("realName", child.realName);
            info.put("avatarUrl", "");
            info.put("sequenceId", String.valueOf(backend.sequence(child)));
            info.put("groupList", new JSONArray());
            JSONObject ret = BackendStandIn.ok();
            ret.put("userInfo", info);
            return ret;
        });
        backend.route("/group/2/getChildToBind.htm", p -> {
            BackendStandIn.User child = backend.bySequence(p.get("sequence"));
            if (child == null || child.ownerType != 1 || !child.password.equals(decrypt(p.get("password")))) {
                return BackendStandIn.fail("孩子账号或密码错误");
            }
            JSONObject info = new JSONObject();
            info.put("id", child.userId);
            info.put("realName", child.realName);
            JSONObject ret = BackendStandIn.ok();
            ret.put("userInfo", info);
            return ret;
        });
        backend.route("/group/2/bindChildren.htm", p -> {
            BackendStandIn.User child = backend.users.get(p.get("childId"));
            if (child == null || child.ownerType != 1) {
                return BackendStandIn.fail("孩子账号不存在");
            }
            if (boundChild(p.get("userId"), child.userId) != null) {
                return BackendStandIn.fail("已绑定该孩子");
            }
            bind(p.get("userId"), child.userId);
            return BackendStandIn.ok();
        });
        backend.route("/group/2/modifyChildPwd.htm", p -> {
            BackendStandIn.User child = boundChild(p.get("userId"), p.get("childId"));
            if (child == null) {
                return BackendStandIn.fail("不是您的孩子");
            }
            String password = decrypt(p.get("newPassword"));
            if (!password.equals(decrypt(p.get("conPassword")))) {
                return BackendStandIn.fail("两次输入的密码不相等");
            }
            child.password = password;
            JSONObject ret = BackendStandIn.ok();
            ret.put("message", "修改成功");
            return ret;
        });
        backend.route("/user/getAttendRecord.htm", p -> {
            // eventType 1: records after salt (newer), 2: records before salt (older)
            long salt = Long.parseLong(p.get("salt"));
            boolean newer = "1".equals(p.get("eventType"));
            List<JSONObject> found = new ArrayList<JSONObject>();
            List<JSONObject> records = campusRecords.get(p.get("userId"));
            if (records != null) {
                for (JSONObject record : records) {
                    long time = record.getLongValue("recordDate");
                    if (newer ? time > salt : time < salt) {
                        found.add(record);
                    }
                }
            }
            found.sort((a, b) -> Long.compare(b.getLongValue("recordDate"), a.getLongValue("recordDate")));
            JSONObject ret = BackendStandIn.ok();
            ret.put("records", new JSONArray(new ArrayList<Object>(found)));
            return ret;
        });
    }

    public void bind(String parentId, String childId) {
        List<String> ids = children.get(parentId);
        if (ids == null) {
            ids = new ArrayList<String>();
            children.put(parentId, ids);
        }
        ids.add(childId);
    }

    /** A card swipe at the school gate: ioFlag 1 in, 2 out; recordFlag as RecordFlagEnum (1 in on time … 5 out on time). */
    public void addCampusRecord(String childId, long time, int ioFlag, int recordFlag, String content) {
        JSONObject record = new JSONObject();
        record.put("recordDate", time);
        record.put("date", dayStart(time));
        record.put("recordFlag", recordFlag);
        record.put("ioFlag", ioFlag);
        record.put("content", content);
        List<JSONObject> records = campusRecords.get(childId);
        if (records == null) {
            records = new ArrayList<JSONObject>();
            campusRecords.put(childId, records);
        }
        records.add(record);
    }

    private List<BackendStandIn.User> childrenOf(String parentId) {
        List<BackendStandIn.User> list = new ArrayList<BackendStandIn.User>();
        List<String> ids = children.get(parentId);
        if (ids != null) {
            for (String id : ids) {
                list.add(backend.users.get(id));
            }
        }
        return list;
    }

    private BackendStandIn.User boundChild(String parentId, String childId) {
        List<String> ids = children.get(parentId);
        return ids != null && ids.contains(childId) ? backend.users.get(childId) : null;
    }

    private static String decrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CHILD_PASSWORD_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(content)), StandardCharsets.UTF_8);
    }

    public Place addPlace(String name, double latitude, double longitude, float range) {
        Place place = new Place();
        place.name = name;
        place.latitude = latitude;
        place.longitude = longitude;
        place.range = range;
        places.add(place);
        return place;
    }

    private void addAttendanceRoutes() {
        String base = "/remote/openapi/office/tacherAttendance/";
        backend.route(base + "attendanceDetail", p -> {
            if (oaUser(p.get("syncUserId")) == null) {
                return oaFail("用户不存在");
            }
            long now = System.currentTimeMillis();
            long day = p.containsKey("attendanceDate") ? dayStart(Long.parseLong(p.get("attendanceDate"))) : dayStart(now);
            boolean holiday = isHoliday(day);
            JSONObject json = new JSONObject();
            json.put("attendanceDate", day);
            json.put("weekdayStr", weekday(day));
            json.put("dataType", Long.compare(day, dayStart(now)));
            json.put("currTime", now);
            json.put("isHoliday", holiday);
            json.put("startTimeStr", startTimeStr);
            json.put("endTimeStr", endTimeStr);
            json.put("startTime", at(day, startTimeStr));
            json.put("endTime", at(day, endTimeStr));
            json.put("lateTime", at(day, startTimeStr));
            json.put("earlyTime", at(day, endTimeStr));
            json.put("pmTime", at(day, "12:00"));
            json.put("startClockTime", day);
            JSONArray clockInfos = new JSONArray();
            for (int type = 1; type <= 2; type++) {
                JSONObject info = clockJson(p.get("syncUserId"), day, type);
                if (info != null) {
                    clockInfos.add(info);
                }
            }
            json.put("clockInfos", clockInfos);
            json.put("remarkJsons", new JSONArray());
            JSONArray placeArr = new JSONArray();
            for (Place place : places) {
                JSONObject obj = new JSONObject();
                obj.put("name", place.name);
                obj.put("latitude", String.valueOf(place.latitude));
                obj.put("longitude", String.valueOf(place.longitude));
                obj.put("range", place.range);
                placeArr.add(obj);
            }
            json.put("places", placeArr);
            if (day == dayStart(now)) {
                // the last working day before today with a clock neither made nor applied for
                long last = previousWorkDay(day);
                for (int type = 1; type <= 2; type++) {
                    if (clock(p.get("syncUserId"), last, type) == null) {
                        JSONObject noClock = new JSONObject();
                        noClock.put("attendanceDate", last);
                        noClock.put("timeStr", type == 1 ? startTimeStr : endTimeStr);
                        noClock.put("type", String.valueOf(type));
                        noClock.put("weekdayStr", weekday(last));
                        json.put("noClockjson", noClock);
                        break;
                    }
                }
            }
            return oaOk(json);
        });
        backend.route(base + "attendanceSubmit", p -> {
            if (oaUser(p.get("syncUserId")) == null) {
                return oaFail("用户不存在");
            }
            long day = dayStart(Long.parseLong(p.get("attendanceDate")));
            long clockTime = Long.parseLong(p.get("clockTime"));
            if (day != dayStart(System.currentTimeMillis()) || dayStart(clockTime) != day) {
                return oaFail("只能打当天的卡");
            }
            Clock clock = new Clock();
            clock.type = Integer.parseInt(p.get("type"));
            clock.clockTime = clockTime;
            clock.state = Integer.parseInt(p.get("clockState"));
            clock.place = p.get("clockPlace");
            clock.remark = p.get("remark");
            day(p.get("syncUserId"), day).put(clock.type, clock);
            return oaOk(clockJson(p.get("syncUserId"), day, clock.type));
        });
        backend.route(base + "attendanceApply", p -> {
            if (oaUser(p.get("syncUserId")) == null) {
                return oaFail("用户不存在");
            }
            long day = dayStart(Long.parseLong(p.get("attendanceDate")));
            int type = Integer.parseInt(p.get("type"));
            if (day > dayStart(System.currentTimeMillis())) {
                return oaFail("不能为以后的日期补卡");
            }
            Clock existing = clock(p.get("syncUserId"), day, type);
            if (existing != null) {
                return oaFail(existing.applyRemark != null ? "已提交过补卡申请" : "该时段已打卡");
            }
            Clock clock = new Clock();
            clock.type = type;
            clock.state = 98;
            clock.applyRemark = p.get("remark");
            day(p.get("syncUserId"), day).put(type, clock);
            JSONObject json = clockJson(p.get("syncUserId"), day, type);
            json.put("attendanceDate", at(day, type == 1 ? startTimeStr : endTimeStr));
            return oaOk(json);
        });
        backend.route(base + "attendanceMonth", p -> {
            if (oaUser(p.get("syncUserId")) == null) {
                return oaFail("用户不存在");
            }
            long now = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dayStart(now));
            if (p.containsKey("year")) {
                cal.set(Integer.parseInt(p.get("year")), Integer.parseInt(p.get("month")) - 1, 1);
            }
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // the month's current day: today in this month, else its first day
            long currDate = cal.getTimeInMillis() == firstOfMonth(now) ? dayStart(now) : cal.getTimeInMillis();
            JSONArray monthInfos = new JSONArray();
            int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) {
                cal.set(Calendar.DAY_OF_MONTH, d);
                long day = cal.getTimeInMillis();
                JSONObject info = new JSONObject();
                info.put("dayOfMonth", d);
                info.put("isHoliday", isHoliday(day));
                JSONArray clockInfos = new JSONArray();
                for (int type = 1; type <= 2; type++) {
                    JSONObject clock = clockJson(p.get("syncUserId"), day, type);
                    if (clock != null) {
                        clock.put("attendanceTime", at(day, type == 1 ? startTimeStr : endTimeStr));
                        clockInfos.add(clock);
                    }
                }
                info.put("clockInfos", clockInfos);
                info.put("remarkJsons", new JSONArray());
                monthInfos.add(info);
            }
            JSONObject json = new JSONObject();
            json.put("currDate", currDate);
            json.put("currServerDate", now);
            json.put("monthInfos", monthInfos);
            return oaOk(json);
        });
    }

    /** A clock made elsewhere (another device). */
    public void addClock(String syncUserId, long clockTime, int type, int state, String place) {
        Clock clock = new Clock();
        clock.type = type;
        clock.clockTime = clockTime;
        clock.state = state;
        clock.place = place;
        day(syncUserId, dayStart(clockTime)).put(type, clock);
    }

    /**
     * The day's clock of one type as the OA server sends it; a missed clock of a past working day is state 98. Null
     * when there is nothing to show.
     */
    private JSONObject clockJson(String syncUserId, long day, int type) {
        Clock clock = clock(syncUserId, day, type);
        boolean past = day < dayStart(System.currentTimeMillis());
        if (clock == null && !(past && !isHoliday(day))) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("attendanceTime", type == 1 ? startTimeStr : endTimeStr);
        json.put("type", String.valueOf(type));
        if (clock == null || clock.state == 98) {
            json.put("clockState", "98");
            json.put("clockStateName", "未打卡");
            json.put("clockTime", 0);
        } else {
            json.put("clockState", String.valueOf(clock.state));
            json.put("clockStateName", STATE_NAMES[clock.state]);
            json.put("clockTime", clock.clockTime);
            json.put("clockPlace", clock.place);
            json.put("remark", clock.remark);
        }
        if (clock != null && clock.applyRemark != null) {
            JSONObject apply = new JSONObject();
            apply.put("state", "1");
            apply.put("stateName", "审核中");
            apply.put("url", backend.url() + "/remote/openapi/office/tacherAttendance/applyInfo?syncUserId=" + syncUserId
                    + "&attendanceDate=" + day + "&type=" + type);
            json.put("applyInfo", apply);
        }
        return json;
    }

    private Clock clock(String syncUserId, long day, int type) {
        Map<Long, Map<Integer, Clock>> days = clocks.get(syncUserId);
        Map<Integer, Clock> byType = days == null ? null : days.get(day);
        return byType == null ? null : byType.get(type);
    }

    private Map<Integer, Clock> day(String syncUserId, long day) {
        Map<Long, Map<Integer, Clock>> days = clocks.get(syncUserId);
        if (days == null) {
            days = new TreeMap<Long, Map<Integer, Clock>>();
            clocks.put(syncUserId, days);
        }
        Map<Integer, Clock> byType = days.get(day);
        if (byType == null) {
            byType = new TreeMap<Integer, Clock>();
            days.put(day, byType);
        }
        return byType;
    }

    private BackendStandIn.User oaUser(String syncUserId) {
        BackendStandIn.User user = syncUserId == null ? null : backend.users.get(syncUserId);
        return user != null && user.ownerType == 2 ? user : null;
    }

    private boolean isHoliday(long day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day);
        return restDays.contains(cal.get(Calendar.DAY_OF_WEEK));
    }

    private long previousWorkDay(long day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day);
        do {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        } while (isHoliday(cal.getTimeInMillis()));
        return cal.getTimeInMillis();
    }

    public static long dayStart(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    private static long at(long day, String hhmm) {
        String[] parts = hhmm.split(":");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day);
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        return cal.getTimeInMillis();
    }

    private static String weekday(long day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day);
        return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static long firstOfMonth(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayStart(time));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    public OfficeDoc addOfficeDoc(String archId, String title, int userType) {
        OfficeDoc doc = new OfficeDoc();
        doc.archId = archId;
        doc.taskId = archId + "-task";
        doc.officedocType = "1";
        doc.title = title;
        doc.userType = userType;
        officeDocs.put(archId, doc);
        return doc;
    }

    private void addOfficeRoutes() {
        backend.route("/remote/openapi/office/remoteOfficedoc", p -> {
            OfficeDoc doc = officeDocs.get(p.get("archId"));
            if (oaUser(p.get("userId")) == null || doc == null) {
                return oaFail("公文不存在");
            }
            JSONObject json = new JSONObject();
            JSONArray titleArray = new JSONArray();
            JSONObject urgency = new JSONObject();
            urgency.put("realValue", "3");
            urgency.put("value", "普通");
            titleArray.add(urgency);
            JSONObject title = new JSONObject();
            title.put("value", doc.title);
            titleArray.add(title);
            json.put("titleArray", titleArray);
            JSONArray contentArray = new JSONArray();
            for (String[] attr : doc.attrs) {
                JSONObject obj = new JSONObject();
                obj.put("id", attr[0]);
                obj.put("name", attr[0]);
                obj.put("value", attr[1]);
                contentArray.add(obj);
            }
            json.put("contentArray", contentArray);
            json.put("archId", doc.archId);
            json.put("easyLevel", "0");
            json.put("userType", doc.userType);
            JSONArray steps = new JSONArray();
            for (String[] step : doc.steps) {
                JSONObject obj = new JSONObject();
                obj.put("taskName", step[0]);
                obj.put("assigneeName", step[1]);
                obj.put("operateTime", step[2]);
                obj.put("textComment", step[3]);
                steps.add(obj);
            }
            json.put("hisTaskCommentArray", steps);
            if (!doc.stepTypes.isEmpty()) {
                JSONObject post = new JSONObject();
                post.put("flowId", doc.archId + "-flow");
                post.put("taskId", doc.taskId);
                post.put("officedocType", doc.officedocType);
                JSONArray types = new JSONArray();
                for (String[] stepType : doc.stepTypes) {
                    JSONObject obj = new JSONObject();
                    obj.put("thisId", stepType[0]);
                    obj.put("content", stepType[1]);
                    types.add(obj);
                }
                post.put("stepTypeList", types);
                json.put("postObject", post);
            }
            return oaOk(json);
        });
        backend.route("/remote/openapi/office/remotePassWithAddStepOfficedoc", p -> {
            OfficeDoc doc = officeDocs.get(p.get("archId"));
            if (oaUser(p.get("userId")) == null || doc == null || !doc.taskId.equals(p.get("taskId"))) {
                return oaFail("公文不存在");
            }
            StringBuilder names = new StringBuilder();
            for (String id : p.get("addStepUser").split(",")) {
                BackendStandIn.User user = backend.users.get(id);
                if (user == null) {
                    return oaFail("负责人不存在");
                }
                names.append(names.length() > 0 ? "," : "").append(user.realName);
            }
            doc.steps.add(new String[] { p.get("addStepName"), names.toString(),
                    p.containsKey("remindTime") ? p.get("remindTime") : "", "加签" });
            return oaOk(null);
        });
    }

    private static JSONObject oaOk(JSONObject json) {
        JSONObject ret = new JSONObject();
        ret.put("result_code", 1);
        ret.put("result_msg", "成功");
        ret.put("result_json", json);
        return ret;
    }

    private static JSONObject oaFail(String message) {
        JSONObject ret = new JSONObject();
        ret.put("result_code", 0);
        ret.put("result_msg", message);
        return ret;
    }
}
