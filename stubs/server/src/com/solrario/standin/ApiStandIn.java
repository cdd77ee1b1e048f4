package com.solrario.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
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

/**
 * Stands in for the app's own backend, which can't be had: the HTTP API behind
 * com.solrario.mtalk.domain.ApiService, and the object storage that common/OSSUploader puts avatars
 * in through the OSS SDK (path style: PUT/GET /oss/BUCKET/NAME, no signature check). A loopback HTTP
 * server (JDK HttpServer and Gson only) with its state in memory, seeded at start from
 * stubs/server/seed.json.
 *
 * Contract, as the app's converter and BaseModel read it: every answer is
 * {"result":1,"message":"ok","data":...}; a refusal is result 0 with the message the app shows; a
 * call that needs a login and comes without a valid access_token (query parameter) answers result
 * 401; an unknown path answers HTTP 404. Booleans inside pojos are 0/1, times int seconds, dates
 * "yyyy-MM-dd HH:mm:ss"; pages count from 1 (0 is the first page too).
 *
 * The day: topics carry a day relative to today (0 today, -1 yesterday); a day's times (topic
 * selection, chat start and length) are the seed's schedule on this server's clock. Joining a
 * topic puts the user in the first of its tribes with room. A chat ends at its start plus
 * chatMinutes plus the time its members added (addVotes votes add addMinutes). Ranks in a tribe go
 * by the likes of each member's lines there; the week's score is likes received in the last 7 days
 * + topics joined + own topics taken + shares (up to 10 a kind) + top-three finishes. The SMS the
 * server sends is printed and kept (lastSms). An application is decided review.seconds after it is
 * filed: approved when the answer has review.minAnswer characters, and then a one-use invite code
 * is sent by SMS.
 */
public class ApiStandIn {

    private static final int PAGE = 10;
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
    private final Map<String, String> smsCodes = new HashMap<>(), outbox = new HashMap<>(), types = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>(), feedback = new ArrayList<>(),
            events = new ArrayList<>(), submissions = new ArrayList<>();
    private final Set<String> hiddenRecords = new HashSet<>(), verified = new HashSet<>();
    private int seq = 3000;
    private long shift;

    private interface Route {
        Object on(Req q) throws Fail;
    }

    private static class Fail extends Exception {
        final int result;

        Fail(int result, String message) {
            super(message);
            this.result = result;
        }
    }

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

        int me() throws Fail {
            if (uid == null) throw new Fail(401, "您未登录或登录失效，请重新登录");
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
        JsonObject u = account.matches("\\d{1,9}") ? users.get(Integer.parseInt(account)) : null;
        return u != null && token != null && token.equals(str(u, "code"));
    }

    /** For the IM stand-in: the tribe's members as userIds. */
    public synchronized List<String> tribeMembers(int tribeId) {
        JsonObject t = tribes.get(tribeId);
        return t == null ? new ArrayList<>() : members(t).stream().map(String::valueOf).collect(Collectors.toList());
    }

