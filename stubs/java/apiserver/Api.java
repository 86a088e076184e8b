/*
 * Stand-in for the app's API server: the endpoints of CommonService (paths under api/1.0/), used
 * by the app's tests and by the README's run command. Each handler reads query or form fields,
 * works on the Store and returns the JSON that goes into "data"; a refused request throws ApiError
 * (code != 0 with a message). Codes: 1001 bad input, 1002 wrong SMS code, 1004 unknown id,
 * 1009 conflict, 10199 not logged in, 404 no such endpoint.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;
import apiserver.Store.Comment;
import apiserver.Store.Notice;
import apiserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

final class Api {
    static final int BAD_INPUT = 1001, WRONG_CODE = 1002, NOT_FOUND = 1004, CONFLICT = 1009,
            NO_ENDPOINT = 404, NOT_LOGGED_IN = 10199;
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    final Store store;
    private final Map<String, String> methods = new HashMap<>();
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();

    Api(Store store) {
        this.store = store;
        get("app/init", r -> store.config);
        get("ad/list", this::launchAd);
        get("channel/list", r -> obj("list", arr(store.channels)));
        get("user/sendSms", this::sendSms);
        post("user/login", this::login);
        get("user/userInfo", r -> store.userJson(user(r), r.token()));
        get("user/logOut", this::logout);
        get("user/del", this::deleteAccount);
        post("upload/image", this::upload);
        post("user/update", this::update);
        get("user/validMobile", this::validMobile);
        post("user/bindMobile", this::bindMobile);
        post("user/realnameAuth", this::realnameAuth);
        get("user/getThirdActivityUrl", this::thirdUrl);
        get("content/list", this::contentList);
        get("content/hot", r -> paged("list", views(sorted(articles(c -> true),
                Comparator.comparingInt((JsonObject c) -> -Store.intOf(c, "visit_fake_count"))), viewer(r)), r, 10));
        get("content/header", this::header);
        get("content/headContent", r -> paged("list", views(sorted(articles(c -> Store.intOf(c, "head") != 1
                && Store.intOf(c, "channel_id") != 0), null), viewer(r)), r, 15));
        get("content/getDetail", this::contentDetail);
        post("content/collect", this::collect);
        get("content/collectList", this::collectList);
        get("content_video/list", this::videoList);
        get("content_video/get", r -> store.videoJson(find(store.videoById, r.num("id", 0), "视频")));
        get("topic/list", this::topicList);
        get("topic/listSjzs", this::generalMeetings);
        get("topic/detail", this::topicDetail);
        get("topic/group", this::topicGroup);
        get("chamber/list", this::chamberList);
        get("chamber/getDetail", this::chamberDetail);
        post("user/follow", this::follow);
        get("user/followlist", r -> paged("list", chamberViews(followedChambers(user(r)), user(r)), r, 15));
        get("attention/list", this::attention);
        get("comment/getMain", this::mainComments);
        get("comment/getsub", this::subComments);
        post("comment/add", this::addComment);
        post("comment/like", this::like);
        get("user/notice", this::notices);
        get("system/getDetail", r -> store.systemJson(find(store.systemById, r.num("id", 0), "消息"), true));
        get("user/pushedMsg", this::pushed);
    }

    private void get(String path, Function<Req, JsonElement> f) {
        methods.put(path, "GET");
        routes.put(path, f);
    }

    private void post(String path, Function<Req, JsonElement> f) {
        methods.put(path, "POST");
        routes.put(path, f);
    }

    JsonElement call(Req r) {
        Function<Req, JsonElement> f = routes.get(r.path);
        if (f == null) throw new ApiError(NO_ENDPOINT, "接口不存在: " + r.path);
        if (!methods.get(r.path).equals(r.method)) throw new ApiError(BAD_INPUT, "请求方式应为 " + methods.get(r.path));
        synchronized (store) {
            return f.apply(r);
        }
    }

    // ---- helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** One page of the items: {key: [...], total, page, page_size}. page counts from 1. */
    static JsonObject paged(String key, List<JsonObject> all, Req r, int defaultSize) {
        int page = r.num("page", 1), size = r.num("page_size", defaultSize);
        if (page < 1 || size < 1 || size > 100) throw new ApiError(BAD_INPUT, "分页参数错误");
        int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
        return obj(key, arr(all.subList(from, to)), "total", all.size(), "page", page, "page_size", size);
    }

    User viewer(Req r) {
        Integer uid = r.token() == null ? null : store.sessions.get(r.token());
        return uid == null ? null : store.users.get(uid);
    }

    User user(Req r) {
        User u = viewer(r);
        if (u == null) throw new ApiError(NOT_LOGGED_IN, "请先登录");
        return u;
    }

    static JsonObject find(Map<Integer, JsonObject> map, int id, String what) {
        JsonObject o = map.get(id);
        if (o == null) throw new ApiError(NOT_FOUND, what + "不存在");
        return o;
    }

    static String required(Req r, String name, String label) {
        String v = r.str(name);
        if (v.isEmpty()) throw new ApiError(BAD_INPUT, label + "不能为空");
        return v;
    }

    static boolean contains(JsonObject o, String field, String query) {
        return query.isEmpty() || Store.strOf(o, field).toLowerCase().contains(query.toLowerCase());
    }

    List<JsonObject> articles(Predicate<JsonObject> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.contents) if (p.test(c)) list.add(c);
        return list;
    }

    /** Pinned first, then newest first; or by the given order. */
    static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> order) {
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject c) -> Store.strOf(c, "create_time")).reversed();
        list.sort(order != null ? order.thenComparing(byTime)
                : Comparator.comparingInt((JsonObject c) -> -Store.intOf(c, "is_top")).thenComparing(byTime));
        return list;
    }

    List<JsonObject> views(List<JsonObject> contents, User viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : contents) out.add(store.contentJson(c, viewer, false));
        return out;
    }

    List<JsonObject> chamberViews(List<JsonObject> chambers, User viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : chambers) out.add(store.chamberJson(c, viewer, false));
        return out;
    }

    List<JsonObject> followedChambers(User u) {
        List<JsonObject> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(u.followed);
        for (int i = ids.size() - 1; i >= 0; i--) if (store.chamberById.containsKey(ids.get(i))) list.add(store.chamberById.get(ids.get(i)));
        return list;
    }

    List<JsonObject> banners(List<JsonObject> seed) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : seed) out.add(Store.snakeAliases(b.deepCopy()));
        return out;
    }

    // ---- config, ad ----

    JsonElement launchAd(Req r) {
        String deadline = Store.strOf(store.ad, "deadlineTime");
        if (!deadline.isEmpty() && deadline.compareTo(Store.now()) < 0) return obj("id", 0);
        return Store.snakeAliases(store.ad.deepCopy());
    }

    // ---- account ----

    static String mobile(Req r) {
        String m = r.str("mobile");
        if (!m.matches("1\\d{10}")) throw new ApiError(BAD_INPUT, "手机号格式不正确");
        return m;
    }

    JsonElement sendSms(Req r) {
        String m = mobile(r);
        int type = r.num("type", 1);
        if (type == 3) for (User u : store.users.values())
            if (m.equals(u.mobile)) throw new ApiError(CONFLICT, "该手机号已被绑定");
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        store.smsCodes.put(m, code);
        store.smsExpiry.put(m, System.currentTimeMillis() + CODE_LIFETIME_MS);
        store.smsTries.remove(m);
        ApiServer.printSmsCode(m, code);
        return obj("expire", CODE_LIFETIME_MS / 1000);
    }

    /** Checks and uses up the code last sent to the mobile; five wrong tries void it. */
    void checkCode(String mobile, String code) {
        if (code.isEmpty()) throw new ApiError(BAD_INPUT, "验证码不能为空");
        String sent = store.smsCodes.get(mobile);
        if (sent == null || store.smsExpiry.get(mobile) < System.currentTimeMillis()) throw new ApiError(WRONG_CODE, "验证码已失效，请重新获取");
        if (!sent.equals(code)) {
            if (store.smsTries.merge(mobile, 1, Integer::sum) >= 5) store.smsCodes.remove(mobile);
            throw new ApiError(WRONG_CODE, "验证码错误");
        }
        store.smsCodes.remove(mobile);
    }

    JsonElement login(Req r) {
        if (r.num("type", 2) != 2) throw new ApiError(BAD_INPUT, "不支持的登录方式");
        String m = mobile(r);
        checkCode(m, r.str("smsCode"));
        User user = null;
        for (User u : store.users.values()) if (m.equals(u.mobile)) user = u;
        boolean first = user == null;
        if (first) {
            user = new User();
            user.id = store.nextUser++;
            user.mobile = m;
            user.nickname = "用户" + m.substring(7);
            store.users.put(user.id, user);
        }
        String token = Store.randomHex(16);
        store.sessions.put(token, user.id);
        r.setCookies.add("token=" + token + "; Path=/; HttpOnly");
        JsonObject out = store.userJson(user, token);
        out.addProperty("first_login", first ? 1 : 0);
        return out;
    }

    JsonElement logout(Req r) {
        if (r.token() != null) store.sessions.remove(r.token());
        r.setCookies.add("token=; Path=/; Max-Age=0");
        return new JsonObject();
    }

    JsonElement deleteAccount(Req r) {
        User u = user(r);
        store.users.remove(u.id);
        store.sessions.values().removeIf(uid -> uid == u.id);
        store.bindTokens.values().removeIf(uid -> uid == u.id);
        store.notices.removeIf(n -> n.toUid == u.id);
        store.tickets.values().removeIf(uid -> uid == u.id);
        for (Comment c : store.comments.values()) c.likes.remove(u.id);
        r.setCookies.add("token=; Path=/; Max-Age=0");
        return new JsonObject();
    }

    JsonElement upload(Req r) {
        User u = user(r);
        ApiServer.Part p = r.parts.get("file");
        if (p == null || p.data.length == 0) throw new ApiError(BAD_INPUT, "请选择图片");
        if (p.data.length > 5 << 20) throw new ApiError(BAD_INPUT, "图片不能超过5MB");
        byte[] d = p.data;
        String type = d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8 ? "image/jpeg"
                : d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' ? "image/png"
                : d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F' ? "image/gif"
                : d.length > 11 && d[0] == 'R' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' ? "image/webp" : null;
        if (type == null) throw new ApiError(BAD_INPUT, "文件不是图片");
        return obj("url", store.saveUpload(type, d));
    }

    JsonElement update(Req r) {
        User u = user(r);
        Map<String, String> changes = new HashMap<>();
        for (String key : new String[]{"nickname", "area", "org", "company", "job", "avatar"}) {
            if (!r.params.containsKey(key)) continue;
            String v = r.str(key);
            if (key.equals("nickname") && v.isEmpty()) throw new ApiError(BAD_INPUT, "昵称不能为空");
            if (!key.equals("avatar") && !key.equals("area") && v.getBytes(StandardCharsets.UTF_8).length > 30)
                throw new ApiError(BAD_INPUT, "内容过长");
            if (key.equals("avatar") && !v.isEmpty() && !v.startsWith("http")) throw new ApiError(BAD_INPUT, "头像地址不正确");
            changes.put(key, v);
        }
        int sex = r.num("sex", 0);
        if (r.params.containsKey("sex") && sex != 1 && sex != 2) throw new ApiError(BAD_INPUT, "性别参数错误");
        if (changes.isEmpty() && sex == 0) throw new ApiError(BAD_INPUT, "没有要修改的资料");
        if (sex != 0) u.sex = sex;
        u.nickname = changes.getOrDefault("nickname", u.nickname);
        u.area = changes.getOrDefault("area", u.area);
        u.org = changes.getOrDefault("org", u.org);
        u.company = changes.getOrDefault("company", u.company);
        u.job = changes.getOrDefault("job", u.job);
        u.avatar = changes.getOrDefault("avatar", u.avatar);
        return store.userJson(u, r.token());
    }

    JsonElement validMobile(Req r) {
        User u = user(r);
        String m = mobile(r);
        if (!m.equals(u.mobile)) throw new ApiError(BAD_INPUT, "手机号与当前账号不符");
        checkCode(m, r.str("code"));
        String token = Store.randomHex(12);
        store.bindTokens.put(token, u.id);
        return obj("token", token);
    }

    JsonElement bindMobile(Req r) {
        User u = user(r);
        String m = mobile(r);
        if (m.equals(u.mobile)) throw new ApiError(BAD_INPUT, "新手机号不能与原手机号相同");
        for (User o : store.users.values()) if (m.equals(o.mobile)) throw new ApiError(CONFLICT, "该手机号已被绑定");
        Integer owner = store.bindTokens.get(r.str("token"));
        if (u.mobile != null && (owner == null || owner != u.id)) throw new ApiError(BAD_INPUT, "请先验证原手机号");
        checkCode(m, r.str("code"));
        store.bindTokens.remove(r.str("token"));
        u.mobile = m;
        return store.userJson(u, r.token());
    }

    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) return false;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.getYear() >= 1900 && birth.isBefore(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    JsonElement realnameAuth(Req r) {
        User u = user(r);
        String name = required(r, "name", "姓名"), id = required(r, "id_card", "身份证号").toUpperCase();
        if (!validIdCard(id)) throw new ApiError(BAD_INPUT, "身份证号不正确");
        u.realName = name;
        u.idCard = id;
        return store.userJson(u, r.token());
    }

    JsonElement thirdUrl(Req r) {
        User u = user(r);
        String url = required(r, "returl", "链接");
        if (!url.startsWith("http://") && !url.startsWith("https://")) throw new ApiError(BAD_INPUT, "链接不正确");
        String ticket = Store.randomHex(12);
        store.tickets.put(ticket, u.id);
        return obj("url", url + (url.contains("?") ? "&" : "?") + "ticket=" + ticket);
    }

    // ---- news ----

    JsonElement contentList(Req r) {
        String q = r.str("query");
        int channel = r.num("channel_id", 0);
        if (channel != 0 && store.channels.stream().noneMatch(c -> Store.id(c) == channel)) throw new ApiError(NOT_FOUND, "频道不存在");
        return paged("list", views(sorted(articles(c -> (channel == 0 || Store.intOf(c, "channel_id") == channel)
                && contains(c, "title", q)), null), viewer(r)), r, 10);
    }

    JsonElement header(Req r) {
        User v = viewer(r);
        List<JsonObject> systems = new ArrayList<>(store.systems);
        systems.sort(Comparator.comparing((JsonObject s) -> Store.strOf(s, "create_time")).reversed());
        List<JsonObject> sys = new ArrayList<>();
        for (JsonObject s : systems.subList(0, Math.min(3, systems.size()))) sys.add(store.systemJson(s, false));
        List<JsonObject> chambers = store.chambers.subList(0, Math.min(10, store.chambers.size()));
        return obj("focusList", arr(banners(store.focus)), "systemInfo", arr(sys),
                "headNews", arr(views(sorted(articles(c -> Store.intOf(c, "head") == 1), null), v)),
                "chamber", arr(chamberViews(chambers, v)));
    }

    JsonElement contentDetail(Req r) {
        JsonObject c = find(store.contentById, r.num("id", 0), "内容");
        c.addProperty("visit_fake_count", Store.intOf(c, "visit_fake_count") + 1);
        return obj("content", store.contentJson(c, viewer(r), true));
    }

    JsonElement collect(Req r) {
        User u = user(r);
        int id = r.num("id", 0), action = r.num("action", -1);
        find(store.contentById, id, "内容");
        u.collected.remove(Integer.valueOf(id));
        if (action == 1) u.collected.add(0, id);
        else if (action != 0 && action != 2) throw new ApiError(BAD_INPUT, "action参数错误");
        return obj("is_collect", action == 1 ? 1 : 0);
    }

    JsonElement collectList(Req r) {
        User u = user(r);
        List<JsonObject> list = new ArrayList<>();
        for (int id : u.collected) if (store.contentById.containsKey(id)) list.add(store.contentById.get(id));
        return paged("list", views(list, u), r, 10);
    }

    JsonElement pushed(Req r) {
        User v = viewer(r);
        List<JsonObject> all = new ArrayList<>(store.pushed);
        all.sort(Comparator.comparing((JsonObject p) -> Store.strOf(p, "time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement id : p.getAsJsonArray("articles")) {
                JsonObject c = store.contentById.get(id.getAsInt());
                if (c != null) items.add(store.contentJson(c, v, false));
            }
            out.add(obj("id", Store.id(p), "time", Store.strOf(p, "time"), "content", arr(items)));
        }
        return paged("list", out, r, 5);
    }

    // ---- videos ----

    JsonElement videoList(Req r) {
        String type = r.str("video_type"), q = r.str("query");
        List<JsonObject> list = new ArrayList<>(), upcoming = new ArrayList<>();
        for (JsonObject v : store.videos) {
            boolean notStarted = "NOT_START".equals(Store.strOf(v, "live_status"));
            if (notStarted) upcoming.add(store.videoJson(v));
            if ((type.isEmpty() || type.equals(Store.strOf(v, "video_type"))) && contains(v, "title", q)
                    && (!notStarted || type.equals("LIVE"))) list.add(store.videoJson(v));
        }
        Comparator<JsonObject> byId = Comparator.comparingInt((JsonObject v) -> -Store.id(v));
        if ("video_type".equals(r.str("order")))
            byId = Comparator.comparing((JsonObject v) -> Store.strOf(v, "video_type"))
                    .thenComparing(v -> !"RUNNING".equals(Store.strOf(v, "live_status"))).thenComparing(byId);
        list.sort(byId);
        upcoming.sort(Comparator.comparing(v -> Store.strOf(v, "live_start_at")));
        JsonObject out = paged("list", list, r, 10);
        out.add("yugao_list", arr(upcoming));
        return out;
    }

    // ---- topics ----

    List<JsonObject> topics(Predicate<JsonObject> p) {
        List<JsonObject> list = articles(c -> Store.intOf(c, "type") == 2 && p.test(c));
        list.sort(Comparator.comparing((JsonObject c) -> Store.strOf(c, "start_at")).reversed());
        return list;
    }

    JsonElement topicList(Req r) {
        String q = r.str("query");
        int channel = r.num("channel_id", 0);
        return paged("list", views(topics(c -> contains(c, "title", q)
                && (channel == 0 || Store.intOf(c, "channel_id") == channel)), viewer(r)), r, 10);
    }

    JsonElement generalMeetings(Req r) {
        User v = viewer(r);
        List<JsonObject> current = views(topics(c -> Store.intOf(c, "sjzs") == 1 && Store.intOf(c, "is_current") == 1), v);
        List<JsonObject> past = views(topics(c -> Store.intOf(c, "sjzs") == 1 && Store.intOf(c, "is_current") != 1), v);
        return obj("current", obj("list", arr(current), "total", current.size()), "not_current", paged("list", past, r, 10));
    }

    JsonObject topic(int id) {
        JsonObject t = find(store.contentById, id, "专题");
        if (Store.intOf(t, "type") != 2) throw new ApiError(NOT_FOUND, "专题不存在");
        return t;
    }

    List<JsonObject> moduleArticles(JsonObject module) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : module.getAsJsonArray("articles")) {
            JsonObject c = store.contentById.get(id.getAsInt());
            if (c != null) list.add(c);
        }
        return sorted(list, null);
    }

    JsonElement topicDetail(Req r) {
        JsonObject t = topic(r.num("id", 0));
        User v = viewer(r);
        List<JsonObject> modules = new ArrayList<>();
        if (t.has("modules")) for (JsonElement m : t.getAsJsonArray("modules")) {
            JsonObject mo = m.getAsJsonObject();
            List<JsonObject> items = views(moduleArticles(mo), v);
            modules.add(obj("id", Store.id(mo), "title", Store.strOf(mo, "title"), "total", items.size(),
                    "content", arr(items.subList(0, Math.min(3, items.size())))));
        }
        return obj("topic", store.contentJson(t, v, true), "list", arr(modules));
    }

    JsonElement topicGroup(Req r) {
        JsonObject m = find(store.moduleById, r.num("id", 0), "栏目");
        JsonObject out = paged("list", views(moduleArticles(m), viewer(r)), r, 15);
        out.addProperty("title", Store.strOf(m, "title"));
        out.addProperty("topic_id", Store.intOf(m, "topic_id"));
        return out;
    }

    // ---- chambers ----

    JsonElement chamberList(Req r) {
        String q = r.str("query");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.chambers) if (contains(c, "name", q)) list.add(c);
        JsonObject out = paged("list", chamberViews(list, viewer(r)), r, 15);
        if (q.isEmpty() && r.num("page", 1) == 1) out.add("focusList", arr(banners(store.chamberFocus)));
        return out;
    }

    JsonElement chamberDetail(Req r) {
        JsonObject c = find(store.chamberById, r.num("id", 0), "商会");
        User v = viewer(r);
        JsonObject out = paged("list", views(sorted(articles(a -> Store.intOf(a, "chamber_id") == Store.id(c)), null), v), r, 15);
        out.add("chamber", store.chamberJson(c, v, true));
        return out;
    }

    JsonElement follow(Req r) {
        User u = user(r);
        int id = r.num("id", 0), action = r.num("action", 0);
        find(store.chamberById, id, "商会");
        if (action == 1) {
            u.followed.remove(id);
            u.followed.add(id);
        } else if (action == 2) {
            u.followed.remove(id);
        } else {
            throw new ApiError(BAD_INPUT, "action参数错误");
        }
        return obj("id", id, "followed", action == 1 ? 1 : 2);
    }

    /** Followed chambers with their news; with none followed (or logged out), chambers to follow. */
    JsonElement attention(Req r) {
        User u = viewer(r);
        if (u == null || u.followed.isEmpty()) {
            JsonObject out = paged("chamber_list", chamberViews(store.chambers, u), r, 15);
            out.add("follow_chamber_list", new JsonArray());
            out.add("news_list", new JsonArray());
            return out;
        }
        JsonObject out = paged("news_list", views(sorted(articles(a -> u.followed.contains(Store.intOf(a, "chamber_id"))), null), u), r, 15);
        out.add("chamber_list", new JsonArray());
        out.add("follow_chamber_list", arr(chamberViews(followedChambers(u), u)));
        return out;
    }

    // ---- comments and notices ----

    /** Type 1 = video, 2 = topic, 3 = article; the content must exist. */
    void checkContent(int type, int id) {
        if (type == 1) find(store.videoById, id, "视频");
        else if (type == 2) topic(id);
        else if (type == 3) find(store.contentById, id, "内容");
        else throw new ApiError(BAD_INPUT, "type参数错误");
    }

    List<JsonObject> commentViews(List<Comment> list, User viewer) {
        list.sort(Comparator.comparingInt((Comment c) -> -c.id)); // newest first
        List<JsonObject> out = new ArrayList<>();
        for (Comment c : list) out.add(store.commentJson(c, viewer));
        return out;
    }

    JsonElement mainComments(Req r) {
        int type = r.num("type", 0), post = r.num("post_id", 0);
        checkContent(type, post);
        List<Comment> list = new ArrayList<>();
        for (Comment c : store.comments.values()) if (c.type == type && c.postId == post && c.rootId == 0) list.add(c);
        return paged("comment", commentViews(list, viewer(r)), r, 10);
    }

    JsonElement subComments(Req r) {
        Comment main = store.comments.get(r.num("main_id", 0));
        if (main == null || main.rootId != 0) throw new ApiError(NOT_FOUND, "评论不存在");
        return paged("list", commentViews(store.replies(main.id), viewer(r)), r, 10);
    }

    JsonElement addComment(Req r) {
        User u = user(r);
        int level = r.num("level", 1), type = r.num("type", 0), id = r.num("id", 0);
        String text = required(r, "content", "评论内容");
        if (text.length() > 500) throw new ApiError(BAD_INPUT, "评论不能超过500字");
        Comment c = new Comment();
        if (level == 1) {
            checkContent(type, id);
            c.type = type;
            c.postId = id;
        } else if (level == 2) {
            Comment to = store.comments.get(id);
            if (to == null) throw new ApiError(NOT_FOUND, "评论不存在");
            c.type = to.type;
            c.postId = to.postId;
            c.parentId = to.id;
            c.rootId = to.rootId == 0 ? to.id : to.rootId;
        } else {
            throw new ApiError(BAD_INPUT, "level参数错误");
        }
        c.id = store.nextComment++;
        c.uid = u.id;
        c.content = text;
        c.createTime = Store.now();
        store.comments.put(c.id, c);
        Comment to = store.comments.get(c.parentId);
        if (to != null && to.uid != u.id && store.users.containsKey(to.uid)) {
            Notice n = new Notice();
            n.id = store.nextNotice++;
            n.toUid = to.uid;
            n.fromUid = u.id;
            n.commentId = c.id;
            n.repliedId = to.id;
            n.createTime = c.createTime;
            store.notices.add(n);
        }
        return store.commentJson(c, u);
    }

    JsonElement like(Req r) {
        User u = user(r);
        Comment c = store.comments.get(r.num("id", 0));
        if (c == null) throw new ApiError(NOT_FOUND, "评论不存在");
        int action = r.num("action", 0);
        if (action == 1) c.likes.add(u.id);
        else if (action == 2) c.likes.remove(u.id);
        else throw new ApiError(BAD_INPUT, "action参数错误");
        return obj("id", c.id, "is_liked", action == 1 ? 1 : 0, "like_cnt", c.likes.size());
    }

    /** The user's reply notices and the system messages, newest first; reading marks notices read. */
    JsonElement notices(Req r) {
        User u = user(r);
        List<JsonObject> all = new ArrayList<>();
        for (Notice n : store.notices) if (n.toUid == u.id && store.comments.containsKey(n.commentId)
                && store.comments.containsKey(n.repliedId)) all.add(store.noticeJson(n, u));
        for (JsonObject s : store.systems) all.add(store.systemJson(s, false));
        all.sort(Comparator.comparing((JsonObject o) -> Store.strOf(o, "create_time")).reversed());
        JsonObject out = paged("list", all, r, 15);
        for (Notice n : store.notices) if (n.toUid == u.id) n.read = true;
        return out;
    }
}
