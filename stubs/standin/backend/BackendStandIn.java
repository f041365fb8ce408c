// Stands in for the meeting app's backend: answers the HTTP API of MeetingService, AccountService,
// OrgService and VersionService (and the logger's upload) on 127.0.0.1, keeping all state in memory.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.ys7.ezm.util.EncryptUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class BackendStandIn {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Object SENT = new Object();
    static final Set<String> OPEN = Set.of("/vcs/account/login", "/vcs/account/reg-mobile", "/vcs/account/tourist",
            "/rtc/account/vcode", "/vcs/account/check-vcode", "/vcs/account/reset-password", "/vcs/server/line-groups",
            "/vcs/file/upload", "/vcs/SharePic/GetFile", "/api/1.0/exportApp", "/rtc/account/email/mobile/add",
            "/ezmcertification/");

    /** The identity check's page: its button takes the app's token over the bridge, certifies that account here and tells the app. */
    static final String CERT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>实名认证</title></head><body>"
            + "<button onclick=\"_dsbridge.call('getToken', JSON.stringify({data: '', _dscbstub: 'certify'}))\">认证</button>"
            + "<script>function certify(token) { fetch('certify', {method: 'POST', headers: {'vcs-token': token}})"
            + ".then(function (r) { return r.json(); }).then(function (r) {"
            + " if (r.code == '200') _dsbridge.call('onCertificateSuccess', JSON.stringify({data: ''})); }); }</script></body></html>";

    final HttpServer server;
    final String mqttHost;
    final int mqttPort;
    /** Where room/enter sends the client: room server id on the broker, media engine and whiteboard. */
    public String meetingServerId = "standin-room", mediaHost = "127.0.0.1", wbHost = "127.0.0.1:0";
    public int mediaPort;
    /** Told of each call served without failure (path, form plus "caller" = signed-in account id); the room server acts on room calls. */
    public BiConsumer<String, Map<String, String>> onServed;
    public final Map<String, String> vcodes = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<Map<String, String>> feedback = new ArrayList<>(), exceptions = new ArrayList<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, String> pending = new HashMap<>(), hashes = new HashMap<>(), scans = new HashMap<>();
    final Map<String, String[]> releases = new HashMap<>();
    final Set<String> logTokens = new HashSet<>();
    final List<Account> accounts = new ArrayList<>();
    final List<Conference> confs = new ArrayList<>();
    final List<Corp> corps = new ArrayList<>();
    final List<Member> members = new ArrayList<>();
    final List<Org> orgs = new ArrayList<>();
    final List<Log> logs = new ArrayList<>();
    final Random random = new Random();
    long seq = 1000;

    static class Room {
        String id, no, sdk_no, password;
        boolean access_pwd, access_whitelist, access_corp_member = true;
        int limited;
        transient boolean locked;
        transient String host, pic;
        transient Conference conf;
        transient Set<String> union = new HashSet<>(), kicked = new HashSet<>();
        transient Map<String, String> in = new LinkedHashMap<>();
    }

    static class Account {
        String id, name, nickname, portrait, relative_portrait, mobile, room_id;
        int type, cert_status, version_state;
        Room room;
        transient String pass, corpId;
    }

    static class Mem {
        String id;
        int role;
    }

    static class Conference {
        String id, title, content, account_id, corp_id, room_id, log_id;
        int type, state;
        long begin_time, end_time, duration;
        boolean screen_shot, water_mark, share_screen;
        Room room;
        List<Mem> members;
        transient boolean stopped;
    }

    static class Corp {
        String id, name, account_id;
        int corp_audit_status;
        transient JsonObject audit;
    }

    static class Member {
        String id, account_id, corp_id, org_id, nickname, third_corp_name;
        int role, member_type;
    }

    static class Org {
        String id, name, pid;
        transient String corpId;
    }

    static class Log {
        String id;
        transient String accountId;
        transient Conference conf;
    }

    static class Failure extends RuntimeException {
        final String code;

        Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts serving at once; port 0 takes any free port (see port()). */
    public BackendStandIn(int port, String mqttHost, int mqttPort) throws IOException {
        this.mqttHost = mqttHost;
        this.mqttPort = mqttPort;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's host setting takes. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds an account that signs in with this phone (or e-mail: an account without a mobile) and password,
     * as creator of its own corporation (the app lists meetings only within one); returns the account id.
     */
    public synchronized String seed(String phone, String password) {
        Account a = newAccount(phone, phone.contains("@") ? null : phone, phone);
        a.pass = EncryptUtil.encrypt(phone + password, "YOUR_APP_SECRET");
        a.corpId = newCorp(phone, a).id;
        return a.id;
    }

    /** Makes the version check offer this release for the app id (package name). */
    public synchronized void publish(String appId, int versionCode, String versionName, int minVersionCode,
                                     String updateInfo, String address) {
        releases.put(appId, new String[]{"" + versionCode, versionName, "" + minVersionCode, updateInfo, address});
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn s = new BackendStandIn(Integer.parseInt(args[0]), args.length > 3 ? args[3] : "127.0.0.1",
                args.length > 4 ? Integer.parseInt(args[4]) : 1883);
        s.seed(args[1], args[2]);
        System.out.println("backend stand-in on " + s.url() + " (account " + args[1] + ")");
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), ct = ex.getRequestHeaders().getFirst("Content-Type");
        String tok = ex.getRequestHeaders().getFirst("vcs-token");
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> f = new HashMap<>();
        Map<String, Object[]> parts = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), f);
        if (path.startsWith("/vcs/SharePic/GetFile/")) { // a key under the image host (get-url-by-lineid)
            f.put("key", path.substring("/vcs/SharePic/GetFile/".length()));
            path = "/vcs/SharePic/GetFile";
        }
        if (ct != null && ct.startsWith("multipart/")) parts = multipart(body, ct);
        else if (ct == null || !ct.contains("json")) form(new String(body, StandardCharsets.UTF_8), f);
        Account me = tokens.get(tok);
        JsonObject out = new JsonObject();
        try {
            if (me == null && !OPEN.contains(path) && !path.endsWith("/auth/gettoken") && !path.endsWith("/push-zip"))
                throw new Failure("401", "token invalid");
            Object data = route(ex, path, f, parts, me, tok);
            if (onServed != null && me != null) {
                f.put("caller", me.id);
                onServed.accept(path, f);
            }
            if (data == SENT) return;
            out.addProperty("code", "200");
            out.addProperty("msg", "ok");
            out.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (Failure e) {
            out.addProperty("code", e.code);
            out.addProperty("msg", e.getMessage());
        }
        send(ex, 200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    Object route(HttpExchange ex, String path, Map<String, String> f, Map<String, Object[]> parts, Account me, String tok)
            throws IOException {
        switch (path) {
            // ---- accounts
            case "/vcs/account/login": {
                Account a = byName(f.get("loginname"));
                if (a == null || a.pass == null || !a.pass.equals(f.get("password")))
                    throw new Failure("400", "wrong account or password");
                return login(a, issue(a));
            }
            case "/vcs/account/reg-mobile": {
                vcode(f.get("mobile"), f.get("vcode"), true);
                if (byName(f.get("mobile")) != null || byName(f.get("name")) != null)
                    throw new Failure("400", "account already exists");
                Account a = newAccount(f.get("name"), f.get("mobile"), f.get("name"));
                a.pass = f.get("password");
                return login(a, issue(a));
            }
            case "/vcs/account/tourist": {
                vcode(f.get("mobile"), f.get("vcode"), true);
                Account a = byName(f.get("mobile"));
                if (a == null) a = newAccount(f.get("mobile"), f.get("mobile"), f.get("mobile"));
                return login(a, issue(a));
            }
            case "/rtc/account/vcode": {
                String code = String.format("%06d", random.nextInt(1000000));
                vcodes.put(f.get("name"), code);
                System.out.println("[backend] verification code for " + f.get("name") + " (used_for "
                        + f.get("used_for") + "): " + code);
                return null;
            }
            case "/vcs/account/check-vcode":
                vcode(f.get("mobile"), f.get("vcode"), false);
                return null;
            case "/vcs/account/reset-password": {
                Account a = byName(f.get("name"));
                if (a == null) throw new Failure("404", "no such account");
                vcode(f.get("name"), f.get("vcode"), true);
                a.pass = f.get("new_password");
                return null;
            }
            case "/vcs/account/logout":
                tokens.remove(tok);
                return null;
            case "/vcs/account/get":
                return login(me, tok);
            case "/vcs/account/update":
                if (f.get("nickname") != null) me.nickname = f.get("nickname");
                if (f.get("portrait") != null) me.portrait = f.get("portrait");
                if (f.get("relative_portrait") != null) me.relative_portrait = f.get("relative_portrait");
                return acc(me, me.corpId);
            case "/vcs/account/set-version-state":
                me.version_state = num(f, "version_state", 0);
                return null;
            case "/rtc/account/email/mobile/add": {
                // Signed out (the app binds right after a sign-in it does not keep): the account id and the code say who.
                Account a = account(f.get("account_id"));
                if (a == null) throw new Failure("404", "no such account");
                vcode(f.get("mobile"), f.get("sms_code"), true);
                Account other = byName(f.get("mobile"));
                if (other != null && other != a) throw new Failure("400", "mobile already bound");
                a.mobile = f.get("mobile");
                return null;
            }
            case "/vcs/account/check-acc-cancel": {
                return obj("ConfExist", confs.stream().anyMatch(c -> !c.stopped && me.id.equals(c.account_id)) ? 1 : 0,
                        "CorpExist", members.stream().anyMatch(m -> m.role == 1 && me.id.equals(m.account_id)) ? 1 : 0);
            }
            case "/vcs/account/delete":
                accounts.remove(me);
                members.removeIf(m -> m.account_id.equals(me.id));
                tokens.values().removeIf(a -> a == me);
                return null;
            case "/rtc/account/personal/info/export": {
                List<JsonObject> list = new ArrayList<>();
                for (Member m : members) {
                    if (!m.account_id.equals(me.id)) continue;
                    Corp c = corp(m.corp_id);
                    JsonObject e = c.audit == null ? new JsonObject() : c.audit.deepCopy();
                    e.addProperty("corp_id", c.id);
                    e.addProperty("corp_name", c.name);
                    e.addProperty("account_name", m.nickname);
                    list.add(e);
                }
                return obj("account", acc(me, me.corpId), "corp", list);
            }
            case "/rtc/web/temporary/token/get": {
                String t = UUID.randomUUID().toString();
                scans.put(f.get("scan_code_id"), t + " " + me.id);
                return t;
            }
            case "/vcs/account/confirm-login":
            case "/vcs/account/cancel-login": {
                if (!(f.get("temporary_token") + " " + me.id).equals(scans.remove(f.get("scan_code_id"))))
                    throw new Failure("400", "scan code expired");
                if (path.endsWith("confirm-login"))
                    System.out.println("[backend] scan code " + f.get("scan_code_id") + " signed in as " + me.id
                            + " with token " + issue(me));
                return null;
            }
            // ---- servers and version
            case "/vcs/server/line-groups":
                return page(List.of(obj("id", "1", "name", "127.0.0.1", "is_default", 1),
                        obj("id", "2", "name", "localhost", "is_default", 0)), f);
            case "/vcs/server/reg":
                return reg();
            case "/vcs/server/stream":
                if (roomByNo(f.get("room_no")) == null) throw new Failure("404", "no such room");
                return obj("stream_host", mediaHost, "stream_port", mediaPort);
            case "/api/1.0/exportApp": {
                String[] r = releases.get(f.get("appID"));
                String xml = r == null ? "<Body><Status>404</Status><Description>no release</Description></Body>"
                        : "<Body><Status>200</Status><Params><AppInfo><ID>1</ID><PackageName>" + esc(f.get("appID"))
                        + "</PackageName><minVersionCode>" + r[2] + "</minVersionCode><VersionCode>" + r[0]
                        + "</VersionCode><VersionName>" + esc(r[1]) + "</VersionName><UpdateInfo>" + esc(r[3])
                        + "</UpdateInfo><Address>" + esc(r[4]) + "</Address></AppInfo></Params></Body>";
                send(ex, 200, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
                return SENT;
            }
            // ---- meetings
            case "/vcs/conference/create": {
                Conference c = new Conference();
                c.id = next();
                c.account_id = me.id;
                c.corp_id = f.get("corp_id");
                c.room = new Room();
                c.room.id = c.room_id = next();
                c.room.no = String.valueOf(100000000 + ++seq);
                c.room.sdk_no = next();
                c.room.host = me.id;
                c.room.conf = c;
                conference(c, f, true);
                confs.add(c);
                return conf(c);
            }
            case "/vcs/conference/update": {
                Conference c = confById(f.get("conf_id"));
                if (!me.id.equals(c.account_id)) throw new Failure("403", "only the creator may edit");
                if ("true".equals(f.get("start"))) c.stopped = false;
                conference(c, f, "true".equals(f.get("start")));
                return conf(c);
            }
            case "/vcs/conference/get":
                return conf(confById(f.get("conf_id")));
            case "/vcs/conference/stop": {
                Conference c = confById(f.get("conf_id"));
                if (!hosts(c, me.id)) throw new Failure("403", "only the host may end the meeting");
                c.stopped = true;
                c.end_time = now();
                c.room.in.clear();
                return null;
            }
            case "/rtc/app/conference/my-involved":
            case "/vcs/conference/my-confs": {
                String corp = f.get("corp_id");
                boolean mine = path.endsWith("my-confs");
                return page(confs.stream().filter(c -> !c.stopped && (empty(corp) || corp.equals(c.corp_id))
                                && (me.id.equals(c.account_id) || !mine && c.members.stream().anyMatch(m -> me.id.equals(m.id))))
                        .sorted((a, b) -> Long.compare(a.begin_time, b.begin_time)).map(this::conf)
                        .collect(Collectors.toList()), f);
            }
            case "/vcs/conference/my-logs": {
                List<JsonObject> list = new ArrayList<>();
                for (int i = logs.size() - 1; i >= 0; i--) {
                    if (logs.get(i).accountId.equals(me.id)) list.add(obj("id", logs.get(i).id, "conf", conf(logs.get(i).conf)));
                }
                return page(list, f);
            }
            case "/vcs/conference/delete-my-log":
                if (!logs.removeIf(l -> l.id.equals(f.get("log_id")) && l.accountId.equals(me.id)))
                    throw new Failure("404", "no such record");
                return null;
            case "/rtc/app/conference/get-members": {
                Conference c = confById(f.get("conf_id"));
                List<JsonObject> list = new ArrayList<>();
                for (Mem m : c.members) {
                    Member cm = member(c.corp_id, m.id);
                    list.add(obj("account", acc(account(m.id), c.corp_id), "role", m.role, "member_type", cm == null ? 0 : cm.member_type));
                }
                return list;
            }
            case "/vcs/conference/set-members": {
                Conference c = confById(f.get("conf_id"));
                if (!hosts(c, me.id)) throw new Failure("403", "only the host may change invitees");
                c.members = mems(f.get("members"), c.account_id);
                return null;
            }
            case "/vcs/conference/cur-members": {
                Conference c = confById(f.get("conf_id"));
                List<JsonObject> list = new ArrayList<>();
                for (String id : c.room.in.keySet()) list.add(obj("account", acc(account(id), c.corp_id)));
                return page(list, f);
            }
            // ---- rooms
            case "/vcs/room/enter":
                return enter(f, me);
            case "/vcs/room/exit": {
                Room r = roomByNo(f.get("room_no"));
                if (r != null) r.in.remove(me.id);
                return null;
            }
            case "/vcs/room/lock":
                hostRoom(f, me).locked = "true".equals(f.get("lock"));
                return null;
            case "/vcs/room/kickout": {
                Room r = hostRoom(f, me);
                r.in.remove(f.get("account_id"));
                if (!"true".equals(f.get("reenter"))) r.kicked.add(f.get("account_id"));
                return null;
            }
            case "/vcs/room/set-room-move-host": {
                Room r = hostRoom(f, me);
                if (!me.id.equals(r.host) || !me.id.equals(f.get("source_id")))
                    throw new Failure("403", "only the host may hand over");
                r.host = f.get("target_id");
                r.union.remove(r.host);
                return null;
            }
            case "/vcs/room/set-room-recovery-host": {
                Room r = roomById(f.get("room_id"));
                if (r == null || !me.id.equals(r.conf.account_id)) throw new Failure("403", "only the creator may reclaim host");
                r.host = me.id;
                r.union.remove(me.id);
                return null;
            }
            case "/vcs/room/set-room-union-host": {
                Room r = hostRoom(f, me);
                if ("1".equals(f.get("state"))) r.union.add(f.get("target_id"));
                else r.union.remove(f.get("target_id"));
                return null;
            }
            // ---- organisations
            case "/vcs/corporation/create": {
                Corp c = newCorp(f.get("name"), me);
                if (me.corpId == null) me.corpId = c.id;
                return c;
            }
            case "/vcs/corporation/my-corps": // offset is a page number here, as MyCompanyViewModel sends it
                f.put("offset", String.valueOf(num(f, "offset", 0) * num(f, "limit", 0)));
                return page(members.stream().filter(m -> m.account_id.equals(me.id)).map(m -> {
                    JsonObject o = mem(m); // the row shows the own nickname from corporation.corp_nickname
                    o.getAsJsonObject("corporation").addProperty("corp_nickname", m.nickname);
                    return o;
                }).collect(Collectors.toList()), f);
            case "/vcs/account/switch-corp":
                me.corpId = mine(f, me, 0).corp_id;
                return login(me, tok);
            case "/vcs/corporation/update": {
                Corp c = corp(mine(f, me, 1).corp_id);
                c.name = f.get("name");
                return c;
            }
            case "/vcs/account/check-corp-cancel": {
                String id = mine(f, me, 1).corp_id;
                return obj("CorpAccExist", members.stream().anyMatch(m -> m.corp_id.equals(id) && !m.account_id.equals(me.id)) ? 1 : 0,
                        "CorpRoomExist", confs.stream().anyMatch(c -> !c.stopped && id.equals(c.corp_id)) ? 1 : 0);
            }
            case "/vcs/corporation/delete": {
                Corp c = corp(mine(f, me, 1).corp_id);
                if (!members.stream().allMatch(m -> !m.corp_id.equals(c.id) || m.account_id.equals(me.id)))
                    throw new Failure("403", "the corporation still has members");
                corps.remove(c);
                members.removeIf(m -> m.corp_id.equals(c.id));
                for (Account a : accounts) if (c.id.equals(a.corpId)) a.corpId = null;
                return c;
            }
            case "/vcs/corporation/members":
            case "/vcs/corporation/search-member": {
                String corp = mine(f, me, 0).corp_id, pid = f.get("pid"), org = f.get("org_id"), q = f.get("search");
                Predicate<Member> p = m -> m.corp_id.equals(corp) && (pid == null || pid.equals(m.org_id == null ? "" : m.org_id))
                        && (empty(org) || org.equals(m.org_id)) && (q == null || matches(m, q));
                return page(members.stream().filter(p).map(this::mem).collect(Collectors.toList()), f);
            }
            case "/vcs/corporation/list-org": {
                String corp = mine(f, me, 0).corp_id, pid = f.get("pid") == null ? "" : f.get("pid");
                List<JsonObject> list = new ArrayList<>();
                for (Org o : orgs) {
                    if (!o.corpId.equals(corp) || !pid.equals(o.pid == null ? "" : o.pid)) continue;
                    JsonObject e = GSON.toJsonTree(o).getAsJsonObject();
                    e.addProperty("mem_count", members.stream().filter(m -> o.id.equals(m.org_id)).count());
                    list.add(e);
                }
                return page(list, f);
            }
            case "/vcs/corporation/add-member": {
                String corp = mine(f, me, 2).corp_id;
                Account a = f.get("acc_id") != null ? account(f.get("acc_id")) : byName(f.get("acc_name"));
                if (a == null && f.get("acc_id") == null) a = newAccount(f.get("acc_name"), f.get("acc_name"), f.get("nickname"));
                if (a == null) throw new Failure("404", "no such account");
                if (member(corp, a.id) != null) throw new Failure("400", "already a member");
                return mem(addMember(corp, a, num(f, "role", 0), num(f, "member_type", 0),
                        empty(f.get("nickname")) ? a.nickname : f.get("nickname"), f.get("third_corp_name")));
            }
            case "/vcs/corporation/update-member": {
                Member self = mine(f, me, 0), m = member(self.corp_id, f.get("acc_id"));
                if (m == null || self.role == 0 && m != self) throw new Failure("403", "not allowed");
                if (self.role > 0 && m.role != 1) m.role = num(f, "role", m.role);
                m.nickname = f.get("nickname");
                if (f.containsKey("third_corp_name")) m.third_corp_name = f.get("third_corp_name");
                return mem(m);
            }
            case "/vcs/corporation/delete-member":
            case "/vcs/corporation/delete-member/by/self": {
                String corp = mine(f, me, path.endsWith("self") ? 0 : 2).corp_id;
                Member m = member(corp, f.get("acc_id"));
                if (m == null || m.role == 1 || path.endsWith("self") && !m.account_id.equals(me.id))
                    throw new Failure("403", "not allowed");
                members.remove(m);
                Account a = account(m.account_id);
                if (a != null && corp.equals(a.corpId)) a.corpId = null;
                return null;
            }
            case "/vcs/corporation/corp/audit/set": {
                Corp c = corp(mine(f, me, 1).corp_id);
                JsonObject o = new JsonObject();
                for (String k : new String[]{"corp_name", "card_type", "corp_license", "corp_license_name", "corp_license_pic",
                        "corp_representative", "corp_city", "certificate_incumbency", "corp_address"})
                    o.addProperty(k, f.get(k));
                o.addProperty("id", c.audit == null ? next() : c.audit.get("id").getAsString());
                o.addProperty("corp_id", c.id);
                o.addProperty("audit_status", c.corp_audit_status = num(f, "audit_status", 0));
                o.addProperty("corp_type", num(f, "corp_type", 0));
                o.addProperty("updated_at", now());
                return c.audit = o;
            }
            case "/vcs/corporation/corp/audit/get":
                return corp(mine(f, me, 0).corp_id).audit;
            // ---- the personal identity check (an outside service): its page certifies the signed-in account
            case "/ezmcertification/":
                send(ex, 200, "text/html; charset=utf-8", CERT_PAGE.getBytes(StandardCharsets.UTF_8));
                return SENT;
            case "/ezmcertification/certify":
                me.cert_status = 1;
                return null;
            // ---- files and reports
            case "/vcs/file/add": {
                String key = hashes.get(f.get("unique"));
                boolean done = key != null && files.containsKey(key);
                if (!done) pending.put(key = next() + "_" + f.get("name"), f.get("unique"));
                for (Conference c : confs) if (c.room.in.containsKey(me.id)) c.room.pic = key;
                return obj("finished", done, "fileModel", 1, "fileinfo", obj("key", key, "url", fileUrl(key)),
                        "token", uploadToken(key));
            }
            case "/vcs/file/upload": {
                Object[] cr = parts.get("cr");
                String key = cr != null ? JsonParser.parseString(text(cr)).getAsJsonObject().getAsJsonObject("fileinfo")
                        .get("key").getAsString() : parts.containsKey("key") ? text(parts.get("key")) : null;
                if (key == null || !pending.containsKey(key) || !parts.containsKey("file"))
                    throw new Failure("403", "no upload reserved for this key");
                String hash = pending.remove(key);
                if (hash != null) hashes.put(hash, key);
                files.put(key, (byte[]) parts.get("file")[1]);
                return fileUrl(key);
            }
            case "/vcs/file/upload/es": {
                Object[] p = parts.values().stream().filter(v -> v[0] != null).findFirst().orElse(null);
                if (p == null) throw new Failure("400", "no file");
                String key = next() + "_" + p[0];
                files.put(key, (byte[]) p[1]);
                return fileUrl(key);
            }
            case "/vcs/account/get-url-by-lineid":
                return obj("url", url() + "vcs/SharePic/GetFile");
            case "/vcs/SharePic/GetFile": {
                Room r = f.containsKey("room_id") ? roomById(f.get("room_id")) : null;
                byte[] b = files.get(r != null ? r.pic : f.get("key"));
                if (b == null) send(ex, 404, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(
                        r != null ? r.pic : f.get("key")), "application/octet-stream"), b);
                return SENT;
            }
            case "/vcs/account/feedback": {
                Map<String, String> fb = new HashMap<>(f);
                fb.put("account_id", me.id);
                String key = "feedback/" + next() + ".zip";
                fb.put("key", key);
                feedback.add(fb);
                pending.put(key, null);
                return uploadToken(key);
            }
            case "/vcs/log/excep-add":
                exceptions.add(new HashMap<>(f));
                return null;
            default:
                return logger(ex, path, parts);
        }
    }

    /** The logger's token and zip upload, which answer in their own {"ret":{"code":..}} shape. */
    Object logger(HttpExchange ex, String path, Map<String, Object[]> parts) throws IOException {
        String json;
        if (path.endsWith("/auth/gettoken")) {
            String t = UUID.randomUUID().toString();
            logTokens.add(t);
            json = "{\"ret\":{\"code\":0,\"cn\":\"\"},\"data\":{\"token\":\"" + t + "\",\"refresh\":3600}}";
        } else if (path.endsWith("/push-zip")) {
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            boolean ok = logTokens.contains(auth.replace("Bearer ", "")) && parts.containsKey("file");
            if (ok) files.put("logs/" + next() + ".zip", (byte[]) parts.get("file")[1]);
            json = "{\"ret\":{\"code\":" + (ok ? 0 : 401) + "}}";
        } else {
            send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            return SENT;
        }
        send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        return SENT;
    }

    JsonObject enter(Map<String, String> f, Account me) {
        Room r = roomByNo(f.get("room_no"));
        Conference c = r == null ? null : r.conf;
        if (c == null) throw new Failure("404", "no such meeting");
        boolean owner = me.id.equals(c.account_id);
        if (c.stopped) throw new Failure("501", "the meeting has ended");
        if (r.kicked.contains(me.id)) throw new Failure("505", "you were removed from this meeting");
        if (r.locked && !hosts(c, me.id)) throw new Failure("411", "the room is locked");
        if (r.access_whitelist && !owner && c.members.stream().noneMatch(m -> me.id.equals(m.id))
                && !(r.access_corp_member && member(c.corp_id, me.id) != null))
            throw new Failure("505", "only invitees may join");
        if (r.access_pwd && !owner) {
            if (empty(f.get("password"))) throw new Failure("409", "password required");
            if (!f.get("password").equals(r.password)) throw new Failure("504", "wrong password");
        }
        String session = UUID.randomUUID().toString();
        r.in.put(me.id, session);
        Log log = logs.stream().filter(l -> l.conf == c && l.accountId.equals(me.id)).findFirst().orElse(null);
        if (log == null) {
            logs.add(log = new Log());
            log.id = next();
            log.accountId = me.id;
            log.conf = c;
        }
        Member cm = member(c.corp_id, me.id);
        Account inviter = account(f.get("inviter_acc_id"));
        JsonObject cj = conf(c);
        cj.addProperty("log_id", log.id);
        return obj("room", r, "conf", cj, "account", acc(account(c.account_id), c.corp_id),
                "role", me.id.equals(r.host) ? 2 : r.union.contains(me.id) ? 4 : 0, "member_type", cm == null ? 0 : cm.member_type,
                "session", session, "sdk_no", r.sdk_no, "title", c.title, "type", c.type, "stream_host", mediaHost,
                "stream_port", mediaPort, "meeting_host", mqttHost, "meeting_port", mqttPort, "meeting_server_id", meetingServerId,
                "wb_host", wbHost, "upload_id", empty(f.get("upload_id")) ? UUID.randomUUID().toString() : f.get("upload_id"),
                "room_attend_log_id", log.id,
                "inviter_info", inviter == null ? null : obj("inviter_id", inviter.id, "inviter_nick_name", inviter.nickname),
                "external_contact_permission", obj("screen_shot", c.screen_shot, "share_screen", c.share_screen,
                        "water_mark", c.water_mark));
    }

    void conference(Conference c, Map<String, String> f, boolean start) {
        c.title = f.get("title");
        c.content = f.get("content");
        c.type = num(f, "type", c.type);
        if (f.get("begin_at") != null) c.begin_time = Long.parseLong(f.get("begin_at"));
        if (c.type == 1 && start || c.begin_time == 0) c.begin_time = now();
        c.duration = empty(f.get("duration")) ? c.duration : Long.parseLong(f.get("duration"));
        c.end_time = c.begin_time + c.duration;
        c.room.access_pwd = "true".equals(f.get("access_pwd"));
        c.room.access_whitelist = "true".equals(f.get("access_wl"));
        c.room.access_corp_member = "true".equals(f.get("access_corp_member"));
        c.room.password = f.get("password");
        c.room.limited = num(f, "limited", c.room.limited);
        c.water_mark = "true".equals(f.get("water_mark"));
        c.screen_shot = "true".equals(f.get("screen_shot"));
        c.share_screen = "true".equals(f.get("share_screen"));
        c.members = mems(f.get("members"), c.account_id);
    }

    /** Invitees from the JSON [{id, role}]; the creator is always among them as role 1. */
    static List<Mem> mems(String json, String creator) {
        List<Mem> list = new ArrayList<>();
        Mem[] given = empty(json) ? null : GSON.fromJson(json, Mem[].class);
        if (given != null) for (Mem m : given) if (m != null && m.id != null) list.add(m);
        if (list.stream().noneMatch(m -> creator.equals(m.id))) {
            Mem m = new Mem();
            m.id = creator;
            m.role = 1;
            list.add(0, m);
        }
        return list;
    }

    JsonObject conf(Conference c) {
        c.state = c.stopped ? 3 : now() < c.begin_time ? 2 : 1;
        JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
        o.add("account", acc(account(c.account_id), c.corp_id));
        return o;
    }

    JsonObject login(Account a, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("account", acc(a, a.corpId));
        o.add("reg", reg());
        Corp c = corp(a.corpId);
        o.add("corp", c == null ? new JsonObject() : GSON.toJsonTree(c));
        o.addProperty("corp_role", c == null ? 0 : member(c.id, a.id).role);
        return o;
    }

    JsonObject reg() {
        return obj("server_id", "standin-reg", "mqtt_address", mqttHost, "mqtt_port", mqttPort,
                "mqtt_tcp", "tcp://" + mqttHost + ":" + mqttPort);
    }

    /** The account as seen in a corporation: corp_role and corp_nickname from its membership there. */
    JsonElement acc(Account a, String corpId) {
        if (a == null) return JsonNull.INSTANCE;
        JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
        Member m = member(corpId, a.id);
        if (m != null) {
            o.addProperty("corp_role", m.role);
            o.addProperty("corp_nickname", m.nickname);
        }
        return o;
    }

    JsonObject mem(Member m) {
        JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
        o.add("account", acc(account(m.account_id), m.corp_id));
        o.add("corporation", GSON.toJsonTree(corp(m.corp_id)));
        return o;
    }

    /**
     * Policy and Signature go out empty, and the upload handler checks only that the key was
     * reserved, whereas an S3-style form upload is refused unless its policy signature verifies.
     */
    JsonObject uploadToken(String key) {
        return obj("url", url() + "vcs/file/upload", "key", key, "AWSAccessKeyId", "standin", "acl", "private",
                "Policy", "", "Signature", "", "success_action_status", 200);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    String fileUrl(String key) {
        return url() + "vcs/SharePic/GetFile?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8);
    }

    Account newAccount(String name, String mobile, String nickname) {
        Account a = new Account();
        a.id = next();
        a.name = name;
        a.mobile = mobile;
        a.nickname = nickname;
        a.room = new Room();
        a.room.id = a.room_id = next();
        a.room.no = String.valueOf(100000000 + ++seq);
        a.room.sdk_no = next();
        accounts.add(a);
        return a;
    }

    Corp newCorp(String name, Account creator) {
        Corp c = new Corp();
        c.id = next();
        c.name = name;
        c.account_id = creator.id;
        corps.add(c);
        addMember(c.id, creator, 1, 0, creator.nickname, null);
        return c;
    }

    Member addMember(String corp, Account a, int role, int type, String nickname, String thirdCorp) {
        Member m = new Member();
        m.id = next();
        m.corp_id = corp;
        m.account_id = a.id;
        m.role = role;
        m.member_type = type;
        m.nickname = nickname;
        m.third_corp_name = thirdCorp;
        members.add(m);
        return m;
    }

    /** My membership of the form's corp_id, which must have at least the given role (0 any, 1 creator, 2 manager). */
    Member mine(Map<String, String> f, Account me, int role) {
        Member m = member(f.get("corp_id"), me.id);
        if (m == null) throw new Failure("403", "not a member of this corporation");
        if (role == 1 && m.role != 1 || role == 2 && m.role == 0) throw new Failure("403", "not allowed");
        return m;
    }

    Room hostRoom(Map<String, String> f, Account me) {
        Room r = roomById(f.get("room_id"));
        if (r == null || !hosts(r.conf, me.id)) throw new Failure("403", "only the host may do this");
        return r;
    }

    static boolean hosts(Conference c, String id) {
        return id.equals(c.account_id) || id.equals(c.room.host) || c.room.union.contains(id);
    }

    boolean matches(Member m, String q) {
        Account a = account(m.account_id);
        return m.nickname != null && m.nickname.contains(q) || a != null && a.mobile != null && a.mobile.contains(q);
    }

    void vcode(String mobile, String code, boolean use) {
        if (code == null || !code.equals(vcodes.get(mobile))) throw new Failure("400", "wrong verification code");
        if (use) vcodes.remove(mobile);
    }

    String issue(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a);
        return t;
    }

    Account byName(String name) {
        return name == null ? null : accounts.stream().filter(a -> name.equalsIgnoreCase(a.name)
                || name.equals(a.mobile)).findFirst().orElse(null);
    }

    Account account(String id) {
        return accounts.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    Corp corp(String id) {
        return corps.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    Member member(String corp, String acc) {
        return members.stream().filter(m -> m.corp_id.equals(corp) && m.account_id.equals(acc)).findFirst().orElse(null);
    }

    Conference confById(String id) {
        return confs.stream().filter(c -> c.id.equals(id)).findFirst()
                .orElseThrow(() -> new Failure("404", "no such meeting"));
    }

    Room roomById(String id) {
        return confs.stream().map(c -> c.room).filter(r -> r.id.equals(id)).findFirst().orElse(null);
    }

    Room roomByNo(String no) {
        for (Conference c : confs) if (c.room.no.equals(no)) return c.room;
        for (Account a : accounts) if (a.room.no.equals(no)) return a.room;
        return null;
    }

    String next() {
        return String.valueOf(++seq);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static int num(Map<String, String> f, String k, int def) {
        return empty(f.get(k)) ? def : Integer.parseInt(f.get(k));
    }

    static JsonObject page(List<?> all, Map<String, String> f) {
        int n = all.size(), off = Math.min(num(f, "offset", 0), n), lim = num(f, "limit", n);
        JsonObject o = new JsonObject();
        o.add("items", GSON.toJsonTree(all.subList(off, Math.min(n, off + lim))));
        o.addProperty("total", n);
        return o;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String text(Object[] part) {
        return new String((byte[]) part[1], StandardCharsets.UTF_8);
    }

    static void form(String s, Map<String, String> f) {
        if (empty(s)) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Parts by name: {filename or null, bytes}. */
    static Map<String, Object[]> multipart(byte[] body, String ct) {
        Map<String, Object[]> parts = new HashMap<>();
        String b = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(b))) {
            int h = chunk.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = chunk.substring(0, h);
            parts.put(attr(head, "name"), new Object[]{attr(head, "filename"),
                    chunk.substring(h + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1)});
        }
        return parts;
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
