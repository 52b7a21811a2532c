package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.BackendStandIn.User;

/**
 * Stand-in for the school server's paths behind the web view (CommonWebViewActivity): collecting a
 * page into the user's collection (/collect/add.json, once per page).
 */
public class WebRoutes {

    private final BackendStandIn backend;
    /** each user's collection: the collected items as the server keeps them */
    public final Map<String, List<JSONObject>> collections = new HashMap<String, List<JSONObject>>();

    public WebRoutes(BackendStandIn backend) {
        this.backend = backend;
        backend.route("/collect/add.json", p -> {
            User user = byTicket(p);
            if (user == null || !user.userId.equals(p.get("userId"))) {
                return BackendStandIn.fail("请重新登录");
            }
            List<JSONObject> collection = collections.get(user.userId);
            if (collection == null) {
                collection = new ArrayList<JSONObject>();
                collections.put(user.userId, collection);
            }
            for (JSONObject item : collection) {
                if (item.getString("content").equals(p.get("content"))) {
                    return BackendStandIn.fail("已经收藏过了");
                }
            }
            JSONObject item = new JSONObject();
            item.put("id", UUID.randomUUID().toString());
            item.put("userId", user.userId);
            item.put("createTime", System.currentTimeMillis());
            for (String key : new String[] {"avatarUrl", "fromType", "sourceId", "sourceName", "resType", "content"}) {
                item.put(key, p.get(key) == null ? "" : p.get(key));
            }
            item.putAll(JSON.parseObject(p.get("ext")));
            collection.add(item);
            JSONObject ret = BackendStandIn.ok();
            ret.put("id", item.get("id"));
            ret.put("createTime", item.get("createTime"));
            ret.put("avatarUrl", item.get("avatarUrl"));
            return ret;
        });
    }

    private User byTicket(Map<String, String> p) {
        for (User user : backend.users.values()) {
            if (user.ticket != null && user.ticket.equals(p.get("ticket"))) {
                return user;
            }
        }
        return null;
    }
}
