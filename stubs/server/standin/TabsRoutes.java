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

import standin.BackendStandIn.Route;
import standin.BackendStandIn.User;

/**
 * Stand-in for the school server's paths behind the main tabs (学习, 我): module switches and app
 * lists of the study tab, learning-circle unread counts, push binding, children and their homework
 * counts, and login by 微课号 (sequence) or by a phone shared by several identities (userNum > 1).
 */
public class TabsRoutes {

    /** An app of the study tab: the server's JSON fields, for one ownerType (0: everyone). */
    public static class App {
        public final JSONObject json = new JSONObject();
        public boolean above = true;
        public int ownerType;
    }

    private final BackendStandIn backend;
    /** module switches per userId: AppTypeEnum code → "1" shown / "0" hidden */
    public final Map<String, Map<String, String>> modules = new HashMap<String, Map<String, String>>();
    public final List<App> apps = new ArrayList<App>();
    public String bannerPic = "";
    public String bannerLink = "";
    /** unread learning-circle items per userId: ShareTypeEnum value → count */
    public final Map<String, Map<String, Integer>> unread = new HashMap<String, Map<String, Integer>>();
    /** bound push ids per userId */
    public final Map<String, String> pushBound = new HashMap<String, String>();
    /** children (userIds) of each parent userId */
    public final Map<String, List<String>> children;
    /** per student userId + ":" + homeworkType: {new notices, finished homework} */
    public final Map<String, int[]> homework = new HashMap<String, int[]>();
    /** userIds of identities synced from another system */
    public final Set<String> synced = new HashSet<String>();
    /** class-circle data option per userId (0 none, 1 by city, 2 class list, 3 by section) */
    public final Map<String, Integer> dataOptions = new HashMap<String, Integer>();
    /** operation logs received: path, userId, then type or appId */
    public final List<String> logs = new ArrayList<String>();

    public TabsRoutes(BackendStandIn backend) {
        this.backend = backend;
        children = backend.childAttendance.children;
        Route passwordLogin = backend.routeOf("/user/login.htm");
        backend.route("/user/login.htm", p -> login(p, passwordLogin));
        backend.route("/app/getModule.htm", signedIn(p -> {
            JSONArray list = new JSONArray();
            Map<String, String> map = modules.get(p.get("userId"));
            if (map != null) {
                for (Map.Entry<String, String> e : map.entrySet()) {
                    JSONObject m = new JSONObject();
                    m.put("key", e.getKey());
                    m.put("value", e.getValue());
                    list.add(m);
                }
            }
            JSONObject ret = BackendStandIn.ok();
            ret.put("modules", list);
            return ret;
        }));
        backend.route("/app/getMyAppList.json", signedIn(p -> {
            JSONArray above = new JSONArray();
            JSONArray below = new JSONArray();
            for (App app : apps) {
                if (app.ownerType == 0 || String.valueOf(app.ownerType).equals(p.get("ownerType"))) {
                    (app.above ? above : below).add(app.json);
                }
            }
            JSONObject picture = new JSONObject();
            picture.put("url", bannerPic);
            picture.put("content", bannerLink);
            JSONObject ret = BackendStandIn.ok();
            ret.put("myAppsAbove", above);
            ret.put("myAppsBelow", below);
            ret.put("picture", picture);
            return ret;
        }));
        for (String path : new String[] {"/log/logOperation.htm", "/app/log_init.json", "/app/downloadApp.htm"}) {
            backend.route(path, signedIn(p -> {
                logs.add(path + " " + p.get("userId") + " " + (p.containsKey("type") ? p.get("type") : p.get("appId")));
                return BackendStandIn.ok();
            }));
        }
        backend.route("/usershare/unReadShareCount.htm", signedIn(p -> {
            Map<String, Integer> counts = unread.get(p.get("userId"));
            JSONObject ret = BackendStandIn.ok();
            ret.put("unReadCountMap", new JSONObject(counts == null ? new HashMap<String, Object>()
                    : new HashMap<String, Object>(counts)));
            ret.put("latestAvatarUrl", "");
            ret.put("latestCMTOrPraiseAvatarUrl", "");
            return ret;
        }));
        backend.route("/push/bind.htm", signedIn(p -> {
            pushBound.put(p.get("userId"), String.valueOf(p.get("puserId")));
            return BackendStandIn.ok();
        }));
        backend.route("/push/unBind.htm", signedIn(p -> {
            pushBound.remove(p.get("userId"));
            return BackendStandIn.ok();
        }));
        backend.route("/family/homework/childWork.htm", signedIn(p -> {
            JSONArray notices = new JSONArray();
            JSONArray finished = new JSONArray();
            for (String id : p.get("userIds").split(",")) {
                if (!id.isEmpty()) {
                    int[] counts = homework.get(id + ":" + p.get("homeworkType"));
                    notices.add(new JSONObject(Map.<String, Object>of(id, counts == null ? 0 : counts[0])));
                    finished.add(new JSONObject(Map.<String, Object>of(id, counts == null ? 0 : counts[1])));
                }
            }
            JSONObject ret = BackendStandIn.ok();
            ret.put("msgNotices", notices);
            ret.put("homeworkFinisheds", finished);
            return ret;
        }));
    }

    /** A path that answers only a request with the ticket of a logged-in user. */
    private Route signedIn(Route route) {
        return p -> byTicket(p) == null ? BackendStandIn.fail("请重新登录") : route.handle(p);
    }

    private User byTicket(Map<String, String> p) {
        for (User user : backend.users.values()) {
            if (user.ticket != null && user.ticket.equals(p.get("ticket"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * The login name may be a user name, a 微课号 or a phone; a phone of several identities with
     * the right password answers their list, one identity logs in through the password login.
     */
    private JSONObject login(Map<String, String> p, Route passwordLogin) throws Exception {
        String name = p.get("userName");
        List<User> found = new ArrayList<User>();
        for (User user : backend.users.values()) {
            if ((name.equals(user.userName) || name.equals(user.phone) || name.equals(String.valueOf(backend.sequence(user))))
                    && BackendStandIn.md5(name + user.password + "HHOO").equals(p.get("auth"))) {
                found.add(user);
            }
        }
        if (found.size() > 1) {
            JSONArray more = new JSONArray();
            for (User user : found) {
                JSONObject one = new JSONObject(new LinkedHashMap<String, Object>());
                one.put("sequence", backend.sequence(user));
                one.put("ownerType", user.ownerType);
                one.put("realName", user.realName);
                one.put("userId", user.userId);
                one.put("avatarUrl", "");
                one.put("isSync", synced.contains(user.userId) ? 1 : 0);
                more.add(one);
            }
            JSONObject ret = BackendStandIn.ok();
            ret.put("userNum", found.size());
            ret.put("moreUserList", more);
            return ret;
        }
        if (found.size() == 1) {
            User user = found.get(0);
            p.put("userName", user.userName);
            p.put("auth", BackendStandIn.md5(user.userName + user.password + "HHOO"));
        }
        JSONObject ret = passwordLogin.handle(p);
        User user = backend.findByName(p.get("userName"));
        if ("1".equals(ret.getString("success")) && user != null) {
            ret.put("dataOption", dataOptions.getOrDefault(user.userId, 0));
        }
        return ret;
    }
}
