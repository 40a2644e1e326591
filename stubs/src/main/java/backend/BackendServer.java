// Stand-in for the app's backend server (the locationApp HTTP API): in-memory state, answers computed from requests.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every call of the app under /locationApp. Answers are {code, msg, data}: 200 success, 302 token expired,
 * 304 token invalid (unknown token: never issued, logged out, replaced by a newer login, or the user deleted),
 * 500 any other refusal, with the message the app shows.
 */
public class BackendServer {

    public static final String CONTEXT = "/locationApp";
    private static final long DAY = 24L * 3600 * 1000;
    private static final long TOKEN_LIFE = 30 * DAY;

    interface Route {
        Object handle(Req r) throws Fail;
    }

    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        final Map<String, String> params = new HashMap<>();
        Object json;
        String token;

        String get(String key) {
            return params.get(key);
        }
    }

    static class User {
        String id;
        String username;
        String nickname;
        String appId;
        Long vipExpires;
        long createTime;
        long loginTime;
        String token;
        long tokenExpiration;
    }

    static class Relation {
        String observerId;
        String observedId;
        String remark;
        boolean accepted;
    }

    static class Msg {
        long id;
        String targetId;
        String senderId;
        int type;
        String title;
        String content;
        long time;
        boolean hasRead;
        int handled;
    }

    static class Point {
        long id;
        String userId;
        double lat;
        double lng;
        long time;
        float accuracy;
        float speed;
        String address;
    }

    static class Order {
        String orderId;
        String userId;
        int goodsId;
        int payMethod;
        String status;
        long createTime;
    }

    private final JSONObject data;
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<Relation> relations = new ArrayList<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Point> points = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<JSONObject> targets = new ArrayList<>();
    private final Map<String, Integer> locationRequests = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    private long nextId = 1;
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            if (in == null) {
                throw new IllegalStateException("backend/data.json not on the class path");
            }
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // accounts
        routes.put("/login/app/phone", this::loginPhone);
        routes.put("/login/app/token", r -> loginData(refresh(auth(r))));
        routes.put("/check/token/valid", r -> { auth(r); return null; });
        routes.put("/logout", this::logout);
        routes.put("/user/delete", this::deleteUser);
        routes.put("/user/info", r -> userInfo(auth(r)));
        // configuration
        routes.put("/app/config", this::appConfig);
        routes.put("/ad/config", r -> data.getJSONObject("adData"));
        routes.put("/app/version/latest", this::latestVersion);
        // sharing
        routes.put("/location/share/add", this::shareAdd);
        routes.put("/location/share/observed/list", this::observedList);
        routes.put("/location/share/remark/update", this::remarkUpdate);
        routes.put("/location/share/delete", this::shareDelete);
        routes.put("/location/share/handle", this::shareHandle);
        routes.put("/msg/unread/list", this::unreadList);
        routes.put("/msg/unread/count", this::unreadCount);
        routes.put("/location/req/upload", this::requestLocation);
        routes.put("/location/upload", this::uploadLocation);
        routes.put("/location/record/list", this::recordList);
        // purchase
        routes.put("/goods/app/list", this::goodsList);
        routes.put("/pay/order", this::createOrder);
        routes.put("/pay/order/status", this::orderStatus);
        // feedback and article location
        routes.put("/feedback/add", this::addFeedback);
        routes.put("/article/category/list", r -> { auth(r); return data.getJSONArray("articleCategories"); });
        routes.put("/article/list", this::articleList);
        routes.put("/location/target/list", this::targetList);
        routes.put("/location/target/add", this::targetAdd);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = new BackendServer();
        s.start(port);
        System.out.println("backend stand-in at " + s.baseUrl());
    }

    /**
     * Binds 127.0.0.1:port (0 = any free port) and starts serving.
     */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(CONTEXT, this::exchange);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /**
     * The base URL to point the app at, e.g. http://127.0.0.1:8080/locationApp.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
    }

    // ---- test hooks (only tests call these) ----

    /**
     * Makes the user of this phone VIP for the given days from now (or from the end of a running VIP time).
     */
    public synchronized void setVip(String phone, int days) {
        User u = requireUser(phone);
        long from = Math.max(System.currentTimeMillis(), u.vipExpires == null ? 0 : u.vipExpires);
        u.vipExpires = from + days * DAY;
    }

    /**
     * Makes the current token of this phone's user expired: its next call answers 302.
     */
    public synchronized void expireToken(String phone) {
        requireUser(phone).tokenExpiration = System.currentTimeMillis() - 1;
    }

    /**
     * Forgets the current token of this phone's user: its next call answers 304.
     */
    public synchronized void invalidateToken(String phone) {
        User u = requireUser(phone);
        usersByToken.remove(u.token);
        u.token = null;
    }

    /**
     * How many fresh-location requests wait for this phone's user (cleared by its next location upload).
     */
    public synchronized int pendingLocationRequests(String phone) {
        return locationRequests.getOrDefault(requireUser(phone).id, 0);
    }

    /**
     * The feedback texts this phone's user sent, oldest first.
     */
    public synchronized List<String> feedbackOf(String phone) {
        String id = requireUser(phone).id;
        List<String> list = new ArrayList<>();
        for (JSONObject f : feedback) {
            if (id.equals(f.getString("userId"))) {
                list.add(f.getString("content"));
            }
        }
        return list;
    }

    private User requireUser(String phone) {
        User u = usersByPhone.get(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        return u;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        JSONObject body = new JSONObject(true);
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().substring(CONTEXT.length());
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                body.put("code", 404);
                body.put("msg", "接口不存在：" + path);
            } else {
                Req r = parse(ex);
                Object result;
                synchronized (this) {
                    result = route.handle(r);
                }
                body.put("code", 200);
                body.put("msg", "成功");
                if (result != null) {
                    body.put("data", result);
                }
            }
        } catch (Fail f) {
            body.put("code", f.code);
            body.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            body.put("code", 500);
            body.put("msg", "服务器错误：" + e);
        }
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.token = ex.getRequestHeaders().getFirst("token");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.startsWith("{") || body.startsWith("[") || (type != null && type.contains("json"))) {
            if (!body.isEmpty()) {
                r.json = JSON.parse(body);
                if (r.json instanceof JSONObject) {
                    for (Map.Entry<String, Object> e : ((JSONObject) r.json).entrySet()) {
                        if (e.getValue() != null) {
                            r.params.put(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                }
            }
        } else {
            parseForm(body, r.params);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers ----

    private User auth(Req r) throws Fail {
        User u = r.token == null ? null : usersByToken.get(r.token);
        if (u == null) {
            throw new Fail(304, "登录信息已失效，请重新登录");
        }
        if (u.tokenExpiration < System.currentTimeMillis()) {
            throw new Fail(302, "登录已过期，请重新登录");
        }
        return u;
    }

    private static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    private static String require(Req r, String key, String msg) throws Fail {
        String v = r.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw fail(msg);
        }
        return v.trim();
    }

    private static long longParam(Req r, String key, long def) throws Fail {
        String v = r.get(key);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw fail("参数错误：" + key);
        }
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("^1[3-9]\\d{9}$");
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private User userById(String id) {
        for (User u : usersByPhone.values()) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    private Relation relation(String observerId, String observedId) {
        for (Relation rel : relations) {
            if (rel.observerId.equals(observerId) && rel.observedId.equals(observedId)) {
                return rel;
            }
        }
        return null;
    }

    private boolean mayLocate(User u, String targetId) {
        if (u.id.equals(targetId)) {
            return true;
        }
        Relation rel = relation(u.id, targetId);
        return rel != null && rel.accepted;
    }

    private void addMsg(String targetId, String senderId, int type, String title, String content) {
        Msg m = new Msg();
        m.id = nextId++;
        m.targetId = targetId;
        m.senderId = senderId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        messages.add(m);
    }

    private static JSONObject msgJson(Msg m) {
        JSONObject o = new JSONObject(true);
        o.put("id", m.id);
        o.put("targetId", m.targetId);
        o.put("type", m.type);
        o.put("title", m.title);
        o.put("content", m.content);
        o.put("time", m.time);
        o.put("hasRead", m.hasRead);
        o.put("handled", m.handled);
        return o;
    }

    private static JSONObject pointJson(Point p) {
        JSONObject o = new JSONObject(true);
        o.put("id", p.id);
        o.put("userId", p.userId);
        o.put("lat", p.lat);
        o.put("lng", p.lng);
        o.put("time", p.time);
        o.put("accuracy", p.accuracy);
        o.put("speed", p.speed);
        if (p.address != null) {
            o.put("address", p.address);
        }
        return o;
    }

    private Point lastPoint(String userId) {
        Point last = null;
        for (Point p : points) {
            if (p.userId.equals(userId) && (last == null || p.time >= last.time)) {
                last = p;
            }
        }
        return last;
    }

    private static JSONObject page(List<?> records, long total, long current, long size) {
        JSONObject o = new JSONObject(true);
        o.put("records", records);
        o.put("total", total);
        o.put("size", size);
        o.put("current", current);
        o.put("pages", size <= 0 ? 0 : (total + size - 1) / size);
        return o;
    }

    // ---- accounts ----

    private JSONObject userInfo(User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("username", u.username);
        o.put("nickname", u.nickname);
        o.put("status", 0);
        o.put("vipExpires", u.vipExpires);
        o.put("createTime", u.createTime);
        o.put("loginTime", u.loginTime);
        o.put("appId", u.appId);
        return o;
    }

    private JSONObject loginData(User u) {
        JSONObject tokenInfo = new JSONObject(true);
        tokenInfo.put("token", u.token);
        tokenInfo.put("expiration", u.tokenExpiration);
        JSONObject o = new JSONObject(true);
        o.put("userInfo", userInfo(u));
        o.put("tokenInfo", tokenInfo);
        return o;
    }

    private Object loginPhone(Req r) throws Fail {
        String phone = r.get("username") == null ? "" : r.get("username").trim();
        if (phone.isEmpty()) {
            throw fail("手机号不能为空");
        }
        if (!isPhone(phone)) {
            throw fail("手机号码格式错误");
        }
        String code = r.get("code") == null ? "" : r.get("code").trim();
        if (!code.matches("\\d+")) {
            throw fail("验证码错误");
        }
        long now = System.currentTimeMillis();
        User u = usersByPhone.get(phone);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(nextUserId++);
            u.username = phone;
            u.nickname = "用户" + phone.substring(7);
            u.createTime = now;
            usersByPhone.put(phone, u);
        }
        if (r.get("appId") != null) {
            u.appId = r.get("appId");
        }
        // A new login replaces the user's previous token, which then answers 304.
        if (u.token != null) {
            usersByToken.remove(u.token);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        u.token = sb.toString();
        usersByToken.put(u.token, u);
        u.tokenExpiration = now + TOKEN_LIFE;
        u.loginTime = now;
        return loginData(u);
    }

    private User refresh(User u) {
        u.loginTime = System.currentTimeMillis();
        u.tokenExpiration = u.loginTime + TOKEN_LIFE;
        return u;
    }

    private Object logout(Req r) throws Fail {
        User u = auth(r);
        usersByToken.remove(u.token);
        u.token = null;
        return null;
    }

    private Object deleteUser(Req r) throws Fail {
        User u = auth(r);
        usersByToken.remove(u.token);
        usersByPhone.remove(u.username);
        relations.removeIf(rel -> rel.observerId.equals(u.id) || rel.observedId.equals(u.id));
        messages.removeIf(m -> m.targetId.equals(u.id) || u.id.equals(m.senderId));
        points.removeIf(p -> p.userId.equals(u.id));
        orders.values().removeIf(o -> o.userId.equals(u.id));
        feedback.removeIf(f -> u.id.equals(f.getString("userId")));
        targets.removeIf(t -> u.id.equals(t.getString("userId")));
        locationRequests.remove(u.id);
        return null;
    }

    // ---- configuration ----

    private Object appConfig(Req r) {
        JSONObject config = new JSONObject(true);
        config.putAll(data.getJSONObject("appConfig"));
        config.put("appId", r.get("appId"));
        config.put("channel", r.get("channel"));
        if (r.get("version") != null) {
            config.put("version", Integer.valueOf(r.get("version")));
        }
        return config.toJSONString();
    }

    private Object latestVersion(Req r) throws Fail {
        auth(r);
        JSONObject v = new JSONObject(true);
        v.putAll(data.getJSONObject("latestVersion"));
        v.put("appId", r.get("appId"));
        v.put("channel", r.get("channel"));
        return v;
    }

    // ---- sharing ----

    private Object shareAdd(Req r) throws Fail {
        User u = auth(r);
        String phone = require(r, "username", "手机号不能为空");
        if (!isPhone(phone)) {
            throw fail("手机号码格式错误");
        }
        if (phone.equals(u.username)) {
            throw fail("不能添加自己");
        }
        User target = usersByPhone.get(phone);
        if (target == null) {
            throw fail("该手机号还未注册，请让TA先登录APP");
        }
        Relation rel = relation(u.id, target.id);
        if (rel != null && rel.accepted) {
            throw fail("您已经可以查看TA的位置了");
        }
        for (Msg m : messages) {
            if (m.type == 1 && m.handled == 0 && m.targetId.equals(target.id) && u.id.equals(m.senderId)) {
                throw fail("请求已发送，请等待对方同意");
            }
        }
        addMsg(target.id, u.id, 1, "位置共享请求", "用户" + mask(u.username) + "请求查看您的位置，同意后TA可以查看您的位置");
        return null;
    }

    private Object observedList(Req r) throws Fail {
        User u = auth(r);
        JSONArray list = new JSONArray();
        for (Relation rel : relations) {
            if (!rel.accepted || !rel.observerId.equals(u.id)) {
                continue;
            }
            User observed = userById(rel.observedId);
            JSONObject o = new JSONObject(true);
            o.put("observedId", rel.observedId);
            o.put("observedUsername", observed == null ? null : observed.username);
            o.put("remark", rel.remark);
            Point last = lastPoint(rel.observedId);
            if (last != null) {
                JSONObject loc = new JSONObject(true);
                loc.put("lat", last.lat);
                loc.put("lng", last.lng);
                loc.put("time", last.time);
                loc.put("address", last.address);
                loc.put("accuracy", last.accuracy);
                loc.put("speed", last.speed);
                o.put("location", loc);
            }
            list.add(o);
        }
        return list;
    }

    private Relation observedRelation(User u, Req r) throws Fail {
        String observedId = require(r, "observedId", "参数错误：observedId");
        Relation rel = relation(u.id, observedId);
        if (rel == null || !rel.accepted) {
            throw fail("您没有关注该用户");
        }
        return rel;
    }

    private Object remarkUpdate(Req r) throws Fail {
        Relation rel = observedRelation(auth(r), r);
        rel.remark = r.get("remark") == null ? "" : r.get("remark").trim();
        return null;
    }

    private Object shareDelete(Req r) throws Fail {
        relations.remove(observedRelation(auth(r), r));
        return null;
    }

    private Object shareHandle(Req r) throws Fail {
        User u = auth(r);
        long msgId = longParam(r, "msgId", -1);
        Msg msg = null;
        for (Msg m : messages) {
            if (m.id == msgId && m.targetId.equals(u.id)) {
                msg = m;
            }
        }
        if (msg == null || msg.type != 1) {
            throw fail("消息不存在");
        }
        if (msg.handled != 0) {
            throw fail("该请求已处理");
        }
        User sender = userById(msg.senderId);
        if (sender == null) {
            throw fail("对方账号已注销");
        }
        boolean accept = "true".equalsIgnoreCase(r.get("accept"));
        msg.handled = accept ? 1 : 2;
        msg.hasRead = true;
        if (accept) {
            Relation rel = relation(sender.id, u.id);
            if (rel == null) {
                rel = new Relation();
                rel.observerId = sender.id;
                rel.observedId = u.id;
                relations.add(rel);
            }
            rel.accepted = true;
            addMsg(sender.id, u.id, 2, "请求已同意", "用户" + mask(u.username) + "已同意您查看TA的位置");
        } else {
            addMsg(sender.id, u.id, 3, "请求被拒绝", "用户" + mask(u.username) + "拒绝了您查看TA位置的请求");
        }
        return null;
    }

    private Object unreadList(Req r) throws Fail {
        User u = auth(r);
        long current = Math.max(1, longParam(r, "current", 1));
        long size = Math.max(1, longParam(r, "size", 20));
        List<Msg> unread = new ArrayList<>();
        for (Msg m : messages) {
            if (m.targetId.equals(u.id) && !m.hasRead) {
                unread.add(m);
            }
        }
        unread.sort(Comparator.comparingLong((Msg m) -> m.time).thenComparingLong(m -> m.id).reversed());
        JSONArray records = new JSONArray();
        long from = (current - 1) * size;
        for (long i = from; i < Math.min(unread.size(), from + size); i++) {
            Msg m = unread.get((int) i);
            // Answered as it was (unread), then marked read on the server: the app keeps it in its own table.
            records.add(msgJson(m));
            m.hasRead = true;
        }
        return page(records, unread.size(), current, size);
    }

    private Object unreadCount(Req r) throws Fail {
        User u = auth(r);
        int count = 0;
        for (Msg m : messages) {
            if (m.targetId.equals(u.id) && !m.hasRead) {
                count++;
            }
        }
        return count;
    }

    private Object requestLocation(Req r) throws Fail {
        User u = auth(r);
        String observedId = require(r, "observedId", "参数错误：observedId");
        if (!mayLocate(u, observedId)) {
            throw fail("您没有权限查看TA的位置");
        }
        locationRequests.merge(observedId, 1, Integer::sum);
        return null;
    }

    /**
     * Points of the token's user: a JSON array of {time, lat, lng, accuracy, speed}. Their userId is not read: the
     * token says whose they are. A point already stored (same user and time) is skipped.
     */
    private Object uploadLocation(Req r) throws Fail {
        User u = auth(r);
        if (!(r.json instanceof JSONArray)) {
            throw fail("位置数据格式错误");
        }
        List<JSONObject> list = ((JSONArray) r.json).toJavaList(JSONObject.class);
        for (JSONObject o : list) {
            if (o.get("lat") == null || o.get("lng") == null) {
                throw fail("位置数据不完整");
            }
            Point p = new Point();
            p.userId = u.id;
            p.lat = o.getDoubleValue("lat");
            p.lng = o.getDoubleValue("lng");
            p.time = o.get("time") == null ? System.currentTimeMillis() : o.getLongValue("time");
            p.accuracy = o.getFloatValue("accuracy");
            p.speed = o.getFloatValue("speed");
            p.address = o.getString("address");
            boolean known = false;
            for (Point q : points) {
                known |= q.userId.equals(u.id) && q.time == p.time;
            }
            if (!known) {
                p.id = nextId++;
                points.add(p);
            }
        }
        locationRequests.remove(u.id);
        return null;
    }

    private Object recordList(Req r) throws Fail {
        User u = auth(r);
        String targetId = r.get("targetUserId") == null || r.get("targetUserId").isEmpty() ? u.id : r.get("targetUserId");
        if (!mayLocate(u, targetId)) {
            throw fail("您没有权限查看TA的轨迹");
        }
        long start = longParam(r, "startTime", 0);
        long end = longParam(r, "endTime", Long.MAX_VALUE);
        long size = Math.max(1, longParam(r, "size", 2000));
        List<Point> found = new ArrayList<>();
        for (Point p : points) {
            if (p.userId.equals(targetId) && p.time >= start && p.time <= end) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingLong(p -> p.time));
        JSONArray records = new JSONArray();
        for (int i = 0; i < Math.min(found.size(), size); i++) {
            records.add(pointJson(found.get(i)));
        }
        return page(records, found.size(), 1, size);
    }

    // ---- purchase ----

    private Object goodsList(Req r) throws Fail {
        auth(r);
        JSONArray list = new JSONArray();
        for (Object g : data.getJSONArray("goods")) {
            JSONObject o = new JSONObject(true);
            o.putAll((JSONObject) g);
            o.remove("days");
            o.put("appId", r.get("appId"));
            list.add(o);
        }
        list.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("sortNo")));
        return list;
    }

    private JSONObject goods(int id) {
        for (Object g : data.getJSONArray("goods")) {
            if (((JSONObject) g).getIntValue("id") == id) {
                return (JSONObject) g;
            }
        }
        return null;
    }

    private Object createOrder(Req r) throws Fail {
        User u = auth(r);
        JSONObject goods = goods((int) longParam(r, "goodsId", -1));
        if (goods == null) {
            throw fail("商品不存在");
        }
        int payMethod = (int) longParam(r, "payMethod", -1);
        JSONObject config = data.getJSONObject("appConfig");
        if (!(payMethod == 0 && config.getBooleanValue("supportAlipay"))
                && !(payMethod == 1 && config.getBooleanValue("supportWechatPay"))) {
            throw fail("不支持的支付方式");
        }
        Order order = new Order();
        order.orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date())
                + String.format("%06d", nextId++);
        order.userId = u.id;
        order.goodsId = goods.getIntValue("id");
        order.payMethod = payMethod;
        order.status = "unpaid";
        order.createTime = System.currentTimeMillis();
        orders.put(order.orderId, order);

        String amount = goods.getString("nowPrice");
        JSONObject pay = data.getJSONObject("pay");
        String body;
        if (payMethod == 0) {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", order.orderId);
            biz.put("total_amount", amount);
            biz.put("subject", goods.getString("name"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            // The Alipay order string here has no sign, sign_type, timestamp or version fields and
            // its biz_content is not URL-encoded, unlike Alipay's app-pay order string, which
            // carries a merchant signature that Alipay checks before it takes payment.
            body = "app_id=" + pay.getString("alipayAppId") + "&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + biz.toJSONString();
        } else {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", pay.getString("wechatAppId"));
            wx.put("partnerid", pay.getString("wechatPartnerId"));
            // The prepay id is made from the order id, unlike WeChat Pay, where it comes from
            // WeChat's own order call.
            wx.put("prepayid", "wx" + order.orderId);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", Long.toHexString(random.nextLong()));
            wx.put("timestamp", String.valueOf(order.createTime / 1000));
            // The sign is an MD5 of this JSON text with no merchant key, unlike WeChat Pay, whose
            // app-pay sign is computed over the sorted key=value fields together with the
            // merchant's key.
            wx.put("sign", md5(wx.toJSONString()));
            body = wx.toJSONString();
        }
        JSONObject o = new JSONObject(true);
        o.put("orderId", order.orderId);
        o.put("payMethod", payMethod);
        o.put("paymentBody", body);
        return o;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object orderStatus(Req r) throws Fail {
        User u = auth(r);
        Order order = orders.get(r.get("orderId"));
        if (order == null || !order.userId.equals(u.id)) {
            throw fail("订单不存在");
        }
        // Nothing here takes money, so an order stays unpaid.
        return order.status;
    }

    // ---- feedback and article location ----

    private Object addFeedback(Req r) throws Fail {
        User u = auth(r);
        String content = r.get("content") == null ? "" : r.get("content").trim();
        if (content.length() < 10) {
            throw fail("输入的内容太少~~");
        }
        JSONObject f = new JSONObject(true);
        f.put("userId", u.id);
        f.put("content", content);
        f.put("version", r.get("version"));
        f.put("channel", r.get("channel"));
        f.put("time", System.currentTimeMillis());
        feedback.add(f);
        return null;
    }

    private Object articleList(Req r) throws Fail {
        auth(r);
        long categoryId = longParam(r, "categoryId", 0);
        JSONArray list = new JSONArray();
        for (Object a : data.getJSONArray("articles")) {
            JSONObject article = (JSONObject) a;
            if (article.getLongValue("categoryId") == categoryId) {
                JSONObject o = new JSONObject(true);
                for (String key : new String[]{"linkUrl", "imgUrl", "title", "digest", "source", "time"}) {
                    o.put(key, article.get(key));
                }
                list.add(o);
            }
        }
        return list;
    }

    private Object targetList(Req r) throws Fail {
        User u = auth(r);
        JSONArray list = new JSONArray();
        for (JSONObject t : targets) {
            if (u.id.equals(t.getString("userId"))) {
                list.add(0, t);
            }
        }
        return list;
    }

    /**
     * Makes a target from a known article: its place (lat, lng, address) comes from the article data.
     */
    private Object targetAdd(Req r) throws Fail {
        User u = auth(r);
        String link = require(r, "link", "文章链接不能为空");
        JSONObject article = null;
        for (Object a : data.getJSONArray("articles")) {
            if (link.equals(((JSONObject) a).getString("linkUrl"))) {
                article = (JSONObject) a;
            }
        }
        if (article == null) {
            throw fail("未能从该文章中识别出位置");
        }
        for (Iterator<JSONObject> it = targets.iterator(); it.hasNext(); ) {
            JSONObject t = it.next();
            if (u.id.equals(t.getString("userId")) && link.equals(t.getString("link"))) {
                it.remove();
            }
        }
        JSONObject t = new JSONObject(true);
        t.put("id", nextId++);
        t.put("nickname", u.nickname);
        t.put("userId", u.id);
        t.put("lat", article.getDouble("lat"));
        t.put("lng", article.getDouble("lng"));
        t.put("link", link);
        t.put("address", article.getString("address"));
        t.put("time", System.currentTimeMillis());
        t.put("title", r.get("title") != null ? r.get("title") : article.getString("title"));
        t.put("digest", r.get("digest") != null ? r.get("digest") : article.getString("digest"));
        t.put("imgUrl", r.get("imgUrl") != null ? r.get("imgUrl") : article.getString("imgUrl"));
        targets.add(t);
        return null;
    }
}
