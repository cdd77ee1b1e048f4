package com.solrario.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's own backend, which can't be had: the HTTP API behind
 * com.solrario.mtalk.domain.ApiService, and the object storage that common/OSSUploader puts avatars
 * in through the OSS SDK (path style: PUT/GET /oss/BUCKET/NAME, no signature check), and the seed's
 * covers and avatars (GET /img/NAME.png, drawn; the seed's img/ and video/ paths are made URLs on
 * this server, which serves no video). A loopback HTTP
 * server (JDK HttpServer and Gson only) with its state in memory, seeded at start from
 * stubs/server/seed.json.
 *
 * Contract, as the app's converter and BaseModel read it: every answer is
 * {"result":1,"message":"ok","data":...}; a refusal is result 0 with the message the app shows; a
 * call that needs a login and comes without a valid access_token (query parameter) answers result
 * 401; an unknown path answers HTTP 404. Booleans inside pojos are 0/1 (hasComment, which the app
 * reads raw with getAsBoolean, is true/false), times int seconds, dates
 * "yyyy-MM-dd HH:mm:ss"; pages count from 1 (0 is the first page too), but last night's rooms from 0.
 *
 * The day: topics carry a day relative to today (0 today, -1 yesterday); a day's times (topic
 * selection, chat start and length) are the seed's schedule on this server's clock. Joining a topic
 * (while its selection is open, one a day) puts the user in the first of its tribes with room; the
 * first member hosts. A chat ends at its start plus chatMinutes plus the time its members added
 * (addVotes votes, or all members, add addMinutes). Likes are one per user and line or opinion, and
 * the author hears of them; ranks in a tribe go by the likes of each member's lines there. The
 * week's score is the likes received in the last 7 days + topics joined + own topics taken + shares
 * (up to 10 a kind) + top-three finishes. The SMS this server sends are printed and kept (lastSms).
 * A user who registers without an avatar gets a default one, a picture drawn here (img/uID.png),
 * since the app reads every user as having an avatar.
 * An application (by the mobile verified before) is decided review.seconds after it is filed:
 * approved when the answer has review.minAnswer characters, and then a one-use invite code is sent
 * by SMS. Chat lines reach this server through likes, their text from the IM stand-in once linked
 * (link), which also passes this server's notices to a tribe's members: a like's new count, a mute,
 * a vote to add time (to the others) and the time added (to all), as {"type":...} JSON.
 */
public class ApiStandIn {

    private static final int PAGE = 10;
    private static final String LOGIN = "您未登录或登录失效，请重新登录";
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer http;
    private final JsonObject seed, plan;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Integer, JsonObject> users = new TreeMap<>(), topics = new TreeMap<>(),
            tribes = new TreeMap<>(), comments = new TreeMap<>();
    private final Map<String, JsonObject> verses = new LinkedHashMap<>(), codes = new HashMap<>(),
            applications = new HashMap<>(), devices = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(), outbox = new HashMap<>(), types = new HashMap<>(),
            said = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>(), feedback = new ArrayList<>(),
            events = new ArrayList<>(), submissions = new ArrayList<>();
    private final Set<String> hiddenRecords = new HashSet<>(), verified = new HashSet<>();
    private int seq = 3000;
    private long shift;
    private ImStandIn im;

    private interface Route {
        JsonElement on(Req q) throws Fail;
    }

    private static class Fail extends Exception {
        final int result;

        Fail(int result, String message) {
            super(message);
            this.result = result;
        }
    }

    /** A request's parameters (query and form) and the user its access_token belongs to, if any. */
    private class Req {
        final Map<String, String> p;
        final Integer uid;

        Req(Map<String, String> p) {
            this.p = p;
            uid = tokens.get(p.get("access_token"));
        }

        String s(String key) {
            return p.get(key);
        }

        int i(String key) throws Fail {
            String v = p.get(key);
            try {
                return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw fail("参数错误: " + key);
            }
        }

        int page() throws Fail {
            return Math.max(i("page"), 1) - 1;
        }

        int me() throws Fail {
            if (uid == null) throw new Fail(401, LOGIN);
            return uid;
        }

        String text(String key) throws Fail {
            String v = p.get(key);
            if (v == null || v.trim().isEmpty()) throw fail("内容不能为空");
            return v.trim();
        }
    }