    /** Tests: moves today's timetable so that the chat starts in the given seconds (negative: began). */
    public synchronized void scheduleChatIn(int seconds) {
        shift = 0;
        shift = now() + seconds - at(0, "startChat");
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
        for (JsonElement e : seed.getAsJsonArray("inviteCodes")) codes.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) addUser(e.getAsJsonObject(), str(e.getAsJsonObject(), "inviteCode"));
        for (JsonElement e : seed.getAsJsonArray("topics")) topics.put(num(e, "topicId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("tribes")) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("extra", 0);
            t.add("votes", new JsonArray());
            t.add("mutes", new JsonObject());
            t.addProperty("createTime", at(topicDay(t), "startSelect"));
            tribes.put(num(t, "tribeId"), t);
        }
        for (JsonElement e : seed.getAsJsonArray("verses")) {
            JsonObject v = e.getAsJsonObject();
            long start = start(tribes.get(num(v, "tribeId")));
            v.addProperty("time", start + 300);
            v.add("likes", likedAt(v.getAsJsonArray("likes"), start + 600));
            verses.put(str(v, "msgidClient"), v);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            long select = at(topics.get(num(c, "topicId")).get("day").getAsInt(), "startSelect");
            c.addProperty("time", select + 1800);
            c.add("likes", likedAt(c.getAsJsonArray("likes"), select + 3600));
            comments.put(num(c, "id"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("time", now() - 60L * num(m, "minutesAgo"));
            messages.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("feedback")) {
            e.getAsJsonObject().addProperty("sinceId", ++seq);
            feedback.add(e.getAsJsonObject());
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
            return new JsonObject();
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
            JsonObject u = obj("mobile", mobile);
            u.addProperty("userId", ++seq);
            u.addProperty("nickname", q.text("nickname"));
            u.addProperty("avatar", q.s("avatar"));
            u.addProperty("sex", q.i("sex"));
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
            JsonObject out = userOut(u);
            out.addProperty("code", str(u, "code"));
            out.addProperty("accessToken", q.s("access_token"));
            return out;
        });
        on("GET /user/info", q -> {
            JsonObject u = users.get(q.i("userId"));
            if (u == null) throw fail("用户不存在");
            return userOut(u);
        });
        on("GET /invite/valid", q -> {
            JsonObject code = codes.get(q.s("code"));
            if (code == null || num(code, "times") <= 0) throw fail("邀请码无效或已用完");
            return new JsonObject();
        });
        on("GET /invite/code", q -> {
            int me = q.me();
            JsonObject code = codes.values().stream().filter(c -> c.has("owner") && num(c, "owner") == me).findFirst().orElse(null);
            if (code == null) throw fail("暂无邀请码");
            return code;
        });
        on("POST /apply", q -> {
            String mobile = q.s("mobile");
            if (mobile == null || !verified.contains(mobile)) throw fail("请先验证手机号");
            JsonObject old = applications.get(mobile);
            if (old != null && decide(old) != 2) throw fail("你已经提交过申请");
            if (!seed.getAsJsonArray("questions").contains(new JsonPrimitive(q.i("questionId")))) throw fail("问题不存在");
            JsonObject a = obj("content", q.text("content"));
            a.addProperty("questionId", q.i("questionId"));
            a.addProperty("mobile", mobile);
            a.addProperty("time", now());
            a.addProperty("status", 0);
            applications.put(mobile, a);
            return new JsonObject();
        });
        on("GET /apply/status", q -> {
            JsonObject a = applications.get(q.s("mobile"));
            return obj("status", a == null ? -1 : decide(a));
        });
        on("GET /config", q -> {
            Integer me = q.i("isLogin") == 1 ? (Integer) q.me() : q.uid;
            JsonObject tribe = me == null ? null : tribeOf(me, 0);
            JsonObject c = obj("nowTime", now());
            JsonObject topic = obj("topicId", tribe == null ? 0 : num(tribe, "topicId"));
            topic.addProperty("startSelectTime", at(0, "startSelect"));
            topic.addProperty("endSelectTime", at(0, "endSelect"));
            topic.addProperty("startChatTime", at(0, "startChat"));
            c.add("topic", topic);
            if (tribe != null) c.add("tribe", tribeConfig(tribe, me));
            c.addProperty("messageCount", me == null ? 0 : inbox(me, m -> true).size());
            return c;
        });
        on("POST /equipment", q -> {
            JsonObject d = gson.toJsonTree(q.p).getAsJsonObject();
            d.remove("access_token");
            if (q.uid != null) d.addProperty("userId", q.uid);
            d.addProperty("time", now());
            devices.put(q.text("deviceId"), d);
            return new JsonObject();
        });
        on("POST /event", q -> {
            int eventId = q.i("eventId"), by = q.uid != null ? q.uid : q.i("userId");
            JsonObject share = q.s("json") == null ? new JsonObject() : gson.fromJson(q.s("json"), JsonObject.class);
            JsonObject e = obj("eventId", eventId);
            e.addProperty("userId", by);
            e.addProperty("deviceId", q.s("deviceId"));
            e.add("json", share);
            e.addProperty("time", now());
            events.add(e);
            JsonObject target = eventId == 2 && share.has("msgidClient") ? verses.get(str(share, "msgidClient"))
                    : eventId == 3 && share.has("commentId") ? comments.get(num(share, "commentId")) : null;
            if (target != null && by != 0 && num(target, "userId") != by) {
                notice(num(target, "userId"), "forward", by, "分享了你的" + (eventId == 2 ? "金句" : "观点"),
                        str(target, eventId == 2 ? "sentence" : "content"), null);
            }
            return new JsonObject();
        });
        on("POST /feedback", q -> {
            int me = q.me();
            JsonObject f = obj("content", q.text("content"));
            f.addProperty("sinceId", ++seq);
            f.addProperty("userId", me);
            f.addProperty("isOfficial", 0);
            f.addProperty("avatar", str(users.get(me), "avatar"));
            feedback.add(f);
            return obj("sinceId", num(f, "sinceId"));
        });
        on("GET /feedback", q -> {
            int me = q.me(), since = q.i("sinceId"), n = q.i("num");
            return list(feedback.stream().filter(f -> num(f, "userId") == me || num(f, "userId") == 0)
                    .filter(f -> n > 0 ? since == 0 || num(f, "sinceId") > since : num(f, "sinceId") < since)
                    .sorted(Comparator.comparingInt((JsonObject f) -> num(f, "sinceId")).reversed())
                    .limit(Math.abs(n)));
        });
        on("POST /topic/submit", q -> {
            JsonObject s = obj("content", q.text("content"));
            s.addProperty("userId", q.me());
            s.addProperty("time", now());
            submissions.add(s);
            return new JsonObject();
        });
        on("GET /rank/week", q -> {
            List<JsonObject> rank = new ArrayList<>();
            for (int id : users.keySet()) {
                int score = num(score(id), "score");
                if (score > 0) rank.add(scoreUser(id, 0, score));
            }
            rank.sort(Comparator.comparingInt((JsonObject r) -> -num(r, "score")));
            for (int i = 0; i < rank.size(); i++) rank.get(i).addProperty("rank", i + 1);
            JsonObject r = new JsonObject();
            r.add("top3", list(rank.stream().limit(3)));
            r.add("other", list(rank.stream().skip(3)));
            return r;
        });
        on("GET /user/score", q -> score(q.me()));

        // ---- topics and opinions ----
        on("GET /topic/today", q -> list(topics.values().stream().filter(t -> num(t, "day") == 0).map(t -> {
            JsonObject o = obj("topicId", num(t, "topicId"));
            o.addProperty("topic", str(t, "topic"));
            o.addProperty("icon", str(t, "icon"));
            o.addProperty("countComment", commentsOf(c -> num(c, "topicId") == num(t, "topicId")).size());
            o.add("users", list(joined(num(t, "topicId")).stream().map(id -> userOut(users.get(id)))));
            return o;
        })));
        on("GET /topic/info", q -> {
            JsonObject t = topic(q.i("topicId"));
            int day = num(t, "day");
            JsonObject mine = q.uid == null ? null : tribeOf(q.uid, day);
            boolean joined = mine != null && num(mine, "topicId") == num(t, "topicId");
            JsonObject o = obj("topic", str(t, "topic"));
            o.addProperty("picture", str(t, "picture"));
            o.addProperty("startSelectTime", at(day, "startSelect"));
            o.addProperty("endSelectTime", at(day, "endSelect"));
            o.addProperty("startChatTime", at(day, "startChat"));
            o.addProperty("endTime", joined ? end(mine) : at(day, "startChat") + n("chatMinutes") * 60L);
            o.addProperty("remindTime", joined ? end(mine) - n("remindMinutes") * 60L : 0);
            o.addProperty("tags", str(t, "tags"));
            o.addProperty("joinTopicId", mine == null ? 0 : num(mine, "topicId"));
            o.addProperty("tribeId", joined ? num(mine, "tribeId") : 0);
            o.addProperty("isJoin", joined ? 1 : 0);
            JsonObject author = users.get(num(t, "authorId"));
            JsonObject detail = obj("title", str(t, "topic"));
            detail.addProperty("coverImg", str(t, "picture"));
            detail.addProperty("content", str(t, "content"));
            detail.addProperty("nickname", author == null ? "编辑部" : str(author, "nickname"));
            detail.addProperty("videoUrl", str(t, "videoUrl"));
            o.add("topicDetail", detail);
            JsonObject share = obj("shareTitle", str(t, "topic"));
            share.addProperty("sharePicture", str(t, "picture"));
            o.add("topicShare", share);
            o.addProperty("comments", commentsOf(c -> num(c, "topicId") == num(t, "topicId")).size());
            o.add("users", list(joined(num(t, "topicId")).stream().map(id -> tribeUser(id, null))));
            return o;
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
                tribe = obj("tribeId", ++seq);
                tribe.addProperty("topicId", num(t, "topicId"));
                tribe.add("members", new JsonArray());
                tribe.addProperty("extra", 0);
                tribe.add("votes", new JsonArray());
                tribe.add("mutes", new JsonObject());
                tribe.addProperty("createTime", now());
                tribes.put(num(tribe, "tribeId"), tribe);
            }
            tribe.getAsJsonArray("members").add(me);
            return obj("tribeId", num(tribe, "tribeId"));
        });
        on("POST /topic/quit", q -> {
            JsonObject tribe = memberTribe(q.i("tribeId"), q.me());
            if (num(tribe, "topicId") != q.i("topicId")) throw fail("话题不符");
            tribe.getAsJsonArray("members").remove(new JsonPrimitive(q.me()));
            return new JsonObject();
        });
        on("GET /comment/list", q -> {
            int userId = q.i("userId"), topicId = q.i("topicId");
            return list(commentsOf(c -> (userId == 0 || num(c, "userId") == userId) && (topicId == 0 || num(c, "topicId") == topicId))
                    .stream().map(c -> opinion(c, q.uid)));
        });
        on("POST /comment/submit", q -> {
            int me = q.me(), topicId = num(topic(q.i("topicId")), "topicId");
            if (!commentsOf(c -> num(c, "userId") == me && num(c, "topicId") == topicId).isEmpty()) throw fail("每个话题只能发表一次观点");
            JsonObject c = obj("id", ++seq);
            c.addProperty("topicId", topicId);
            c.addProperty("userId", me);
            c.addProperty("content", q.text("content"));
            c.addProperty("time", now());
            c.add("likes", new JsonObject());
            comments.put(num(c, "id"), c);
            return obj("id", num(c, "id"));
        });
        on("GET /comment/has", q -> {
            int me = q.me(), topicId = q.i("topicId");
            JsonObject o = new JsonObject();
            o.addProperty("hasComment", !commentsOf(c -> num(c, "userId") == me && num(c, "topicId") == topicId).isEmpty());
            return o;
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
            return new JsonObject();
        });
        on("GET /featured", q -> {
            int n = q.i("num") > 0 ? q.i("num") : PAGE;
            List<JsonObject> words = new ArrayList<>();
            for (JsonObject v : lines(v -> topicDay(tribes.get(num(v, "tribeId"))) == -1)) {
                JsonObject s = sentence(v, topics.get(num(tribes.get(num(v, "tribeId")), "topicId")), str(v, "sentence"), q.uid);
                s.addProperty("tribeId", num(v, "tribeId"));
                s.addProperty("msgidClient", str(v, "msgidClient"));
                words.add(s);
            }
            for (JsonObject c : commentsOf(c -> num(topics.get(num(c, "topicId")), "day") == -1)) {
                JsonObject s = sentence(c, topics.get(num(c, "topicId")), str(c, "content"), q.uid);
                s.addProperty("commentId", num(c, "id"));
                words.add(s);
            }
            words.sort(Comparator.comparingInt((JsonObject s) -> -num(s, "likedNum")));
            JsonObject r = new JsonObject();
            r.add("words", list(words.stream().skip((long) (Math.max(q.i("page"), 1) - 1) * n).limit(n)));
            topics.values().stream().filter(t -> num(t, "day") == -1).findFirst().ifPresent(t -> {
                JsonObject head = obj("title", str(t, "topic"));
                head.addProperty("extra", joined(num(t, "topicId")).size() + " 人昨晚聊过");
                head.addProperty("url", "mtalk://Topic?topicId=" + num(t, "topicId"));
                r.add("topic", head);
            });
            return r;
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
                tribe.addProperty("extra", num(tribe, "extra") + n("addMinutes") * 60);
                tribe.add("votes", new JsonArray());
            }
            return obj("addPeople", people);
        });
        on("POST /tribe/block", q -> {
            JsonObject tribe = memberTribe(q.i("tribeId"), q.me());
            if (members(tribe).get(0) != q.me()) throw fail("只有主持人可以禁言");
            int userId = q.i("userId");
            if (!members(tribe).contains(userId) || userId == q.me()) throw fail("不能禁言该成员");
            long until = now() + n("muteMinutes") * 60L;
            tribe.getAsJsonObject("mutes").addProperty(String.valueOf(userId), until);
            JsonObject o = obj("blockedUserId", userId);
            o.addProperty("untilTime", until);
            return o;
        });
        on("POST /tribe/like", q -> {
            int me = q.me();
            String id = q.text("msgidClient");
            JsonObject v = verses.get(id);
            if (v == null) {
                JsonObject tribe = tribe(q.i("tribeId"));
                if (!members(tribe).contains(q.i("userId"))) throw fail("该成员不在部落中");
                v = obj("msgidClient", id);
                v.addProperty("tribeId", num(tribe, "tribeId"));
                v.addProperty("userId", q.i("userId"));
                v.addProperty("time", now());
                v.add("likes", new JsonObject());
                verses.put(id, v);
            }
            like(v, me, "金句", str(v, "sentence"));
            JsonObject o = obj("msgidClient", id);
            o.addProperty("likeNum", likes(v).size());
            return o;
        });
        on("GET /tribe/likes", q -> {
            int tribeId = num(tribe(q.i("tribeId")), "tribeId");
            return list(verses.values().stream().filter(v -> num(v, "tribeId") == tribeId && likes(v).size() > 0).map(v -> {
                JsonObject o = obj("msgidClient", str(v, "msgidClient"));
                o.addProperty("likeNum", likes(v).size());
                return o;
            }));
        });
        Route result = q -> {
            int me = q.me();
            JsonObject tribe = tribe(q.i("tribeId"));
            JsonObject r = obj("qrCodeLink", endpoint() + "tribe/page?tribeId=" + num(tribe, "tribeId"));
            if (now() < end(tribe)) return r;
            List<JsonObject> rank = ranking(tribe);
            r.add("rank", list(rank.stream()));
            rank.stream().filter(u -> num(u, "userId") == me).findFirst().ifPresent(u -> r.add("person", u));
            r.add("language", list(lines(v -> num(v, "tribeId") == num(tribe, "tribeId")).stream()
                    .sorted(Comparator.comparingInt((JsonObject v) -> -likes(v).size())).map(v -> verse(v, me))));
            return r;
        };
        on("GET /tribe/rank", result);
        on("GET /tribe/finish", result);
        on("GET /tribe/lastNight", q -> list(tribes.values().stream().filter(t -> topicDay(t) == -1)
                .skip((long) (Math.max(q.i("page"), 1) - 1) * PAGE).limit(PAGE).map(t -> {
                    List<JsonObject> lines = versesOf(v -> num(v, "tribeId") == num(t, "tribeId"));
                    JsonObject o = obj("tribeId", num(t, "tribeId"));
                    o.addProperty("tribeName", str(topics.get(num(t, "topicId")), "topic") + " · 第" + groupId(t) + "组");
                    o.addProperty("h5Link", endpoint() + "tribe/page?tribeId=" + num(t, "tribeId"));
                    o.addProperty("msgCount", lines.size());
                    o.addProperty("msgLikeCount", lines.stream().mapToInt(v -> likes(v).size()).sum());
                    o.add("rank", list(ranking(t).stream().limit(3).map(u -> scoreUser(num(u, "userId"), num(u, "rank"), num(u, "score")))));
                    return o;
                })));
        on("POST /sentence/delete", q -> {
            JsonObject v = verses.get(q.s("msgidClient"));
            if (v == null || num(v, "userId") != q.me()) throw fail("只能删除自己的金句");
            v.addProperty("deleted", 1);
            return new JsonObject();
        });

