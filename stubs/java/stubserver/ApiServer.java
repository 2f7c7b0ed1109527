// Stand-in for the app's API server: a small working replacement of the maker's server, serving the
// endpoints of cn.tellazo.gotgoodbargain.ApiConstants on the JDK's HTTP server (127.0.0.1 only).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The stand-in API server. Requests are form POSTs (query parameters are read too), answers are
 * {"code","msg","data"} with "200" for success; a few paths answer pages, pictures or the qiniu
 * upload. shared() starts it once per JVM on the port of the gotgoodbargain.api.host setting (on a
 * free port written into the setting when that is empty); a class loader other than the system one
 * (Robolectric's) gets a view whose readers reach the running server. A path it doesn't know (or a
 * missing file) answers HTTP 404.
 */
public final class ApiServer implements BiFunction<String, String[], Object> {
    static final String HOST_SETTING = "gotgoodbargain.api.host";
    static final Gson GSON = new Gson();
    private static ApiServer shared;

    private final BiFunction<String, String[], Object> running;
    private final String baseUrl;
    final Catalog catalog;
    final Accounts accounts;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<URI, JsonObject> nextAnswers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized ApiServer shared() {
        if (shared == null) {
            try {
                Class<?> home = Class.forName(ApiServer.class.getName(), true, ClassLoader.getSystemClassLoader());
                shared = home == ApiServer.class ? new ApiServer()
                        : new ApiServer((BiFunction<String, String[], Object>) home.getMethod("shared").invoke(null));
            } catch (ClassNotFoundException e) {
                shared = new ApiServer();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    /** http://127.0.0.1:port, what ApiConstants.getBaseUrl() returns. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The code the stand-in SMS gateway last sent to this phone, null if none. */
    public String lastSmsCode(String phone) {
        return (String) running.apply("sms", new String[]{phone});
    }

    /** What the server keeps of the user with this phone (JSON text: profile, balance, addresses, favourites, feedback, orders...), null if none. */
    public String userState(String phone) {
        return (String) running.apply("user", new String[]{phone});
    }

    /** Stands in for the shops' commission settlement: adds money (e.g. "12.50") to the user's balance, as a record. */
    public void addIncome(String phone, String money) {
        running.apply("income", new String[]{phone, money});
    }

    /** The bytes uploaded through the qiniu SDK under this key, null if none. */
    public byte[] upload(String key) {
        return (byte[]) running.apply("upload", new String[]{key});
    }

    /**
     * Makes the next request to url (an ApiConstants URL; a query on it names parameters the request
     * must carry, e.g. "?page=1") answer this code with this data (JSON text, null for none), as the
     * maker's server does when it fails or has nothing.
     */
    public void answerNext(String url, String code, String data) {
        running.apply("next", new String[]{url, code, data});
    }

    @Override
    public synchronized Object apply(String what, String[] args) {
        switch (what) {
            case "next": nextAnswers.put(URI.create(args[0]), obj("code", args[1], "msg", "200".equals(args[1]) ? "成功" : "服务器繁忙",
                    "data", args[2] == null ? JsonNull.INSTANCE : JsonParser.parseString(args[2]))); return null;
            case "sms": return accounts.sms.get(args[0]);
            case "user": return accounts.state(args[0]);
            case "income": accounts.credit(accounts.registered(args[0]), args[1], "订单结算佣金"); return null;
            default: return uploads.get(args[0]);
        }
    }

    private ApiServer(BiFunction<String, String[], Object> running) {
        this.running = running;
        baseUrl = System.getProperty(HOST_SETTING);
        catalog = null;
        accounts = null;
    }

    private ApiServer() {
        try {
            String host = System.getProperty(HOST_SETTING, "").replaceAll("/+$", "");
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    host.isEmpty() ? 0 : URI.create(host).getPort()), 0);
            baseUrl = host.isEmpty() ? "http://127.0.0.1:" + http.getAddress().getPort() : host;
            System.setProperty(HOST_SETTING, baseUrl);
            running = this;
            catalog = new Catalog(this);
            accounts = new Accounts(this);
            routes();
            http.createContext("/", this::handle);
            // Started from a daemon thread, so that its dispatcher thread lets the JVM end.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private void routes() {
        Accounts a = accounts;
        Catalog c = catalog;
        route(a::sendSms, "/api/login/sms_send", "/api/login/check_phone");
        route(a::checkSmsCode, "/api/login/check_sms_code");
        route(a::checkIvCodeOrPhone, "/api/login/check_ivcode_or_phone");
        route(a::register, "/api/login/reg");
        route(a::bindPhone, "/api/login/bing_phone");
        route(a::login, "/api/login/index");
        route(a::flashCheck, "/api/login/flashcheck");
        route(a::flashReg, "/api/login/flashreg");
        route(a::resetPwd, "/api/login/reset_pwd");
        route(a::logout, "/api/login/loggot");
        route(a::setPayPwd, "/api/user/set_paypwd");
        route(a::changePhone, "/api/user/change_phone");
        route(a::checkAccount, "/api/cash/acount_check");
        route(a::saveAccount, "/api/cash/acount_save");
        route(a::cashIndex, "/api/cash/index");
        route(a::checkPayPwd, "/api/cash/check_pay_pwd");
        route(a::withdraw, "/api/cash/save");
        route(a::moneyRecords, "/api/income_report/money_record");
        route(a::incomeReport, "/api/income_report/index");
        route(a::center, "/api/user/index");
        route(a::saveUserInfo, "/api/user/userinfo_save");
        route(a::loginRecord, "/api/user/login_record");
        route(a::deviceToken, "/api/message/update_device_token");
        route(a::growth, "/api/user/my_exp");
        route(a::share, "/api/user/share");
        route(a::turntable, "/api/turntable/add_turntable_times");
        route(a::taobaoAuth, "/api/user/tb_oauth");
        route(a::taobaoAuthPage, "/h5/tb_oauth");
        route(a::addresses, "/api/address/index");
        route(a::address, "/api/address/info");
        route(a::saveAddress, "/api/address/save");
        route(a::deleteAddress, "/api/address/del");
        route(a::defaultAddress, "/api/address/set_default");
        route(a::feedback, "/api/user/feedback");
        route(a::messages, "/api/message/index");
        route(a::fansIndex, "/api/myfans/index");
        route(a::fans, "/api/myfans/lists");
        route(a::orders, "/api/order/index");
        route(a::findOrder, "/api/order/order_get_back");
        route(a::welfare, "/api/invite_welfare/index");
        route(a::receiveWelfare, "/api/invite_welfare/receive_invite_welfare");
        route(a::signinIndex, "/api/signin_activity/index");
        route(a::signinRecords, "/api/signin_activity/record");
        route(a::signinRegister, "/api/signin_activity/reg");
        route(a::signIn, "/api/signin_activity/sign_in");
        route(a::robots, "/api/robot/index");
        route(a::applyRobot, "/api/robot/apply_robot");
        route(a::robotEnabled, "/api/robot/change_enabled");
        route(r -> c.data.get("setting"), "/api/common/setting");
        route(this::qiniuToken, "/api/common/getQiniuToken");
        route(this::qiniuUpload, "/qiniu/upload");
        route(c::index, "/api/index/index");
        route(c::todayNews, "/api/index/today_news");
        route(r -> c.data.get("cates"), "/api/index/cate");
        route(c::cateGoods, "/api/index/cate_goods");
        route(r -> c.data.get("kefu"), "/api/index/kefu");
        route(c::search, "/api/goods/goods_search");
        route(c::searchHistory, "/api/goods/search_history");
        route(c::detail, "/api/goods/goodsDetail");
        route(c::convert, "/api/goods/goods_url_convert");
        route(c::favorite, "/api/goods/favorite");
        route(c::favorites, "/api/user/my_goods_favorite");
        route(c::goodsShare, "/api/goods/goods_share");
        route(c::shopChannel, "/api/thirld_tk/tb", "/api/jd/index", "/api/pdd/index");
        route(c::channel, "/api/thirld_tk/hqg", "/api/thirld_tk/jhs", "/api/thirld_tk/by9k9");
        route(c::hotSelling, "/api/thirld_tk/hot_selling");
        route(c::brands, "/");
        route(c::brandGoods, "/api/thirld_tk/hdk_jdp_detail");
        route(c::talents, "/api/thirld_tk/hdk_talentcat");
        route(c::talentDetail, "/api/thirld_tk/hdk_talentcat_detail");
        route(c::videoBuy, "/api/thirld_tk/hdk_video_buy");
        route(c::fastBuySlots, "/api/thirld_tk/fastbuy_cate");
        route(c::fastBuyGoods, "/api/thirld_tk/fastbuy_goods");
        route(c::sendCircle, "/api/thirld_tk/fq_goods");
        route(c::liveIndex, "/api/coupon_live/index");
        route(c::liveDetail, "/api/coupon_live/detail");
        route(c::liveLike, "/api/coupon_live/like");
        route(c::liveFreeRecord, "/api/coupon_live/get_free_record");
        route(c::liveActions, "/api/coupon_live/get_new_user_action");
        route(c::buyUrl, "/api/pdd/buy");
        route(c::shortUrl, "/api/jd/jdShort");
        route(c::school, "/api/rich/business_school");
        route(c::schoolList, "/api/rich/business_school_list");
        route(c::courses, "/api/rich/new_user_course");
        route(c::questions, "/api/user/often_problem");
        route(r -> c.data.get("tan"), "/api/activitynew/gettanactivity");
        route(c::activityDetail, "/api/activitynew/detail");
        route(r -> c.page(r.get("type")), "/api/rich/index");
        route(r -> c.page("xrzx"), "/activity/zero-buy/");
        route(r -> qr(accounts.inviteLink(r.userOrNull())), "/api/user/user_qr.html");
        // ?text=...; or a share poster's query, whose link is order_url or else coupon_url.
        route(r -> qr(r.get(r.p.containsKey("order_url") ? "order_url" : r.p.containsKey("coupon_url") ? "coupon_url" : "text")), "/qr");
    }

    private void route(Api api, String... paths) {
        for (String path : paths) {
            routes.put(path, api);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        JsonObject answer = new JsonObject();
        try {
            Req req = new Req(this, ex);
            synchronized (this) {
                out = dispatch(req);
            }
            answer.addProperty("code", "200");
            answer.addProperty("msg", req.msg);
        } catch (Fail fail) {
            out = null;
            answer.addProperty("code", fail.code);
            answer.addProperty("msg", fail.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = null;
            answer.addProperty("code", "500");
            answer.addProperty("msg", "服务器错误：" + e);
        }
        if (out instanceof Raw) {
            Raw raw = (Raw) out;
            reply(ex, raw.status, raw.type, raw.bytes);
        } else {
            answer.add("data", out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out));
            reply(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(Req r) {
        for (URI next : nextAnswers.keySet()) {
            boolean carried = next.getPath().equals(r.path);
            for (String pair : next.getQuery() == null ? new String[0] : next.getQuery().split("&")) {
                carried &= r.get(pair.substring(0, pair.indexOf('='))).equals(pair.substring(pair.indexOf('=') + 1));
            }
            if (carried) return json(200, nextAnswers.remove(next));
        }
        if (r.path.startsWith("/img/")) return new Raw(200, "image/png", png(r.path.hashCode(), 1, 1, null));
        if (r.path.startsWith("/qiniu/file/")) {
            byte[] file = uploads.get(r.path.substring("/qiniu/file/".length()));
            if (file == null) return json(404, obj("code", "404", "msg", "文件不存在"));
            return new Raw(200, "application/octet-stream", file);
        }
        if (r.path.startsWith("/h5/") && !routes.containsKey(r.path)) return catalog.h5(r.path);
        Api api = routes.get(r.path);
        if (api == null) return json(404, obj("code", "404", "msg", "接口不存在：" + r.path));
        return api.call(r);
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The qiniu SDK counts an upload as done only when its server names the request.
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object qiniuToken(Req r) {
        r.user();
        // The deadline in this policy is never checked, so a token issued here stays usable for as
        // long as the server runs, unlike Qiniu, which rejects an upload whose token's deadline
        // has passed.
        String policy = obj("scope", "feedback", "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
        // Unlike a real Qiniu upload token, which is an access key, a signature and the encoded
        // policy, and which the service checks by its signature, this one has a random middle part
        // and is accepted only because it was stored in uploadTokens.
        String token = "stand-in:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return obj("token", token, "qiniu_domain", url("/qiniu/file"));
    }

    /** The qiniu SDK's form upload: multipart fields token, key, crc32 and file. */
    private Object qiniuUpload(Req r) {
        // The crc32 field is read into p but never compared with the file, unlike Qiniu, which
        // rejects an upload whose crc32 doesn't match the data.
        byte[] file = r.files.get("file");
        boolean allowed = uploadTokens.contains(r.get("token"));
        if (!allowed || file == null) return json(allowed ? 400 : 401, obj("error", allowed ? "file is empty" : "invalid token"));
        String key = r.get("key").isEmpty() ? UUID.randomUUID().toString() : r.get("key");
        uploads.put(key, file);
        // The "hash" here is Java's Arrays.hashCode of the bytes in hex, not the SHA-1-based etag
        // that Qiniu returns, so it can collide and won't match a hash computed by the SDK.
        return json(200, obj("key", key, "hash", Integer.toHexString(Arrays.hashCode(file))));
    }

    private static Raw json(int status, JsonObject body) {
        return new Raw(status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Raw qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text.isEmpty() ? " " : text, BarcodeFormat.QR_CODE, 240, 240);
            return new Raw(200, "image/png", png(0, m.getWidth(), m.getHeight(), m));
        } catch (WriterException e) {
            throw fail("101", "二维码生成失败");
        }
    }

    /** A PNG: the QR matrix in black and white, or a 60x60 square of one colour picked by seed. */
    private static byte[] png(int seed, int w, int h, BitMatrix matrix) {
        if (matrix == null) w = h = 60;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, matrix == null ? 0x808080 | (seed & 0x7f7f7f) : matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    String url(String path) {
        return baseUrl + path;
    }

    static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    // ---- small helpers shared by the handlers ----

    /** A handler: returns the answer's data (or a Raw answer), throws Fail for an error code. */
    interface Api {
        Object call(Req r);
    }

    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String code, String msg) {
        return new Fail(code, msg);
    }

    /** An answer outside the envelope: a page, a picture, a file, the qiniu upload result or a 404. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** One request: its path and parameters (query, form or multipart; the first of a repeated name wins). */
    static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String msg = "成功";
        private final ApiServer server;

        Req(ApiServer server, HttpExchange ex) throws IOException {
            this.server = server;
            path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            else form(new String(body, StandardCharsets.UTF_8));
        }

        private void form(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            for (int at = find(body, mark, 0), next; at >= 0; at = next) {
                next = find(body, mark, at + mark.length);
                int head = at + mark.length + 2, end = find(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
                if (next < 0 || end < 0 || end > next) break;
                String headers = new String(body, head, end - head, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, end + 4, next - 2);
                Matcher m = name.matcher(headers);
                if (!m.find()) continue;
                if (headers.contains("filename=")) files.put(m.group(1), content);
                else p.putIfAbsent(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }

        private static int find(byte[] data, byte[] what, int from) {
            outer:
            for (int i = from; i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) {
                    if (data[i + j] != what[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        String get(String key) {
            String value = p.get(key);
            return value == null ? "" : value.trim();
        }

        int num(String key, int otherwise) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The logged-in user the token names; "401" when there is none. */
        Accounts.User user() {
            Accounts.User user = userOrNull();
            if (user == null) throw fail("401", "请先登录");
            return user;
        }

        Accounts.User userOrNull() {
            return server.accounts.tokens.get(get("token"));
        }

        /** The page asked for: page, or else min_id (the cursor this server hands out), from 1. */
        int page() {
            return Math.max(1, num("page", num("min_id", 1)));
        }

        /** The next cursor to hand out as min_id. */
        String nextMin() {
            return String.valueOf(page() + 1);
        }

        <T> List<T> page(List<T> all, int size) {
            size = Math.max(1, num("size", num("page_size", size)));
            int from = (page() - 1) * size;
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    /** A JSON object from name/value pairs; values may be JSON, strings, numbers, booleans or collections. */
    static JsonObject obj(Object... pairs) {
        return put(new JsonObject(), pairs);
    }

    /** Adds name/value pairs to o and returns it. */
    static JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
