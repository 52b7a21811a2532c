package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.BackendStandIn.User;

/**
 * Stand-in for the mock-exam server of the English modules (/v1/...; MoldTestRSManager,
 * MockExamAddressActivity, AnswerHomeActivity): base info, the user's info by access token (the
 * school server's login ticket), the class a user joins, papers by city, answer home, and the
 * user's completed records.
 * Replies {"status":1000,"message":…,"data":…}. A user is VIP only when {@link #vip} says so.
 */
public class MockExamRoutes {

    public static final int PAGE_SIZE = 10;

    /** A paper of the list. */
    public static class Paper {
        public String id;
        public String name;
        public String cityId = "";
        public int free;
        public String tag = "";
        public int totalScore = 100;
        public int totalTime = 60;
    }

    /** A completed paper of one user. */
    public static class Record {
        public String id;
        public String paperId;
        public String userId;
        /** 0 being scored, 1 scored */
        public int scoreStatus = 1;
        public String score;
        public String endDate = "";
    }

    private final BackendStandIn backend;
    public final Map<String, Paper> papers = new LinkedHashMap<String, Paper>();
    /** city id → name */
    public final Map<String, String> cities = new LinkedHashMap<String, String>();
    /** userIds of VIP users */
    public final Set<String> vip = new HashSet<String>();
    /** userIds that have a started, unfinished paper */
    public final Set<String> unfinished = new HashSet<String>();
    public final List<Record> records = new ArrayList<Record>();
    /** class id each user joined (userId → class_id); none: "0" */
    public final Map<String, String> classIds = new HashMap<String, String>();

    public MockExamRoutes(BackendStandIn backend) {
        this.backend = backend;
        backend.route("/v1/app/base-info", p -> {
            if (isEmpty(p.get("app_id"))) {
                return status(1002, "app_id 不能为空", null);
            }
            JSONObject url = new JSONObject();
            url.put("m", backend.url() + "/h5");
            url.put("api", backend.url());
            url.put("api2", backend.url());
            JSONObject info = new JSONObject();
            info.put("app_id", p.get("app_id"));
            info.put("url", url);
            JSONArray data = new JSONArray();
            data.add(info);
            return status(1000, "", data);
        });
        backend.route("/v1/user/info", p -> {
            User user = byToken(p);
            if (user == null) {
                return timeout();
            }
            JSONObject data = new JSONObject();
            data.put("id", user.userId);
            data.put("mobile", user.phone);
            data.put("username", user.userName);
            data.put("truename", user.realName);
            data.put("role", user.ownerType);
            data.put("is_vip", vip.contains(user.userId) ? 1 : 0);
            data.put("student_id", user.userId);
            data.put("school_id", user.schoolId);
            data.put("school_name", user.schoolName);
            data.put("class_id", classIds.getOrDefault(user.userId, "0"));
            return status(1000, "", data);
        });
        backend.route("/v1/user/modify-class", p -> {
            User user = byToken(p);
            if (user == null) {
                return timeout();
            }
            if (isEmpty(p.get("class_id"))) {
                return status(1002, "班级编号不能为空", null);
            }
            classIds.put(user.userId, p.get("class_id"));
            JSONObject data = new JSONObject();
            data.put("class_id", p.get("class_id"));
            return status(1000, "", data);
        });
        backend.route("/v1/paper/area-list", p -> {
            if (byToken(p) == null) {
                return timeout();
            }
            JSONArray data = new JSONArray();
            for (Map.Entry<String, String> city : cities.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("id", city.getKey());
                item.put("name", city.getValue());
                data.add(item);
            }
            return status(1000, "", data);
        });
        backend.route("/v1/paper/filter-list", p -> {
            User user = byToken(p);
            if (user == null) {
                return timeout();
            }
            List<Object> list = new ArrayList<Object>();
            for (Paper paper : papers.values()) {
                if (isEmpty(p.get("area")) || p.get("area").equals(paper.cityId)) {
                    JSONObject item = new JSONObject();
                    item.put("id", paper.id);
                    item.put("aname", paper.name);
                    item.put("free", paper.free);
                    item.put("tag", paper.tag);
                    item.put("completed", completed(user, paper) == null ? "0" : "1");
                    list.add(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("paper", page(list, p));
            data.put("has_unfinished", unfinished.contains(user.userId) ? 1 : 0);
            return status(1000, "", data);
        });
        backend.route("/v1/paper/completed-list", p -> {
            User user = byToken(p);
            if (user == null) {
                return timeout();
            }
            List<Object> list = new ArrayList<Object>();
            for (Record record : records) {
                if (record.userId.equals(user.userId)) {
                    Paper paper = papers.get(record.paperId);
                    JSONObject item = new JSONObject();
                    item.put("id", record.id);
                    item.put("score_status", record.scoreStatus);
                    item.put("astring", paper.name);
                    item.put("exa_enddate", record.endDate);
                    item.put("score", record.score);
                    item.put("total_score", paper.totalScore);
                    list.add(item);
                }
            }
            return status(1000, "", page(list, p));
        });
        backend.route("/v1/paper/answer-home", p -> {
            User user = byToken(p);
            if (user == null) {
                return timeout();
            }
            Paper paper = papers.get(p.get("id"));
            if (paper == null) {
                return status(1004, "试卷不存在", null);
            }
            Record record = completed(user, paper);
            JSONObject item = new JSONObject();
            item.put("id", paper.id);
            item.put("aname", paper.name);
            item.put("my_score", record == null || record.score == null ? 0 : Double.parseDouble(record.score));
            item.put("total_time", paper.totalTime);
            item.put("total_score", paper.totalScore);
            item.put("total_question", 0);
            item.put("vip_need", paper.free == 1 ? 0 : 1);
            JSONObject data = new JSONObject();
            data.put("paper", item);
            data.put("category", new JSONArray());
            return status(1000, "", data);
        });
    }

    public Paper addPaper(String name, String cityId, int free) {
        Paper paper = new Paper();
        paper.id = String.valueOf(papers.size() + 1);
        paper.name = name;
        paper.cityId = cityId;
        paper.free = free;
        papers.put(paper.id, paper);
        return paper;
    }

    public Record addRecord(User user, Paper paper, int scoreStatus, String score) {
        Record record = new Record();
        record.id = "r" + (records.size() + 1);
        record.userId = user.userId;
        record.paperId = paper.id;
        record.scoreStatus = scoreStatus;
        record.score = score;
        records.add(record);
        return record;
    }

    private Record completed(User user, Paper paper) {
        for (Record record : records) {
            if (record.userId.equals(user.userId) && record.paperId.equals(paper.id)) {
                return record;
            }
        }
        return null;
    }

    User byToken(Map<String, String> p) {
        String token = p.get("access-token");
        for (User user : backend.users.values()) {
            if (token != null && token.equals(user.ticket)) {
                return user;
            }
        }
        return null;
    }

    private static JSONArray page(List<Object> list, Map<String, String> p) {
        int page = isEmpty(p.get("page")) ? 1 : Integer.parseInt(p.get("page"));
        JSONArray ret = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < list.size() && i < page * PAGE_SIZE; i++) {
            ret.add(list.get(i));
        }
        return ret;
    }

    static JSONObject timeout() {
        return status(1001, "登录已过期，请重新登录", null);
    }

    static JSONObject status(int status, String message, Object data) {
        JSONObject ret = new JSONObject();
        ret.put("status", status);
        ret.put("message", message);
        ret.put("data", data);
        return ret;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
