package com.renrorix.apps.votox.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okio.Buffer;

/**
 * Stand-in for the Votox backend, which can't be had here: the REST API that VotoxService calls,
 * the CDN's /resource/ files, the TURN list at a call's turnUrl and the call signalling WebSocket
 * at its wsUrl. Everything is kept in memory and follows the rules the app relies on (auth by
 * X-Auth-Token, points, echo and call rules, duplicates, rate limits). Pushes the backend would
 * send through GCM go to the PushListener, for the receiving user's last device token.
 */
public class VotoxServer {

    static final int MIN_APP_VERSION = 100000;
    static final int CURRENT_APP_VERSION = 110000;
    static final int SIGNUP_POINTS = 50;
    static final int DAILY_TALK_POINTS = 5;
    static final int FIRST_MESSAGE_POINTS = 3;
    static final int UPGRADE_POINTS = 3;
    static final int VOICE_CALL_POINTS = 30;
    static final int VIDEO_CALL_POINTS = 40;
    static final long TALK_INTERVAL_MS = 10000L;
    static final long ECHO_INTERVAL_MS = 60000L;
    static final int ECHO_RECIPIENTS = 3;
    static final int REPORTS_TO_BLOCK = 3;
    static final int PAGE = 20;
    /** People lists page by 50: the app pages on once a list holds 50 rows. */
    static final int PEOPLE_PAGE = 50;
    static final int[] DISTANCES_KM = {10, 25, 50, 100, 150};
    static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");
    static final Pattern MENTION = Pattern.compile("@([A-Za-z0-9_]{4,15})");
    static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_]{4,15}$");

    /** User: the persist.User JSON body; transient fields stay on the server. */
    static final class User {
        long id;
        String nickname, color, country, language, gender, birthday, introduction, profileUrl, address;
        Double latitude, longitude;
        String logined;
        String username;
        int point;
        long talks, likedTalks;
        transient String phone, token, deviceToken, deleted, blocked;
        transient long loginedMs;
        transient boolean echo = true, purchased;
        transient long lastTalkMs, lastEchoMs;
        transient Map<Long, Long> liked = new LinkedHashMap<>();
        transient Set<Long> reporters = new HashSet<>();
        transient Set<String> voices = new HashSet<>();
    }

    /** Talk: the cache.Talk JSON body. */
    static final class Talk {
        long id, userId, duration;
        String created, birthday, gender, country, color, nickname, photoUrl, voiceUrl, content, address;
        Double latitude, longitude;
        long plays, likes;
        int comments, score;
        boolean liked;
        transient long createdMs;
        transient boolean deleted;
        transient Map<Long, Long> likers = new LinkedHashMap<>();
    }

    /** Comment: the cache.TalkComment JSON body. */
    static final class Comment {
        long id, talkId, userId;
        int type, status;
        String content, metadata, created, color, gender, nickname, profileUrl, votalkContent;
        transient boolean deleted;
    }

    static final class Conversation {
        final long id;
        int type, status = 1;
        final List<Long> participants = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();

        Conversation(long id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    /** The BaseMessage JSON body: uid is the message's own id, id the conversation's. */
    static final class Message {
        String uid;
        long id, userId;
        int version = 1;
        String created;
        int type;
        String content, metadata;
    }

    static final class CallSession {
        final String id;
        final long conversationId, callerId, calleeId;
        final int type;
        boolean ended, charged;
        final Map<Long, WebSocket> sockets = new HashMap<>();
        final Map<Long, List<String>> pending = new HashMap<>();

        CallSession(String id, long conversationId, long callerId, long calleeId, int type) {
            this.id = id;
            this.conversationId = conversationId;
            this.callerId = callerId;
            this.calleeId = calleeId;
            this.type = type;
        }

        long other(long userId) {
            return userId == callerId ? calleeId : callerId;
        }
    }

    static final class Resource {
        final byte[] data;
        final String contentType;

        Resource(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    /** An answer other than 200, with an optional JSON body. */
    static final class HttpError extends RuntimeException {
        final int code;
        final Object body;

        HttpError(int code) {
            this(code, null);
        }

        HttpError(int code, Object body) {
            super("HTTP " + code);
            this.code = code;
            this.body = body;
        }
    }

    /** One request: its parts, the signed-in user and the pushes it leads to. */
    final class Req {
        final RecordedRequest raw;
        final String method, path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final List<Object[]> pushes = new ArrayList<>();
        User user;

        Req(RecordedRequest raw) {
            this.raw = raw;
            this.method = raw.getMethod();
            String full = raw.getPath();
            int q = full.indexOf('?');
            this.path = q < 0 ? full : full.substring(0, q);
            if (q >= 0) {
                for (String pair : full.substring(q + 1).split("&")) {
                    if (pair.isEmpty()) continue;
                    int e = pair.indexOf('=');
                    query.put(decode(e < 0 ? pair : pair.substring(0, e)), e < 0 ? "" : decode(pair.substring(e + 1)));
                }
            }
            this.body = raw.getBody().readByteArray();
        }

        String q(String key) {
            return query.get(key);
        }

        Long ql(String key) {
            String v = query.get(key);
            if (v == null || v.isEmpty()) return null;
            try {
                return Long.valueOf(v);
            } catch (NumberFormatException e) {
                throw new HttpError(400);
            }
        }

        Double qd(String key) {
            String v = query.get(key);
            if (v == null || v.isEmpty()) return null;
            try {
                return Double.valueOf(v);
            } catch (NumberFormatException e) {
                throw new HttpError(400);
            }
        }

        int qi(String key, int otherwise) {
            Long v = ql(key);
            return v == null ? otherwise : v.intValue();
        }

        Map<String, Multipart.Part> parts() {
            return Multipart.parse(raw.getHeader("Content-Type"), body);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final byte[] turnSecret = new byte[20];
    private final Object lock = new Object();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Talk> talks = new TreeMap<>();
    private final Map<Long, Comment> comments = new TreeMap<>();
    private final Map<Long, Conversation> conversations = new HashMap<>();
    private final Map<String, CallSession> calls = new HashMap<>();
    private final Map<String, Resource> resources = new HashMap<>();
    private final Map<String, Set<Long>> reports = new HashMap<>();
    private final Map<String, String> reportReasons = new HashMap<>();
    static final Set<String> REPORT_REASONS = new HashSet<>(Arrays.asList("s", "S", "H", "E"));
    private final Map<String, Long> hashtagIds = new HashMap<>();
    private long lastUserId, lastTalkId, lastCommentId, lastConversationId;
    private volatile PushListener pushListener;
    private String baseUrl;

    public VotoxServer() {
        random.nextBytes(turnSecret);
    }

    /** Starts on a free localhost port and returns the base URL, e.g. http://127.0.0.1:40123. */
    public String start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        baseUrl = "http://127.0.0.1:" + server.getPort();
        return baseUrl;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The reason code a user gave when reporting an item ("talk:ID", "comment:ID", "echo:ID"), or null. */
    public String reportReason(String item, long reporterId) {
        synchronized (lock) {
            return reportReasons.get(item + ":" + reporterId);
        }
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }

    // ---------------------------------------------------------------------------------------------
    // Dispatch

    MockResponse handle(RecordedRequest request) {
        Req req = new Req(request);
        MockResponse response;
        synchronized (lock) {
            try {
                response = route(req);
            } catch (HttpError e) {
                response = json(e.code, e.body != null ? e.body : new HashMap<String, Object>());
            } catch (RuntimeException e) {
                e.printStackTrace();
                response = json(500, new HashMap<String, Object>());
            }
        }
        // Pushes go out after the lock is released, since delivering one may call back here.
        PushListener listener = pushListener;
        // Unlike GCM, which delivers asynchronously through its own servers, delivery here is
        // synchronous on the request thread and happens before handle() returns the response. A
        // listener therefore gets the push before the calling client gets its HTTP reply.
        if (listener != null) {
            for (Object[] push : req.pushes) {
                @SuppressWarnings("unchecked")
                Map<String, String> data = (Map<String, String>) push[1];
                try {
                    listener.onPush((String) push[0], data);
                } catch (RuntimeException e) {
                    // a push that can't be delivered is lost, as with GCM; the request stands
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    private MockResponse route(Req r) {
        String m = r.method;
        String[] p;
        if ((p = match(r, "GET", "/resource/**")) != null) return resource(p[0]);
        if ((p = match(r, "GET", "/v1.0/call/*/join")) != null) return join(r, p[0]);
        if ((p = match(r, "GET", "/v1.0/call/*/turn")) != null) return turn(p[0]);
        if (match(r, "POST", "/v1.0/user/signup") != null) return signUp(r);

        // A guest (no token) reads what is public: talks, comments, rankings, people and profiles.
        boolean guestRead = m.equals("GET") && r.raw.getHeader("X-Auth-Token") == null
                && !r.path.startsWith("/v1.1/") && !r.path.startsWith("/v1.0/purchase")
                && !r.path.startsWith("/v1.0/user/username");
        r.user = guestRead ? null : auth(r);
        User me = r.user;
        // talks
        if (match(r, "GET", "/v1.0/rank/talks") != null) return talkRanking(r);
        if (match(r, "GET", "/v1.0/talks") != null) return talks(r);
        if (match(r, "GET", "/v1.0/talks/trending") != null) return trendingTalks(r);
        if (match(r, "GET", "/v1.0/talks/near") != null) return nearTalks(r);
        if ((p = match(r, "GET", "/v1.0/talks/hashtag/*")) != null) return hashtagTalks(r, p[0]);
        if ((p = match(r, "GET", "/v1.0/user/*/talks")) != null) return writtenTalks(r, id(p[0]));
        if ((p = match(r, "GET", "/v1.0/user/*/liked")) != null) return likedTalks(r, id(p[0]));
        if (match(r, "GET", "/v1.1/hashtags") != null) return hashtags(r);
        if (match(r, "GET", "/v1.1/hashtags/trending") != null) return trendingHashtags(r);
        if (match(r, "POST", "/v1.0/talk") != null) return newTalk(r);
        if ((p = match(r, "GET", "/v1.0/talk/*")) != null) return json(200, view(talk(id(p[0])), me));
        if ((p = match(r, "DELETE", "/v1.0/talk/*")) != null) return deleteTalk(r, id(p[0]));
        if ((p = match(r, "POST", "/v1.0/talk/*/report")) != null) return reportTalk(r, id(p[0]));
        if ((p = match(r, "GET", "/v1.0/talk/*/comments")) != null) return comments(r, id(p[0]));
        if ((p = match(r, "POST", "/v1.0/talk/*/comment")) != null) return newComment(r, id(p[0]));
        if ((p = match(r, "POST", "/v1.0/comment/*/report")) != null) return reportComment(r, id(p[0]));
        if ((p = match(r, "DELETE", "/v1.0/comment/*")) != null) return deleteComment(r, id(p[0]));
        if ((p = match(r, "POST", "/v1.0/talk/*/play")) != null) return playTalk(id(p[0]));
        if ((p = match(r, "POST", "/v1.0/talk/*/like")) != null) return likeTalk(r, id(p[0]));
        if ((p = match(r, "GET", "/v1.0/talk/*/likers")) != null) return likers(id(p[0]));
        if ((p = match(r, "POST", "/v1.0/echo/*/report")) != null) return reportEcho(r, id(p[0]));
        // people
        if (match(r, "GET", "/v1.0/rank/users") != null) return userRanking(r);
        if (match(r, "GET", "/v1.0/people/logined") != null) return loginedPeople(r);
        if (match(r, "GET", "/v1.0/people/featured") != null) return featuredPeople(r);
        if (match(r, "GET", "/v1.0/people/near") != null) return nearPeople(r);
        if (match(r, "GET", "/v1.0/mentions") != null) return mentions(r);
        // user
        if (match(r, "POST", "/v1.0/user/login") != null) return login(r);
        if (match(r, "DELETE", "/v1.0/user") != null) return deleteAccount(me);
        if (match(r, "DELETE", "/v1.0/user/location") != null) return location(me, null, null, null);
        if (match(r, "POST", "/v1.0/user/location") != null) return location(me, r.qd("lat"), r.qd("lon"), r.q("addr"));
        if (match(r, "POST", "/v1.0/user/echo") != null) return updateEcho(r);
        if (match(r, "POST", "/v1.0/user/profile") != null) return updateProfile(r);
        if (match(r, "DELETE", "/v1.0/user/birthday") != null) return deleteBirthday(me);
        if (match(r, "POST", "/v1.0/user/picture") != null) return updatePicture(r);
        if (match(r, "DELETE", "/v1.0/user/picture") != null) return deletePicture(me);
        if (match(r, "POST", "/v1.0/user/device") != null) return deviceToken(r);
        if (match(r, "POST", "/v1.0/user/signout") != null) return signOut(me);
        if (match(r, "POST", "/v1.0/user/username") != null) return setUsername(r);
        if (match(r, "GET", "/v1.0/user/username") != null) return availableUsername(r);
        if ((p = match(r, "GET", "/v1.0/user/*/recent")) != null) return recent(id(p[0]));
        if ((p = match(r, "GET", "/v1.0/user/*")) != null) return profile(p[0]);
        // purchase
        if (match(r, "GET", "/v1.0/purchase/play") != null) return firstTime(me);
        if (match(r, "POST", "/v1.0/purchase/play") != null) return purchase(r);
        if ((p = match(r, "POST", "/v1.0/echo/*/upgrade")) != null) return upgrade(r, id(p[0]));
        // conversations
        if ((p = match(r, "PUT", "/v1.1/conv/*")) != null) return sendText(r, id(p[0]));
        if ((p = match(r, "GET", "/v1.1/conv/*/users")) != null) return participants(r, id(p[0]));
        if (match(r, "POST", "/v1.1/msg") != null) return startConversation(r);
        if ((p = match(r, "DELETE", "/v1.1/conv/*")) != null) return leave(r, id(p[0]));
        if ((p = match(r, "PUT", "/v1.1/conv/*/echo")) != null) return sendAttachment(r, id(p[0]), 1000);
        if ((p = match(r, "PUT", "/v1.1/conv/*/img")) != null) return sendAttachment(r, id(p[0]), 2);
        if ((p = match(r, "PUT", "/v1.1/conv/*/voice")) != null) return sendAttachment(r, id(p[0]), 3);
        if (match(r, "POST", "/v1.0/echo") != null) return echo(r);
        // calls
        if ((p = match(r, "POST", "/v1.0/call/*/bye")) != null) return bye(r, p[0]);
        if ((p = match(r, "POST", "/v1.0/conv/*/call")) != null) return call(r, id(p[0]));
        throw new HttpError(m.equals("GET") || m.equals("POST") || m.equals("PUT") || m.equals("DELETE") ? 404 : 405);
    }

    /**
     * Matches the method and a path pattern whose "*" stands for one segment and a final "**" for
     * the rest; returns the matched parts, or null.
     */
    private static String[] match(Req r, String method, String pattern) {
        if (!r.method.equals(method)) return null;
        String[] want = pattern.split("/");
        String[] have = r.path.split("/");
        List<String> found = new ArrayList<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("**")) {
                if (have.length <= i) return null;
                StringBuilder rest = new StringBuilder();
                for (int j = i; j < have.length; j++) rest.append(j > i ? "/" : "").append(have[j]);
                found.add(rest.toString());
                return found.toArray(new String[0]);
            }
            if (i >= have.length) return null;
            if (want[i].equals("*")) {
                if (have[i].isEmpty()) return null;
                found.add(decode(have[i]));
            } else if (!want[i].equals(have[i])) {
                return null;
            }
        }
        return have.length == want.length ? found.toArray(new String[0]) : null;
    }

    private User auth(Req r) {
        String token = r.raw.getHeader("X-Auth-Token");
        User user = token == null ? null : userByToken(token);
        if (user == null) throw new HttpError(401);
        if (user.blocked != null) throw new HttpError(403, timestamp(user.blocked));
        return user;
    }

    private User userByToken(String token) {
        for (User u : users.values()) {
            if (token.equals(u.token) && u.deleted == null) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Sign-up, sign-in and the account

    private MockResponse signUp(Req r) {
        String phone = phone(r.raw.getHeader("X-Verify-Credentials-Authorization"));
        if (phone == null || r.raw.getHeader("X-Auth-Service-Provider") == null) throw new HttpError(412);
        JsonObject form = parseObject(r.text());
        JsonObject userForm = form.has("user") && form.get("user").isJsonObject() ? form.getAsJsonObject("user") : null;
        JsonObject device = form.has("device") && form.get("device").isJsonObject() ? form.getAsJsonObject("device") : null;
        User user = null;
        for (User u : users.values()) {
            if (phone.equals(u.phone)) user = u;
        }
        if (user != null && user.deleted != null) throw new HttpError(410, timestamp(user.deleted));
        if (user != null && user.blocked != null) throw new HttpError(403, timestamp(user.blocked));
        if (user == null) {
            if (userForm == null) throw new HttpError(404);
            user = newUser(phone, userForm);
        }
        user.token = UUID.randomUUID().toString();
        String deviceToken = string(device, "deviceToken");
        if (deviceToken != null) user.deviceToken = deviceToken;
        touch(user);
        Map<String, Object> signUp = new LinkedHashMap<>();
        signUp.put("user", view(user));
        signUp.put("authToken", user.token);
        signUp.put("phoneNumber", phone);
        signUp.put("likedTalkIds", new ArrayList<>(user.liked.keySet()));
        return json(200, data(signUp));
    }

    private User newUser(String phone, JsonObject form) {
        String nickname = string(form, "nickname");
        String gender = string(form, "gender");
        if (nickname == null || nickname.trim().length() < 2 || nickname.length() > 10) throw new HttpError(400);
        if (!"MALE".equals(gender) && !"FEMALE".equals(gender)) throw new HttpError(400);
        User user = new User();
        user.id = ++lastUserId;
        user.phone = phone;
        user.nickname = nickname;
        user.gender = gender;
        user.color = string(form, "color");
        user.country = string(form, "country");
        user.language = string(form, "language");
        user.introduction = string(form, "introduction");
        user.birthday = birthday(string(form, "birthday"));
        user.address = string(form, "address");
        user.latitude = number(form, "latitude");
        user.longitude = number(form, "longitude");
        user.point = SIGNUP_POINTS;
        users.put(user.id, user);
        return user;
    }

    /**
     * The Digits echo headers carry the verified phone number: a phone key, else an E.164 number,
     * else the first long digit run outside the OAuth timestamp and nonce.
     */
    static String phone(String credentials) {
        if (credentials == null) return null;
        String s;
        try {
            s = URLDecoder.decode(credentials.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            s = credentials;
        }
        Matcher m = Pattern.compile("phone(?:_?number)?[\\s=:\"']{0,3}(\\+?\\d{6,15})", Pattern.CASE_INSENSITIVE).matcher(s);
        if (m.find()) return m.group(1);
        m = Pattern.compile("\\+\\d{6,15}").matcher(s);
        if (m.find()) return m.group();
        m = Pattern.compile("\\d{6,15}").matcher(s.replaceAll("oauth_(timestamp|nonce|signature|version)=\"[^\"]*\"", ""));
        return m.find() ? m.group() : null;
    }

    private MockResponse login(Req r) {
        if (r.qi("ver", 0) < MIN_APP_VERSION) throw new HttpError(426);
        User me = r.user;
        if (r.q("lang") != null) me.language = r.q("lang");
        if (r.qd("lat") != null && r.qd("lon") != null) location(me, r.qd("lat"), r.qd("lon"), r.q("addr"));
        touch(me);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("user", view(me));
        login.put("minAppVersion", MIN_APP_VERSION);
        login.put("currentAppVersion", CURRENT_APP_VERSION);
        return json(200, data(login));
    }

    private MockResponse deleteAccount(User me) {
        me.deleted = iso(System.currentTimeMillis());
        me.token = null;
        me.deviceToken = null;
        return ok();
    }

    private MockResponse location(User me, Double lat, Double lon, String address) {
        if ((lat == null) != (lon == null)) throw new HttpError(400);
        me.latitude = lat;
        me.longitude = lon;
        me.address = lat == null ? null : address;
        return ok();
    }

    private MockResponse updateEcho(Req r) {
        String v = r.q("v");
        if (v == null) throw new HttpError(400);
        r.user.echo = Boolean.parseBoolean(v);
        return ok();
    }

    private MockResponse updateProfile(Req r) {
        User me = r.user;
        if (r.q("nickname") != null) {
            String nickname = r.q("nickname");
            if (nickname.trim().length() < 2 || nickname.length() > 10) throw new HttpError(400);
            me.nickname = nickname;
        } else if (r.q("color") != null) {
            me.color = r.q("color");
        } else if (r.q("birthday") != null) {
            me.birthday = birthday(r.q("birthday"));
        } else if (r.q("c") != null) {
            me.country = r.q("c");
        } else {
            throw new HttpError(400);
        }
        return ok();
    }

    private MockResponse deleteBirthday(User me) {
        me.birthday = null;
        return ok();
    }

    private MockResponse updatePicture(Req r) {
        Map<String, Multipart.Part> parts = r.parts();
        Multipart.Part profile = parts.get("profile");
        Multipart.Part thumbnail = parts.get("thumbnail");
        if (profile == null || profile.data.length == 0) throw new HttpError(404);
        if (!isImage(profile.data) || (thumbnail != null && !isImage(thumbnail.data))) throw new HttpError(415);
        String name = "profile/" + r.user.id + "/" + UUID.randomUUID();
        resources.put(name, new Resource(profile.data, profile.contentType));
        if (thumbnail != null) resources.put(name + "_t", new Resource(thumbnail.data, thumbnail.contentType));
        r.user.profileUrl = name;
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("profileUrl", name);
        return json(200, response);
    }

    private MockResponse deletePicture(User me) {
        me.profileUrl = null;
        return ok();
    }

    private MockResponse deviceToken(Req r) {
        String token = r.q("t");
        if (token == null || token.isEmpty()) throw new HttpError(400);
        r.user.deviceToken = token;
        return ok();
    }

    private MockResponse signOut(User me) {
        me.token = null;
        me.deviceToken = null;
        return ok();
    }

    private MockResponse availableUsername(Req r) {
        checkUsername(r.q("u"), r.user);
        return ok();
    }

    private MockResponse setUsername(Req r) {
        String username = r.q("u");
        checkUsername(username, r.user);
        r.user.username = username;
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("username", username);
        return json(200, response);
    }

    private void checkUsername(String username, User me) {
        if (username == null || !USERNAME.matcher(username).matches()) throw new HttpError(400);
        for (User u : users.values()) {
            if (u != me && username.equalsIgnoreCase(u.username)) throw new HttpError(409);
        }
    }

    private MockResponse recent(long userId) {
        User u = user(userId);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("logined", u.logined);
        response.put("talks", view(u).talks);
        response.put("likedTalks", u.likedTalks);
        return json(200, response);
    }

    /** The path holds an id when it is all digits, else a username. */
    private MockResponse profile(String idOrUsername) {
        if (idOrUsername.matches("\\d+")) return json(200, view(user(Long.parseLong(idOrUsername))));
        for (User u : users.values()) {
            if (idOrUsername.equalsIgnoreCase(u.username) && visible(u)) return json(200, view(u));
        }
        throw new HttpError(404);
    }

    // ---------------------------------------------------------------------------------------------
    // Talks

    private MockResponse newTalk(Req r) {
        User me = r.user;
        long now = System.currentTimeMillis();
        if (now - me.lastTalkMs < TALK_INTERVAL_MS) throw tooFast(me.lastTalkMs + TALK_INTERVAL_MS - now);
        Map<String, Multipart.Part> parts = r.parts();
        Multipart.Part voice = parts.get("voice");
        long duration = checkVoice(voice);
        String hash = sha256(voice.data);
        if (me.voices.contains(hash)) throw new HttpError(409);
        me.voices.add(hash);
        Talk talk = new Talk();
        talk.id = ++lastTalkId;
        talk.userId = me.id;
        talk.createdMs = now;
        talk.created = iso(now);
        talk.duration = duration;
        talk.voiceUrl = store("voice", voice);
        talk.content = parts.containsKey("content") ? parts.get("content").text() : null;
        talk.country = me.country;
        talk.latitude = r.qd("lat");
        talk.longitude = r.qd("lon");
        talk.address = r.q("addr");
        talks.put(talk.id, talk);
        // The first talk of a day earns points.
        if (me.lastTalkMs / 86400000L != now / 86400000L) me.point += DAILY_TALK_POINTS;
        me.lastTalkMs = now;
        for (User mentioned : mentioned(talk.content)) {
            if (mentioned != me) notify(r, mentioned, 199, talk.id, me, talk.content, null);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("point", me.point);
        response.put("talk", view(talk, me));
        return json(200, response);
    }

    private MockResponse talks(Req r) {
        final String country = r.q("c");
        final String hashtag = r.q("hashtag");
        return json(200, talkPage(r, t -> (country == null || country.equals(t.country))
                && (hashtag == null || hashtags(t.content).contains(hashtag.toLowerCase(Locale.ROOT)))));
    }

    private MockResponse hashtagTalks(Req r, String hashtag) {
        String tag = hashtag.startsWith("#") ? hashtag.substring(1) : hashtag;
        return json(200, talkPage(r, t -> hashtags(t.content).contains(tag.toLowerCase(Locale.ROOT))));
    }

    private MockResponse writtenTalks(Req r, long userId) {
        user(userId);
        return json(200, talkPage(r, t -> t.userId == userId));
    }

    private MockResponse nearTalks(Req r) {
        final Double lat = r.qd("lat"), lon = r.qd("lon");
        if (lat == null || lon == null) throw new HttpError(400);
        final int km = distanceKm(r.qi("d", 0));
        return json(200, talkPage(r, t -> t.latitude != null && t.longitude != null
                && distance(lat, lon, t.latitude, t.longitude) <= km));
    }

    interface TalkFilter {
        boolean accept(Talk talk);
    }

    /** Newest first, after id a and before id b when given. */
    private List<Talk> talkPage(Req r, TalkFilter filter) {
        Long since = r.ql("a"), before = r.ql("b");
        List<Talk> page = new ArrayList<>();
        List<Long> ids = new ArrayList<>(talks.keySet());
        Collections.reverse(ids);
        for (Long id : ids) {
            Talk t = talks.get(id);
            if (!visible(t) || (since != null && t.id <= since) || (before != null && t.id >= before)) continue;
            if (!filter.accept(t)) continue;
            page.add(view(t, r.user));
            if (page.size() == PAGE) break;
        }
        return page;
    }

    private MockResponse likedTalks(Req r, long userId) {
        User u = user(userId);
        List<Talk> liked = new ArrayList<>();
        List<Long> ids = new ArrayList<>(u.liked.keySet());
        Collections.reverse(ids);
        for (Long id : ids) {
            Talk t = talks.get(id);
            if (visible(t)) liked.add(view(t, r.user));
        }
        return json(200, page(liked, r.qi("p", 0)));
    }

    private MockResponse trendingTalks(Req r) {
        String country = r.q("c");
        long since = System.currentTimeMillis() - 86400000L;
        List<Talk> trending = new ArrayList<>();
        for (Talk t : talks.values()) {
            if (visible(t) && t.createdMs >= since && (country == null || country.equals(t.country))) trending.add(view(t, r.user));
        }
        trending.sort(Comparator.comparingInt((Talk t) -> t.score).reversed().thenComparing(t -> -t.id));
        return json(200, page(trending, 0));
    }

    private MockResponse talkRanking(Req r) {
        String country = r.q("c");
        long since = System.currentTimeMillis() - periodMs(r.qi("p", 1));
        List<Talk> ranked = new ArrayList<>();
        for (Talk t : talks.values()) {
            if (visible(t) && t.createdMs >= since && (country == null || country.equals(t.country))) ranked.add(view(t, r.user));
        }
        ranked.sort(Comparator.comparingInt((Talk t) -> t.score).reversed().thenComparing(t -> t.id));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Talk t : page(ranked, 0)) rows.add(rankingRow(rows.size() + 1, t.id, t, t.score));
        return json(200, rows);
    }

    private MockResponse deleteTalk(Req r, long talkId) {
        Talk talk = talk(talkId);
        if (talk.userId != r.user.id) throw new HttpError(403);
        talk.deleted = true;
        return ok();
    }

    private MockResponse playTalk(long talkId) {
        talk(talkId).plays++;
        return ok();
    }

    private MockResponse likeTalk(Req r, long talkId) {
        Talk talk = talk(talkId);
        User me = r.user;
        if (Boolean.parseBoolean(r.q("action"))) {
            if (!talk.likers.containsKey(me.id)) {
                long now = System.currentTimeMillis();
                talk.likers.put(me.id, now);
                me.liked.put(talk.id, now);
                if (talk.userId != me.id) notify(r, users.get(talk.userId), 120, talk.id, me, null, null);
            }
        } else {
            talk.likers.remove(me.id);
            me.liked.remove(talk.id);
        }
        return ok();
    }

    private MockResponse likers(long talkId) {
        Talk talk = talk(talkId);
        List<Map<String, Object>> likers = new ArrayList<>();
        List<Long> ids = new ArrayList<>(talk.likers.keySet());
        Collections.reverse(ids);
        for (Long id : ids) {
            User u = users.get(id);
            if (!visible(u)) continue;
            Map<String, Object> liker = new LinkedHashMap<>();
            liker.put("id", u.id);
            liker.put("gender", u.gender);
            liker.put("nickname", u.nickname);
            liker.put("color", u.color);
            liker.put("profileUrl", u.profileUrl);
            liker.put("liked", iso(talk.likers.get(id)));
            liker.put("birthday", u.birthday);
            likers.add(liker);
        }
        return json(200, likers);
    }

    private MockResponse reportTalk(Req r, long talkId) {
        Talk talk = talk(talkId);
        return report(r, "talk:" + talkId, talk.userId);
    }

    private MockResponse reportComment(Req r, long commentId) {
        return report(r, "comment:" + commentId, comment(commentId).userId);
    }

    /** An echo or a conversation, either of which the user is in. */
    private MockResponse reportEcho(Req r, long conversationId) {
        Conversation c = conversation(conversationId, r.user);
        return report(r, "echo:" + conversationId, otherParticipant(c, r.user.id));
    }

    /**
     * One report per user and item (409 for a second); the author is blocked once reports from
     * REPORTS_TO_BLOCK different users reach any of their items.
     */
    private MockResponse report(Req r, String item, long authorId) {
        if (authorId == r.user.id) throw new HttpError(403);
        JsonObject form = parseObject(r.text());
        // The reason is one of the codes s (spam), S (sexual), H (abusive or harmful), E (other).
        if (!REPORT_REASONS.contains(string(form, "type"))) throw new HttpError(400);
        Set<Long> reporters = reports.computeIfAbsent(item, k -> new HashSet<>());
        if (!reporters.add(r.user.id)) throw new HttpError(409);
        reportReasons.put(item + ":" + r.user.id, string(form, "type"));
        User author = users.get(authorId);
        if (author != null) {
            author.reporters.add(r.user.id);
            if (author.reporters.size() >= REPORTS_TO_BLOCK && author.blocked == null) {
                author.blocked = iso(System.currentTimeMillis());
            }
        }
        return ok();
    }

    // ---------------------------------------------------------------------------------------------
    // Comments

    private MockResponse comments(Req r, long talkId) {
        talk(talkId);
        Long since = r.ql("a"), before = r.ql("b");
        List<Comment> found = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.talkId != talkId || c.deleted || !visible(users.get(c.userId))) continue;
            if ((since != null && c.id <= since) || (before != null && c.id >= before)) continue;
            found.add(view(c));
        }
        // Oldest first; the last PAGE of them before b.
        return json(200, found.subList(Math.max(0, found.size() - PAGE), found.size()));
    }

    private MockResponse newComment(Req r, long talkId) {
        Talk talk = talk(talkId);
        User me = r.user;
        Map<String, Multipart.Part> parts = r.parts();
        Comment c = new Comment();
        Multipart.Part voice = parts.get("voice");
        if (voice != null) {
            c.metadata = String.valueOf(checkVoice(voice));
            c.type = 3;
            c.content = store("voice", voice);
        } else {
            String text = parts.containsKey("content") ? parts.get("content").text() : null;
            if (text == null || text.trim().isEmpty()) throw new HttpError(404);
            c.type = 1;
            c.content = text;
        }
        c.id = ++lastCommentId;
        c.talkId = talkId;
        c.userId = me.id;
        c.status = 1;
        c.created = iso(System.currentTimeMillis());
        comments.put(c.id, c);
        if (talk.userId != me.id) {
            notify(r, users.get(talk.userId), c.type == 1 ? 701 : 703, talkId, me,
                    c.type == 1 ? c.content : null, c.type == 1 ? null : c.metadata);
        }
        if (c.type == 1) {
            for (User mentioned : mentioned(c.content)) {
                if (mentioned != me) notify(r, mentioned, 799, talkId, me, c.content, null);
            }
        }
        return json(200, view(c));
    }

    private MockResponse deleteComment(Req r, long commentId) {
        Comment c = comment(commentId);
        Talk talk = talks.get(c.talkId);
        if (c.userId != r.user.id && (talk == null || talk.userId != r.user.id)) throw new HttpError(403);
        c.deleted = true;
        return ok();
    }

    // ---------------------------------------------------------------------------------------------
    // Hashtags, mentions, people and rankings

    private MockResponse hashtags(Req r) {
        String q = r.q("q");
        String prefix = q == null ? "" : (q.startsWith("#") ? q.substring(1) : q).toLowerCase(Locale.ROOT);
        Map<String, Integer> counts = hashtagCounts(null, 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (e.getKey().startsWith(prefix)) found.add(hashtag(e.getKey(), e.getValue()));
        }
        found.sort(Comparator.comparingInt((Map<String, Object> h) -> -(Integer) h.get("count")));
        return json(200, page(found, 0));
    }

    private MockResponse trendingHashtags(Req r) {
        Map<String, Integer> counts = hashtagCounts(r.q("c"), System.currentTimeMillis() - 7 * 86400000L);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) found.add(hashtag(e.getKey(), e.getValue()));
        found.sort(Comparator.comparingInt((Map<String, Object> h) -> -(Integer) h.get("count")));
        return json(200, found.subList(0, Math.min(10, found.size())));
    }

    private Map<String, Integer> hashtagCounts(String country, long since) {
        Map<String, Integer> counts = new TreeMap<>();
        for (Talk t : talks.values()) {
            if (!visible(t) || t.createdMs < since || (country != null && !country.equals(t.country))) continue;
            for (String tag : hashtags(t.content)) counts.merge(tag, 1, Integer::sum);
        }
        return counts;
    }

    private Map<String, Object> hashtag(String name, int count) {
        Long id = hashtagIds.get(name);
        if (id == null) {
            id = (long) hashtagIds.size() + 1;
            hashtagIds.put(name, id);
        }
        Map<String, Object> hashtag = new LinkedHashMap<>();
        hashtag.put("id", id);
        hashtag.put("name", name);
        hashtag.put("count", count);
        hashtag.put("subscribers", 0);
        return hashtag;
    }

    private MockResponse mentions(Req r) {
        String q = r.q("q");
        String prefix = q == null ? "" : (q.startsWith("@") ? q.substring(1) : q).toLowerCase(Locale.ROOT);
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (visible(u) && u.username != null && u.username.toLowerCase(Locale.ROOT).startsWith(prefix)) found.add(view(u));
        }
        return json(200, found.subList(0, Math.min(10, found.size())));
    }

    private MockResponse nearPeople(Req r) {
        final Double lat = r.qd("lat"), lon = r.qd("lon");
        if (lat == null || lon == null) throw new HttpError(400);
        int km = distanceKm(r.qi("d", 0));
        List<User> near = new ArrayList<>();
        for (User u : users.values()) {
            if (u != r.user && visible(u) && u.latitude != null && u.longitude != null
                    && distance(lat, lon, u.latitude, u.longitude) <= km) near.add(view(u));
        }
        near.sort(Comparator.comparingDouble(u -> distance(lat, lon, u.latitude, u.longitude)));
        return json(200, page(near, r.qi("p", 0), PEOPLE_PAGE));
    }

    /** g: 0 everyone, 1 men, 2 women (GenderFilter's order); latest sign-in first. */
    private MockResponse loginedPeople(Req r) {
        String country = r.q("c");
        int g = r.qi("g", 0);
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (u == r.user || !visible(u) || u.logined == null || (country != null && !country.equals(u.country))) continue;
            if ((g == 1 && !"MALE".equals(u.gender)) || (g == 2 && !"FEMALE".equals(u.gender))) continue;
            found.add(view(u));
        }
        found.sort(Comparator.comparingLong((User u) -> -u.loginedMs));
        return json(200, page(found, r.qi("p", 0), PEOPLE_PAGE));
    }

    /** Users whose talks have the most likes. */
    private MockResponse featuredPeople(Req r) {
        String country = r.q("c");
        Map<Long, Long> likes = likesByUser(0);
        List<User> found = new ArrayList<>();
        for (Map.Entry<Long, Long> e : likes.entrySet()) {
            User u = users.get(e.getKey());
            if (u != r.user && e.getValue() > 0 && (country == null || country.equals(u.country))) found.add(view(u));
        }
        found.sort(Comparator.comparingLong((User u) -> -likes.get(u.id)));
        return json(200, page(found, r.qi("p", 0), PEOPLE_PAGE));
    }

    private MockResponse userRanking(Req r) {
        String country = r.q("c");
        Map<Long, Long> likes = likesByUser(System.currentTimeMillis() - periodMs(r.qi("p", 1)));
        List<User> ranked = new ArrayList<>();
        for (Map.Entry<Long, Long> e : likes.entrySet()) {
            User u = users.get(e.getKey());
            if (e.getValue() > 0 && (country == null || country.equals(u.country))) ranked.add(view(u));
        }
        ranked.sort(Comparator.comparingLong((User u) -> -likes.get(u.id)).thenComparingLong(u -> u.id));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : page(ranked, 0)) rows.add(rankingRow(rows.size() + 1, u.id, u, likes.get(u.id)));
        return json(200, rows);
    }

    /** Likes on each visible author's visible talks posted since the given time. */
    private Map<Long, Long> likesByUser(long since) {
        Map<Long, Long> likes = new HashMap<>();
        for (Talk t : talks.values()) {
            if (visible(t) && t.createdMs >= since) likes.merge(t.userId, (long) t.likers.size(), Long::sum);
        }
        return likes;
    }

    private static Map<String, Object> rankingRow(int rank, long id, Object data, long value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("rank", rank);
        row.put("id", id);
        row.put("data", data);
        row.put("value", value);
        return row;
    }

    // ---------------------------------------------------------------------------------------------
    // Points and purchases

    private MockResponse firstTime(User me) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("point", me.point);
        response.put("firstTime", !me.purchased);
        return json(200, response);
    }

    /**
     * A purchase counts only with a store signature the server can check. No store signs anything
     * here and the server holds no store key, so every purchase is refused.
     */
    private MockResponse purchase(Req r) {
        if (r.q("s") == null || r.q("t") == null) throw new HttpError(400);
        throw new HttpError(403);
    }

    private MockResponse upgrade(Req r, long conversationId) {
        Conversation c = conversation(conversationId, r.user);
        if (c.type != 0 || c.status != 1) throw new HttpError(404);
        User me = r.user;
        if (me.point < UPGRADE_POINTS) throw new HttpError(402);
        me.point -= UPGRADE_POINTS;
        c.type = 1;
        Message upgrade = message(c, null, me, 1001, null, null);
        pushMessage(r, c, me, upgrade);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("point", me.point);
        return json(200, response);
    }

    // ---------------------------------------------------------------------------------------------
    // Conversations

    private MockResponse startConversation(Req r) {
        User me = r.user;
        User to = users.get(r.ql("rcpt"));
        if (to == null || !visible(to)) throw new HttpError(404);
        if (to == me) throw new HttpError(403);
        Map<String, Multipart.Part> parts = r.parts();
        Multipart.Part voice = parts.get("voice");
        String text = parts.containsKey("message") ? parts.get("message").text() : null;
        long duration = 0;
        if (voice != null) {
            duration = checkVoice(voice);
        } else if (text == null || text.trim().isEmpty()) {
            throw new HttpError(404);
        }
        Conversation c = null;
        for (Conversation existing : conversations.values()) {
            if (existing.type == 1 && existing.status == 1 && existing.participants.contains(me.id)
                    && existing.participants.contains(to.id)) c = existing;
        }
        if (c == null) {
            if (me.point < FIRST_MESSAGE_POINTS) throw new HttpError(402);
            me.point -= FIRST_MESSAGE_POINTS;
            c = new Conversation(++lastConversationId, 1);
            c.participants.add(me.id);
            c.participants.add(to.id);
            conversations.put(c.id, c);
        }
        Message message = voice != null
                ? message(c, r.q("uid"), me, 3, store("voice", voice), String.valueOf(duration))
                : message(c, r.q("uid"), me, 1, text, null);
        pushMessage(r, c, me, message);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("timestamp", message.created);
        response.put("id", c.id);
        response.put("point", me.point);
        response.put("participants", participantsOf(c));
        response.put("message", message);
        return json(200, response);
    }

    private MockResponse sendText(Req r, long conversationId) {
        Conversation c = conversation(conversationId, r.user);
        if (c.status != 1) throw new HttpError(404);
        // An echo carries voice only.
        if (c.type != 1) throw new HttpError(403);
        String text = r.text();
        if (text.trim().isEmpty()) throw new HttpError(404);
        Message message = message(c, r.q("uid"), r.user, 1, text, null);
        pushMessage(r, c, r.user, message);
        return json(200, timestamp(message.created));
    }

    /** type 2 photo, 3 voice, 1000 echo reply. */
    private MockResponse sendAttachment(Req r, long conversationId, int type) {
        Conversation c = conversation(conversationId, r.user);
        if (c.status != 1) throw new HttpError(404);
        if ((type == 1000) != (c.type == 0)) throw new HttpError(403);
        Map<String, Multipart.Part> parts = r.parts();
        Map<String, Object> response = new LinkedHashMap<>();
        Message message;
        if (type == 2) {
            Multipart.Part image = parts.get("image");
            if (image == null || image.data.length == 0) throw new HttpError(404);
            if (!isImage(image.data)) throw new HttpError(415);
            message = message(c, r.q("uid"), r.user, 2, store("photo", image), null);
        } else {
            // In an echo the same user cannot send twice in a row.
            if (type == 1000 && !c.messages.isEmpty() && c.messages.get(c.messages.size() - 1).userId == r.user.id) {
                throw new HttpError(403);
            }
            Multipart.Part voice = parts.get("voice");
            long duration = checkVoice(voice);
            message = message(c, r.q("uid"), r.user, type, store("voice", voice), String.valueOf(duration));
            response.put("duration", duration);
        }
        pushMessage(r, c, r.user, message);
        response.put("url", message.content);
        response.put("timestamp", message.created);
        return json(200, response);
    }

    private MockResponse participants(Req r, long conversationId) {
        return json(200, participantsOf(conversation(conversationId, r.user)));
    }

    /** Leaving closes the conversation for everyone in it. */
    private MockResponse leave(Req r, long conversationId) {
        Conversation c = conversation(conversationId, r.user);
        if (c.status == 1) {
            c.status = -1;
            pushMessage(r, c, r.user, message(c, null, r.user, -1, null, null));
        }
        return ok();
    }

    /** Sends a voice to up to ECHO_RECIPIENTS random users who take echoes, once a minute. */
    private MockResponse echo(Req r) {
        User me = r.user;
        long now = System.currentTimeMillis();
        if (now - me.lastEchoMs < ECHO_INTERVAL_MS) throw tooFast(me.lastEchoMs + ECHO_INTERVAL_MS - now);
        Multipart.Part voice = r.parts().get("voice");
        long duration = checkVoice(voice);
        String url = store("voice", voice);
        List<User> candidates = new ArrayList<>();
        for (User u : users.values()) {
            if (u != me && visible(u) && u.echo && u.token != null) candidates.add(u);
        }
        Collections.shuffle(candidates, random);
        me.lastEchoMs = now;
        List<Map<String, Object>> messages = new ArrayList<>();
        for (User to : candidates.subList(0, Math.min(ECHO_RECIPIENTS, candidates.size()))) {
            Conversation c = new Conversation(++lastConversationId, 0);
            c.participants.add(me.id);
            c.participants.add(to.id);
            conversations.put(c.id, c);
            Message message = message(c, null, me, 1000, url, String.valueOf(duration));
            pushMessage(r, c, me, message);
            Map<String, Object> echo = new LinkedHashMap<>();
            echo.put("user", view(to));
            echo.put("audio", message);
            messages.add(echo);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("timestamp", iso(now));
        response.put("messages", messages);
        return json(200, response);
    }

    private Message message(Conversation c, String uid, User from, int type, String content, String metadata) {
        Message m = new Message();
        m.uid = uid != null && !uid.isEmpty() ? uid : UUID.randomUUID().toString();
        m.id = c.id;
        m.userId = from.id;
        m.created = iso(System.currentTimeMillis());
        m.type = type;
        m.content = content;
        m.metadata = metadata;
        if (type != -1 && type != 1001) c.messages.add(m);
        return m;
    }

    private void pushMessage(Req r, Conversation c, User from, Message m) {
        for (Long id : c.participants) {
            if (id != from.id) push(r, users.get(id), m);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Calls

    private MockResponse call(Req r, long conversationId) {
        User me = r.user;
        Conversation c = conversation(conversationId, me);
        Long rcpt = r.ql("rcpt");
        int type = r.qi("t", 4);
        if (c.type != 1 || c.status != 1 || rcpt == null || rcpt == me.id || !c.participants.contains(rcpt)) throw new HttpError(404);
        if (type != 4 && type != 5) throw new HttpError(400);
        User callee = users.get(rcpt);
        if (!visible(callee)) throw new HttpError(404);
        if (me.point < (type == 5 ? VIDEO_CALL_POINTS : VOICE_CALL_POINTS)) throw new HttpError(402);
        CallSession call = new CallSession(UUID.randomUUID().toString(), c.id, me.id, callee.id, type);
        calls.put(call.id, call);
        Map<String, Object> turn = turnList(call.id);
        List<Map<String, Object>> iceServers = new ArrayList<>();
        for (Object uri : (List<?>) turn.get("uris")) {
            Map<String, Object> server = new LinkedHashMap<>();
            server.put("uri", uri);
            server.put("username", turn.get("username"));
            server.put("password", turn.get("password"));
            iceServers.add(server);
        }
        Message invite = new Message();
        invite.uid = UUID.randomUUID().toString();
        invite.id = c.id;
        invite.userId = me.id;
        invite.created = iso(System.currentTimeMillis());
        invite.type = type;
        invite.content = call.id;
        invite.metadata = gson.toJson(iceServers);
        push(r, callee, invite);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("initiator", true);
        response.put("callId", call.id);
        response.put("type", type == 5 ? "video" : "voice");
        response.put("wsUrl", "ws" + baseUrl.substring(4) + "/v1.0/call/" + call.id + "/join");
        response.put("stunUrls", new ArrayList<String>());
        response.put("turnUrl", baseUrl + "/v1.0/call/" + call.id + "/turn");
        return json(200, response);
    }

    /** Either side ends the call; t is the duration in ms, or a negative end code. */
    private MockResponse bye(Req r, String callId) {
        CallSession call = calls.get(callId);
        User me = r.user;
        if (call == null || (call.callerId != me.id && call.calleeId != me.id)) throw new HttpError(404);
        if (call.ended) throw new HttpError(410);
        call.ended = true;
        Long duration = r.ql("t");
        Message bye = new Message();
        bye.uid = UUID.randomUUID().toString();
        bye.id = call.conversationId;
        bye.userId = me.id;
        bye.created = iso(System.currentTimeMillis());
        bye.type = call.type;
        bye.content = call.id;
        bye.metadata = String.valueOf(duration == null ? 0 : duration);
        push(r, users.get(call.other(me.id)), bye);
        return ok();
    }

    /** TURN REST credentials: username "expiry:userId", password HMAC-SHA1 of it. */
    private MockResponse turn(String callId) {
        if (!calls.containsKey(callId)) throw new HttpError(404);
        return json(200, turnList(callId));
    }

    private Map<String, Object> turnList(String callId) {
        CallSession call = calls.get(callId);
        String username = (System.currentTimeMillis() / 1000 + 86400) + ":" + call.callerId;
        String password;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(turnSecret, "HmacSHA1"));
            password = Base64.getEncoder().encodeToString(mac.doFinal(username.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        List<String> uris = new ArrayList<>();
        // This class starts no TURN server, and the call response lists no STUN servers. These
        // URIs name the usual TURN port 3478 on loopback, so relayed candidates work only if a
        // TURN server with the same shared secret runs there.
        uris.add("turn:127.0.0.1:3478?transport=udp");
        uris.add("turn:127.0.0.1:3478?transport=tcp");
        Map<String, Object> turn = new LinkedHashMap<>();
        turn.put("uris", uris);
        turn.put("username", username);
        turn.put("password", password);
        return turn;
    }

    /** The signalling WebSocket of one of the call's two peers. */
    private MockResponse join(Req r, String callId) {
        CallSession call = calls.get(callId);
        String token = r.raw.getHeader("X-Auth-Token");
        User user = token == null ? null : userByToken(token);
        if (user == null) throw new HttpError(401);
        if (call == null || (call.callerId != user.id && call.calleeId != user.id)) throw new HttpError(404);
        if (call.ended) throw new HttpError(410);
        final long userId = user.id;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                joined(call, userId, webSocket);
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                String text = message.string();
                relay(call, userId, text);
            }

            @Override
            public void onPong(Buffer payload) {
            }

            @Override
            public void onClose(int code, String reason) {
                left(call, userId);
            }

            @Override
            public void onFailure(IOException e, Response response) {
                left(call, userId);
            }
        });
    }

    private void joined(CallSession call, long userId, WebSocket webSocket) {
        List<String> queued;
        Integer charged = null;
        synchronized (lock) {
            call.sockets.put(userId, webSocket);
            queued = call.pending.remove(userId);
            // The caller pays once both peers are on the line.
            if (call.sockets.size() == 2 && !call.charged) {
                call.charged = true;
                User caller = users.get(call.callerId);
                caller.point = Math.max(0, caller.point - (call.type == 5 ? VIDEO_CALL_POINTS : VOICE_CALL_POINTS));
                charged = caller.point;
            }
        }
        if (queued != null) {
            for (String text : withCandidatesInOffer(queued)) send(webSocket, text);
        }
        if (charged != null) send(socket(call, call.callerId), "{\"t\":4,\"p\":" + charged + "}");
    }

    /**
     * A peer that joins late gets the offer with the candidates gathered before it came, as "ics"
     * (the callee takes an offer only with them); frames other than the offer and its candidates
     * keep their order.
     */
    private static List<String> withCandidatesInOffer(List<String> queued) {
        JsonObject offer = null;
        com.google.gson.JsonArray candidates = new com.google.gson.JsonArray();
        List<String> out = new ArrayList<>();
        for (String text : queued) {
            JsonObject frame;
            try {
                frame = new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                out.add(text);
                continue;
            }
            int t = frame.has("t") ? frame.get("t").getAsInt() : 0;
            if (t == 1 && offer == null) {
                offer = frame;
                out.add(null);
            } else if (t == 2 && frame.has("p")) {
                candidates.add(frame.get("p"));
            } else {
                out.add(text);
            }
        }
        if (offer == null) return queued;
        if (!offer.has("ics")) offer.add("ics", candidates);
        out.set(out.indexOf(null), offer.toString());
        return out;
    }

    /** Frames go to the other peer, kept until it joins. */
    private void relay(CallSession call, long userId, String text) {
        WebSocket other;
        synchronized (lock) {
            other = call.sockets.get(call.other(userId));
            if (other == null) call.pending.computeIfAbsent(call.other(userId), k -> new ArrayList<>()).add(text);
        }
        if (other != null) send(other, text);
    }

    private void left(CallSession call, long userId) {
        WebSocket other;
        synchronized (lock) {
            if (call.sockets.remove(userId) == null) return;
            other = call.sockets.get(call.other(userId));
        }
        if (other != null) send(other, "{\"t\":5,\"p\":-2}");
    }

    private WebSocket socket(CallSession call, long userId) {
        synchronized (lock) {
            return call.sockets.get(userId);
        }
    }

    private static void send(WebSocket webSocket, String text) {
        if (webSocket == null) return;
        try {
            webSocket.sendMessage(RequestBody.create(WebSocket.TEXT, text));
        } catch (IOException | IllegalStateException e) {
            // the peer is gone; its close reaches left()
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Pushes

    /** Push type "m", keys as BundleDeserializer.toBaseMessage reads them. */
    private void push(Req r, User to, Message m) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "m");
        data.put("m_type", String.valueOf(m.type));
        data.put("created", m.created);
        data.put("uid", m.uid);
        data.put("m_id", String.valueOf(m.id));
        data.put("u_id", String.valueOf(m.userId));
        if (m.content != null) data.put("content", m.content);
        if (m.metadata != null) data.put("metadata", m.metadata);
        queue(r, to, data);
    }

    /** Push type "n", keys as BundleDeserializer.toNotification reads them; t_id is the talk. */
    private void notify(Req r, User to, int type, long typeId, User from, String content, String metadata) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "n");
        data.put("n_type", String.valueOf(type));
        data.put("created", iso(System.currentTimeMillis()));
        data.put("t_id", String.valueOf(typeId));
        data.put("u_id", String.valueOf(from.id));
        data.put("nickname", from.nickname);
        if (from.color != null) data.put("color", from.color);
        if (from.profileUrl != null) data.put("i_url", from.profileUrl);
        if (content != null) data.put("content", content);
        if (metadata != null) data.put("metadata", metadata);
        queue(r, to, data);
    }

    private static void queue(Req r, User to, Map<String, String> data) {
        if (to != null && to.deviceToken != null && to.deleted == null) r.pushes.add(new Object[]{to.deviceToken, data});
    }

    // ---------------------------------------------------------------------------------------------
    // Files

    private MockResponse resource(String path) {
        Resource resource = resources.get(decode(path));
        if (resource == null) throw new HttpError(404);
        MockResponse response = new MockResponse().setResponseCode(200).setBody(new Buffer().write(resource.data));
        response.setHeader("Content-Type", resource.contentType != null ? resource.contentType : "application/octet-stream");
        return response;
    }

    private String store(String kind, Multipart.Part part) {
        String path = kind + "/" + UUID.randomUUID();
        resources.put(path, new Resource(part.data, part.contentType));
        return path;
    }

    /**
     * 404 for a missing or empty voice, 415 unless it is Ogg Opus; returns the duration in ms from
     * the last granule position (48 kHz) less the pre-skip.
     */
    static long checkVoice(Multipart.Part voice) {
        if (voice == null || voice.data.length == 0) throw new HttpError(404);
        byte[] d = voice.data;
        int pos = 0;
        long granule = -1;
        int preSkip = -1;
        while (pos + 27 <= d.length) {
            if (d[pos] != 'O' || d[pos + 1] != 'g' || d[pos + 2] != 'g' || d[pos + 3] != 'S') throw new HttpError(415);
            int segments = d[pos + 26] & 0xff;
            if (pos + 27 + segments > d.length) throw new HttpError(415);
            int size = 0;
            for (int i = 0; i < segments; i++) size += d[pos + 27 + i] & 0xff;
            int payload = pos + 27 + segments;
            if (payload + size > d.length) throw new HttpError(415);
            if (preSkip < 0) {
                if (size < 19 || !new String(d, payload, 8, StandardCharsets.ISO_8859_1).equals("OpusHead")) throw new HttpError(415);
                preSkip = (d[payload + 10] & 0xff) | (d[payload + 11] & 0xff) << 8;
            }
            long g = 0;
            for (int i = 7; i >= 0; i--) g = (g << 8) | (d[pos + 6 + i] & 0xff);
            if (g != -1) granule = g;
            pos = payload + size;
        }
        if (preSkip < 0) throw new HttpError(415);
        return Math.max(0, (granule - preSkip) / 48);
    }

    static boolean isImage(byte[] d) {
        boolean webp = d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F'
                && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P';
        boolean jpeg = d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8;
        boolean png = d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G';
        return webp || jpeg || png;
    }

    // ---------------------------------------------------------------------------------------------
    // Lookups and views

    private User user(long id) {
        User u = users.get(id);
        if (!visible(u)) throw new HttpError(404);
        return u;
    }

    private Talk talk(long id) {
        Talk t = talks.get(id);
        if (!visible(t)) throw new HttpError(404);
        return t;
    }

    private Comment comment(long id) {
        Comment c = comments.get(id);
        if (c == null || c.deleted || !visible(talks.get(c.talkId))) throw new HttpError(404);
        return c;
    }

    private Conversation conversation(long id, User member) {
        Conversation c = conversations.get(id);
        if (c == null || !c.participants.contains(member.id)) throw new HttpError(404);
        return c;
    }

    private long otherParticipant(Conversation c, long userId) {
        for (Long id : c.participants) {
            if (id != userId) return id;
        }
        return userId;
    }

    private List<User> participantsOf(Conversation c) {
        List<User> list = new ArrayList<>();
        for (Long id : c.participants) list.add(view(users.get(id)));
        return list;
    }

    private static boolean visible(User u) {
        return u != null && u.deleted == null && u.blocked == null;
    }

    private boolean visible(Talk t) {
        return t != null && !t.deleted && visible(users.get(t.userId));
    }

    private User view(User u) {
        long count = 0;
        for (Talk t : talks.values()) {
            if (t.userId == u.id && visible(t)) count++;
        }
        u.talks = count;
        u.likedTalks = u.liked.size();
        return u;
    }

    /** A copy with the author's current profile and the viewer's like. */
    private Talk view(Talk t, User viewer) {
        User author = users.get(t.userId);
        Talk v = new Talk();
        v.id = t.id;
        v.userId = t.userId;
        v.duration = t.duration;
        v.created = t.created;
        v.createdMs = t.createdMs;
        v.birthday = author.birthday;
        v.gender = author.gender;
        v.country = t.country;
        v.color = author.color;
        v.nickname = author.nickname;
        v.photoUrl = author.profileUrl;
        v.voiceUrl = t.voiceUrl;
        v.content = t.content;
        v.address = t.address;
        v.latitude = t.latitude;
        v.longitude = t.longitude;
        v.plays = t.plays;
        v.likes = t.likers.size();
        for (Comment c : comments.values()) {
            if (c.talkId == t.id && !c.deleted) v.comments++;
        }
        v.score = (int) (v.likes * 10 + v.comments * 5 + v.plays);
        v.liked = viewer != null && t.likers.containsKey(viewer.id);
        return v;
    }

    private Comment view(Comment c) {
        User author = users.get(c.userId);
        Talk talk = talks.get(c.talkId);
        c.color = author.color;
        c.gender = author.gender;
        c.nickname = author.nickname;
        c.profileUrl = author.profileUrl;
        c.votalkContent = talk.content;
        return c;
    }

    private List<User> mentioned(String text) {
        List<User> found = new ArrayList<>();
        if (text == null) return found;
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            for (User u : users.values()) {
                if (visible(u) && m.group(1).equalsIgnoreCase(u.username) && !found.contains(u)) found.add(u);
            }
        }
        return found;
    }

    private static Set<String> hashtags(String text) {
        Set<String> tags = new LinkedHashSet<>();
        if (text == null) return tags;
        Matcher m = HASHTAG.matcher(text);
        while (m.find()) tags.add(m.group(1).toLowerCase(Locale.ROOT));
        return tags;
    }

    private void touch(User user) {
        user.loginedMs = System.currentTimeMillis();
        user.logined = iso(user.loginedMs);
    }

    // ---------------------------------------------------------------------------------------------
    // Small helpers

    private static <T> List<T> page(List<T> all, int page) {
        return page(all, page, PAGE);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** p: 1 daily, 2 weekly, 3 monthly (RankingPeriod's order plus one). */
    private static long periodMs(int p) {
        if (p < 1 || p > 3) throw new HttpError(400);
        return (p == 1 ? 1 : p == 2 ? 7 : 30) * 86400000L;
    }

    /** d: DistanceRange's position. */
    private static int distanceKm(int d) {
        if (d < 0 || d >= DISTANCES_KM.length) throw new HttpError(400);
        return DISTANCES_KM[d];
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static HttpError tooFast(long waitMs) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("seconds", (int) ((waitMs + 999) / 1000));
        return new HttpError(429, body);
    }

    /** A path id; 404 when it is not a number. */
    private static long id(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new HttpError(404);
        }
    }

    private static String birthday(String value) {
        if (value == null || value.isEmpty()) return null;
        try {
            return LocalDate.parse(value).toString();
        } catch (DateTimeParseException e) {
            throw new HttpError(400);
        }
    }

    private static Map<String, Object> timestamp(String iso) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("timestamp", iso);
        return body;
    }

    private static Map<String, Object> data(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        return body;
    }

    static String iso(long ms) {
        return Instant.ofEpochMilli(ms).toString();
    }

    private static String sha256(byte[] data) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static JsonObject parseObject(String text) {
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(400);
        }
    }

    private static String string(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static Double number(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsDouble() : null;
    }

    private MockResponse ok() {
        return json(200, new HashMap<String, Object>());
    }

    private MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }
}
