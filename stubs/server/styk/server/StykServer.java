/*
 * Stand-in for the app's own server (the *.example index.php/Api/<Controller>/<action> endpoints), for tests.
 * Serves seed.json with its logic on 127.0.0.1; the app's OkGo stand-in sends every request here through the
 * system property "styk.server". Routes by the last two path segments (Controller/action).
 */
package styk.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StykServer {
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, List<Map<String, Object>>> kept = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, int[]> tally = new HashMap<>();
    private int orderNo;
    private int attempts;

    private StykServer() throws IOException {
        InputStream in = StykServer.class.getResourceAsStream("/styk/server/seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        in.close();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    public static StykServer start() {
        try {
            StykServer s = new StykServer();
            s.http.start();
            // "/app": the JDK server refuses request paths that start with "//" (the login URLs' "…example//Api/…")
            System.setProperty("styk.server", "http://127.0.0.1:" + s.http.getAddress().getPort() + "/app");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        String route = parts.length < 2 ? "" : parts[parts.length - 2] + "/" + parts[parts.length - 1];
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        JsonObject answer;
        synchronized (this) {
            calls.add(route);
            try {
                answer = route(route, form(buf.toString("UTF-8")));
            } catch (RuntimeException e) {
                answer = fail("参数错误");
            }
        }
        byte[] out = answer == null ? new byte[0] : gson.toJson(answer).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** The form fields, with the keys of the JSON text in "code" among them. */
    private static JsonObject form(String body) throws UnsupportedEncodingException {
        JsonObject c = new JsonObject();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                c.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        if (c.has("code")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s(c, "code")).getAsJsonObject().entrySet()) {
                c.add(e.getKey(), e.getValue());
            }
        }
        return c;
    }

    private JsonObject route(String route, JsonObject c) {
        String action = route.substring(route.indexOf('/') + 1);
        JsonObject u = tokens.get(s(c, "token"));
        int p = c.has("p") ? Math.max(1, c.get("p").getAsInt()) : 1;
        switch (route) {
            case "PublicApi/login": {
                JsonObject user = find("users", "phone", s(c, "phone"));
                if (user == null || !s(user, "password").equalsIgnoreCase(s(c, "password"))) {
                    return fail("手机号或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                return ok("登录成功", with(pick(user, "phone", "username"), "token", token));
            }
            case "PublicApi/register":
                if (s(c, "phone").isEmpty() || s(c, "password").isEmpty()) {
                    return fail("请输入手机号和密码");
                }
                if (find("users", "phone", s(c, "phone")) != null) {
                    return fail("该手机号已注册");
                }
                seed.getAsJsonArray("users").add(with(pick(c, "phone", "password"), "username", s(c, "phone")));
                keep(action, c, "phone");
                return ok("注册成功", null);
            case "PublicApi/findPwd": {
                JsonObject user = find("users", "phone", s(c, "phone"));
                if (user == null || s(c, "password").isEmpty()) {
                    return fail("该手机号未注册");
                }
                user.addProperty("password", s(c, "password"));
                return ok("密码已重置", null);
            }
            case "IndexApi/index": {
                JsonObject d = new JsonObject();
                d.add("slider", seed.get("slider"));
                d.add("nav", seed.get("nav"));
                d.add("notice", list("notices", null, null, 1, "id", "name"));
                return ok("获取成功", d);
            }
            case "IndexApi/loadVideoMore":
                return ok("获取成功", list("videos", null, null, p, "id", "name", "img_url"));
            case "IndexApi/notice":
                return ok("获取成功", list("notices", null, null, p));
            case "IndexApi/noticeDetail":
                return one(find("notices", "id", s(c, "id")), "公告不存在");
            case "IndexApi/examNews":
                return ok("获取成功", list("news", null, null, p));
            case "IndexApi/newsDetail":
                return one(find("news", "id", s(c, "id")), "资讯不存在");
            case "IndexApi/getSecondCategory":
                return ok("获取成功", list("seconds", "category_id", s(c, "id"), p, "id", "name"));
            case "IndexApi/getCourse":
                return ok("获取成功", list("videos", "second", s(c, "id"), p, "id", "name", "img_url", "teacher"));
            case "IndexApi/getSignUpData": {
                JsonObject d = new JsonObject();
                d.add("grade", seed.get("grades"));
                d.add("major", seed.get("majors"));
                return ok("获取成功", d);
            }
            case "IndexApi/signUp":
                for (String k : new String[]{"grade_id", "name", "sex", "phone", "address", "major"}) {
                    if (s(c, k).isEmpty()) {
                        return fail("请填写完整的报名信息");
                    }
                }
                if (find("grades", "id", s(c, "grade_id")) == null) {
                    return fail("班级不存在");
                }
                keep(action, c, "grade_id", "name", "sex", "phone", "address", "major");
                return ok("报名成功", null);
            case "IndexApi/getHotCity":
                return ok("获取成功", list("cities", "hot", "1", 0, "area_id", "area_name"));
            case "IndexApi/getCityCode": {
                JsonObject city = find("cities", "area_name", s(c, "city_name").replaceAll("市$", ""));
                return city == null ? fail("暂未开通该城市") : ok("获取成功", pick(city, "area_id", "area_name"));
            }
            case "SchoolApi/index":
                return ok("获取成功", list("schools", "area_id", s(c, "area_id"), p, "id", "name", "address", "phone", "litpic"));
            case "SchoolApi/detail":
                return one(find("schools", "id", s(c, "shool_id")), "学校不存在");
            default:
        }
        if (u == null) {
            return USER_ROUTES.contains(route) ? fail("请先登录") : null;
        }
        Set<String> paid = paid(u);
        switch (route) {
            case "UserApi/changePwd":
                if (!s(u, "password").equalsIgnoreCase(s(c, "password"))) {
                    return fail("原密码错误");
                }
                if (s(c, "new_password").isEmpty()) {
                    return fail("新密码不能为空");
                }
                u.addProperty("password", s(c, "new_password"));
                return ok("修改成功", null);
            case "UserApi/feedback":
                if (s(c, "content").trim().isEmpty()) {
                    return fail("请输入反馈内容");
                }
                keep(action, c, "content").put("phone", s(u, "phone"));
                return ok("提交成功", null);
            case "UserApi/courseDetail": {
                JsonObject v = find("videos", "id", s(c, "video_id"));
                if (v == null) {
                    return fail("课程不存在");
                }
                int buy = paid.contains(categoryOf(v)) ? 1 : 0;
                JsonObject d = new JsonObject();
                d.addProperty("buy", buy);
                d.addProperty("watch", buy == 1 || !s(v, "preview_video_url").isEmpty() ? 1 : 0);
                d.add("data", pick(v, "id", "name", "teacher", "introduce", "img_url", "link_url", "preview_video_url"));
                return ok("获取成功", d);
            }
            case "UserApi/watchRecord":
                keep(action, c, "video_id").put("phone", s(u, "phone"));
                return ok("记录成功", null);
            case "UserApi/courseCategory": {
                JsonArray d = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray(s(c, "id").isEmpty() ? "categories" : "seconds")) {
                    JsonObject o = e.getAsJsonObject();
                    String cat = o.has("category_id") ? s(o, "category_id") : s(o, "id");
                    if (paid.contains(cat) && (s(c, "id").isEmpty() || cat.equals(s(c, "id")))) {
                        d.add(pick(o, "id", "name"));
                    }
                }
                return ok("获取成功", d);
            }
            case "UserApi/myCourse": {
                JsonObject second = find("seconds", "id", s(c, "type"));
                if (second == null || !paid.contains(s(second, "category_id"))) {
                    return ok("获取成功", new JsonArray());
                }
                return ok("获取成功", list("videos", "second", s(c, "type"), p, "id", "name", "img_url", "teacher"));
            }
            case "UserApi/getCourseGroupPrice": {
                JsonElement g = seed.getAsJsonObject("groups").get(s(c, "category_id"));
                return g == null ? fail("暂无套餐") : ok("获取成功", g);
            }
            case "UserApi/buyCourse": {
                if (s(c, "video_category_id").isEmpty()) {
                    return fail("请选择套餐");
                }
                Map<String, Object> o = keep(action, c, "video_category_id", "order_type", "category_id", "username", "email", "phone", "address");
                o.put("order_sn", "SN" + System.currentTimeMillis() + (++orderNo));
                o.put("user", s(u, "phone"));
                JsonObject order = with(pick(c, "video_category_id", "order_type", "category_id"), "order_sn", (String) o.get("order_sn"));
                order.addProperty("phone", s(u, "phone"));
                order.addProperty("paid", "0");
                seed.getAsJsonArray("orders").add(order);
                return ok("下单成功", with(new JsonObject(), "order_sn", (String) o.get("order_sn")));
            }
            case "UserApi/payOrder": {
                JsonObject order = find("orders", "order_sn", s(c, "order_sn"));
                if (order == null || !s(order, "phone").equals(s(u, "phone"))) {
                    return fail("订单不存在");
                }
                JsonObject d = pick(seed.getAsJsonObject("pay"), "appid", "partnerid");
                d.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                d.addProperty("package", "Sign=WXPay");
                // Here the prepayid is made from the order number, and the sign is an uppercase
                // hex of String.hashCode over the other fields. A real WeChat Pay order differs on
                // both: WeChat issues the prepayid, and the sign is computed with the merchant
                // key.
                d.addProperty("prepayid", "wx" + s(order, "order_sn"));
                d.addProperty("timestamp", System.currentTimeMillis() / 1000);
                d.addProperty("sign", Integer.toHexString(d.toString().hashCode()).toUpperCase());
                return ok("获取成功", d);
            }
            case "ExamApi/getCategory": {
                JsonArray d = list("categories", null, null, p, "id", "name");
                for (JsonElement e : d) {
                    e.getAsJsonObject().addProperty("is_buy", paid.contains(s(e.getAsJsonObject(), "id")) ? 1 : 0);
                }
                return ok("获取成功", d);
            }
            case "ExamApi/getCategoryFile": {
                JsonArray d = list("papers", "category_id", s(c, "id"), p, "id", "name");
                for (JsonElement e : d) {
                    JsonObject o = e.getAsJsonObject();
                    o.addProperty("total", String.valueOf(questions(s(o, "id")).size()));
                }
                return ok("获取成功", d);
            }
            case "ExamApi/getFirstExam": {
                JsonArray qs = questions(s(c, "category_file_id"));
                if (qs.size() == 0) {
                    return fail("没有考题");
                }
                String attempt = "E" + (++attempts);
                tally.put(attempt, new int[2]);
                return ok("获取成功", with(question(qs, 0, attempt), "total", String.valueOf(qs.size())));
            }
            case "ExamApi/getNext": {
                JsonArray qs = questions(s(c, "category_file_id"));
                JsonObject q = null;
                for (JsonElement e : qs) {
                    q = s(e.getAsJsonObject(), "id").equals(s(c, "exam_id")) ? e.getAsJsonObject() : q;
                }
                if (q == null) {
                    return fail("试题不存在");
                }
                int[] t = tally.get(s(c, "exerciseId"));
                if (t == null) {
                    tally.put(s(c, "exerciseId"), t = new int[2]);
                }
                if (right(q).equals(ids(s(c, "answer")))) {
                    t[0]++;
                } else {
                    t[1]++;
                    JsonObject w = with(pick(c, "exam_id", "category_file_id", "answer"), "phone", s(u, "phone"));
                    seed.getAsJsonArray("wrong").add(w);
                    keep(action, w, "phone", "exam_id", "category_file_id", "answer");
                }
                int n = c.has("count") ? c.get("count").getAsInt() : 0;
                JsonObject d;
                if ("1".equals(s(c, "end"))) {
                    d = with(with(new JsonObject(), "count_right", String.valueOf(t[0])), "count_wrong", String.valueOf(t[1]));
                    d.addProperty("next", 0);
                    return ok("交卷成功", d);
                }
                if (n >= qs.size()) {
                    d = new JsonObject();
                    d.addProperty("next", 0);
                    return ok("没有下一题了,请交卷", d);
                }
                d = question(qs, n, s(c, "exerciseId"));
                d.addProperty("next", 1);
                return ok("获取成功", d);
            }
            case "ExamApi/getWrongExam": {
                Map<String, JsonObject> mine = wrongs(u);
                JsonArray all = new JsonArray();
                for (JsonObject w : mine.values()) {
                    JsonObject q = questionById(s(w, "exam_id"));
                    all.add(pick(q, "id", "title", "type"));
                }
                return ok("获取成功", page(all, p));
            }
            case "ExamApi/getWrongInfo": {
                JsonObject w = wrongs(u).get(s(c, "id"));
                if (w == null) {
                    return fail("错题不存在");
                }
                JsonObject q = questionById(s(c, "id"));
                Set<String> chosen = ids(s(w, "answer"));
                JsonObject d = pick(q, "id", "title", "img_src", "type");
                JsonArray as = new JsonArray();
                for (JsonElement e : q.getAsJsonArray("answer")) {
                    JsonObject a = pick(e.getAsJsonObject(), "id", "title", "img_src");
                    a.addProperty("is_right", e.getAsJsonObject().get("right").getAsInt());
                    a.addProperty("is_select", chosen.contains(s(a, "id")) ? 1 : 0);
                    as.add(a);
                }
                d.add("answer", as);
                JsonArray list = new JsonArray();
                list.add(d);
                return ok("获取成功", list);
            }
            default:
                return null;
        }
    }

    private static JsonObject with(JsonObject o, String k, String v) {
        o.addProperty(k, v);
        return o;
    }

    private static final Set<String> USER_ROUTES = new HashSet<>(Arrays.asList(
            "UserApi/changePwd", "UserApi/feedback", "UserApi/courseDetail", "UserApi/watchRecord",
            "UserApi/courseCategory", "UserApi/myCourse", "UserApi/getCourseGroupPrice", "UserApi/buyCourse",
            "UserApi/payOrder", "ExamApi/getCategory", "ExamApi/getCategoryFile", "ExamApi/getFirstExam",
            "ExamApi/getNext", "ExamApi/getWrongExam", "ExamApi/getWrongInfo"));

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject ok(String info, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        r.addProperty("info", info);
        r.add("data", data == null ? new JsonPrimitive("") : data);
        return r;
    }

    private JsonObject fail(String info) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("info", info);
        r.addProperty("data", "");
        return r;
    }

    private JsonObject one(JsonObject o, String missing) {
        return o == null ? fail(missing) : ok("获取成功", o);
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            if (e.isJsonObject() && s(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The items of seed[key] whose field equals value (all if field is null), page p of 10 (all if p is 0). */
    private JsonArray list(String key, String field, String value, int p, String... keys) {
        JsonArray all = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            if (field == null || s(e.getAsJsonObject(), field).equals(value)) {
                all.add(keys.length == 0 ? e : pick(e.getAsJsonObject(), keys));
            }
        }
        return p == 0 ? all : page(all, p);
    }

    private static JsonArray page(JsonArray all, int p) {
        JsonArray d = new JsonArray();
        for (int i = (p - 1) * 10; i < Math.min(all.size(), p * 10); i++) {
            d.add(all.get(i));
        }
        return d;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                r.add(k, o.get(k).deepCopy());
            }
        }
        return r;
    }

    private Map<String, Object> keep(String action, JsonObject c, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, s(c, k));
        }
        List<Map<String, Object>> l = kept.get(action);
        if (l == null) {
            kept.put(action, l = Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        }
        l.add(m);
        return m;
    }

    private Set<String> paid(JsonObject user) {
        Set<String> r = new HashSet<>();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "phone").equals(s(user, "phone")) && "1".equals(s(o, "paid"))) {
                r.addAll(ids(s(o, "video_category_id")));
            }
        }
        return r;
    }

    private String categoryOf(JsonObject video) {
        return s(find("seconds", "id", s(video, "second")), "category_id");
    }

    private JsonArray questions(String paper) {
        JsonObject o = find("papers", "id", paper);
        return o == null ? new JsonArray() : o.getAsJsonArray("questions");
    }

    private JsonObject questionById(String id) {
        for (JsonElement e : seed.getAsJsonArray("papers")) {
            for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                if (s(q.getAsJsonObject(), "id").equals(id)) {
                    return q.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Question i of a paper as the app reads it (answers without which is right), in the given attempt. */
    private JsonObject question(JsonArray qs, int i, String attempt) {
        JsonObject q = qs.get(i).getAsJsonObject();
        JsonObject d = pick(q, "id", "title", "img_src", "type");
        d.addProperty("exerciseId", attempt);
        JsonArray as = new JsonArray();
        for (JsonElement a : q.getAsJsonArray("answer")) {
            as.add(pick(a.getAsJsonObject(), "id", "title", "img_src"));
        }
        d.add("answer", as);
        return d;
    }

    private static Set<String> right(JsonObject q) {
        Set<String> r = new HashSet<>();
        for (JsonElement a : q.getAsJsonArray("answer")) {
            if (a.getAsJsonObject().get("right").getAsInt() == 1) {
                r.add(s(a.getAsJsonObject(), "id"));
            }
        }
        return r;
    }

    private static Set<String> ids(String joined) {
        Set<String> r = new HashSet<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                r.add(id.trim());
            }
        }
        return r;
    }

    /** The user's wrong answers by question id, the latest answer of each, in order of first mistake. */
    private Map<String, JsonObject> wrongs(JsonObject user) {
        Map<String, JsonObject> r = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("wrong")) {
            if (s(e.getAsJsonObject(), "phone").equals(s(user, "phone"))) {
                r.put(s(e.getAsJsonObject(), "exam_id"), e.getAsJsonObject());
            }
        }
        return r;
    }
}