    public static ApiStandIn start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        try (Reader in = Files.newBufferedReader(new File("stubs/server/seed.json").toPath(), StandardCharsets.UTF_8)) {
            ApiStandIn standIn = new ApiStandIn(http, new Gson().fromJson(in, JsonObject.class));
            http.start();
            return standIn;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).endpoint());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** For the IM stand-in: account is the userId, token the user's code. */
    public synchronized boolean tokenValid(String account, String token) {
        JsonObject u = account != null && account.matches("\\d{1,9}") ? users.get(Integer.parseInt(account)) : null;
        return u != null && token != null && token.equals(str(u, "code"));
    }

    /** For the IM stand-in: the tribe's members as userIds. */
    public synchronized List<String> tribeMembers(int tribeId) {
        JsonObject t = tribes.get(tribeId);
        return t == null ? new ArrayList<>() : members(t).stream().map(String::valueOf).collect(Collectors.toList());
    }

    /**
     * Links the IM stand-in: it tells this server the chat lines it passes, sends its notices and
     * names a tribe's team after its topic.
     */
    public synchronized void link(ImStandIn im) {
        this.im = im;
        im.onTeamMessage((uuid, text) -> {
            synchronized (this) {
                said.put(uuid, text);
            }
        });
        im.teamNames(id -> {
            synchronized (this) {
                return tribes.containsKey(id) ? str(topics.get(num(tribes.get(id), "topicId")), "topic") : null;
            }
        });
    }

    /** Tests: moves today's timetable so that the chat starts in the given seconds (negative: began). */
    public synchronized void scheduleChatIn(int seconds) {
        shift = 0;
        shift = now() + seconds - at(0, "startChat");
    }

    /** Tests: an application is decided once this many seconds have passed since it was filed. */
    public synchronized void reviewAfter(int seconds) {
        seed.getAsJsonObject("review").addProperty("seconds", seconds);
    }

    /** The last SMS this server sent to a mobile (what the phone would show), null if none. */
    public synchronized String lastSms(String mobile) {
        return outbox.get(mobile);
    }

    /** Tests: what this server stored of one kind (devices, events or submissions), as JSON. */
    public synchronized String stored(String kind) {
        return gson.toJson("devices".equals(kind) ? devices.values() : "events".equals(kind) ? events : submissions);
    }

    private ApiStandIn(HttpServer http, JsonObject seed) {
        this.http = http;
        this.seed = seed;
        plan = seed.getAsJsonObject("schedule");
        for (JsonObject c : each("inviteCodes")) codes.put(str(c, "code"), c);
        for (JsonObject u : each("users")) addUser(hosted(u, "avatar"), str(u, "inviteCode"));
        for (JsonObject t : each("topics")) topics.put(num(t, "topicId"), hosted(hosted(t, "picture"), "videoUrl"));
        for (JsonObject t : each("tribes")) {
            tribes.put(num(t, "tribeId"), t);
            newTribe(t, at(topicDay(t), "startSelect"));
        }
        for (JsonObject v : each("verses")) {
            long start = start(tribes.get(num(v, "tribeId")));
            v.addProperty("time", start + 300);
            v.add("likes", likedAt(v.getAsJsonArray("likes"), start + 600));
            verses.put(str(v, "msgidClient"), v);
        }
        for (JsonObject c : each("comments")) {
            long select = at(num(topics.get(num(c, "topicId")), "day"), "startSelect");
            c.addProperty("time", select + 1800);
            c.add("likes", likedAt(c.getAsJsonArray("likes"), select + 3600));
            comments.put(num(c, "id"), c);
        }
        for (JsonObject m : each("messages")) {
            m.addProperty("time", now() - 60L * num(m, "minutesAgo"));
            messages.add(m);
        }
        for (JsonObject f : each("feedback")) {
            f.addProperty("sinceId", ++seq);
            feedback.add(f);
        }
        routes();
        http.createContext("/", ex -> {
            synchronized (this) {
                serve(ex);
            }
        });
    }

    // ---- the API ----

    private void on(String route, Route r) {
        routes.put(route, r);
    }

    private void routes() {
        on("POST /sms", q -> {
            String mobile = q.s("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("手机号码格式不正确");
            String code = String.format(Locale.US, "%04d", random.nextInt(10000));
            smsCodes.put(mobile, code);
            sms(mobile, "验证码 " + code + "，请勿告诉他人。");
            return obj();
        });
        on("POST /user/valid", q -> {
            String mobile = q.s("mobile");
            checkSms(mobile, q.s("code"));
            JsonObject u = userByMobile(mobile);
            if (u == null) return obj("nickname", "");
            smsCodes.remove(mobile);
            return login(u);
        });
        on("POST /user/register", q -> {
            String mobile = q.s("mobile");
            checkSms(mobile, q.s("phoneCode"));
            if (userByMobile(mobile) != null) throw fail("该手机号已注册");
            JsonObject code = codes.get(q.s("welcomeCode"));
            if (code == null || num(code, "times") <= 0) throw fail("邀请码无效");
            int id = ++seq;
            String avatar = q.s("avatar") == null || q.s("avatar").isEmpty() ? endpoint() + "img/u" + id + ".png" : q.s("avatar");
            JsonObject u = obj("userId", id, "mobile", mobile, "nickname", q.text("nickname"), "avatar", avatar, "sex", q.i("sex"));
            code.addProperty("times", num(code, "times") - 1);
            addUser(u, newCode());
            smsCodes.remove(mobile);
            return login(u);
        });
        on("POST /user/update", q -> {
            JsonObject u = users.get(q.me());
            for (String k : new String[]{"nickname", "avatar", "background", "birthday", "signature"}) {
                if (q.s(k) != null) u.addProperty(k, q.s(k));
            }
            if (q.s("sex") != null) u.addProperty("sex", q.i("sex"));
            return put(userOut(u), "code", str(u, "code"), "accessToken", q.s("access_token"));
        });
        on("GET /user/info", q -> {
            JsonObject u = users.get(q.i("userId"));
            if (u == null) throw fail("用户不存在");
            return userOut(u);
        });
        on("GET /invite/valid", q -> {
            JsonObject code = codes.get(q.s("code"));
            if (code == null || num(code, "times") <= 0) throw fail("邀请码无效或已用完");
            return obj();
        });
        on("GET /invite/code", q -> {
            int me = q.me();
            return codes.values().stream().filter(c -> c.has("owner") && num(c, "owner") == me).findFirst()
                    .map(c -> obj("code", str(c, "code"), "times", num(c, "times"))).orElseThrow(() -> fail("暂无邀请码"));
        });
        on("POST /apply", q -> {
            String mobile = q.s("mobile");
            if (mobile == null || !verified.contains(mobile)) throw fail("请先验证手机号");
            if (applications.containsKey(mobile) && decide(applications.get(mobile)) != 2) throw fail("你已经提交过申请");
            if (!seed.getAsJsonArray("questions").contains(new JsonPrimitive(q.i("questionId")))) throw fail("问题不存在");
            applications.put(mobile, obj("mobile", mobile, "questionId", q.i("questionId"), "content", q.text("content"), "time", now(), "status", 0));
            return obj();
        });
        on("GET /apply/status", q -> {
            JsonObject a = applications.get(q.s("mobile"));
            return obj("status", a == null ? -1 : decide(a));
        });
        on("GET /config", q -> {
            Integer me = q.i("isLogin") == 1 ? (Integer) q.me() : q.uid;
            JsonObject tribe = me == null ? null : tribeOf(me, 0);
            return obj("nowTime", now(), "topic", obj("topicId", tribe == null ? 0 : num(tribe, "topicId"),
                    "startSelectTime", at(0, "startSelect"), "endSelectTime", at(0, "endSelect"), "startChatTime", at(0, "startChat")),
                    "tribe", tribe == null ? null : tribeConfig(tribe, me), "messageCount", me == null ? 0 : inbox(me, m -> true).size());
        });
        on("POST /equipment", q -> {
            JsonObject d = gson.toJsonTree(q.p).getAsJsonObject();
            d.remove("access_token");
            devices.put(q.text("deviceId"), put(d, "userId", q.uid, "time", now()));
            return obj();
        });
        on("POST /event", q -> {
            int eventId = q.i("eventId"), by = q.uid != null ? q.uid : q.i("userId");
            JsonObject share = q.s("json") == null ? obj() : gson.fromJson(q.s("json"), JsonObject.class);
            events.add(obj("eventId", eventId, "userId", by, "deviceId", q.s("deviceId"), "json", share, "time", now()));
            JsonObject target = eventId == 2 && share.has("msgidClient") ? verses.get(str(share, "msgidClient"))
                    : eventId == 3 && share.has("commentId") ? comments.get(num(share, "commentId")) : null;
            if (target != null && by != 0 && num(target, "userId") != by) {
                notice(num(target, "userId"), "forward", by, "分享了你的" + (eventId == 2 ? "金句" : "观点"),
                        str(target, eventId == 2 ? "sentence" : "content"), null);
            }
            return obj();
        });
        on("POST /feedback", q -> {
            int me = q.me();
            feedback.add(obj("sinceId", ++seq, "userId", me, "isOfficial", 0, "avatar", str(users.get(me), "avatar"), "content", q.text("content")));
            return obj("sinceId", seq);
        });
        on("GET /feedback", q -> {
            int me = q.me(), since = q.i("sinceId"), n = q.i("num");
            return list(feedback.stream().filter(f -> num(f, "userId") == me || num(f, "userId") == 0)
                    .filter(f -> n > 0 ? since == 0 || num(f, "sinceId") > since : num(f, "sinceId") < since)
                    .sorted(Comparator.comparingInt((JsonObject f) -> -num(f, "sinceId"))).limit(Math.abs(n)));
        });
        on("POST /topic/submit", q -> {
            submissions.add(obj("userId", q.me(), "content", q.text("content"), "time", now()));
            return obj();
        });
        on("GET /rank/week", q -> {
            List<JsonObject> rank = new ArrayList<>();
            for (int id : users.keySet()) {
                int score = num(score(id), "score");
                if (score > 0) rank.add(scoreUser(id, 0, score));
            }
            rank.sort(Comparator.comparingInt((JsonObject r) -> -num(r, "score")));
            for (int i = 0; i < rank.size(); i++) rank.get(i).addProperty("rank", i + 1);
            return obj("top3", list(rank.stream().limit(3)), "other", list(rank.stream().skip(3)));
        });
        on("GET /user/score", q -> score(q.me()));

        // ---- topics and opinions ----
        on("GET /topic/today", q -> list(topics.values().stream().filter(t -> num(t, "day") == 0).map(t -> obj(
                "topicId", num(t, "topicId"), "topic", str(t, "topic"), "icon", str(t, "icon"),
                "countComment", commentsOf(c -> num(c, "topicId") == num(t, "topicId")).size(),
                "users", list(joined(num(t, "topicId")).stream().map(id -> userOut(users.get(id))))))));
        on("GET /topic/info", q -> {
            JsonObject t = topic(q.i("topicId"));
            int day = num(t, "day");
            JsonObject mine = q.uid == null ? null : tribeOf(q.uid, day), author = users.get(num(t, "authorId"));
            boolean joined = mine != null && num(mine, "topicId") == num(t, "topicId");
            long end = joined ? end(mine) : at(day, "startChat") + n("chatMinutes") * 60L;
            return obj("topic", str(t, "topic"), "picture", str(t, "picture"), "tags", str(t, "tags"),
                    "startSelectTime", at(day, "startSelect"), "endSelectTime", at(day, "endSelect"),
                    "startChatTime", at(day, "startChat"), "endTime", end, "remindTime", joined ? end - n("remindMinutes") * 60L : 0,
                    "joinTopicId", mine == null ? 0 : num(mine, "topicId"), "tribeId", joined ? num(mine, "tribeId") : 0,
                    "isJoin", joined ? 1 : 0,
                    "topicDetail", obj("title", str(t, "topic"), "coverImg", str(t, "picture"), "content", str(t, "content"),
                            "nickname", author == null ? "编辑部" : str(author, "nickname"), "videoUrl", str(t, "videoUrl")),
                    "topicShare", obj("shareTitle", str(t, "topic"), "sharePicture", str(t, "picture")),
                    "comments", commentsOf(c -> num(c, "topicId") == num(t, "topicId")).size(),
                    "users", list(joined(num(t, "topicId")).stream().map(id -> tribeUser(id, null))));
        });
        on("POST /topic/join", q -> {
            int me = q.me();
            JsonObject t = topic(q.i("topicId"));
            if (num(t, "day") != 0) throw fail("只能报名今天的话题");
            if (now() < at(0, "startSelect")) throw fail("报名还未开始");
            if (now() >= at(0, "endSelect")) throw fail("今天的报名已结束");
            if (tribeOf(me, 0) != null) throw fail("你今天已经报名了话题");
            JsonObject tribe = tribesOf(num(t, "topicId")).stream().filter(x -> members(x).size() < n("tribeSize")).findFirst().orElse(null);
            if (tribe == null) {
                tribe = obj("tribeId", ++seq, "topicId", num(t, "topicId"), "members", new JsonArray());
                tribes.put(seq, newTribe(tribe, now()));
            }
            tribe.getAsJsonArray("members").add(me);
            return obj("tribeId", num(tribe, "tribeId"));
        });
        on("POST /topic/quit", q -> {
            JsonObject tribe = memberTribe(q.i("tribeId"), q.me());
            if (num(tribe, "topicId") != q.i("topicId")) throw fail("话题不符");
            tribe.getAsJsonArray("members").remove(new JsonPrimitive(q.me()));
            return obj();
        });
        on("GET /comment/list", q -> {
            int userId = q.i("userId"), topicId = q.i("topicId");
            return list(commentsOf(c -> (userId == 0 || num(c, "userId") == userId) && (topicId == 0 || num(c, "topicId") == topicId))
                    .stream().map(c -> opinion(c, q.uid)));
        });
        on("POST /comment/submit", q -> {
            int me = q.me(), topicId = num(topic(q.i("topicId")), "topicId");
            if (!commentsOf(c -> num(c, "userId") == me && num(c, "topicId") == topicId).isEmpty()) throw fail("每个话题只能发表一次观点");
            comments.put(++seq, obj("id", seq, "topicId", topicId, "userId", me, "content", q.text("content"), "time", now(), "likes", obj()));
            return obj("id", seq);
        });
        on("GET /comment/has", q -> {
            int me = q.me(), topicId = q.i("topicId");
            return obj("hasComment", !commentsOf(c -> num(c, "userId") == me && num(c, "topicId") == topicId).isEmpty());
        });
        on("POST /comment/like", q -> {
            JsonObject c = comments.get(q.i("commentId"));
            if (c == null || c.has("deleted")) throw fail("观点不存在");
            like(c, q.me(), "观点", str(c, "content"));
            return obj("likeNum", likes(c).size());
        });
        on("POST /comment/delete", q -> {
            JsonObject c = comments.get(q.i("id"));
            if (c == null || num(c, "userId") != q.me()) throw fail("只能删除自己的观点");
            c.addProperty("deleted", 1);
            return obj();
        });
        on("GET /featured", q -> {
            int n = q.i("num") > 0 ? q.i("num") : PAGE;
            List<JsonObject> words = new ArrayList<>();
            for (JsonObject v : lines(v -> topicDay(tribes.get(num(v, "tribeId"))) == -1)) {
                words.add(put(sentence(v, topicOf(v), str(v, "sentence"), q.uid), "tribeId", num(v, "tribeId"), "msgidClient", str(v, "msgidClient")));
            }
            for (JsonObject c : commentsOf(c -> num(topics.get(num(c, "topicId")), "day") == -1)) {
                words.add(put(sentence(c, topics.get(num(c, "topicId")), str(c, "content"), q.uid), "commentId", num(c, "id")));
            }
            words.sort(Comparator.comparingInt((JsonObject s) -> -num(s, "likedNum")));
            JsonObject head = topics.values().stream().filter(t -> num(t, "day") == -1).findFirst().map(t -> obj("title", str(t, "topic"),
                    "extra", joined(num(t, "topicId")).size() + " 人昨晚聊过", "url", "mtalk://Topic?topicId=" + num(t, "topicId"))).orElse(null);
            return obj("words", list(words.stream().skip((long) q.page() * n).limit(n)), "topic", head);
        });

        // ---- tribes ----
        on("GET /tribe/users", q -> {
            JsonObject tribe = tribe(q.i("tribeId"));
            return list(members(tribe).stream().map(id -> tribeUser(id, tribe)));
        });
        on("POST /tribe/addTime", q -> {
            int me = q.me();
            JsonObject tribe = memberTribe(q.i("tribeId"), me);
            if (now() < start(tribe) || now() >= end(tribe)) throw fail("现在不在聊天时间");
            JsonArray votes = tribe.getAsJsonArray("votes");
            if (votes.contains(new JsonPrimitive(me))) throw fail("你已经同意过加时了");
            votes.add(me);
            int people = votes.size();
            if (people >= Math.min(n("addVotes"), members(tribe).size())) {
                put(tribe, "extra", num(tribe, "extra") + n("addMinutes") * 60, "votes", new JsonArray());
                push(tribe, null, obj("type", "addTimeSuccess"));
            } else {
                push(tribe, me, obj("type", "addTime"));
            }
            return obj("addPeople", people);
        });
        on("POST /tribe/block", q -> {
            int me = q.me(), userId = q.i("userId");
            JsonObject tribe = memberTribe(q.i("tribeId"), me);
            if (members(tribe).get(0) != me) throw fail("只有主持人可以禁言");
            if (!members(tribe).contains(userId) || userId == me) throw fail("不能禁言该成员");
            long until = now() + n("muteMinutes") * 60L;
            tribe.getAsJsonObject("mutes").addProperty(String.valueOf(userId), until);
            return push(tribe, null, obj("type", "block", "blockedUserId", userId, "untilTime", until));
        });
        on("POST /tribe/like", q -> {
            String id = q.text("msgidClient");
            int me = q.me();
            if (!verses.containsKey(id)) {
                JsonObject tribe = tribe(q.i("tribeId"));
                if (!members(tribe).contains(q.i("userId"))) throw fail("该成员不在部落中");
                verses.put(id, obj("msgidClient", id, "tribeId", num(tribe, "tribeId"), "userId", q.i("userId"), "time", now(), "likes", obj()));
                if (said.containsKey(id)) verses.get(id).addProperty("sentence", said.get(id));
            }
            like(verses.get(id), me, "金句", str(verses.get(id), "sentence"));
            return push(tribes.get(num(verses.get(id), "tribeId")), me, obj("type", "like", "msgidClient", id, "likeNum", likes(verses.get(id)).size()));
        });
        on("GET /tribe/likes", q -> {
            int tribeId = num(tribe(q.i("tribeId")), "tribeId");
            return list(versesOf(v -> num(v, "tribeId") == tribeId && likes(v).size() > 0).stream()
                    .map(v -> obj("msgidClient", str(v, "msgidClient"), "likeNum", likes(v).size())));
        });
        Route result = q -> {
            int me = q.me();
            JsonObject tribe = tribe(q.i("tribeId"));
            JsonObject r = obj("qrCodeLink", endpoint() + "tribe/page?tribeId=" + num(tribe, "tribeId"));
            if (now() < end(tribe)) return r;
            List<JsonObject> rank = ranking(tribe);
            return put(r, "rank", list(rank.stream()), "person", rank.stream().filter(u -> num(u, "userId") == me).findFirst().orElse(null),
                    "language", list(lines(v -> num(v, "tribeId") == num(tribe, "tribeId")).stream()
                            .sorted(Comparator.comparingInt((JsonObject v) -> -likes(v).size())).map(v -> verse(v, me))));
        };
        on("GET /tribe/rank", result);
        on("GET /tribe/finish", result);
        on("GET /tribe/lastNight", q -> list(tribes.values().stream().filter(t -> topicDay(t) == -1).skip((long) q.i("page") * PAGE).limit(PAGE).map(t -> {
            List<JsonObject> lines = versesOf(v -> num(v, "tribeId") == num(t, "tribeId"));
            return obj("tribeId", num(t, "tribeId"), "tribeName", str(topics.get(num(t, "topicId")), "topic") + " · 第" + groupId(t) + "组",
                    "h5Link", endpoint() + "tribe/page?tribeId=" + num(t, "tribeId"), "msgCount", lines.size(),
                    "msgLikeCount", lines.stream().mapToInt(v -> likes(v).size()).sum(),
                    "rank", list(ranking(t).stream().limit(3).map(u -> scoreUser(num(u, "userId"), num(u, "rank"), num(u, "score")))));
        })));
        on("POST /sentence/delete", q -> {
            JsonObject v = verses.get(q.s("msgidClient"));
            if (v == null || num(v, "userId") != q.me()) throw fail("只能删除自己的金句");
            v.addProperty("deleted", 1);
            return obj();
        });

        // ---- user ----
        on("GET /user/topics", q -> {
            int userId = q.i("userId");
            return list(tribes.values().stream()
                    .filter(t -> members(t).contains(userId) && now() >= end(t) && !hiddenRecords.contains(userId + ":" + num(t, "topicId")))
                    .sorted(Comparator.comparingLong(t -> -start(t))).skip((long) q.page() * PAGE).limit(PAGE).map(t -> {
                        JsonObject topic = topics.get(num(t, "topicId")), author = users.get(num(topic, "authorId"));
                        return obj("topicId", num(topic, "topicId"), "topic", str(topic, "topic"),
                                "nickname", author == null ? "编辑部" : str(author, "nickname"), "icon", str(topic, "icon"),
                                "imgUrl", str(topic, "picture"), "videoUrl", str(topic, "videoUrl"),
                                "type", str(topic, "videoUrl") != null ? "video" : "img", "notice", str(topic, "content"),
                                "startTime", start(t), "result", ranking(t).stream().filter(u -> num(u, "userId") == userId).findFirst().orElse(null));
                    }));
        });
        on("POST /user/topic/delete", q -> {
            hiddenRecords.add(q.me() + ":" + q.i("topicId"));
            return obj();
        });
        on("GET /sentence/good", q -> {
            int userId = q.i("userId"), topicId = q.i("topicId");
            return list(lines(v -> (userId == 0 || num(v, "userId") == userId) && (topicId == 0 || num(topicOf(v), "topicId") == topicId))
                    .stream().sorted(Comparator.comparingLong((JsonObject v) -> -v.get("time").getAsLong()))
                    .skip(q.page() * 20L).limit(20).map(v -> verse(v, q.uid)));
        });

        // ---- messages ----
        on("POST /message/pm", q -> {
            int me = q.me();
            if (!users.containsKey(q.i("userId"))) throw fail("用户不存在");
            notice(q.i("userId"), "info", me, q.s("title") == null ? "私信" : q.s("title"), q.text("content"), null); // no link: a tap answers it
            return obj();
        });
        on("GET /message/list", q -> {
            String category = q.s("category");
            int n = q.i("num") > 0 ? q.i("num") : 20;
            return list(inbox(q.me(), m -> str(m, "category").equals(category)).stream().skip((long) q.page() * n).limit(n).map(this::message));
        });
        on("GET /message/center", q -> list(inbox(q.me(), m -> num(m, "senderId") == num(seed.getAsJsonObject("official"), "userId"))
                .stream().map(this::message)));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/oss/")) {
                oss(ex, path);
                return;
            }
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) p.putAll(form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", picture(path));
                return;
            }
            if (path.equals("/tribe/page")) {
                send(ex, 200, "text/html;charset=UTF-8", page(p.get("tribeId")));
                return;
            }
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            if (route == null) {
                send(ex, 404, "application/json;charset=UTF-8", obj("result", 404, "message", "没有这个接口: " + path).toString());
                return;
            }
            JsonObject answer;
            try {
                answer = obj("result", 1, "message", "ok", "data", route.on(new Req(p)));
            } catch (Fail f) {
                answer = obj("result", f.result, "message", f.getMessage());
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** Object storage: PUT stores the bytes (answering with the ETag the SDK reads), GET serves them. */
    private void oss(HttpExchange ex, String key) throws IOException {
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] body = read(ex.getRequestBody());
            objects.put(key, body);
            types.put(key, ex.getRequestHeaders().getFirst("Content-Type"));
            StringBuilder md5 = new StringBuilder();
            try {
                for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02X", b));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            ex.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
            send(ex, 200, null, new byte[0]);
        } else if ("GET".equals(ex.getRequestMethod()) && objects.containsKey(key)) {
            // The whole stored object is sent and any Range header is ignored, unlike OSS, which
            // can answer with a byte range.
            send(ex, 200, types.get(key), objects.get(key));
        } else {
            // HEAD, DELETE and missing keys all get 404 with a plain-text body here, whereas OSS
            // supports those methods and answers errors with an XML document.
            send(ex, 404, "text/plain", "NoSuchKey");
        }
    }

    /** A seed path (img/NAME.png or video/NAME) made a URL on this server. */
    private JsonObject hosted(JsonObject o, String key) {
        return str(o, key) == null ? o : put(o, key, endpoint() + str(o, key));
    }

    /** GET /img/NAME.png: a square in a colour of its own per name (seed covers and avatars). */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The page a tribe's link opens: its topic and its lines with their likes. */
    private String page(String tribeId) {
        JsonObject t = tribeId != null && tribeId.matches("\\d{1,9}") ? tribes.get(Integer.parseInt(tribeId)) : null;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(t == null ? "部落不存在" : esc(str(topics.get(num(t, "topicId")), "topic"))).append("</title></head><body>");
        for (JsonObject v : t == null ? new ArrayList<JsonObject>() : lines(v -> num(v, "tribeId") == num(t, "tribeId"))) {
            html.append("<p>").append(esc(str(v, "sentence"))).append(" —— ").append(esc(str(users.get(num(v, "userId")), "nickname")))
                    .append(" (").append(likes(v).size()).append(" 赞)</p>");
        }
        return html.append("</body></html>").toString();
    }

    // ---- state ----

    private List<JsonObject> each(String seedList) {
        return stream(seed.getAsJsonArray(seedList)).collect(Collectors.toList());
    }

    private void addUser(JsonObject u, String inviteCode) {
        u.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
        users.put(num(u, "userId"), u);
        codes.put(inviteCode, obj("code", inviteCode, "times", n("invitesPerUser"), "owner", num(u, "userId")));
    }

    private String newCode() {
        String code;
        do {
            code = UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase(Locale.US);
        } while (codes.containsKey(code));
        return code;
    }

    private JsonObject userByMobile(String mobile) {
        return users.values().stream().filter(u -> mobile != null && mobile.equals(str(u, "mobile"))).findFirst().orElse(null);
    }

    private void checkSms(String mobile, String code) throws Fail {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) throw fail("验证码错误");
        verified.add(mobile);
    }

    private void sms(String mobile, String text) {
        outbox.put(mobile, text);
        System.out.println("SMS to " + mobile + ": " + text);
    }

    /** Decides a pending application once its review time has passed: 0 pending, 1 approved, 2 rejected. */
    private int decide(JsonObject a) {
        JsonObject review = seed.getAsJsonObject("review");
        if (num(a, "status") == 0 && now() >= a.get("time").getAsLong() + num(review, "seconds")) {
            boolean ok = str(a, "content").length() >= num(review, "minAnswer");
            a.addProperty("status", ok ? 1 : 2);
            if (ok) {
                String code = newCode();
                codes.put(code, obj("code", code, "times", 1));
                sms(str(a, "mobile"), "你的申请已通过，邀请码 " + code);
            }
        }
        return num(a, "status");
    }

    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, num(u, "userId"));
        return put(userOut(u), "code", str(u, "code"), "accessToken", token);
    }

    private JsonObject userOut(JsonObject u) {
        int id = num(u, "userId");
        return obj("userId", id, "nickname", str(u, "nickname"), "avatar", str(u, "avatar"), "background", str(u, "background"),
                "sex", num(u, "sex"), "likeNum", Stream.concat(versesOf(v -> num(v, "userId") == id).stream(),
                        commentsOf(c -> num(c, "userId") == id).stream()).mapToInt(x -> likes(x).size()).sum());
    }

    private JsonObject tribeUser(int id, JsonObject tribe) {
        JsonObject u = users.get(id);
        JsonElement until = tribe == null ? null : tribe.getAsJsonObject("mutes").get(String.valueOf(id));
        return obj("userId", id, "nickname", str(u, "nickname"), "avatar", str(u, "avatar"), "background", str(u, "background"),
                "untilTime", until == null || until.getAsLong() <= now() ? 0 : until.getAsLong());
    }

    private JsonObject scoreUser(int id, int rank, int score) {
        JsonObject u = users.get(id);
        return obj("userId", id, "avatar", str(u, "avatar"), "nickname", str(u, "nickname"), "rank", rank, "score", score);
    }

    private JsonObject topic(int topicId) throws Fail {
        if (!topics.containsKey(topicId)) throw fail("话题不存在");
        return topics.get(topicId);
    }

    private JsonObject topicOf(JsonObject verse) {
        return topics.get(num(tribes.get(num(verse, "tribeId")), "topicId"));
    }

    private JsonObject tribe(int tribeId) throws Fail {
        if (!tribes.containsKey(tribeId)) throw fail("部落不存在");
        return tribes.get(tribeId);
    }

    private JsonObject newTribe(JsonObject t, long created) {
        return put(t, "extra", 0, "votes", new JsonArray(), "mutes", obj(), "createTime", created);
    }

    private JsonObject memberTribe(int tribeId, int me) throws Fail {
        JsonObject t = tribe(tribeId);
        if (!members(t).contains(me)) throw fail("你不在这个部落中");
        return t;
    }

    private List<Integer> members(JsonObject tribe) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : tribe.getAsJsonArray("members")) ids.add(e.getAsInt());
        return ids;
    }

    private List<JsonObject> tribesOf(int topicId) {
        return tribes.values().stream().filter(t -> num(t, "topicId") == topicId).collect(Collectors.toList());
    }

    private List<Integer> joined(int topicId) {
        return tribesOf(topicId).stream().flatMap(t -> members(t).stream()).collect(Collectors.toList());
    }

    private JsonObject tribeOf(int userId, int day) {
        return tribes.values().stream().filter(t -> topicDay(t) == day && members(t).contains(userId)).findFirst().orElse(null);
    }

    private int groupId(JsonObject tribe) {
        return tribesOf(num(tribe, "topicId")).indexOf(tribe) + 1;
    }

    private JsonObject tribeConfig(JsonObject tribe, int me) {
        JsonObject host = users.get(members(tribe).get(0));
        return obj("tribeId", num(tribe, "tribeId"), "createTime", tribe.get("createTime").getAsLong(), "startTime", start(tribe),
                "endTime", end(tribe), "remindTime", end(tribe) - n("remindMinutes") * 60L, "groupId", groupId(tribe),
                "groupCount", tribesOf(num(tribe, "topicId")).size(), "tribeType", 0, "topic", str(topics.get(num(tribe, "topicId")), "topic"),
                "hostUser", obj("userId", num(host, "userId"), "avatar", str(host, "avatar"), "nickname", str(host, "nickname")),
                "untilTime", num(tribeUser(me, tribe), "untilTime"));
    }

    private int topicDay(JsonObject tribe) {
        return num(topics.get(num(tribe, "topicId")), "day");
    }

    private long start(JsonObject tribe) {
        return at(topicDay(tribe), "startChat");
    }

    private long end(JsonObject tribe) {
        return start(tribe) + n("chatMinutes") * 60L + num(tribe, "extra");
    }

    /** The tribe's members, most liked first, as RankUsers (score = likes on their lines there). */
    private List<JsonObject> ranking(JsonObject tribe) {
        List<JsonObject> rank = new ArrayList<>();
        for (int id : members(tribe)) {
            List<JsonObject> mine = versesOf(v -> num(v, "tribeId") == num(tribe, "tribeId") && num(v, "userId") == id);
            int likes = mine.stream().mapToInt(v -> likes(v).size()).sum();
            JsonObject u = users.get(id);
            rank.add(obj("userId", id, "avatar", str(u, "avatar"), "nickname", str(u, "nickname"), "score", likes, "likeNum", likes,
                    "best", mine.stream().filter(v -> v.has("sentence") && likes(v).size() > 0)
                            .max(Comparator.comparingInt(v -> likes(v).size())).map(v -> verse(v, id)).orElse(null)));
        }
        rank.sort(Comparator.comparingInt((JsonObject o) -> -num(o, "score")));
        for (int i = 0; i < rank.size(); i++) {
            int place = i + 1;
            put(rank.get(i), "rank", place, "badges", list(stream(seed.getAsJsonArray("badges")).filter(b -> num(b, "rank") == place)));
        }
        return rank;
    }

    /** The week's score and its parts, over the last 7 days. */
    private JsonObject score(int userId) {
        long since = now() - 7 * 86400L;
        List<JsonObject> mine = tribes.values().stream().filter(t -> members(t).contains(userId) && start(t) >= since).collect(Collectors.toList());
        JsonObject s = obj("zan", Stream.concat(versesOf(v -> num(v, "userId") == userId).stream(), commentsOf(c -> num(c, "userId") == userId).stream())
                        .mapToLong(x -> likes(x).entrySet().stream().filter(e -> e.getValue().getAsLong() >= since).count()).sum(),
                "topic", mine.size(),
                "acceptionTopic", topics.values().stream().filter(t -> num(t, "authorId") == userId && num(t, "day") > -7).count(),
                "finishTalkTop3", mine.stream().filter(t -> now() >= end(t)).filter(t -> ranking(t).stream()
                        .anyMatch(u -> num(u, "userId") == userId && num(u, "rank") <= 3 && num(u, "score") > 0)).count());
        String[] kinds = {"shareTopic", "shareGoodSentence", "shareComment"};
        int total = num(s, "zan") + num(s, "topic") + num(s, "acceptionTopic") + num(s, "finishTalkTop3");
        for (int k = 0; k < 3; k++) {
            int kind = k + 1;
            long shares = events.stream().filter(e -> num(e, "eventId") == kind && num(e, "userId") == userId && e.get("time").getAsLong() >= since).count();
            s.addProperty(kinds[k], shares);
            total += Math.min(shares, 10);
        }
        return put(s, "score", total);
    }

    /** Chat lines someone liked (their text is known for the seed's: the chat itself is the IM's). */
    private List<JsonObject> versesOf(Predicate<JsonObject> p) {
        return verses.values().stream().filter(v -> !v.has("deleted")).filter(p).collect(Collectors.toList());
    }

    /** The lines whose text is known, to be shown. */
    private List<JsonObject> lines(Predicate<JsonObject> p) {
        return versesOf(v -> v.has("sentence") && p.test(v));
    }

    private List<JsonObject> commentsOf(Predicate<JsonObject> p) {
        return comments.values().stream().filter(c -> !c.has("deleted")).filter(p)
                .sorted(Comparator.comparingLong((JsonObject c) -> -c.get("time").getAsLong())).collect(Collectors.toList());
    }

    private JsonObject likes(JsonObject o) {
        return o.getAsJsonObject("likes");
    }

    private JsonObject likedAt(JsonArray likers, long time) {
        JsonObject likes = obj();
        for (JsonElement e : likers) likes.addProperty(e.getAsString(), time);
        return likes;
    }

    /** One like per user and item; the author hears of it. */
    private void like(JsonObject item, int me, String what, String text) throws Fail {
        if (likes(item).has(String.valueOf(me))) throw fail("你已经赞过了");
        likes(item).addProperty(String.valueOf(me), now());
        if (num(item, "userId") != me) notice(num(item, "userId"), "zan", me, "赞了你的" + what, text, null);
    }

    private int liked(JsonObject item, Integer viewer) {
        return viewer != null && likes(item).has(String.valueOf(viewer)) ? 1 : 0;
    }

    private JsonObject verse(JsonObject v, Integer viewer) {
        JsonObject u = users.get(num(v, "userId"));
        return obj("msgidClient", str(v, "msgidClient"), "key", str(v, "msgidClient"), "title", str(topicOf(v), "topic"),
                "tribeId", num(v, "tribeId"), "userId", num(v, "userId"), "quote", str(u, "nickname"), "avatar", str(u, "avatar"),
                "sentence", str(v, "sentence"), "likeNum", likes(v).size(), "isLiked", liked(v, viewer));
    }

    private JsonObject opinion(JsonObject c, Integer viewer) {
        JsonObject u = users.get(num(c, "userId"));
        return obj("id", num(c, "id"), "userId", num(c, "userId"), "topic", str(topics.get(num(c, "topicId")), "topic"),
                "content", str(c, "content"), "avatar", str(u, "avatar"), "nickname", str(u, "nickname"),
                "hasLike", liked(c, viewer), "likeNum", likes(c).size());
    }

    /** A featured line: a verse or an opinion (item) on a topic. */
    private JsonObject sentence(JsonObject item, JsonObject topic, String word, Integer viewer) {
        return obj("topic", str(topic, "topic"), "word", word, "isLiked", liked(item, viewer), "likedNum", likes(item).size(),
                "user", tribeUser(num(item, "userId"), null));
    }

    /** Sends the notice to the tribe's members online but except (null: all) through the IM stand-in; returns it. */
    private JsonObject push(JsonObject tribe, Integer except, JsonObject notice) {
        if (im != null) im.notifyTeam(num(tribe, "tribeId"), except == null ? null : String.valueOf(except), notice.toString());
        return notice;
    }

    private void notice(int to, String category, int from, String title, String content, String jumpUrl) {
        messages.add(obj("toUserId", to, "category", category, "senderId", from, "title", title, "content", content,
                "jumpUrl", jumpUrl, "time", now()));
    }

    private List<JsonObject> inbox(int me, Predicate<JsonObject> p) {
        List<JsonObject> newestFirst = new ArrayList<>(messages); // kept in the order they came
        Collections.reverse(newestFirst);
        return newestFirst.stream().filter(m -> num(m, "toUserId") == me || num(m, "toUserId") == 0).filter(p)
                .sorted(Comparator.comparingLong((JsonObject m) -> -m.get("time").getAsLong())).collect(Collectors.toList());
    }

    private JsonObject message(JsonObject m) {
        JsonObject official = seed.getAsJsonObject("official");
        JsonObject from = num(m, "senderId") == num(official, "userId") ? official : users.get(num(m, "senderId"));
        return obj("senderId", num(m, "senderId"), "sender", obj("nickname", str(from, "nickname"), "avatar", str(from, "avatar")),
                "title", str(m, "title"), "content", str(m, "content"), "jumpUrl", str(m, "jumpUrl"),
                "actionDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(m.get("time").getAsLong() * 1000)));
    }

    // ---- time, JSON and HTTP plumbing ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A time of the seed's schedule ("HH:mm") on the day given relative to today, in seconds. */
    private long at(int day, String key) {
        String[] hm = plan.get(key).getAsString().split(":");
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + day * 86400L
                + Integer.parseInt(hm[0]) * 3600L + Integer.parseInt(hm[1]) * 60L + shift;
    }

    private int n(String key) {
        return plan.get(key).getAsInt();
    }

    private static Fail fail(String message) {
        return new Fail(0, message);
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A JSON object of key, value pairs (null values are left out of the answer). */
    private static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : v instanceof Number
                    ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonArray list(Stream<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static Stream<JsonObject> stream(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l.stream();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
