package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A replacement of the app's server for runs and tests, on the JDK's HTTP server. It answers
 * every request the app sends (query string, form body or multipart), with the JSON each of the
 * app's Response classes reads: code 5200 on success, another code with a msg on failure, 5401 for
 * an unknown token. Its state (users, coins, orders, favourites, addresses, messages, tasks) is
 * kept in memory, seeded from stubs/server/seed.json; region ids are those of src/main/assets.
 * It also serves the pictures (generated PNGs), the web pages the app opens (with buttons that
 * talk to the app's JS bridge) and the update download. SMS codes are written to System.out and
 * read by tests through {@link #smsCode}. The app reaches it through the http.proxyHost/Port
 * settings ({@link #useAsProxy}) for its fixed settings URL, then at the api_host it returns.
 */
public class AppServer implements HttpHandler {
    static final int OK = 5200;
    static final int FAIL = 5400;
    static final int NEED_LOGIN = 5401;
    static final int NOT_FOUND = 5404;
    private static final int PAGE = 10;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Random random = new Random();
    private final long started = now();

    // Seeded data: goods (with their stock) and merchants by id, and the lookups.
    private final Map<String, Object> seed;
    private final Map<Integer, Map<String, Object>> goods = new LinkedHashMap<Integer, Map<String, Object>>();
    private final Map<Integer, Map<String, Object>> merchants = new LinkedHashMap<Integer, Map<String, Object>>();
    private final Map<Integer, Map<String, Object>> ads = new LinkedHashMap<Integer, Map<String, Object>>();
    private final Map<Integer, Map<String, Object>> prizes = new LinkedHashMap<Integer, Map<String, Object>>();
    private final Map<String, Map<String, Object>> regions = new HashMap<String, Map<String, Object>>();
    private final Map<String, Integer> hotKeys = new LinkedHashMap<String, Integer>();
    private String versionName;
    private int versionCode;
    private String versionDescribe;
    private int versionForce;
    private int rotation;

    // What users made.
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<String, User> tokens = new HashMap<String, User>();
    private final Map<String, String[]> registrations = new HashMap<String, String[]>();  // {account, verified}
    private final Map<String, String[]> resets = new HashMap<String, String[]>();  // {captcha, account}
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private String lastCaptcha;
    private final List<Order> orders = new ArrayList<Order>();
    private final List<Message> messages = new ArrayList<Message>();
    private final List<String[]> feedback = new ArrayList<String[]>();
    private final List<String[]> shares = new ArrayList<String[]>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private int nextUid;
    private int nextId = 1;

    static final class User {
        int uid;
        int referrer;
        int defaultAddress;
        int seq;
        long created;
        String account;
        String password;
        String name = "";
        String gender = "0";
        String birthday = "";
        String face = "";
        String email = "";
        String qq = "";
        String wechat = "";
        String salary = "";
        String industry = "";
        String district = "";
        final List<Entry> ledger = new ArrayList<Entry>();
        final Map<Integer, Integer> favorites = new LinkedHashMap<Integer, Integer>();  // goods id -> dk
        final Map<Integer, Integer> follows = new LinkedHashMap<Integer, Integer>();  // merchant id -> dk
        final List<Address> addresses = new ArrayList<Address>();
        final List<String[]> events = new ArrayList<String[]>();  // {action, day}
        final Set<String> done = new HashSet<String>();  // check-in days, ads seen per day, claimed tasks
        final Set<Integer> read = new HashSet<Integer>();
        final List<long[]> prizes = new ArrayList<long[]>();  // {prize id, qty, time}
    }

    static final class Entry {
        int type;
        int value;
        long time;
        String name;
        String source;
    }

    static final class Address {
        int id;
        String name;
        String tel;
        String pid;
        String cid;
        String did;
        String street;
        String postcode;
    }

    static final class Order {
        int id;
        int uid;
        int goodsId;
        int qty;
        int point;
        int state;
        boolean hidden;
        boolean used;
        double price;
        double express;
        double total;
        long created;
        long expire;
        long ticketExpire;
        String buyType;
        String comment;
        String address = "";
        String ticket = "";
    }

    static final class Message {
        int id;
        int type;
        int uid;
        long time;
        String title;
        String txt;
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Req {
        final String path;
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();

        Req(String path) {
            this.path = path;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int num(String key) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static final class Bin {
        final String type;
        final byte[] data;

        Bin(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    // ---------------------------------------------------------------- public API

    /** Starts a server on a free loopback port with the seed at stubs/server/seed.json. */
    public static AppServer start() throws IOException {
        return new AppServer("stubs/server/seed.json", "src/main/assets", 0);
    }

    public AppServer(String seedFile, String assetsDir, int port) throws IOException {
        seed = obj(Json.parse(read(seedFile)));
        load(assetsDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        System.out.println("[AppServer] listening on " + host());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port as handed to the app in api_host. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    /** Stops the server and drops the proxy settings that point at it. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Points this JVM's plain HTTP requests (the app's fixed settings URL) at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** The last SMS code sent to the phone (registration or password reset), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The text of the last captcha picture handed out. */
    public synchronized String captcha() {
        return lastCaptcha;
    }

    /** Publishes a new app version, as the people running the server would. */
    public synchronized void publishVersion(String name, int code, String describe, boolean force) {
        versionName = name;
        versionCode = code;
        versionDescribe = describe;
        versionForce = force ? 1 : 0;
    }

    /** The merchant ships a mail order that waits for shipment. */
    public synchronized void shipOrder(String orderId) {
        Order o = order(Integer.parseInt(orderId));
        if (o.state != 2) {
            throw new IllegalStateException("order " + orderId + " is not waiting for shipment");
        }
        o.state = 3;
        message(o.uid, goodsMerchant(o.goodsId), "您的订单" + o.id + "（" + str(goods.get(o.goodsId), "title") + "）已发货");
    }

    /** The payment service reports that the cash part of an order was paid. */
    public synchronized void payOrder(String orderId) {
        Order o = order(Integer.parseInt(orderId));
        if (o.state != 1 || o.expire < now()) {
            throw new IllegalStateException("order " + orderId + " cannot be paid");
        }
        paid(o);
    }

    /** Runs the server alone: java -cp target/test-classes server.AppServer [port] */
    public static void main(String[] args) throws Exception {
        new AppServer("stubs/server/seed.json", "src/main/assets", args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req(path);
            Web.form(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Web.multipart(body, type, r.params, r.files);
            } else if (body.length > 0) {
                Web.form(new String(body, StandardCharsets.UTF_8), r.params);
            }
            Object reply;
            try {
                synchronized (this) {
                    reply = route(r);
                }
            } catch (Fail f) {
                reply = m("code", f.code, "msg", f.getMessage());
            }
            if (reply instanceof Bin) {
                send(ex, 200, ((Bin) reply).type, ((Bin) reply).data);
            } else if (reply instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    Json.write(m("code", 5500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private Object route(Req r) {
        String p = r.path;
        if (p.startsWith("/img/")) {
            return new Bin("image/png", Web.png(p));
        }
        if (p.startsWith("/captcha/")) {
            String[] reset = resets.get(name(p));
            if (reset == null) {
                throw new Fail(NOT_FOUND, "没有这个验证码");
            }
            return new Bin("image/png", Web.captcha(reset[0]));
        }
        if (p.startsWith("/qr/")) {
            return new Bin("image/png", Web.png("qr" + name(p)));
        }
        if (p.startsWith("/face/")) {
            byte[] face = uploads.get(p.substring(6));
            if (face == null) {
                throw new Fail(NOT_FOUND, "没有这个头像");
            }
            return new Bin("image/jpeg", face);
        }
        if (p.startsWith("/download/")) {
            return new Bin("application/vnd.android.package-archive", Web.download(versionName, versionDescribe));
        }
        if (p.startsWith("/ad/")) {
            return adPage(r, idIn(p));
        }
        if (p.startsWith("/page/") || p.equals("/mall/share")) {
            return page(r);
        }
        if (p.startsWith("/apis/")) {
            return userApi(r, user(r));
        }
        if (p.startsWith("/myApis/")) {
            return mallUserApi(r, user(r));
        }
        switch (p) {
            case "/update.php":
                return ok("data", m("api_host", host(), "version", versionCode));
            case "/api/get_welcome_img": {
                List<Object> list = new ArrayList<Object>();
                for (Object id : list(seed.get("splash"))) {
                    list.add(m("id", id, "img_url", img("splash_" + id), "dk", id));
                }
                return ok("img_list", list);
            }
            case "/api/check_account": {
                String account = r.get("account").trim();
                if (!account.matches("1\\d{10}")) {
                    throw fail("手机号格式不正确");
                }
                if (account(account) != null) {
                    throw fail("该手机号已注册");
                }
                String token = token();
                registrations.put(token, new String[]{account, "0"});
                sms(account);
                return ok("token", token, "lasttime", 60);
            }
            case "/api/check_verify": {
                String[] registration = registrations.get(r.get("token"));
                if (registration == null || !registration[0].equals(r.get("account"))) {
                    throw fail("请先获取验证码");
                }
                if (!r.get("verify").trim().equals(smsCodes.get(registration[0]))) {
                    throw fail("验证码错误");
                }
                registration[1] = "1";
                return ok();
            }
            case "/api/user_register": {
                String[] registration = registrations.get(r.get("token"));
                if (registration == null || !"1".equals(registration[1]) || !registration[0].equals(r.get("account"))) {
                    throw fail("请先验证手机号");
                }
                if (r.get("p").isEmpty()) {
                    throw fail("请输入密码");
                }
                if (account(registration[0]) != null) {
                    throw fail("该手机号已注册");
                }
                registrations.remove(r.get("token"));
                User u = newUser(registration[0], r.get("p"), registration[0]);
                return login(u);
            }
            case "/api/login": {
                User u = account(r.get("account").trim());
                if (u == null || !u.password.equals(r.get("p"))) {
                    throw fail("账号或密码错误");
                }
                return login(u);
            }
            case "/api/get_index": {
                List<Object> gallery = new ArrayList<Object>();
                for (Object o : list(seed.get("banners"))) {
                    Map<String, Object> b = obj(o);
                    int type = num(b, "url_type");
                    int id = num(b, "jump_id");
                    String[] urls = {"/page/news/" + id, "/ad/" + id, "/page/merchant_index/" + id, "/page/goods/" + id};
                    int merchant = type == 1 ? num(ads.get(id), "merchant_id") : type == 2 ? id : type == 3 ? goodsMerchant(id) : 0;
                    gallery.add(m("id", b.get("id"), "img_url", img("banner_" + b.get("id")), "jump_url", base() + urls[type],
                            "url_type", type, "jump_id", id, "dk", b.get("id"), "merchant_id", merchant));
                }
                return ok("gallery", gallery, "exchange", exchangeBatch());
            }
            case "/api/get_industry":
                return ok("industry", named(list(seed.get("industries")), "name"));
            case "/api/get_salary_range":
                return ok("salary", named(list(seed.get("salaries")), "value"));
            case "/api/fp_get_ivc_url": {
                String token = token();
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    code.append(Web.CAPTCHA_CHARS.charAt(random.nextInt(Web.CAPTCHA_CHARS.length())));
                }
                lastCaptcha = code.toString();
                resets.put(token, new String[]{lastCaptcha, ""});
                return ok("token", token, "url", base() + "/captcha/" + token + ".png");
            }
            case "/api/fp_send_sms": {
                String[] reset = resets.get(r.get("token"));
                if (reset == null) {
                    throw fail("验证码已失效，请刷新");
                }
                if (!reset[0].equalsIgnoreCase(r.get("ivc").trim())) {
                    throw fail("图片验证码错误");
                }
                if (account(r.get("account").trim()) == null) {
                    throw fail("该手机号未注册");
                }
                reset[1] = r.get("account").trim();
                sms(reset[1]);
                return ok("msg", "短信验证码已发送");
            }
            case "/api/fp_reset_pwd": {
                String[] reset = resets.get(r.get("token"));
                if (reset == null || reset[1].isEmpty()) {
                    throw fail("请先获取短信验证码");
                }
                if (!r.get("smsvc").trim().equals(smsCodes.get(reset[1]))) {
                    throw fail("短信验证码错误");
                }
                if (r.get("new_pwd").isEmpty()) {
                    throw fail("请输入新密码");
                }
                account(reset[1]).password = r.get("new_pwd");
                resets.remove(r.get("token"));
                return ok("msg", "修改成功");
            }
            default:
                return mallApi(r);
        }
    }

    /** /myApi/...: the mall, open to everyone; a token, when sent, must be known. */
    private Object mallApi(Req r) {
        User u = r.get("token").isEmpty() ? null : user(r);
        switch (r.path) {
            case "/myApi/mall_index_ad": {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> a : ads.values()) {
                    list.add(m("img", img("ad_" + a.get("id")), "jump_url", base() + "/ad/" + a.get("id"), "url_type", 1,
                            "jump_id", a.get("id"), "jump_name", a.get("name"), "merchant_id", a.get("merchant_id")));
                }
                return ok("pic_list", list);
            }
            case "/myApi/mall_index_list": {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> g : goods.values()) {
                    Map<String, Object> shop = merchants.get(num(g, "merchant_id"));
                    if (matches(r, "province_id", str(shop, "province_id")) && matches(r, "city_id", str(shop, "city_id"))
                            && matches(r, "district_id", str(shop, "district_id"))
                            && (r.num("buy_type") == 0 || list(g.get("buy_types")).contains(r.get("buy_type")))
                            && inPriceRange(r.get("price_type"), num(g, "point"))) {
                        list.add(goodsItem(g, r));
                    }
                }
                return ok("goods_list", page(list, r));
            }
            case "/myApi/mall_goods_search": {
                String key = r.get("key").trim();
                if (!key.isEmpty()) {
                    hotKeys.put(key, hotKeys.containsKey(key) ? hotKeys.get(key) + 1 : 1);
                }
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> g : goods.values()) {
                    String text = str(g, "title") + " " + str(merchants.get(num(g, "merchant_id")), "title");
                    if (text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                        list.add(goodsItem(g, r));
                    }
                }
                return ok("goods_list", page(list, r));
            }
            case "/myApi/mall_search_key": {
                List<Map.Entry<String, Integer>> keys = new ArrayList<Map.Entry<String, Integer>>(hotKeys.entrySet());
                keys.sort((a, b) -> b.getValue() - a.getValue());
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; i < keys.size() && i < 8; i++) {
                    list.add(keys.get(i).getKey());
                }
                return ok("hot_keys", list);
            }
            case "/myApi/mall_index_option": {
                Map<String, Object> prices = new LinkedHashMap<String, Object>();
                for (Object o : list(seed.get("price_types"))) {
                    prices.put(str(obj(o), "id"), str(obj(o), "title"));
                }
                List<Object> buyTypes = new ArrayList<Object>();
                for (Object o : list(seed.get("buy_types"))) {
                    buyTypes.add(m("id", str(obj(o), "id"), "title", str(obj(o), "title")));
                }
                return ok("price_type", prices, "buy_type", buyTypes, "district", shopDistricts());
            }
            case "/myApi/common_get_district":
                return ok("district", shopDistricts());
            case "/myApi/index_change_goods":
                rotation += 6;
                return ok("exchange", exchangeBatch());
            case "/myApi/mall_goods_detail": {
                Map<String, Object> g = goods(r.num("goods_id"));
                return ok("is_favorite", u != null && u.favorites.containsKey(num(g, "id")) ? 1 : 0, "stock", num(g, "stock"),
                        "store_contact", str(merchants.get(num(g, "merchant_id")), "tel"), "title", str(g, "title"),
                        "jump_url_goods", base() + "/page/goods/" + g.get("id"), "img", img("goods_" + g.get("id")),
                        "point", str(g, "point"), "price", cash(dbl(g, "price")));
            }
            case "/myApi/merchant_index": {
                int mid = r.num("mid");
                if (mid == 0 && ads.containsKey(r.num("ad_id"))) {
                    mid = num(ads.get(r.num("ad_id")), "merchant_id");
                }
                Map<String, Object> shop = merchant(mid);
                return ok("merchant_id", mid, "tel", str(shop, "tel"), "lng", str(shop, "lng"), "lat", str(shop, "lat"),
                        "address", place(shop), "is_follow", u != null && u.follows.containsKey(mid) ? 1 : 0,
                        "title", str(shop, "title"), "img", img("merchant_" + mid));
            }
            case "/myApi/merchant_album": {
                Map<String, Object> shop = merchant(r.num("mid"));
                int type = r.num("type");
                List<Object> counts = list(shop.get("album"));
                int count = type >= 1 && type <= counts.size() ? ((Number) counts.get(type - 1)).intValue() : 0;
                List<Object> list = new ArrayList<Object>();
                for (int n = 1; n <= count; n++) {
                    list.add(m("img", img("album_" + shop.get("id") + "_" + type + "_" + n), "dk", "" + n));
                }
                return ok("img_list", after(list, r));
            }
            default:
                throw new Fail(NOT_FOUND, "没有这个接口：" + r.path);
        }
    }

    /** /apis/...: the user's account, coins, tasks and messages. */
    private Object userApi(Req r, User u) {
        switch (r.path) {
            case "/apis/logout":
                tokens.remove(r.get("token"));
                return ok();
            case "/apis/set_user_pwd":
                if (!u.password.equals(r.get("old_pwd"))) {
                    throw fail("原密码错误");
                }
                if (r.get("new_pwd").isEmpty()) {
                    throw fail("请输入新密码");
                }
                u.password = r.get("new_pwd");
                return ok("msg", "密码修改成功");
            case "/apis/set_user_referrer": {
                String code = r.get("account").trim();
                User ref = account(code);
                if (ref == null && code.matches("\\d{1,9}")) {
                    ref = users.get(Integer.parseInt(code));
                }
                if (ref == null) {
                    throw fail("邀请人不存在");
                }
                if (ref == u) {
                    throw fail("不能填写自己");
                }
                if (u.referrer != 0) {
                    throw fail("已经填写过邀请人");
                }
                u.referrer = ref.uid;
                return ok();
            }
            case "/apis/get_user_info":
                return ok("data", m("uid", "" + u.uid, "status", "1", "name", u.name, "gender", u.gender, "face", face(u),
                        "tel", u.account, "email", u.email, "qq", u.qq, "wechat", u.wechat, "dk", "" + u.uid,
                        "vip_level", "0", "salary", u.salary, "industry", u.industry, "district", u.district,
                        "create_time", "" + u.created, "birthday", u.birthday));
            case "/apis/set_user_info": {
                int changed = 0;
                for (String key : new String[]{"name", "gender", "birthday", "face", "email", "qq", "wechat", "salary",
                        "industry", "district"}) {
                    if (!r.params.containsKey(key)) {
                        continue;
                    }
                    String v = r.get(key).trim();
                    if (key.equals("gender") && !v.matches("[012]")) {
                        throw fail("性别不正确");
                    }
                    if (key.equals("name") && v.isEmpty()) {
                        throw fail("昵称不能为空");
                    }
                    setField(u, key, v);
                    changed++;
                }
                if (changed == 0) {
                    throw fail("没有要修改的资料");
                }
                return ok();
            }
            case "/apis/upload_face": {
                byte[] img = r.files.get("img");
                if (img == null || img.length == 0) {
                    throw fail("没有收到图片");
                }
                String file = "u" + u.uid + "_" + (nextId++) + ".jpg";
                uploads.put(file, img);
                return ok("data", m("key", base() + "/face/" + file));
            }
            case "/apis/fresh_status": {
                int[] states = new int[5];
                for (Order o : orders) {
                    if (o.uid == u.uid && !o.hidden) {
                        states[o.state]++;
                    }
                }
                int tickets = 0;
                for (Order o : orders) {
                    tickets += o.uid == u.uid && !o.ticket.isEmpty() && "0".equals(ticketState(o)) ? 1 : 0;
                }
                int unread = 0;
                for (Message msg : messages) {
                    unread += visible(msg, u) && !u.read.contains(msg.id) ? 1 : 0;
                }
                return ok("data", li(
                        status("wait_pay", 1, states[1]), status("wait_send", 2, states[2]),
                        status("wait_receive", 3, states[3]), status("ticket", 4, tickets), status("msg", 5, unread),
                        status("coin", 6, balance(u)), status("fragment", 7, fragments(u, 0)), status("fans", 8, fans(u).size()),
                        status("vip", 9, 0), status("signed", 10, u.done.contains("checkin@" + today()) ? 1 : 0),
                        status("referee", 80, u.referrer)));
            }
            case "/apis/user_check_in": {
                if (!u.done.add("checkin@" + today())) {
                    throw fail("今天已经签到");
                }
                int point = num(seed, "check_in_point");
                income(u, "每日签到", point, "checkin");
                event(u, "check_in");
                return ok("data", m("point", "" + point));
            }
            case "/apis/look_ad": {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> a : ads.values()) {
                    list.add(m("id", a.get("id"), "point", a.get("point"), "name", a.get("name"),
                            "merchant_id", str(a, "merchant_id"), "img", img("ad_" + a.get("id")),
                            "jump_url", base() + "/ad/" + a.get("id") + "?from=app", "dk", a.get("id"),
                            "share_url", base() + "/page/share/ad/" + a.get("id")));
                }
                return ok("point", m("limit", num(seed, "ad_daily_limit"), "daily", adCoinsToday(u)), "ad_list", list);
            }
            case "/apis/get_point_info": {
                List<Object> in = new ArrayList<Object>();
                List<Object> out = new ArrayList<Object>();
                for (int i = u.ledger.size() - 1; i >= 0; i--) {
                    Entry e = u.ledger.get(i);
                    (e.type == 1 ? in : out).add(m("name", e.name, "value", "" + e.value));
                }
                return ok("data", m("amount", balance(u), "data", li(m("type", 1, "data", in), m("type", 2, "data", out))));
            }
            case "/apis/share": {
                int type = r.num("type");
                if (type < 1 || type > 4) {
                    throw fail("分享类型不正确");
                }
                shares.add(new String[]{"" + u.uid, "" + type, r.get("item")});
                event(u, "share");
                return ok();
            }
            case "/apis/send_suggest":
                if (r.get("suggest").trim().isEmpty()) {
                    throw fail("请填写反馈内容");
                }
                feedback.add(new String[]{"" + u.uid, r.get("suggest"), r.get("contact")});
                return ok();
            case "/apis/check_update":
                if (compareVersions(versionName, r.get("v")) <= 0) {
                    return ok("have_new", 0);
                }
                return ok("have_new", 1, "data", m("describe", versionDescribe, "version_code", versionName,
                        "download_url", base() + "/download/app-" + versionName + ".apk", "force", versionForce));
            case "/apis/get_msg": {
                int type = r.num("type");
                List<Object> list = new ArrayList<Object>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    Message msg = messages.get(i);
                    if (msg.type == type && visible(msg, u)) {
                        list.add(m("id", msg.id, "type", "" + msg.type, "title", msg.title, "txt", msg.txt,
                                "sendtime", time(msg.time), "unread", u.read.contains(msg.id) ? 0 : 1,
                                "url", base() + "/page/msg/" + msg.id + "?from=app", "dk", msg.id));
                    }
                }
                return ok("msg_list", list);
            }
            case "/apis/get_user_fans_list": {
                List<Object> list = new ArrayList<Object>();
                for (User fan : fans(u)) {
                    list.add(m("uid", "" + fan.uid, "point", "" + earned(fan, 0), "name", fan.name, "face", face(fan),
                            "vip_level", "0"));
                }
                return ok("fans_list", list);
            }
            case "/apis/get_exchange_news": {
                List<Object> list = new ArrayList<Object>();
                for (int i = orders.size() - 1; i >= 0 && list.size() < PAGE; i--) {
                    Order o = orders.get(i);
                    if (o.state >= 2) {
                        Map<String, Object> g = goods.get(o.goodsId);
                        String phone = users.get(o.uid).account;
                        list.add(m("id", "" + o.goodsId, "uid", "" + o.uid, "user_name", phone.substring(0, 3) + "****"
                                + phone.substring(7), "price", "" + o.point * o.qty, "jump_url", base() + "/page/goods/" + o.goodsId,
                                "oid", "" + o.id, "name", str(g, "title"), "exchange_time", ago(o.created),
                                "img_url", img("goods_" + o.goodsId), "img_name", "goods_" + o.goodsId));
                    }
                }
                return ok("data", list);
            }
            case "/apis/get_ranking":
                return ok("rank_list", after(ranking(r.get("key"), r.get("type")), r));
            case "/apis/get_task_list": {
                List<Object> daily = new ArrayList<Object>();
                List<Object> newbie = new ArrayList<Object>();
                for (Object o : list(seed.get("tasks"))) {
                    Map<String, Object> t = obj(o);
                    int[] st = taskState(u, t);
                    Map<String, Object> prize = obj(t.get("prize"));
                    (str(t, "group").equals("1") ? daily : newbie).add(m("id", str(t, "id"), "status", "" + st[1],
                            "task", t.get("task"), "level", "1", "group", t.get("group"), "type", t.get("type"),
                            "action", t.get("action"), "finish_value", "" + st[0], "milestone", str(t, "milestone"),
                            "describe", t.get("describe"), "prize", m("value", str(prize, "value"), "type", str(prize, "type"),
                                    "name", prizeName(prize)), "create_time", "" + started));
                }
                return ok("data", li(m("type_name", "每日任务", "data", daily), m("type_name", "新手任务", "data", newbie)));
            }
            case "/apis/get_task_point": {
                Map<String, Object> t = task(r.get("task_id"));
                int[] st = taskState(u, t);
                return ok("task_id", str(t, "id"), "finish_value", "" + st[0], "milestone", str(t, "milestone"), "status", "" + st[1]);
            }
            case "/apis/get_task_prize": {
                Map<String, Object> t = task(r.get("id"));
                int[] st = taskState(u, t);
                if (st[1] != 2) {
                    throw fail(st[1] == 3 ? "奖励已经领取" : "任务还没有完成");
                }
                u.done.add(claimKey(t));
                Map<String, Object> prize = obj(t.get("prize"));
                if (str(prize, "type").equals("1")) {
                    income(u, "任务奖励 " + str(t, "task"), num(prize, "value"), "task");
                } else {
                    u.prizes.add(new long[]{num(prize, "prize_id"), num(prize, "value"), now()});
                }
                return ok();
            }
            default:
                throw new Fail(NOT_FOUND, "没有这个接口：" + r.path);
        }
    }

    /** /myApis/...: the user's side of the mall: favourites, addresses, orders, tickets. */
    private Object mallUserApi(Req r, User u) {
        switch (r.path) {
            case "/myApis/mall_goods_favorite":
                goods(r.num("goods_id"));
                if (!u.favorites.containsKey(r.num("goods_id"))) {
                    u.favorites.put(r.num("goods_id"), ++u.seq);
                }
                return ok();
            case "/myApis/mall_goods_unfavorite":
                u.favorites.remove(r.num("goods_id"));
                return ok();
            case "/myApis/merchant_follow":
                merchant(r.num("mid"));
                if (!u.follows.containsKey(r.num("mid"))) {
                    u.follows.put(r.num("mid"), ++u.seq);
                }
                return ok();
            case "/myApis/merchant_unfollow":
                u.follows.remove(r.num("mid"));
                return ok();
            case "/myApis/user_favorite": {
                List<Object> list = new ArrayList<Object>();
                for (Map.Entry<Integer, Integer> e : newestFirst(u.favorites)) {
                    Map<String, Object> item = goodsItem(goods.get(e.getKey()), r);
                    item.put("dk", "" + e.getValue());
                    list.add(item);
                }
                return ok("count_favorite", "" + u.favorites.size(), "count_follow", "" + u.follows.size(),
                        "list", after(list, r));
            }
            case "/myApis/user_follow": {
                List<Object> list = new ArrayList<Object>();
                for (Map.Entry<Integer, Integer> e : newestFirst(u.follows)) {
                    Map<String, Object> shop = merchants.get(e.getKey());
                    list.add(m("merchant_id", "" + e.getKey(), "shop_sign", img("merchant_" + e.getKey()),
                            "title", str(shop, "title"), "jump_url", base() + "/page/merchant_index/" + e.getKey(),
                            "dk", "" + e.getValue()));
                }
                return ok("list", after(list, r));
            }
            case "/myApis/user_address_list": {
                List<Object> list = new ArrayList<Object>();
                for (Address a : u.addresses) {
                    list.add(m("address_id", "" + a.id, "real_name", a.name, "tel", a.tel,
                            "province_id", a.pid, "province_name", region(a.pid), "city_id", a.cid, "city_name", region(a.cid),
                            "district_id", a.did, "district_name", region(a.did), "street", a.street, "postcode", a.postcode,
                            "is_default", a.id == u.defaultAddress ? "1" : "0", "dk", "" + a.id));
                }
                return ok("address_list", after(list, r));
            }
            case "/myApis/user_address_save": {
                Address a = r.get("address_id").isEmpty() ? new Address() : address(u, r.get("address_id"));
                for (String key : new String[]{"province_id", "city_id", "district_id"}) {
                    if (!regions.containsKey(r.get(key))) {
                        throw fail("请选择所在地区");
                    }
                }
                if (r.get("real_name").trim().isEmpty() || r.get("tel").trim().isEmpty() || r.get("street").trim().isEmpty()) {
                    throw fail("请填写收货人、电话和详细地址");
                }
                a.name = r.get("real_name").trim();
                a.tel = r.get("tel").trim();
                a.pid = r.get("province_id");
                a.cid = r.get("city_id");
                a.did = r.get("district_id");
                a.street = r.get("street").trim();
                a.postcode = r.get("postcode").trim();
                if (a.id == 0) {
                    a.id = nextId++;
                    u.addresses.add(a);
                }
                if (r.get("is_default").equals("1") || u.defaultAddress == 0) {
                    u.defaultAddress = a.id;
                }
                return ok("address_id", "" + a.id);
            }
            case "/myApis/user_address_default":
                u.defaultAddress = address(u, r.get("address_id")).id;
                return ok();
            case "/myApis/user_address_delete": {
                Address a = address(u, r.get("address_id"));
                u.addresses.remove(a);
                if (u.defaultAddress == a.id) {
                    u.defaultAddress = 0;
                }
                return ok();
            }
            case "/myApis/mall_goods_buy": {
                Map<String, Object> g = goods(r.num("goods_id"));
                List<Object> types = new ArrayList<Object>();
                for (Object t : list(g.get("buy_types"))) {
                    types.add(m("buy_type", t, "title", str(buyType(t.toString()), "title")));
                }
                return ok("goods_id", str(g, "id"), "goods_title", str(g, "title"), "price", cash(dbl(g, "price")),
                        "point", str(g, "point"), "stock", num(g, "stock"), "img", img("goods_" + g.get("id")),
                        "is_address", u.defaultAddress != 0 ? 1 : 0, "buy_type_list", types);
            }
            case "/myApis/mall_order_confirm": {
                Map<String, Object> g = goods(r.num("goods_id"));
                int qty = r.num("qty");
                String bt = checkBuy(g, qty, r.get("buy_type"));
                double express = bt.equals("1") ? dbl(g, "express") : 0;
                Map<String, Object> shop = merchants.get(num(g, "merchant_id"));
                Map<String, Object> reply = ok("point_discount", "" + num(g, "point") * qty,
                        "price_all", money(dbl(g, "price") * qty), "total_amt", money(dbl(g, "price") * qty + express),
                        "point_balance", balance(u), "express_amt", express,
                        "goods_info", m("img", img("goods_" + g.get("id")), "buy_type_title", str(buyType(bt), "title"),
                                "point", str(g, "point"), "title", str(g, "title"), "merchant_id", num(shop, "id"),
                                "merchant_name", str(shop, "title"), "goods_id", str(g, "id"), "price", cash(dbl(g, "price")),
                                "buy_note", str(buyType(bt), "note"), "merchant_address", place(shop),
                                "merchant_tel", str(shop, "tel")));
                if (u.defaultAddress != 0) {
                    Address a = address(u, "" + u.defaultAddress);
                    reply.put("address", m("address", addressLine(a), "address_id", "" + a.id, "tel", a.tel, "real_name", a.name));
                }
                return reply;
            }
            case "/myApis/mall_order_submit": {
                Map<String, Object> g = goods(r.num("goods_id"));
                int qty = r.num("qty");
                String bt = checkBuy(g, qty, r.get("buy_type"));
                if (balance(u) < num(g, "point") * qty) {
                    throw fail("您的金币余额不足");
                }
                Address a = null;
                if (bt.equals("1")) {
                    String id = r.get("address_id").isEmpty() ? "" + u.defaultAddress : r.get("address_id");
                    if (id.equals("0")) {
                        throw fail("请先设置收货地址");
                    }
                    a = address(u, id);
                }
                Order o = placeOrder(u, g, qty, bt, a, r.get("comment"), now());
                return ok("order_id", "" + o.id, "total_amt", o.total, "pay_method", 1);
            }
            case "/myApis/mall_after_order": {
                Order o = userOrder(u, r);
                if (o.ticket.isEmpty()) {
                    throw fail(o.state == 1 ? "订单还没有支付" : "该订单没有兑换券");
                }
                return ok("ticket_code", o.ticket, "order_id", "" + o.id, "buy_type", o.buyType,
                        "qrcode", o.buyType.equals("2") ? base() + "/qr/" + o.ticket + ".png" : "");
            }
            case "/myApis/user_order_list": {
                List<Object> list = new ArrayList<Object>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (o.uid == u.uid && !o.hidden && (r.num("state") == 0 || r.num("state") == o.state)) {
                        list.add(orderItem(o));
                    }
                }
                return ok("order_list", after(list, r));
            }
            case "/myApis/user_order_payment": {
                Order o = userOrder(u, r);
                if (o.state != 1) {
                    throw fail("订单不是待付款状态");
                }
                if (o.expire < now()) {
                    throw fail("订单已过期");
                }
                return ok("order_id", "" + o.id, "goods_title", str(goods.get(o.goodsId), "title"), "total_amt", money(o.total),
                        "buy_type", o.buyType, "goods_qty", o.qty);
            }
            case "/myApis/user_order_cancel":
            case "/myApis/user_order_delete": {
                Order o = userOrder(u, r);
                if (o.state == 1) {
                    orders.remove(o);
                    income(u, "取消订单退还 " + str(goods.get(o.goodsId), "title"), o.point * o.qty, "refund");
                    Map<String, Object> g = goods.get(o.goodsId);
                    g.put("stock", (long) num(g, "stock") + o.qty);
                } else if (o.state == 4 && r.path.endsWith("delete")) {
                    o.hidden = true;
                } else {
                    throw fail(r.path.endsWith("delete") ? "订单进行中，不能删除" : "只能取消待付款的订单");
                }
                return ok("order_id", "" + o.id);
            }
            case "/myApis/user_order_complete": {
                Order o = userOrder(u, r);
                if (o.state != 3) {
                    throw fail("订单不是待收货状态");
                }
                o.state = 4;
                o.used = !o.ticket.isEmpty();
                return ok();
            }
            case "/myApis/user_ticket": {
                List<Object> list = new ArrayList<Object>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (o.uid == u.uid && !o.ticket.isEmpty() && !o.hidden) {
                        int mid = goodsMerchant(o.goodsId);
                        list.add(m("code", o.ticket, "expire_time", "" + o.ticketExpire, "merchant_id", "" + mid,
                                "merchant_title", str(merchants.get(mid), "title"), "goods_id", "" + o.goodsId,
                                "goods_title", str(goods.get(o.goodsId), "title"), "img", img("goods_" + o.goodsId),
                                "jump_url_goods", base() + "/page/goods/" + o.goodsId,
                                "jump_url_merchant", base() + "/page/merchant_index/" + mid, "dk", "" + o.id,
                                "qrcode", o.buyType.equals("2") ? base() + "/qr/" + o.ticket + ".png" : "",
                                "state", ticketState(o)));
                    }
                }
                return ok("ticket_list", r.params.containsKey("page") ? page(list, r) : after(list, r));
            }
            case "/myApis/user_prize": {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> prize : prizes.values()) {
                    int qty = 0;
                    for (long[] p : u.prizes) {
                        qty += p[0] == num(prize, "id") ? p[1] : 0;
                    }
                    if (qty > 0) {
                        list.add(m("title", str(prize, "title"), "img", img("prize_" + prize.get("id")), "qty", "" + qty,
                                "merchant_title", str(merchants.get(num(prize, "merchant_id")), "title"),
                                "note", str(prize, "note")));
                    }
                }
                return ok("list", list);
            }
            case "/myApis/user_vip": {
                Map<String, Object> vip = obj(seed.get("vip"));
                return ok("face", face(u), "name", u.name, "vip_level", "0", "amt", str(vip, "amt"),
                        "show_amt", str(vip, "show_amt"), "expire_time", "", "order_id", "");
            }
            default:
                throw new Fail(NOT_FOUND, "没有这个接口：" + r.path);
        }
    }

    // ---------------------------------------------------------------- pages

    /** An ad's page: opening it with a user's token credits the ad's coins once a day per ad. */
    private String adPage(Req r, int id) {
        Map<String, Object> a = ads.get(id);
        if (a == null) {
            throw new Fail(NOT_FOUND, "没有这个广告");
        }
        User u = tokens.get(r.get("token"));
        String note;
        if (u == null) {
            note = "登录后浏览广告可获得金币";
        } else if (u.done.contains("ad" + id + "@" + today())) {
            note = "今天已经浏览过这个广告";
        } else if (adCoinsToday(u) >= num(seed, "ad_daily_limit")) {
            note = "今天浏览广告的金币已达上限";
        } else {
            int got = Math.min(num(a, "point"), num(seed, "ad_daily_limit") - adCoinsToday(u));
            u.done.add("ad" + id + "@" + today());
            income(u, "浏览广告 " + str(a, "name"), got, "ad");
            event(u, "look_ad");
            note = "浏览广告获得 " + got + " 金币";
        }
        int mid = num(a, "merchant_id");
        int gid = num(a, "goods_id");
        return Web.page(str(a, "name"), "<img src=\"" + img("ad_" + id) + "\">\n<p id=\"coins\">" + Web.esc(note) + "</p>\n"
                + "<p>" + Web.esc(str(merchants.get(mid), "title")) + "</p>\n"
                + Web.button("联系商家", m("type", "tel"))
                + Web.button("商家相册", m("type", "album", "id", "" + mid))
                + Web.button("查看商品：" + str(goods.get(gid), "title"), m("type", "link", "id", "" + gid,
                        "url", base() + "/page/goods/" + gid))
                + "<p><a href=\"" + base() + "/page/merchant_index/" + mid + "\">进入商家主页</a></p>\n"
                + Web.button("看完了", m("type", "finish")));
    }

    private String page(Req r) {
        String p = r.path;
        User u = tokens.get(r.get("token"));
        if (p.equals("/mall/share")) {
            if (u == null) {
                return Web.page("邀请好友", "<p>请先登录</p>\n");
            }
            String invite = base() + "/page/invite?code=" + u.uid;
            return Web.page("邀请好友", "<p>你的邀请码：<b id=\"code\">" + u.uid + "</b></p>\n"
                    + "<p>好友注册后填写你的手机号或邀请码，即成为你的粉丝。</p>\n"
                    + Web.button("邀请好友", m("type", "share", "content", "一起看广告赚金币，注册时填写我的邀请码 " + u.uid,
                            "url", invite)));
        }
        if (p.startsWith("/page/merchant_index/")) {
            Map<String, Object> shop = merchant(idIn(p));
            StringBuilder body = new StringBuilder("<img src=\"" + img("merchant_" + shop.get("id")) + "\">\n<p>"
                    + Web.esc(place(shop)) + "</p>\n");
            if (!str(shop, "tel").isEmpty()) {
                body.append("<p><a href=\"tel:").append(str(shop, "tel")).append("\">").append(str(shop, "tel")).append("</a></p>\n");
            }
            body.append(Web.button("联系商家", m("type", "tel")));
            body.append(Web.button("商家相册", m("type", "album", "id", str(shop, "id"))));
            for (Map<String, Object> g : goods.values()) {
                if (num(g, "merchant_id") == num(shop, "id")) {
                    body.append(Web.button(str(g, "title") + "  " + str(g, "point") + "金币", m("type", "link",
                            "id", str(g, "id"), "url", base() + "/page/goods/" + g.get("id"))));
                }
            }
            return Web.page(str(shop, "title"), body + Web.button("返回", m("type", "finish")));
        }
        if (p.startsWith("/page/goods/")) {
            Map<String, Object> g = goods(idIn(p));
            Map<String, Object> shop = merchants.get(num(g, "merchant_id"));
            int stock = num(g, "stock");
            StringBuilder body = new StringBuilder("<img src=\"" + img("goods_" + g.get("id")) + "\">\n<p>"
                    + str(g, "point") + " 金币" + (dbl(g, "price") > 0 ? " + ¥" + money(dbl(g, "price")) : "")
                    + "，市场价 ¥" + str(g, "show_price") + "</p>\n<p>"
                    + (stock == -1 ? "即将出炉" : stock == -2 ? "备货中" : "库存 " + stock) + "</p>\n<p>"
                    + Web.esc(str(shop, "title") + "：" + place(shop)) + "</p>\n");
            body.append(Web.button("联系商家", m("type", "tel")));
            body.append(Web.button("商家相册", m("type", "album", "id", str(shop, "id"))));
            for (Map<String, Object> other : goods.values()) {
                if (num(other, "merchant_id") == num(shop, "id") && other != g) {
                    body.append(Web.button("同店商品：" + str(other, "title"), m("type", "link", "id", str(other, "id"),
                            "url", base() + "/page/goods/" + other.get("id"))));
                }
            }
            return Web.page(str(g, "title"), body + Web.button("返回", m("type", "finish")));
        }
        if (p.startsWith("/page/msg/")) {
            Message msg = null;
            for (Message each : messages) {
                msg = each.id == idIn(p) && (u == null || visible(each, u)) ? each : msg;
            }
            if (msg == null || (u == null && msg.uid != 0)) {
                throw new Fail(NOT_FOUND, "没有这条消息");
            }
            if (u != null) {
                u.read.add(msg.id);
            }
            return Web.page(msg.title, "<p>" + time(msg.time) + "</p>\n<p>" + Web.esc(msg.txt) + "</p>\n");
        }
        if (p.startsWith("/page/news/")) {
            int id = idIn(p);
            return Web.page("资讯 " + id, "<p>这是第 " + id + " 篇资讯。</p>\n"
                    + (id < 3 ? "<p><a href=\"" + base() + "/page/news/" + (id + 1) + "\">下一篇</a></p>\n" : ""));
        }
        if (p.startsWith("/page/share/ad/")) {
            Map<String, Object> a = ads.get(idIn(p));
            if (a == null) {
                throw new Fail(NOT_FOUND, "没有这个广告");
            }
            return Web.page(str(a, "name"), "<img src=\"" + img("ad_" + a.get("id")) + "\">\n");
        }
        if (p.equals("/page/invite")) {
            return Web.page("邀请", "<p>注册后填写邀请码 " + Web.esc(r.get("code")) + "，一起看广告赚金币。</p>\n");
        }
        if (p.equals("/page/agreement")) {
            return Web.page("使用协议", "<p>1. 金币通过签到、浏览广告和完成任务获得，只能在商城兑换商品。</p>\n"
                    + "<p>2. 每天浏览广告获得的金币有上限。</p>\n<p>3. 兑换券请在有效期内使用。</p>\n");
        }
        throw new Fail(NOT_FOUND, "没有这个页面");
    }

    // ---------------------------------------------------------------- state

    private void load(String assetsDir) throws IOException {
        for (String file : new String[]{"province.txt", "city.txt", "district.txt"}) {
            for (Object o : list(Json.parse(read(assetsDir + "/" + file)))) {
                regions.put(str(obj(o), "id"), obj(o));
            }
        }
        for (Object o : list(seed.get("goods"))) {
            goods.put(num(obj(o), "id"), obj(o));
        }
        for (Object o : list(seed.get("merchants"))) {
            Map<String, Object> shop = obj(o);
            for (String key : new String[]{"province_id", "city_id", "district_id"}) {
                if (!regions.containsKey(str(shop, key))) {
                    throw new IllegalArgumentException("seed: merchant " + shop.get("id") + " has no region " + str(shop, key));
                }
            }
            merchants.put(num(shop, "id"), shop);
        }
        for (Object o : list(seed.get("ads"))) {
            ads.put(num(obj(o), "id"), obj(o));
        }
        for (Object o : list(seed.get("prizes"))) {
            prizes.put(num(obj(o), "id"), obj(o));
        }
        for (Map.Entry<String, Object> e : obj(seed.get("hot_keys")).entrySet()) {
            hotKeys.put(e.getKey(), ((Number) e.getValue()).intValue());
        }
        Map<String, Object> version = obj(seed.get("version"));
        publishVersion(str(version, "name"), num(version, "code"), str(version, "describe"), num(version, "force") == 1);
        for (Object o : list(seed.get("messages"))) {
            Map<String, Object> seedMessage = obj(o);
            Message msg = new Message();
            msg.id = num(seedMessage, "id");
            msg.type = num(seedMessage, "type");
            msg.uid = num(seedMessage, "uid");
            msg.title = str(seedMessage, "title");
            msg.txt = str(seedMessage, "txt");
            msg.time = now() - num(seedMessage, "days_ago") * 86400L;
            messages.add(msg);
            nextId = Math.max(nextId, msg.id + 1);
        }
        for (Object o : list(seed.get("users"))) {
            Map<String, Object> seedUser = obj(o);
            nextUid = num(seedUser, "uid") - 1;
            User u = newUser(str(seedUser, "account"), str(seedUser, "password"), str(seedUser, "name"));
            u.referrer = num(seedUser, "referrer");
            for (Object e : list(seedUser.get("ledger"))) {
                income(u, str(obj(e), "name"), num(obj(e), "value"), "seed").time -= num(obj(e), "days_ago") * 86400L;
            }
            for (Object e : list(seedUser.get("orders"))) {
                Map<String, Object> seedOrder = obj(e);
                Order order = placeOrder(u, goods.get(num(seedOrder, "goods_id")), num(seedOrder, "qty"),
                        str(seedOrder, "buy_type"), null, "", now() - num(seedOrder, "days_ago") * 86400L);
                if (Boolean.TRUE.equals(seedOrder.get("complete")) && order.state == 3) {
                    order.state = 4;
                    order.used = !order.ticket.isEmpty();
                }
            }
        }
    }

    private User newUser(String account, String password, String name) {
        User u = new User();
        u.uid = ++nextUid;
        u.account = account;
        u.password = password;
        u.name = name;
        u.created = now();
        users.put(u.uid, u);
        return u;
    }

    private Map<String, Object> login(User u) {
        String token = token();
        tokens.put(token, u);
        return ok("token", token, "user_info", m("uid", "" + u.uid, "name", u.name, "face", face(u)));
    }

    private User user(Req r) {
        User u = tokens.get(r.get("token"));
        if (u == null) {
            throw new Fail(NEED_LOGIN, "请先登录");
        }
        return u;
    }

    private User account(String account) {
        for (User u : users.values()) {
            if (u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    private void sms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code is only kept in smsCodes and printed to standard output for tests to read. No
        // text message reaches the phone, unlike the app's real server, which must deliver the
        // code so that a user can type it in.
        System.out.println("[AppServer] SMS code for " + phone + ": " + code);
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static void setField(User u, String key, String v) {
        switch (key) {
            case "name": u.name = v; break;
            case "gender": u.gender = v; break;
            case "birthday": u.birthday = v; break;
            case "face": u.face = v; break;
            case "email": u.email = v; break;
            case "qq": u.qq = v; break;
            case "wechat": u.wechat = v; break;
            case "salary": u.salary = v; break;
            case "industry": u.industry = v; break;
            default: u.district = v;
        }
    }

    private Entry income(User u, String name, int value, String source) {
        return entry(u, 1, name, value, source, now());
    }

    private Entry entry(User u, int type, String name, int value, String source, long time) {
        Entry e = new Entry();
        e.type = type;
        e.name = name;
        e.value = value;
        e.source = source;
        e.time = time;
        u.ledger.add(e);
        return e;
    }

    private static int balance(User u) {
        int sum = 0;
        for (Entry e : u.ledger) {
            sum += e.type == 1 ? e.value : -e.value;
        }
        return sum;
    }

    /** Coins earned (refunds left out) since the given time. */
    private static int earned(User u, long since) {
        int sum = 0;
        for (Entry e : u.ledger) {
            sum += e.type == 1 && !e.source.equals("refund") && e.time >= since ? e.value : 0;
        }
        return sum;
    }

    private int adCoinsToday(User u) {
        int sum = 0;
        for (Entry e : u.ledger) {
            sum += e.source.equals("ad") && day(e.time).equals(today()) ? e.value : 0;
        }
        return sum;
    }

    private static int fragments(User u, long since) {
        int sum = 0;
        for (long[] p : u.prizes) {
            sum += p[2] >= since ? p[1] : 0;
        }
        return sum;
    }

    private List<User> fans(User u) {
        List<User> list = new ArrayList<User>();
        for (User each : users.values()) {
            if (each.referrer == u.uid) {
                list.add(each);
            }
        }
        return list;
    }

    private void event(User u, String action) {
        u.events.add(new String[]{action, today()});
    }

    private Map<String, Object> task(String id) {
        for (Object o : list(seed.get("tasks"))) {
            if (str(obj(o), "id").equals(id.trim())) {
                return obj(o);
            }
        }
        throw fail("没有这个任务");
    }

    private String claimKey(Map<String, Object> t) {
        return "task" + t.get("id") + (str(t, "group").equals("1") ? "@" + today() : "");
    }

    /** {finish_value, status}: status 1 under way, 2 done and its prize waiting, 3 prize taken. */
    private int[] taskState(User u, Map<String, Object> t) {
        String action = str(t, "action");
        boolean daily = str(t, "group").equals("1");
        int count = 0;
        if (action.equals("profile")) {
            for (String v : new String[]{u.name, u.gender.equals("0") ? "" : u.gender, u.birthday, u.industry, u.salary, u.district}) {
                count += v.isEmpty() ? 0 : 1;
            }
        } else if (action.equals("referrer")) {
            count = u.referrer != 0 ? 1 : 0;
        } else {
            for (String[] e : u.events) {
                count += e[0].equals(action) && (!daily || e[1].equals(today())) ? 1 : 0;
            }
        }
        int milestone = num(t, "milestone");
        int status = u.done.contains(claimKey(t)) ? 3 : count >= milestone ? 2 : 1;
        return new int[]{Math.min(count, milestone), status};
    }

    private String prizeName(Map<String, Object> prize) {
        if (str(prize, "type").equals("1")) {
            return str(prize, "value") + "金币";
        }
        return str(prizes.get(num(prize, "prize_id")), "title") + "x" + str(prize, "value");
    }

    private List<Object> ranking(String key, String period) {
        long since = period.equals("week") ? now() - 7 * 86400L : period.equals("month") ? now() - 30 * 86400L : 0;
        List<Object[]> rows = new ArrayList<Object[]>();
        for (User u : users.values()) {
            int value = 0;
            if (key.equals("10")) {
                value = earned(u, since);
            } else if (key.equals("20")) {
                for (Order o : orders) {
                    value += o.uid == u.uid && o.state >= 2 && o.created >= since ? o.qty : 0;
                }
            } else if (key.equals("30")) {
                value = fragments(u, since);
            } else {
                throw fail("排行类型不正确");
            }
            if (value > 0) {
                rows.add(new Object[]{u, value});
            }
        }
        rows.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < rows.size(); i++) {
            User u = (User) rows.get(i)[0];
            list.add(m("rank", i + 1, "rank_data", "" + rows.get(i)[1], "uid", "" + u.uid, "dk", "" + (i + 1),
                    "user_info", m("name", u.name, "face", face(u), "vip_level", "0")));
        }
        return list;
    }

    private String checkBuy(Map<String, Object> g, int qty, String buyType) {
        if (qty < 1) {
            throw fail("请选择兑换数量");
        }
        if (!list(g.get("buy_types")).contains(buyType)) {
            throw fail("该商品不支持这种兑换方式");
        }
        if (num(g, "stock") < qty) {
            throw fail("库存不足");
        }
        return buyType;
    }

    private Order placeOrder(User u, Map<String, Object> g, int qty, String buyType, Address a, String comment, long time) {
        Order o = new Order();
        o.id = nextId++;
        o.uid = u.uid;
        o.goodsId = num(g, "id");
        o.qty = qty;
        o.point = num(g, "point");
        o.price = dbl(g, "price");
        o.buyType = buyType;
        o.comment = comment;
        o.address = a == null ? "" : a.name + " " + a.tel + " " + addressLine(a);
        o.express = buyType.equals("1") ? dbl(g, "express") : 0;
        o.total = Math.round((o.price * qty + o.express) * 100) / 100.0;
        o.created = time;
        o.expire = time + num(seed, "order_expire_minutes") * 60L;
        o.state = 1;
        g.put("stock", (long) num(g, "stock") - qty);
        entry(u, 2, "兑换 " + str(g, "title"), o.point * qty, "order", time);
        event(u, "exchange");
        orders.add(o);
        if (o.total == 0) {
            paid(o);
        }
        return o;
    }

    /** A paid order waits for shipment (mail) or gets its ticket and waits for use. */
    private void paid(Order o) {
        if (o.buyType.equals("1")) {
            o.state = 2;
            return;
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        o.ticket = code.toString();
        o.ticketExpire = o.created + num(seed, "ticket_days") * 86400L;
        o.state = 3;
        message(o.uid, goodsMerchant(o.goodsId), "您兑换的" + str(goods.get(o.goodsId), "title") + "已生成兑换券：" + o.ticket);
    }

    private String ticketState(Order o) {
        return o.used ? "1" : o.ticketExpire < now() ? "2" : "0";
    }

    private Map<String, Object> orderItem(Order o) {
        int mid = goodsMerchant(o.goodsId);
        return m("order_id", "" + o.id, "total_amt", money(o.total), "express_amt", o.express == 0 ? "0" : money(o.express),
                "state", "" + o.state, "dk", "" + o.id, "expire_time", "" + o.expire, "now_time", "" + now(),
                "buy_type", o.buyType, "ticket_code", o.ticket, "address", o.address, "comment", o.comment,
                "detail", li(m("merchant_id", "" + mid, "merchant_title", str(merchants.get(mid), "title"),
                        "goods_id", "" + o.goodsId, "goods_title", str(goods.get(o.goodsId), "title"),
                        "img", img("goods_" + o.goodsId), "point", "" + o.point, "qty", "" + o.qty, "is_gift", "0",
                        "jump_url_goods", base() + "/page/goods/" + o.goodsId,
                        "jump_url_merchant", base() + "/page/merchant_index/" + mid, "price", cash(o.price))));
    }

    private Order order(int id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        throw fail("订单不存在");
    }

    private Order userOrder(User u, Req r) {
        Order o = order(r.num("order_id"));
        if (o.uid != u.uid || o.hidden) {
            throw fail("订单不存在");
        }
        return o;
    }

    private void message(int uid, int merchant, String txt) {
        Message msg = new Message();
        msg.id = nextId++;
        msg.type = 2;
        msg.uid = uid;
        msg.title = str(merchants.get(merchant), "title");
        msg.txt = txt;
        msg.time = now();
        messages.add(msg);
    }

    private static boolean visible(Message msg, User u) {
        return msg.uid == 0 || msg.uid == u.uid;
    }

    private Address address(User u, String id) {
        for (Address a : u.addresses) {
            if (("" + a.id).equals(id.trim())) {
                return a;
            }
        }
        throw fail("地址不存在");
    }

    private String addressLine(Address a) {
        return region(a.pid) + " " + region(a.cid) + " " + region(a.did) + " " + a.street;
    }

    private String region(String id) {
        return str(regions.get(id), "name");
    }

    private String place(Map<String, Object> shop) {
        return region(str(shop, "province_id")) + region(str(shop, "city_id")) + region(str(shop, "district_id"))
                + str(shop, "street");
    }

    private Map<String, Object> shopDistricts() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Map<String, Object> shop : merchants.values()) {
            map.put(str(shop, "district_id"), m("name", region(str(shop, "district_id")), "city_id", str(shop, "city_id"),
                    "province_id", str(shop, "province_id")));
        }
        return map;
    }

    private Map<String, Object> goods(int id) {
        if (!goods.containsKey(id)) {
            throw fail("商品不存在");
        }
        return goods.get(id);
    }

    private Map<String, Object> merchant(int id) {
        if (!merchants.containsKey(id)) {
            throw fail("商家不存在");
        }
        return merchants.get(id);
    }

    private int goodsMerchant(int goodsId) {
        return num(goods.get(goodsId), "merchant_id");
    }

    private Map<String, Object> buyType(String id) {
        for (Object o : list(seed.get("buy_types"))) {
            if (str(obj(o), "id").equals(id)) {
                return obj(o);
            }
        }
        return new HashMap<String, Object>();
    }

    private static boolean matches(Req r, String key, String value) {
        return r.num(key) == 0 || r.get(key).equals(value);
    }

    private boolean inPriceRange(String id, int point) {
        for (Object o : list(seed.get("price_types"))) {
            if (str(obj(o), "id").equals(id)) {
                return point >= num(obj(o), "min") && point <= num(obj(o), "max");
            }
        }
        return true;
    }

    private List<Object> exchangeBatch() {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(goods.values());
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < 6 && i < all.size(); i++) {
            Map<String, Object> g = all.get((rotation + i) % all.size());
            list.add(m("id", num(g, "id"), "name", str(g, "title"), "point", str(g, "point"),
                    "price", dbl(g, "price") == 0 ? "" : money(dbl(g, "price")), "img_url", img("goods_" + g.get("id")),
                    "jump_url", base() + "/page/goods/" + g.get("id"), "dk", num(g, "id")));
        }
        return list;
    }

    private Map<String, Object> goodsItem(Map<String, Object> g, Req r) {
        Map<String, Object> shop = merchants.get(num(g, "merchant_id"));
        return m("goods_id", str(g, "id"), "title", str(g, "title"), "img", img("goods_" + g.get("id")),
                "show_price", str(g, "show_price"), "price", cash(dbl(g, "price")),
                "point", str(g, "point"), "distance", distance(r, shop), "jump_url", base() + "/page/goods/" + g.get("id"),
                "dk", str(g, "id"), "stock", num(g, "stock"));
    }

    /** Metres from the lng/lat the app sent to the merchant, 0 when the app sent none. */
    private static long distance(Req r, Map<String, Object> shop) {
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(r.get("lng"));
            lat = Double.parseDouble(r.get("lat"));
        } catch (NumberFormatException e) {
            return 0;
        }
        if (lng == 0 && lat == 0) {
            return 0;
        }
        double dLat = Math.toRadians(dbl(shop, "lat") - lat);
        double dLng = Math.toRadians(dbl(shop, "lng") - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(dbl(shop, "lat"))) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    private static List<Map.Entry<Integer, Integer>> newestFirst(Map<Integer, Integer> map) {
        List<Map.Entry<Integer, Integer>> list = new ArrayList<Map.Entry<Integer, Integer>>(map.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        return list;
    }

    /** Ten items: the first ones, or with cursor 2 those after the item whose dk was sent. */
    private static List<Object> after(List<Object> list, Req r) {
        int from = 0;
        if (r.get("cursor").equals("2")) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (str(obj(list.get(i)), "dk").equals(r.get("dk"))) {
                    from = i + 1;
                }
            }
        }
        return new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    /** Ten items of the 1-based page sent (the first page when none). */
    private static List<Object> page(List<Object> list, Req r) {
        int from = Math.max(0, (Math.max(1, r.num("page")) - 1) * PAGE);
        return new ArrayList<Object>(list.subList(Math.min(from, list.size()), Math.min(list.size(), from + PAGE)));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- small helpers

    private String base() {
        return "http://" + host();
    }

    private String img(String name) {
        return base() + "/img/" + name + ".png";
    }

    private String face(User u) {
        return u.face.isEmpty() ? img("face_default") : u.face;
    }

    private static Fail fail(String msg) {
        return new Fail(FAIL, msg);
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> map = m("code", OK, "msg", "");
        map.putAll(m(kv));
        return map;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static List<Object> li(Object... items) {
        return new ArrayList<Object>(java.util.Arrays.asList(items));
    }

    private static Map<String, Object> status(String name, int type, int value) {
        return m("name", name, "type", "" + type, "value", value);
    }

    private static List<Object> named(List<Object> values, String key) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < values.size(); i++) {
            list.add(m("id", "" + (i + 1), key, values.get(i)));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return o == null ? new HashMap<String, Object>() : (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o == null ? new ArrayList<Object>() : (List<Object>) o;
    }

    static String str(Map<String, Object> map, String key) {
        Object v = map == null ? null : map.get(key);
        return v == null ? "" : v.toString();
    }

    static int num(Map<String, Object> map, String key) {
        Object v = map == null ? null : map.get(key);
        return v instanceof Number ? ((Number) v).intValue() : v == null || v.toString().isEmpty() ? 0 : Integer.parseInt(v.toString());
    }

    static double dbl(Map<String, Object> map, String key) {
        Object v = map == null ? null : map.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A goods' cash price: "0" when it has none (the lists skip "0"). */
    private static String cash(double v) {
        return v == 0 ? "0" : money(v);
    }

    private static int idIn(String path) {
        try {
            return Integer.parseInt(name(path));
        } catch (NumberFormatException e) {
            throw new Fail(NOT_FOUND, "没有这个页面");
        }
    }

    /** The last path segment without its extension. */
    private static String name(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.contains(".") ? last.substring(0, last.indexOf('.')) : last;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static String today() {
        return day(now());
    }

    private static String time(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static String ago(long seconds) {
        long d = now() - seconds;
        return d < 60 ? "刚刚" : d < 3600 ? d / 60 + "分钟前" : d < 86400 ? d / 3600 + "小时前" : d / 86400 + "天前";
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
