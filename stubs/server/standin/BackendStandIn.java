package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's school server, which can't be had here: a small HTTP server on loopback
 * (a free port) that keeps its state in memory and answers the paths the app calls, computed from
 * that state and the request, in the JSON shape the app's parsers read. Tests and the start command
 * run it in-process and point the app at {@link #url()} through the website setting.
 */
public class BackendStandIn {

    /** One account of the school server. */
    public static class User {
        public String userId;
        public String userName;
        public String password;
        public String realName;
        public String phone = "";
        public String email = "";
        /** ownerType as the server sends it: 1 student, 2 teacher, 3 parent (see enums.UserType). */
        public int ownerType;
        public String ticket;
        public String schoolId = "school-1";
        public String schoolName = "";
        /** the region's map type the login reply gives (100: a parent may add children) */
        public int mapType;
    }

    /** A path's handler: gets the request's form and query parameters, returns the JSON answer. */
    public interface Route {
        JSONObject handle(Map<String, String> params) throws Exception;
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    public final Map<String, User> users = new LinkedHashMap<String, User>();
    /** uploaded files by path, served back as they came */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    public final AccountRoutes account;
    public final StartRoutes startRoutes;
    public final MockExamRoutes mockExam;
    public final PaperRoutes papers;
    public final ChildAttendanceRoutes childAttendance;
    public final TabsRoutes tabs;
    public final CircleRoutes circle;
    public final MediaRoutes media;
    public final WebRoutes web;

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        addRoutes();
        account = new AccountRoutes(this);
        startRoutes = new StartRoutes(this);
        mockExam = new MockExamRoutes(this);
        papers = new PaperRoutes(this);
        childAttendance = new ChildAttendanceRoutes(this);
        tabs = new TabsRoutes(this);
        circle = new CircleRoutes(this);
        media = new MediaRoutes(this);
        web = new WebRoutes(this);
    }

    public static BackendStandIn start() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL of the server, e.g. http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public User addUser(String userName, String password, String realName, int ownerType) {
        User user = new User();
        user.userId = "u" + (users.size() + 1);
        user.userName = userName;
        user.password = password;
        user.realName = realName;
        user.ownerType = ownerType;
        users.put(user.userId, user);
        return user;
    }

    /** Sets a path's handler and returns the one it replaces (null if none). */
    public Route route(String path, Route route) {
        return routes.put(path, route);
    }

    /** The handler now answering a path (null if none), for routes that extend it. */
    public Route routeOf(String path) {
        return routes.get(path);
    }

    private void addRoutes() {
        route("/user/login.htm", p -> {
            // the account is the user name or the sequence (Main's re-login, the identity picked)
            User user = findByName(p.get("userName")) != null ? findByName(p.get("userName")) : bySequence(p.get("userName"));
            if (user == null || !md5(p.get("userName") + user.password + "HHOO").equals(p.get("auth"))) {
                return fail("登录失败:用户名或密码错误");
            }
            user.ticket = UUID.randomUUID().toString();
            JSONObject ret = ok();
            ret.put("userNum", 1);
            ret.put("userId", user.userId);
            ret.put("userName", user.userName);
            ret.put("signInToday", false);
            ret.put("ownerType", String.valueOf(user.ownerType));
            ret.put("ticket", user.ticket);
            ret.put("phone", user.phone);
            ret.put("nickName", user.realName);
            ret.put("sequence", String.valueOf(sequence(user)));
            ret.put("schoolId", user.schoolId);
            ret.put("schoolName", user.schoolName);
            ret.put("groupInfos", new JSONArray());
            ret.put("mapType", user.mapType);
            return ret;
        });
    }

    /** 微课号 of a user, the one the 我 tab shows: numbered in the order the users were added. */
    public int sequence(User user) {
        return 100000 + new ArrayList<String>(users.keySet()).indexOf(user.userId) + 1;
    }

    public User bySequence(String sequence) {
        for (User user : users.values()) {
            if (String.valueOf(sequence(user)).equals(sequence)) {
                return user;
            }
        }
        return null;
    }

    public User findByName(String userName) {
        for (User user : users.values()) {
            if (user.userName.equals(userName)) {
                return user;
            }
        }
        return null;
    }

    public static JSONObject ok() {
        JSONObject ret = new JSONObject();
        ret.put("success", "1");
        return ret;
    }

    public static JSONObject fail(String message) {
        JSONObject ret = new JSONObject();
        ret.put("success", "0");
        ret.put("message", message);
        return ret;
    }

    public static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (files.containsKey(exchange.getRequestURI().getPath())) {
                body = files.get(exchange.getRequestURI().getPath());
            } else if (route == null) {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> params = new HashMap<String, String>();
                parse(exchange.getRequestURI().getRawQuery(), params);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
                } else if (type.startsWith("multipart/form-data")) {
                    parts(readAll(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9), params);
                }
                synchronized (this) {
                    body = route.handle(params).toJSONString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** A multipart body's parts: a file's bytes as ISO-8859-1 text (each char one byte), other fields as UTF-8. */
    private static void parts(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            int start = part.indexOf("\r\n\r\n");
            if (name.find() && start >= 0) {
                String value = part.substring(start + 4, part.length() - 2);
                params.put(name.group(1), part.substring(0, start).contains("filename=") ? value
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
