/*
 * Stand-in for the app's API server: the in-memory store behind it, used by the app's tests and
 * by the README's run command. Loaded at start from the seed file /apiserver/seed.json (channels,
 * articles and topics, videos and lives, chambers, system messages, pushed news, banners, launch
 * ad, app config, a few users and comments), then holds users, sessions, follows, collects,
 * comments, likes and notices in memory. Also serves /files/ (generated placeholder images,
 * small media and attachment files, uploads) and /h5/ pages.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    static final class Blob {
        final String type;
        final byte[] data;

        Blob(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    static final class User {
        int id, sex;
        String mobile, nickname = "", avatar = "", area = "", org = "", company = "", job = "";
        String idCard = "", realName = "";
        final Set<Integer> followed = new LinkedHashSet<>();
        final List<Integer> collected = new ArrayList<>(); // newest first
    }

    static final class Comment {
        int id, type, postId, uid, parentId, rootId; // parentId: the comment replied to; rootId: its thread (0 = main)
        String content, createTime;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    static final class Notice {
        int id, toUid, fromUid, commentId, repliedId;
        boolean read;
        String createTime;
    }

    final String base;
    final JsonObject config, ad;
    final List<JsonObject> channels, chambers, contents, videos, systems, pushed, focus, chamberFocus;
    final Map<Integer, JsonObject> contentById = new HashMap<>(), chamberById = new HashMap<>(),
            videoById = new HashMap<>(), systemById = new HashMap<>(), moduleById = new HashMap<>();
    private final Map<String, JsonObject> fileDefs = new HashMap<>();
    private final Map<String, Blob> blobs = new ConcurrentHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>(), bindTokens = new HashMap<>(), tickets = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> smsExpiry = new HashMap<>();
    final Map<String, Integer> smsTries = new HashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    int nextUser = 1, nextComment = 1, nextNotice = 1, nextUpload = 1;

    Store(String base) {
        this.base = base;
        JsonObject seed = new JsonParser().parse(expand(readSeed(), base)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        ad = seed.getAsJsonObject("ad");
        channels = objects(seed, "channels");
        chambers = objects(seed, "chambers");
        contents = objects(seed, "contents");
        videos = objects(seed, "videos");
        systems = objects(seed, "system_messages");
        pushed = objects(seed, "pushed");
        focus = objects(seed, "focus");
        chamberFocus = objects(seed, "chamber_focus");
        for (JsonObject o : objects(seed, "files")) fileDefs.put(o.get("name").getAsString(), o);
        for (JsonObject o : chambers) chamberById.put(id(o), o);
        for (JsonObject o : videos) videoById.put(id(o), o);
        for (JsonObject o : systems) systemById.put(id(o), o);
        for (JsonObject o : contents) {
            contentById.put(id(o), o);
            if (o.has("modules")) for (JsonElement m : o.getAsJsonArray("modules")) {
                m.getAsJsonObject().addProperty("topic_id", id(o));
                moduleById.put(id(m.getAsJsonObject()), m.getAsJsonObject());
            }
        }
        for (JsonObject o : objects(seed, "users")) {
            User u = new User();
            u.id = id(o);
            u.mobile = o.get("mobile").getAsString();
            u.nickname = o.get("nickname").getAsString();
            u.avatar = o.get("avatar").getAsString();
            u.sex = o.get("sex").getAsInt();
            u.area = o.get("area").getAsString();
            users.put(u.id, u);
            nextUser = Math.max(nextUser, u.id + 1);
        }
        for (JsonObject o : objects(seed, "comments")) {
            Comment c = new Comment();
            c.id = id(o);
            c.uid = o.get("uid").getAsInt();
            c.content = o.get("content").getAsString();
            c.createTime = o.get("create_time").getAsString();
            if (o.has("reply_to")) {
                Comment to = comments.get(o.get("reply_to").getAsInt());
                c.type = to.type;
                c.postId = to.postId;
                c.parentId = to.id;
                c.rootId = to.rootId == 0 ? to.id : to.rootId;
            } else {
                c.type = o.get("type").getAsInt();
                c.postId = o.get("post_id").getAsInt();
            }
            if (o.has("likes")) for (JsonElement l : o.getAsJsonArray("likes")) c.likes.add(l.getAsInt());
            comments.put(c.id, c);
            nextComment = Math.max(nextComment, c.id + 1);
        }
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/apiserver/seed.json")) {
            if (in == null) throw new IllegalStateException("seed /apiserver/seed.json not on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seed placeholders: {base} = this server's URL, {today+N} / {today-N} = a date relative to today. */
    static String expand(String text, String base) {
        Matcher m = Pattern.compile("\\{today([+-]\\d+)?}").matcher(text.replace("{base}", base));
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
            m.appendReplacement(out, LocalDate.now().plusDays(days).toString());
        }
        return m.appendTail(out).toString();
    }

    private static List<JsonObject> objects(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String strOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- views: what the app's beans read ----

    /** A content (article type 1, topic type 2) as NewsBean; the list form leaves out the body. */
    JsonObject contentJson(JsonObject c, User viewer, boolean full) {
        JsonObject o = c.deepCopy();
        o.remove("modules");
        o.remove("head");
        o.remove("sjzs");
        if (!full) {
            o.remove("content");
            o.remove("images");
            o.remove("videos");
        }
        int type = intOf(c, "type") == 2 ? 2 : 3;
        o.addProperty("comment_count", commentCount(type, id(c)));
        o.addProperty("is_collect", viewer != null && viewer.collected.contains(id(c)) ? 1 : 0);
        return o;
    }

    /** A chamber as COCBean: followed 1 = followed, 2 = not. */
    JsonObject chamberJson(JsonObject c, User viewer, boolean full) {
        JsonObject o = c.deepCopy();
        if (!full) o.remove("members");
        o.addProperty("followed", viewer != null && viewer.followed.contains(id(c)) ? 1 : 2);
        return snakeAliases(o);
    }

    /** The bean classes for chambers and banners name their fields in camelCase; both spellings are sent. */
    static JsonObject snakeAliases(JsonObject o) {
        for (String k : new ArrayList<>(o.keySet())) {
            String snake = k.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
            if (!snake.equals(k) && !o.has(snake)) o.add(snake, o.get(k));
        }
        return o;
    }

    JsonObject videoJson(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.addProperty("comment_count", commentCount(1, id(v)));
        return o;
    }

    /** A system message as MsgNoticeBean type 2. */
    JsonObject systemJson(JsonObject s, boolean full) {
        JsonObject o = s.deepCopy();
        o.addProperty("system_id", id(s));
        o.addProperty("type", 2);
        o.addProperty("content_sketch", sketch(strOf(s, "content")));
        if (!full) {
            o.remove("content");
            o.remove("images");
            o.remove("videos");
        }
        if (!o.has("attachment")) o.add("attachment", new JsonArray());
        o.addProperty("annexCount", o.getAsJsonArray("attachment").size());
        return o;
    }

    static String sketch(String html) {
        String text = html.replaceAll("<[^>]*>", "").replaceAll("image\\.ref\\d*|video\\.ref\\d*", "").replaceAll("\\s+", " ").trim();
        return text.length() > 60 ? text.substring(0, 60) + "…" : text;
    }

    JsonObject commentJson(Comment c, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("type", c.type);
        o.addProperty("post_id", c.postId);
        o.addProperty("p_id", c.parentId);
        o.addProperty("level", c.rootId == 0 ? 1 : 2);
        o.addProperty("content", c.content);
        o.addProperty("create_time", c.createTime);
        o.addProperty("create_uid", c.uid);
        JsonObject author = userBrief(c.uid);
        o.addProperty("create_username", author.get("nickname").getAsString());
        o.addProperty("create_avatar", author.get("avatar").getAsString());
        o.addProperty("like_cnt", c.likes.size());
        o.addProperty("is_liked", viewer != null && c.likes.contains(viewer.id) ? 1 : 0);
        o.addProperty("comment_cnt", c.rootId == 0 ? replies(c.id).size() : 0);
        Comment parent = comments.get(c.parentId);
        if (parent != null && parent.rootId != 0) { // a reply to a reply names whom it answers
            JsonObject at = new JsonObject();
            at.addProperty("user_name", userBrief(parent.uid).get("nickname").getAsString());
            at.addProperty("msg", parent.content);
            o.add("at", at);
        }
        return o;
    }

    JsonObject userBrief(int uid) {
        JsonObject o = new JsonObject();
        User u = users.get(uid);
        o.addProperty("id", uid);
        o.addProperty("nickname", u != null ? u.nickname : "已注销用户");
        o.addProperty("avatar", u != null ? u.avatar : "");
        return o;
    }

    /** A reply notice as MsgNoticeBean type 3: comment = the reply, reply_comment = the user's comment. */
    JsonObject noticeJson(Notice n, User viewer) {
        Comment reply = comments.get(n.commentId), mine = comments.get(n.repliedId);
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("type", 3);
        o.addProperty("target_type", 1);
        o.addProperty("create_time", n.createTime);
        o.add("from_user", userBrief(n.fromUid));
        o.add("to_user", userBrief(n.toUid));
        o.add("comment", commentJson(reply, viewer));
        o.add("reply_comment", commentJson(mine, viewer));
        o.addProperty("content_type", reply.type);
        o.addProperty("content_id", reply.postId);
        JsonObject target = reply.type == 1 ? videoById.get(reply.postId) : contentById.get(reply.postId);
        if (target != null) {
            o.addProperty("title", strOf(target, "title"));
            o.addProperty("content_cover_image_url", cover(target));
        }
        return o;
    }

    static String cover(JsonObject o) {
        if (o.has("cover_image")) return strOf(o, "cover_image");
        JsonArray a = o.has("cover_images") ? o.getAsJsonArray("cover_images") : null;
        return a != null && a.size() > 0 ? a.get(0).getAsString() : "";
    }

    JsonObject userJson(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("mobile", u.mobile);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("sex", u.sex);
        o.addProperty("area", u.area);
        o.addProperty("org", u.org);
        o.addProperty("company", u.company);
        o.addProperty("job", u.job);
        o.addProperty("id_card", u.idCard);
        o.addProperty("real_name", u.realName);
        o.addProperty("first_login", 0);
        if (token != null) o.addProperty("token", token);
        o.addProperty("notice_count", unreadNotices(u.id));
        return o;
    }

    int commentCount(int type, int postId) {
        int n = 0;
        for (Comment c : comments.values()) if (c.type == type && c.postId == postId) n++;
        return n;
    }

    List<Comment> replies(int rootId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) if (c.rootId == rootId) list.add(c);
        return list;
    }

    int unreadNotices(int uid) {
        int n = 0;
        for (Notice x : notices) if (x.toUid == uid && !x.read) n++;
        return n;
    }

    // ---- files and pages ----

    /** GET /files/NAME (uploads, then seed-defined files made on first use) and /h5/NAME pages. */
    synchronized Blob page(String path, Map<String, String> query) {
        if (path.startsWith("/h5/")) {
            String name = path.substring(4);
            Integer uid = tickets.get(query.getOrDefault("ticket", ""));
            User u = uid == null ? null : users.get(uid);
            String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(name) + "</title></head><body><h1>"
                    + esc(name) + "</h1><p>" + (u == null ? "未登录" : "当前用户：" + esc(u.nickname)) + "</p></body></html>";
            return new Blob("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        String name = path.substring("/files/".length());
        Blob b = blobs.get(name);
        if (b != null) return b;
        JsonObject def = fileDefs.get(name);
        if (def == null) return null;
        b = make(name, def);
        blobs.put(name, b);
        return b;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A seed file: a solid-colour image, a text file, a tiny media header or an HLS playlist. */
    private Blob make(String name, JsonObject def) {
        if (def.has("color")) {
            boolean jpeg = name.endsWith(".jpg") || name.endsWith(".jpeg");
            BufferedImage img = new BufferedImage(intOf(def, "w"), intOf(def, "h"), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(strOf(def, "color")));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, jpeg ? "jpg" : "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Blob(jpeg ? "image/jpeg" : "image/png", out.toByteArray());
        }
        if (def.has("text")) return new Blob("text/plain; charset=utf-8", strOf(def, "text").getBytes(StandardCharsets.UTF_8));
        if (name.endsWith(".m3u8")) {
            StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
            for (int i = 0; i < Math.max(1, intOf(def, "seconds") / 10); i++) m.append("#EXTINF:10.0,\n").append(strOf(def, "segment")).append('\n');
            return new Blob("application/vnd.apple.mpegurl", m.toString().getBytes(StandardCharsets.UTF_8));
        }
        // an MP4 file-type box, enough for a player stand-in to recognise the format
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
        return new Blob(name.endsWith(".ts") ? "video/mp2t" : "video/mp4", ftyp);
    }

    String saveUpload(String type, byte[] data) {
        String ext = type.equals("image/png") ? ".png" : type.equals("image/gif") ? ".gif" : type.equals("image/webp") ? ".webp" : ".jpg";
        String name = "upload/" + (nextUpload++) + "_" + randomHex(4) + ext;
        blobs.put(name, new Blob(type, data));
        return base + "files/" + name;
    }
}