        // ---- user ----
        on("GET /user/topics", q -> {
            int userId = q.i("userId");
            return list(tribes.values().stream()
                    .filter(t -> members(t).contains(userId) && now() >= end(t) && !hiddenRecords.contains(userId + ":" + num(t, "topicId")))
                    .sorted(Comparator.comparingLong(t -> -start(t)))
                    .skip((long) (Math.max(q.i("page"), 1) - 1) * PAGE).limit(PAGE).map(t -> {
                        JsonObject topic = topics.get(num(t, "topicId"));
                        JsonObject author = users.get(num(topic, "authorId"));
                        JsonObject o = obj("topicId", num(topic, "topicId"));
                        o.addProperty("topic", str(topic, "topic"));
                        o.addProperty("nickname", author == null ? "编辑部" : str(author, "nickname"));
                        o.addProperty("icon", str(topic, "icon"));
                        o.addProperty("imgUrl", str(topic, "picture"));
                        o.addProperty("videoUrl", str(topic, "videoUrl"));
                        o.addProperty("type", topic.has("videoUrl") && !topic.get("videoUrl").isJsonNull() ? "video" : "img");
                        o.addProperty("notice", str(topic, "content"));
                        o.addProperty("startTime", start(t));
                        ranking(t).stream().filter(u -> num(u, "userId") == userId).findFirst().ifPresent(u -> o.add("result", u));
                        return o;
                    }));
        });
        on("POST /user/topic/delete", q -> {
            hiddenRecords.add(q.me() + ":" + q.i("topicId"));
            return new JsonObject();
        });
        on("GET /sentence/good", q -> {
            int userId = q.i("userId"), topicId = q.i("topicId"), page = Math.max(q.i("page"), 1);
            return list(lines(v -> (userId == 0 || num(v, "userId") == userId)
                    && (topicId == 0 || num(tribes.get(num(v, "tribeId")), "topicId") == topicId)).stream()
                    .sorted(Comparator.comparingLong((JsonObject v) -> -v.get("time").getAsLong()))
                    .skip((page - 1L) * 20).limit(20).map(v -> verse(v, q.uid)));
        });

