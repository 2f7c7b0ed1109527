// Stand-in for the app's API server: its goods and content (categories, banners, channels, brands,
// articles, live and video goods, flash sales, pages...), read from stubserver/data.json and
// filtered, sorted and paged as each request asks.
package stubserver;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.html;
import static stubserver.ApiServer.money;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.put;
import static stubserver.ApiServer.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Catalog {
    private static final String[] SHOPS = {"", "淘宝", "京东", "拼多多"};
    private static final Map<String, String> ORDER_CODES = Map.of("1", "coupon_price_up", "2", "coupon_price_down",
            "4", "package_sale_down", "7", "package_sale_up", "6", "coupon_amount_down");
    private static final Pattern SORTS = Pattern.compile("(coupon_price|coupon_amount|package_sale|commission_money)_(up|down)");
    private static final Map<String, String> ORDER_STATES = Map.of("3", "已结算", "12", "已付款", "13", "已失效", "14", "已收货");

    final JsonObject data;
    private final ApiServer server;
    private final long started = System.currentTimeMillis();
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    /** Child category id to its title. */
    private final Map<String, String> cateTitles = new HashMap<>();
    /** Keyword to how often it was searched. */
    private final Map<String, Integer> searches = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    /** Live id to what users did there (comments shown as "new user actions"). */
    private final Map<String, List<JsonObject>> liveActions = new HashMap<>();

    Catalog(ApiServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(Catalog.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = absolute(JsonParser.parseReader(in)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject g : list("goods")) goods.put(str(g, "item_id"), goodsFacts(g));
        for (JsonObject nav : list("nav_btn")) put(nav, "title", nav.get("name"));
        for (JsonObject cate : list("cates")) {
            put(cate, "img", url("/img/cate_" + str(cate, "id") + ".png"));
            for (JsonObject child : list(cate.getAsJsonArray("child"))) {
                put(child, "img", url("/img/cate_" + str(child, "id") + ".png"), "name", child.get("cate_title"));
                cateTitles.put(str(child, "id"), str(child, "cate_title"));
            }
        }
        data.getAsJsonObject("hot_keys").entrySet().forEach(e -> searches.put(e.getKey(), e.getValue().getAsInt()));
        for (JsonObject b : list("brands")) put(b, "brand_logo", url("/img/brand_" + str(b, "id") + ".png"), "item", goodsOf(b));
        for (JsonObject a : list("articles")) {
            String pic = url("/img/article_" + str(a, "id") + ".png");
            put(a, "head_img", url("/img/talent_" + str(a, "talent_name").hashCode() + ".png"), "image", pic, "app_image", pic,
                    "article_banner", pic, "itemnum", String.valueOf(a.getAsJsonArray("items").size()),
                    "detail_h5_url", url("/h5/article/" + str(a, "id")), "goods", goodsOf(a));
        }
        for (JsonObject post : list("send_circle")) sendCirclePost(post);
        for (JsonObject o : list("orders")) {
            JsonObject g = goods.get(str(o, "goods_id"));
            put(o, "create_time", time(started - o.get("days_ago").getAsLong() * 86_400_000L), "item_title", g.get("goods_title"),
                    "item_img", g.get("goods_logo"), "tk_status_txt", ORDER_STATES.get(str(o, "tk_status")));
        }
        int n = 0;
        for (JsonObject m : list("messages")) put(m, "id", "s" + ++n, "fb_time", time(started));
        for (JsonObject q : list("questions")) put(q, "status", "1", "sort", q.get("id"), "url", url("/h5/question/" + str(q, "id")), "create_at", time(started));
        for (JsonObject a : list("school")) put(a, "img", url("/img/school_" + str(a, "id") + ".png"), "create_at", time(started),
                "content_url", url("/h5/school/" + str(a, "id")));
        for (JsonObject v : list("courses")) put(v, "img", url("/img/course_" + str(v, "id") + ".png"), "time", time(started));
        for (JsonObject c : list("live_content")) put(c, "create_at", time(started));
        for (JsonObject a : list("activitynew")) {
            JsonObject item = goods.get(str(a, "item_id"));
            put(a, "banner", a.get("img"), "content", "<p>" + str(a, "activity_name") + "，好券限时领。</p>", "start_time", time(started),
                    "stop_time", time(started + 30 * 86_400_000L), "goods", item == null ? List.of() : List.of(item));
        }
    }

    /** Paths of the stand-in's own pictures and pages get its base URL in front. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(m -> m.setValue(absolute(m.getValue())));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsString().matches("/(img|h5)/.*")) {
            return new JsonPrimitive(url(e.getAsString()));
        }
        return e;
    }

    /** A goods item as the app reads it (GoodsBean): the data file's facts plus what follows from them. */
    private JsonObject goodsFacts(JsonObject g) {
        String id = str(g, "item_id"), title = str(g, "goods_title"), logo = url("/img/goods_" + id + ".png");
        double price = dbl(g, "market_price"), coupon = dbl(g, "coupon_amount"), after = Math.max(0.01, price - coupon);
        return put(g, "id", id, "href", id, "link_type", "2", "name", title, "img", logo, "goods_logo", logo,
                "goods_image", List.of(logo, url("/img/goods_" + id + "_2.png"), url("/img/goods_" + id + "_3.png")),
                "goods_short_title", title.substring(0, Math.min(12, title.length())), "goods_desc", title,
                "sale_price", money(price), "coupon_price", money(after), "coupon_text", coupon > 0 ? (int) coupon + "元券" : "",
                "show_coupon", coupon > 0 ? "1" : "0", "commission_money", money(after * dbl(g, "commission_rate") / 100),
                "type_logo", url("/img/type_" + str(g, "type") + ".png"), "shop_type_name", SHOPS[Integer.parseInt(str(g, "type"))],
                "coupon_share_url", url("/h5/goods/" + id), "goods_content_url", url("/h5/goods/" + id + "/desc"),
                "coupon_end_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(started + 7 * 86_400_000L)),
                "stock", "500", "video_url", str(g, "video"), "video_img", logo, "coupon_live_id", str(g, "live"), "create_at", time(started));
    }

    /** A send-circle post (SendCircleEverydaySingleGoodsBean): its first goods item with the post's texts and all its items. */
    private void sendCirclePost(JsonObject post) {
        List<JsonObject> items = goodsOf(post);
        List<String> pics = new ArrayList<>();
        items.forEach(g -> pics.add(str(g, "goods_logo")));
        String text = str(post, "content");
        JsonObject first = items.get(0);
        first.entrySet().forEach(e -> {
            if (!post.has(e.getKey())) post.add(e.getKey(), e.getValue());
        });
        put(post, "show_text", text, "show_content", text, "copy_text", text,
                "copy_content", text + "\n" + str(first, "coupon_share_url"), "comment", post.get("copy_comment"),
                "show_comment", post.get("copy_comment"), "itempic", pics, "item_data", items,
                "add_time", time(started - post.get("hours_ago").getAsLong() * 3_600_000L), "app_name", "好划算", "app_logo", url("/img/logo.png"));
    }

    private String url(String path) {
        return server.url(path);
    }

    // ---- goods lists ----

    /**
     * Goods passing where and the request's filters (cate_id/cid: a category or its parent, "0" for
     * all; keyword or cate_title; onlyCoupon=1), sorted by order (or sort): 1/2 price after coupon
     * up/down, 4/7 sales down/up, 6 coupon amount down, or a field and direction such as
     * package_sale_up or coupon_amount_down; else the data file's order.
     */
    private List<JsonObject> goods(ApiServer.Req r, Predicate<JsonObject> where, Comparator<JsonObject> sort) {
        String cate = r.get("cate_id").isEmpty() ? r.get("cid") : r.get("cate_id");
        String keyword = (r.get("keyword").isEmpty() ? r.get("cate_title") : r.get("keyword")).toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            String gc = str(g, "cate_id");
            boolean inCate = cate.isEmpty() || cate.equals("0") || gc.equals(cate) || String.valueOf(Integer.parseInt(gc) / 100).equals(cate);
            boolean matches = keyword.isEmpty() || (str(g, "goods_title") + str(g, "shop_title") + cateTitles.get(gc)).toLowerCase().contains(keyword);
            if (where.test(g) && inCate && matches && (!r.get("onlyCoupon").equals("1") || dbl(g, "coupon_amount") > 0)) out.add(g);
        }
        String order = r.get("order").isEmpty() ? r.get("sort") : r.get("order");
        Matcher by = SORTS.matcher(ORDER_CODES.getOrDefault(order, order));
        if (sort == null && by.matches()) {
            sort = Comparator.comparingDouble(g -> dbl(g, by.group(1)));
            if (by.group(2).equals("down")) sort = sort.reversed();
        }
        if (sort != null) out.sort(sort);
        return out;
    }

    /** One page of goods with the next cursor: {"goods","min_id"} (GoodsListTypeOnePageDataBean). */
    private JsonObject goodsPage(ApiServer.Req r, Predicate<JsonObject> where, Comparator<JsonObject> sort) {
        return obj("goods", r.page(goods(r, where, sort), 10), "min_id", r.nextMin());
    }

    private List<JsonObject> goodsOf(JsonObject holder) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : holder.getAsJsonArray("items")) {
            if (goods.containsKey(id.getAsString())) out.add(goods.get(id.getAsString()));
        }
        return out;
    }

    private JsonObject goodsOrFail(ApiServer.Req r) {
        String id = r.get("id").isEmpty() ? r.get("item_id").isEmpty() ? r.get("goodsId") : r.get("item_id") : r.get("id");
        JsonObject g = goods.get(id);
        if (g == null) throw fail("101", "商品不存在或已下架");
        return g;
    }

    private JsonArray topCates() {
        JsonArray out = new JsonArray();
        out.add(obj("id", "0", "cate_title", "精选", "name", "精选", "img", url("/img/cate_0.png")));
        for (JsonObject c : list("cates")) out.add(obj("id", c.get("id"), "cate_title", c.get("cate_title"), "name", c.get("cate_title"), "img", c.get("img")));
        return out;
    }

    private JsonElement advs(String place) {
        return data.getAsJsonObject("advs").get(place);
    }

    Object index(ApiServer.Req r) {
        Accounts.User u = r.userOrNull();
        List<JsonObject> hot = goods(r, g -> tagged(g, "hot"), null), live = goods(r, g -> !str(g, "live").isEmpty(), null);
        return put(data.getAsJsonObject("index").deepCopy(), "advs", advs("index"), "nav_btn", data.get("nav_btn"), "cate", topCates(),
                "new_goods", r.page(new ArrayList<>(goods.values()), 20), "min_id", r.nextMin(), "hot_selling", hot.subList(0, Math.min(6, hot.size())),
                "live", live.subList(0, Math.min(4, live.size())), "activitynew", data.get("activitynew"),
                "user", obj("turntable_times", u == null ? 0 : u.turntable));
    }

    Object todayNews(ApiServer.Req r) {
        return obj("new_goods", r.page(new ArrayList<>(goods.values()), 20), "min_id", r.nextMin());
    }

    /** The goods of cate_id (see goods()), with that top category's children as "cate" (a home category tab's sub-types). */
    Object cateGoods(ApiServer.Req r) {
        JsonObject page = goodsPage(r, g -> true, null);
        for (JsonObject c : list("cates")) {
            if (str(c, "id").equals(r.get("cate_id"))) put(page, "cate", c.get("child"));
        }
        return page;
    }

    /** keyword (recorded on page 1 as the user's history and the hot keys), type 1/2/3 for one shop, plus the list filters. */
    Object search(ApiServer.Req r) {
        String keyword = r.get("keyword"), type = r.get("type");
        Accounts.User u = r.userOrNull();
        if (!keyword.isEmpty() && r.page() == 1) {
            searches.merge(keyword, 1, Integer::sum);
            if (u != null) {
                u.searches.remove(keyword);
                u.searches.add(0, keyword);
            }
        }
        return goodsPage(r, g -> !type.matches("[123]") || str(g, "type").equals(type), null);
    }

    /** {"hot_history":[{keyword,keyword_num}] (SearchHotKeyBean), "history":[the user's keywords], "recommend":[{text}] (RecommendSearchKeyBean)}. */
    Object searchHistory(ApiServer.Req r) {
        List<Map.Entry<String, Integer>> hot = new ArrayList<>(searches.entrySet());
        hot.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray hotKeys = new JsonArray(), recommend = new JsonArray();
        for (Map.Entry<String, Integer> e : hot.subList(0, Math.min(10, hot.size()))) {
            hotKeys.add(obj("keyword", e.getKey(), "keyword_num", String.valueOf(e.getValue())));
            if (recommend.size() < 5) recommend.add(obj("text", e.getKey()));
        }
        Accounts.User u = r.userOrNull();
        return obj("hot_history", hotKeys, "history", u == null ? List.of() : u.searches, "recommend", recommend);
    }

    /** id (or item_id): the goods item with pictures, description, you_like, is_favorite, favorite_num, view_cnt. */
    Object detail(ApiServer.Req r) {
        JsonObject g = goodsOrFail(r);
        String id = str(g, "id");
        Accounts.User u = r.userOrNull();
        String top = String.valueOf(g.get("cate_id").getAsInt() / 100);
        List<JsonObject> like = goods(r, o -> o != g && String.valueOf(o.get("cate_id").getAsInt() / 100).equals(top), null);
        int favorites = 0;
        for (Accounts.User other : server.accounts.users.values()) favorites += other.favorites.contains(id) ? 1 : 0;
        return put(g.deepCopy(), "you_like", like.subList(0, Math.min(6, like.size())), "is_favorite", u != null && u.favorites.contains(id) ? "1" : "0",
                "favorite_num", favorites, "view_cnt", String.valueOf(views.merge(id, 1, Integer::sum)),
                "goods_content", "<p>" + str(g, "goods_title") + "</p><p>" + str(g, "shop_title") + " 正品保障，领券立减" + str(g, "coupon_text") + "。</p>",
                "goods_rich_url", str(g, "goods_content_url"), "qcode_url", qrUrl(str(g, "coupon_share_url")), "qcode_content", g.get("coupon_share_url"));
    }

    private String qrUrl(String text) {
        return url("/qr?text=" + ApiServer.enc(text));
    }

    /** id: the goods' buy link (GoodsUrlConvertResultBean). */
    Object convert(ApiServer.Req r) {
        String link = str(goodsOrFail(r), "coupon_share_url");
        return obj("click_url", link, "qcode_url", qrUrl(link), "qcode_content", link, "tbAuth_url", "");
    }

    /** item_id (or id; several comma-separated): toggles each in the user's favourites; data {"is_favorite"} of the last. */
    Object favorite(ApiServer.Req r) {
        Accounts.User u = r.user();
        boolean now = false;
        for (String id : (r.get("item_id").isEmpty() ? r.get("id") : r.get("item_id")).split(",")) {
            if (!goods.containsKey(id)) throw fail("101", "商品不存在或已下架");
            now = !u.favorites.remove(id);
            if (now) u.favorites.add(0, id);
        }
        r.msg = now ? "收藏成功" : "已取消收藏";
        return obj("is_favorite", now ? "1" : "0");
    }

    /** page, size, type (1/2/3 one shop): the user's favourite goods, newest first. */
    Object favorites(ApiServer.Req r) {
        String type = r.get("type");
        List<JsonObject> out = new ArrayList<>();
        for (String id : r.user().favorites) {
            JsonObject g = goods.get(id);
            if (!type.matches("[123]") || str(g, "type").equals(type)) out.add(put(g.deepCopy(), "is_favorite", "1"));
        }
        return r.page(out, 10);
    }

    /** id, type: the share card's data (GoodsShareInfoBean), with the user's invite code in its links; "101" for goods gone. */
    Object goodsShare(ApiServer.Req r) {
        JsonObject g = goodsOrFail(r);
        if (g.has("status") && g.get("status").getAsInt() != 0) throw fail("101", "商品已失效");
        Accounts.User u = r.userOrNull();
        String iv = u == null ? "" : u.iv_code, link = str(g, "coupon_share_url") + "?iv_code=" + iv;
        return put(g.deepCopy(), "tpwd", "￥" + Integer.toString(Math.abs((str(g, "id") + iv).hashCode()), 36).toUpperCase() + "￥",
                "qr_create_url", url("/qr"), "order_url", link, "coupon_share_url", link, "iv_code", iv,
                "app_download_url", server.accounts.inviteLink(u));
    }

    /** tb, jd, pdd: that shop's banner, categories (tabs; "0" all) and one page of its goods. */
    Object shopChannel(ApiServer.Req r) {
        String shop = r.path.contains("/jd/") ? "jd" : r.path.contains("/pdd/") ? "pdd" : "tb";
        String type = shop.equals("jd") ? "2" : shop.equals("pdd") ? "3" : "1";
        return put(goodsPage(r, g -> str(g, "type").equals(type), null), "advs", advs(shop), "cate", topCates());
    }

    /** hqg (good coupons), jhs (group buys): goods so tagged; by9k9: goods at most 9.9 after coupon. */
    Object channel(ApiServer.Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        return put(goodsPage(r, name.equals("by9k9") ? g -> dbl(g, "coupon_price") <= 9.9 : g -> tagged(g, name), null), "advs", advs(name));
    }

    /** sale_type 1: sales of the last two hours, 2: today's; categories as tabs. */
    Object hotSelling(ApiServer.Req r) {
        String field = r.get("sale_type").equals("2") ? "package_sale" : "sales_2h";
        return put(goodsPage(r, g -> true, Comparator.comparingDouble(g -> -dbl(g, field))), "cate", topCates());
    }

    /** The API root: big brands of cate_id (all for none or "0"), paged, with the brand categories (BigBrandsPageBean). */
    Object brands(ApiServer.Req r) {
        String cate = r.get("cate_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : list("brands")) {
            if (cate.isEmpty() || cate.equals("0") || cate.equals(str(b, "brandcat"))) out.add(b);
        }
        return obj("cate", data.get("brand_cates"), "list", r.page(out, 10), "min_id", r.nextMin());
    }

    /** id: one brand's goods, paged (BigBrandDetailPageBean). */
    Object brandGoods(ApiServer.Req r) {
        for (JsonObject b : list("brands")) {
            if (str(b, "id").equals(r.get("id"))) {
                return obj("detail", obj("tb_brand_name", b.get("tb_brand_name"), "items", r.page(goodsOf(b), 10)), "min_id", r.nextMin());
            }
        }
        throw fail("101", "品牌不存在");
    }

    /** talentcat (a talent category; none or "0" for all), page, size: articles in clickdata (DaRenSayPageBean). */
    Object talents(ApiServer.Req r) {
        String cat = r.get("talentcat");
        List<JsonObject> all = list("articles"), picked = new ArrayList<>();
        for (JsonObject a : all) {
            if (cat.isEmpty() || cat.equals("0") || cat.equals(str(a, "talentcat"))) picked.add(a);
        }
        return obj("clickdata", r.page(picked, 10), "topdata", all.subList(0, 3), "newdata", all.subList(all.size() - 3, all.size()),
                "talent_Category", data.get("talent_cates"));
    }

    /** id: the article with its goods (DaRenSayDetailPageBean). */
    Object talentDetail(ApiServer.Req r) {
        for (JsonObject a : list("articles")) {
            if (str(a, "id").equals(r.get("id"))) return a;
        }
        throw fail("101", "文章不存在");
    }

    /** cate_id, page, size: goods with a video (VideoBuyPageBean). */
    Object videoBuy(ApiServer.Req r) {
        return obj("cate", topCates(), "list", r.page(goods(r, g -> !str(g, "video_url").isEmpty(), null), 10), "min_id", r.nextMin());
    }

    /** The flash-sale time slots of today (OnTimeBuyTypeBean): text by the clock. */
    Object fastBuySlots(ApiServer.Req r) {
        int current = currentSlot();
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> slots = list("fastbuy");
        for (int i = 0; i < slots.size(); i++) {
            out.add(put(slots.get(i).deepCopy(), "text", i < current ? "已开抢" : i == current ? "抢购中" : "即将开始"));
        }
        return out;
    }

    private int currentSlot() {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        List<JsonObject> slots = list("fastbuy");
        int current = -1;
        for (int i = 0; i < slots.size(); i++) {
            if (str(slots.get(i), "time").compareTo(now) <= 0) current = i;
        }
        return current;
    }

    /** id (a slot; cate_id also read), page, size: that slot's goods (PanicBuyGoodsDetailBean); item_id: one such item. */
    Object fastBuyGoods(ApiServer.Req r) {
        if (!r.get("item_id").isEmpty()) return flashItem(goodsOrFail(r));
        String slot = r.get("id").isEmpty() ? r.get("cate_id") : r.get("id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (!str(g, "fastbuy").isEmpty() && (slot.isEmpty() || str(g, "fastbuy").equals(slot))) out.add(flashItem(g));
        }
        return r.page(out, 10);
    }

    private JsonObject flashItem(JsonObject g) {
        List<JsonObject> slots = list("fastbuy");
        int slot = Math.max(0, Integer.parseInt(str(g, "fastbuy").isEmpty() ? "1" : str(g, "fastbuy")) - 1);
        JsonArray pics = g.getAsJsonArray("goods_image");
        return put(g.deepCopy(), "grab_type", slot <= currentSlot() ? "1" : "0", "start_time_txt", str(slots.get(slot), "time") + "开抢",
                "main_video_cover", g.get("goods_logo"), "main_video_url", g.get("video_url"),
                "seckill_content", List.of(obj("text", g.get("goods_title"), "img", pics.get(1)), obj("text", "限时抢购，手慢无", "img", pics.get(2))));
    }

    /** page or min_id, size: send-circle posts (SendCirclePageBean). */
    Object sendCircle(ApiServer.Req r) {
        return obj("list", r.page(list("send_circle"), 10), "min_id", r.nextMin());
    }

    /** page, size: goods of live coupon rooms (LiveGoodsListPageBean). */
    Object liveIndex(ApiServer.Req r) {
        return obj("goods", r.page(goods(r, g -> !str(g, "coupon_live_id").isEmpty(), null), 10));
    }

    /** id: a coupon_live_id (or the goods' item_id). */
    private JsonObject liveGoods(ApiServer.Req r) {
        for (JsonObject g : goods.values()) {
            if (!str(g, "coupon_live_id").isEmpty() && (str(g, "coupon_live_id").equals(r.get("id")) || str(g, "id").equals(r.get("id")))) return g;
        }
        throw fail("101", "直播不存在");
    }

    private List<JsonObject> actions(String live) {
        return liveActions.computeIfAbsent(live, id -> {
            List<JsonObject> seeds = new ArrayList<>();
            for (JsonObject a : list("live_actions")) {
                seeds.add(put(a.deepCopy(), "id", String.valueOf(seeds.size() + 1), "pid", id, "uid", "0", "sort", "0", "status", "1", "create_at", time(started)));
            }
            return seeds;
        });
    }

    /** id: the live room (CouponLiveDetailBean). */
    Object liveDetail(ApiServer.Req r) {
        JsonObject g = liveGoods(r);
        return obj("goods", put(g.deepCopy(), "view_cnt", data.getAsJsonObject("live_views").get(str(g, "coupon_live_id"))),
                "live_content", data.get("live_content"), "user_action", actions(str(g, "coupon_live_id")),
                "get_user_action_last_time", time(System.currentTimeMillis()), "free_record", obj("list", data.get("free_record")));
    }

    /** id: the user likes the live room once; data {"like_num"}. */
    Object liveLike(ApiServer.Req r) {
        Accounts.User u = r.user();
        String live = str(liveGoods(r), "coupon_live_id");
        if (u.likes.contains(live)) throw fail("101", "您已经点过赞了");
        u.likes.add(live);
        List<JsonObject> list = actions(live);
        list.add(obj("id", String.valueOf(list.size() + 1), "pid", live, "uid", u.uid, "sort", "0", "status", "1",
                "status_label", "点赞了直播", "nickname", u.nickname.charAt(0) + "***", "create_at", time(System.currentTimeMillis())));
        int likes = 0;
        for (Accounts.User other : server.accounts.users.values()) likes += other.likes.contains(live) ? 1 : 0;
        r.msg = "点赞成功";
        return obj("like_num", likes);
    }

    Object liveFreeRecord(ApiServer.Req r) {
        liveGoods(r);
        return obj("free_record", data.get("free_record"));
    }

    /** id, last_time (or get_user_action_last_time): the room's actions since then (LiveGoodsCommentBean). */
    Object liveActions(ApiServer.Req r) {
        String since = r.get("last_time").isEmpty() ? r.get("get_user_action_last_time") : r.get("last_time");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : actions(str(liveGoods(r), "coupon_live_id"))) {
            if (str(a, "create_at").compareTo(since) > 0) out.add(a);
        }
        return obj("user_action", out, "get_user_action_last_time", time(System.currentTimeMillis()));
    }

    /** item_id: the goods' buy link, as a string. */
    Object buyUrl(ApiServer.Req r) {
        return str(goodsOrFail(r), "coupon_share_url");
    }

    /** goodsId, url: {"url"}: the stand-in's link of the goods page. */
    Object shortUrl(ApiServer.Req r) {
        return obj("url", str(goodsOrFail(r), "coupon_share_url"));
    }

    /** cate (optional): {"list":[articles]} (SchoolPageBean). */
    Object school(ApiServer.Req r) {
        return obj("list", schoolList(r));
    }

    /** page, size, cate: school articles (SchoolPageBean.Artical). */
    List<JsonObject> schoolList(ApiServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list("school")) {
            if (r.get("cate").isEmpty() || r.get("cate").equals(str(a, "cate"))) out.add(a);
        }
        return r.page(out, 20);
    }

    Object courses(ApiServer.Req r) {
        return r.page(list("courses"), 10);
    }

    Object questions(ApiServer.Req r) {
        return r.page(list("questions"), 20);
    }

    /** an_id (or id): the activity (ActivityWebBean). */
    Object activityDetail(ApiServer.Req r) {
        String id = r.get("an_id").isEmpty() ? r.get("id") : r.get("an_id");
        for (JsonObject a : list("activitynew")) {
            if (str(a, "an_id").equals(id)) return a;
        }
        throw fail("101", "活动不存在");
    }

    /** A page of rich text (rich/index?type=...). */
    ApiServer.Raw page(String type) {
        JsonArray text = data.getAsJsonObject("rich").getAsJsonArray(type);
        return text == null ? html("页面不存在", "") : html(text.get(0).getAsString(), text.get(1).getAsString());
    }

    /**
     * The stand-in's own pages under /h5/: goods pages, the download page, articles and school
     * pages, videos (empty), and a goods' description (goods_content_url) as its shop platform
     * answers it: the description pages and the seller (GoodsDetailInfoFromTaobaoBean, TaobaoGoodsDetailBean).
     */
    Object h5(String path) {
        if (path.endsWith(".mp4")) return new ApiServer.Raw(200, "video/mp4", new byte[0]);
        Matcher m = Pattern.compile("/h5/goods/(\\w+)").matcher(path);
        if (m.lookingAt() && goods.containsKey(m.group(1))) {
            JsonObject g = goods.get(m.group(1));
            JsonArray pics = g.getAsJsonArray("goods_image");
            if (path.endsWith("/desc")) return obj("api", "mtop.taobao.detail.getdesc", "v", "6.0", "data", obj("sellerId", str(g, "shop_title").hashCode(),
                    "wdescContent", obj("pages", List.of(pics.get(1), pics.get(2))), "seller", obj("sellerNick", g.get("shop_title"),
                    "shopType", str(g, "type").equals("1") ? "B" : "C", "shopIcon", url("/img/shop_" + str(g, "shop_title").hashCode() + ".png"),
                    "evaluates", List.of(obj("title", "宝贝描述", "score", "4.8"), obj("title", "卖家服务", "score", "4.9"), obj("title", "物流服务", "score", "4.8")))));
            return html(str(g, "goods_title"), str(g, "shop_title") + " 券后价￥" + str(g, "coupon_price") + "，原价￥" + str(g, "market_price"));
        }
        if (path.startsWith("/h5/download")) return html("下载好划算", "领券购物更省钱，分享还能赚佣金。");
        for (JsonObject a : list("articles")) {
            if (path.equals("/h5/article/" + str(a, "id"))) return html(str(a, "name"), str(a, "article"));
        }
        for (JsonObject a : list("school")) {
            if (path.equals("/h5/school/" + str(a, "id"))) return html(str(a, "title"), str(a, "content"));
        }
        return html("好划算", "活动进行中，敬请期待。");
    }

    /** The order with this trade id in the shops' order feed, null if none. */
    JsonObject order(String tradeId) {
        for (JsonObject o : list("orders")) {
            if (str(o, "trade_id").equals(tradeId)) return o;
        }
        return null;
    }

    List<JsonObject> list(String key) {
        return list(data.getAsJsonArray(key));
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double dbl(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static boolean tagged(JsonObject g, String tag) {
        return g.getAsJsonArray("tags").contains(new JsonPrimitive(tag));
    }
}