        // ---- messages ----
        on("POST /message/pm", q -> {
            int me = q.me();
            if (!users.containsKey(q.i("userId"))) throw fail("用户不存在");
            notice(q.i("userId"), "info", me, q.s("title") == null ? "私信" : q.s("title"), q.text("content"), "mtalk://UserInfo?userId=" + me);
            return new JsonObject();
        });
        on("GET /message/list", q -> {
            String category = q.s("category");
            int n = q.i("num") > 0 ? q.i("num") : 20;
            return list(inbox(q.me(), m -> str(m, "category").equals(category)).stream()
                    .skip((long) (Math.max(q.i("page"), 1) - 1) * n).limit(n).map(this::message));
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
            if (path.equals("/tribe/page")) {
                send(ex, 200, "text/html;charset=UTF-8", page(p).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            JsonObject answer = new JsonObject();
            if (route == null) {
                answer.addProperty("result", 404);
                answer.addProperty("message", "没有这个接口: " + path);
                send(ex, 404, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                Object data = route.on(new Req(p));
                answer.addProperty("result", 1);
                answer.addProperty("message", "ok");
                answer.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            } catch (Fail f) {
                answer.addProperty("result", f.result);
                answer.addProperty("message", f.getMessage());
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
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
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            ex.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
            send(ex, 200, null, new byte[0]);
        } else if ("GET".equals(ex.getRequestMethod()) && objects.containsKey(key)) {
            send(ex, 200, types.get(key), objects.get(key));
        } else {
            send(ex, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The page a finished tribe's link opens: its topic and its lines with their likes. */
    private String page(Map<String, String> p) {
        JsonObject t = p.get("tribeId") == null || !p.get("tribeId").matches("\\d{1,9}") ? null : tribes.get(Integer.parseInt(p.get("tribeId")));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        html.append(t == null ? "部落不存在" : esc(str(topics.get(num(t, "topicId")), "topic"))).append("</title></head><body>");
        if (t != null) {
            for (JsonObject v : lines(v -> num(v, "tribeId") == num(t, "tribeId"))) {
                html.append("<p>").append(esc(str(v, "sentence"))).append(" —— ").append(esc(str(users.get(num(v, "userId")), "nickname")))
                        .append(" (").append(likes(v).size()).append(" 赞)</p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    // ---- state helpers ----

    private void addUser(JsonObject u, String inviteCode) {
        u.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
        users.put(num(u, "userId"), u);
        JsonObject code = obj("code", inviteCode);
        code.addProperty("times", n("invitesPerUser"));
        code.addProperty("owner", num(u, "userId"));
        codes.put(inviteCode, code);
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
        if (num(a, "status") == 0 && now() >= a.get("time").getAsLong() + num(seed.getAsJsonObject("review"), "seconds")) {
            boolean ok = str(a, "content").length() >= num(seed.getAsJsonObject("review"), "minAnswer");
            a.addProperty("status", ok ? 1 : 2);
            if (ok) {
                String code = newCode();
                JsonObject c = obj("code", code);
                c.addProperty("times", 1);
                codes.put(code, c);
                sms(str(a, "mobile"), "你的申请已通过，邀请码 " + code);
            }
        }
        return num(a, "status");
    }

    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, num(u, "userId"));
        JsonObject out = userOut(u);
        out.addProperty("code", str(u, "code"));
        out.addProperty("accessToken", token);
        return out;
    }

    private JsonObject userOut(JsonObject u) {
        JsonObject o = obj("userId", num(u, "userId"));
        for (String k : new String[]{"nickname", "avatar", "background"}) o.addProperty(k, str(u, k));
        o.addProperty("sex", num(u, "sex"));
        o.addProperty("likeNum", Stream.concat(versesOf(v -> num(v, "userId") == num(u, "userId")).stream(),
                commentsOf(c -> num(c, "userId") == num(u, "userId")).stream()).mapToInt(x -> likes(x).size()).sum());
        return o;
    }

    private JsonObject tribeUser(int id, JsonObject tribe) {
        JsonObject u = users.get(id), o = obj("userId", id);
        for (String k : new String[]{"nickname", "avatar", "background"}) o.addProperty(k, str(u, k));
        JsonElement until = tribe == null ? null : tribe.getAsJsonObject("mutes").get(String.valueOf(id));
        o.addProperty("untilTime", until == null || until.getAsLong() <= now() ? 0 : until.getAsLong());
        return o;
    }

    private JsonObject scoreUser(int id, int rank, int score) {
        JsonObject u = users.get(id), o = obj("userId", id);
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("rank", rank);
        o.addProperty("score", score);
        return o;
    }

    private JsonObject topic(int topicId) throws Fail {
        JsonObject t = topics.get(topicId);
        if (t == null) throw fail("话题不存在");
        return t;
    }

    private JsonObject tribe(int tribeId) throws Fail {
        JsonObject t = tribes.get(tribeId);
        if (t == null) throw fail("部落不存在");
        return t;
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
        JsonObject o = obj("tribeId", num(tribe, "tribeId"));
        o.addProperty("createTime", tribe.get("createTime").getAsLong());
        o.addProperty("startTime", start(tribe));
        o.addProperty("endTime", end(tribe));
        o.addProperty("remindTime", end(tribe) - n("remindMinutes") * 60L);
        o.addProperty("groupId", groupId(tribe));
        o.addProperty("groupCount", tribesOf(num(tribe, "topicId")).size());
        o.addProperty("tribeType", 0);
        o.addProperty("topic", str(topics.get(num(tribe, "topicId")), "topic"));
        JsonObject host = users.get(members(tribe).get(0)), h = obj("userId", num(host, "userId"));
        h.addProperty("avatar", str(host, "avatar"));
        h.addProperty("nickname", str(host, "nickname"));
        o.add("hostUser", h);
        o.addProperty("untilTime", num(tribeUser(me, tribe), "untilTime"));
        return o;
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
            List<JsonObject> lines = versesOf(v -> num(v, "tribeId") == num(tribe, "tribeId") && num(v, "userId") == id);
            int likes = lines.stream().mapToInt(v -> likes(v).size()).sum();
            JsonObject u = users.get(id), o = obj("userId", id);
            o.addProperty("avatar", str(u, "avatar"));
            o.addProperty("nickname", str(u, "nickname"));
            o.addProperty("score", likes);
            o.addProperty("likeNum", likes);
            lines.stream().filter(v -> v.has("sentence") && likes(v).size() > 0).max(Comparator.comparingInt(v -> likes(v).size()))
                    .ifPresent(v -> o.add("best", verse(v, id)));
            rank.add(o);
        }
        rank.sort(Comparator.comparingInt((JsonObject o) -> -num(o, "score")));
        for (int i = 0; i < rank.size(); i++) {
            int place = i + 1;
            rank.get(i).addProperty("rank", place);
            rank.get(i).add("badges", list(stream(seed.getAsJsonArray("badges")).filter(b -> num(b, "rank") == place)));
        }
        return rank;
    }

    /** The week's score and its parts, over the last 7 days. */
    private JsonObject score(int userId) {
        long since = now() - 7 * 86400L;
        JsonObject s = obj("zan", Stream.concat(versesOf(v -> num(v, "userId") == userId).stream(),
                commentsOf(c -> num(c, "userId") == userId).stream())
                .mapToLong(x -> likes(x).entrySet().stream().filter(e -> e.getValue().getAsLong() >= since).count()).sum());
        List<JsonObject> mine = tribes.values().stream().filter(t -> members(t).contains(userId) && start(t) >= since)
                .collect(Collectors.toList());
        s.addProperty("topic", mine.size());
        s.addProperty("acceptionTopic", topics.values().stream().filter(t -> num(t, "authorId") == userId && num(t, "day") > -7).count());
        String[] kinds = {"shareTopic", "shareGoodSentence", "shareComment"};
        for (int k = 0; k < 3; k++) {
            int kind = k + 1;
            s.addProperty(kinds[k], events.stream().filter(e -> num(e, "eventId") == kind && num(e, "userId") == userId
                    && e.get("time").getAsLong() >= since).count());
        }
        s.addProperty("finishTalkTop3", mine.stream().filter(t -> now() >= end(t)).filter(t -> ranking(t).stream()
                .anyMatch(u -> num(u, "userId") == userId && num(u, "rank") <= 3 && num(u, "score") > 0)).count());
        s.addProperty("score", num(s, "zan") + num(s, "topic") + num(s, "acceptionTopic") + Math.min(num(s, "shareTopic"), 10)
                + Math.min(num(s, "shareComment"), 10) + Math.min(num(s, "shareGoodSentence"), 10) + num(s, "finishTalkTop3"));
        return s;
    }

    /** Chat lines someone liked (their text is known for the seed's only: the chat itself is the IM's). */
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
        JsonObject likes = new JsonObject();
        for (JsonElement e : likers) likes.addProperty(e.getAsString(), time);
        return likes;
    }

    /** One like per user and item; the author hears of it. */
    private void like(JsonObject item, int me, String what, String text) throws Fail {
        if (likes(item).has(String.valueOf(me))) throw fail("你已经赞过了");
        likes(item).addProperty(String.valueOf(me), now());
        if (num(item, "userId") != me) notice(num(item, "userId"), "zan", me, "赞了你的" + what, text, null);
    }

    private JsonObject verse(JsonObject v, Integer viewer) {
        JsonObject u = users.get(num(v, "userId")), o = obj("msgidClient", str(v, "msgidClient"));
        o.addProperty("title", str(topics.get(num(tribes.get(num(v, "tribeId")), "topicId")), "topic"));
        o.addProperty("tribeId", num(v, "tribeId"));
        o.addProperty("quote", str(u, "nickname"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("likeNum", likes(v).size());
        o.addProperty("isLiked", viewer != null && likes(v).has(String.valueOf(viewer)) ? 1 : 0);
        o.addProperty("sentence", str(v, "sentence"));
        o.addProperty("key", str(v, "msgidClient"));
        o.addProperty("userId", num(v, "userId"));
        return o;
    }

    private JsonObject opinion(JsonObject c, Integer viewer) {
        JsonObject u = users.get(num(c, "userId")), o = obj("id", num(c, "id"));
        o.addProperty("userId", num(c, "userId"));
        o.addProperty("topic", str(topics.get(num(c, "topicId")), "topic"));
        o.addProperty("content", str(c, "content"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("hasLike", viewer != null && likes(c).has(String.valueOf(viewer)) ? 1 : 0);
        o.addProperty("likeNum", likes(c).size());
        return o;
    }

    /** A featured line: a verse or an opinion (item) on a topic. */
    private JsonObject sentence(JsonObject item, JsonObject topic, String word, Integer viewer) {
        JsonObject o = obj("topic", str(topic, "topic"));
        o.addProperty("word", word);
        o.addProperty("isLiked", viewer != null && likes(item).has(String.valueOf(viewer)) ? 1 : 0);
        o.addProperty("likedNum", likes(item).size());
        o.add("user", tribeUser(num(item, "userId"), null));
        return o;
    }

    private void notice(int to, String category, int from, String title, String content, String jumpUrl) {
        JsonObject m = obj("toUserId", to);
        m.addProperty("category", category);
        m.addProperty("senderId", from);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("jumpUrl", jumpUrl);
        m.addProperty("time", now());
        messages.add(m);
    }

    private List<JsonObject> inbox(int me, Predicate<JsonObject> p) {
        return messages.stream().filter(m -> num(m, "toUserId") == me || num(m, "toUserId") == 0).filter(p)
                .sorted(Comparator.comparingLong((JsonObject m) -> -m.get("time").getAsLong())).collect(Collectors.toList());
    }

    private JsonObject message(JsonObject m) {
        JsonObject from = num(m, "senderId") == num(seed.getAsJsonObject("official"), "userId")
                ? seed.getAsJsonObject("official") : users.get(num(m, "senderId"));
        JsonObject o = obj("senderId", num(m, "senderId")), sender = obj("nickname", str(from, "nickname"));
        sender.addProperty("avatar", str(from, "avatar"));
        o.add("sender", sender);
        o.addProperty("title", str(m, "title"));
        o.addProperty("content", str(m, "content"));
        o.addProperty("actionDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(m.get("time").getAsLong() * 1000)));
        o.addProperty("jumpUrl", str(m, "jumpUrl"));
        return o;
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

    private static int num(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, (String) value);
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
        if (raw == null || raw.isEmpty()) return p;
        for (String pair : raw.split("&")) {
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

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
