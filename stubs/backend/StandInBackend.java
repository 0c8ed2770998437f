// Stand-in of the app's backend (mtop gateway + file broker upload), a small JDK HTTP server on loopback.
// Start: java -cp <fastjson 1.2.83 jar> stubs/backend/StandInBackend.java [port] [dataDir]
//        (defaults: 8086, stubs/backend-data)
// or from code/tests: StandInBackend.start(port, dataDir). Point the app at it with
// -Dmtop.gateway=http://127.0.0.1:<port> (the mtop stand-in's default is http://127.0.0.1:8086).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class StandInBackend {
    public static final int DEFAULT_PORT = 8086;

    static final String SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";

    private final HttpServer server;
    private final File dataDir;
    private final File uploadDir;
    /** API name (lower case) -> the handler that computes its reply; an API without one answers its data file. */
    private final Map<String, Handler> handlers = new HashMap<>();
    /** The users (users.json, and those that sign up in this run). */
    private final JSONArray users;
    /** sid -> the signed-in user's id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** What the app sends, kept for the run: "<user id>/<name>" -> its list. */
    private final Map<String, JSONArray> kept = new ConcurrentHashMap<>();

    private StandInBackend(HttpServer server, File dataDir, File uploadDir) {
        this.server = server;
        this.dataDir = dataDir;
        this.uploadDir = uploadDir;
        JSONArray known = (JSONArray) read("users");
        this.users = known == null ? new JSONArray() : known;
        registerHandlers();
    }

    /** Computes a reply's data from the call; throws Fail for an error reply. */
    interface Handler {
        Object reply(Call call);
    }

    /** An error reply: its ret code and message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its API, the request's data, and the session that it carries. */
    final class Call {
        final String api;
        final JSONObject data;
        final String sid;

        Call(String api, JSONObject data, String sid) {
            this.api = api;
            this.data = data;
            this.sid = sid;
        }

        /** The signed-in user, or a FAIL_SYS_SESSION_EXPIRED reply for a call without a known session. */
        JSONObject user() {
            String id = sid == null ? null : sessions.get(sid);
            JSONObject user = id == null ? null : findUser("userId", id);
            if (user == null) {
                throw new Fail(SESSION_EXPIRED, "Session expired, please log in again");
            }
            return user;
        }

        String string(String key) {
            return data.getString(key);
        }

        int integer(String key, int otherwise) {
            Integer v = data.getInteger(key);
            return v == null ? otherwise : v;
        }

        /** A value that the request sends as an object or as a JSON text (many of the app's params are). */
        JSONObject object(String key) {
            Object v = data.get(key);
            if (v instanceof String && !((String) v).isEmpty()) {
                return JSON.parseObject((String) v);
            }
            return v instanceof JSONObject ? (JSONObject) v : new JSONObject();
        }
    }

    /** The table: each API whose reply rests on what is sent or kept, with its handler. */
    private void registerHandlers() {
        registerLogin();
        registerSearch();
        registerProductPage();
        registerShop();
        registerCheckout();
        registerAddress();
        registerEarnings();
        registerIm();
        registerMessages();
    }

    /** Users and sessions: phone lookup, password and OTP login, sign-up, password reset, logout, auto login. */
    private void registerLogin() {
        on("mtop.oblaren.member.user.getUserByPhone", c -> {
            JSONObject user = findUser("phone", c.string("phone"));
            JSONObject reply = new JSONObject();
            reply.put("hasPassword", String.valueOf(user != null && user.getString("password") != null));
            return reply;
        });
        on("mtop.lazada.member.user.login", c -> {
            JSONObject user = findUser("phone", c.string("loginName"));
            if (user == null || !user.getString("password").equals(c.string("password"))) {
                throw new Fail("LOGIN_PASSWORD_ERROR", "The phone number or password is incorrect");
            }
            return loginReply(user, "password");
        });
    }

    /** A login's reply (LoginAuthResponse): a new session, its refresh token and expiry, and the user. */
    JSONObject loginReply(JSONObject user, String loginType) {
        JSONObject reply = new JSONObject();
        reply.put("loginType", loginType);
        reply.put("sessionId", openSession(user));
        reply.put("refreshToken", "rt-" + reply.getString("sessionId"));
        reply.put("sessionExpiredTime", System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
        reply.put("userId", user.getString("userId"));
        JSONObject info = new JSONObject();
        info.put("id", user.getString("userId"));
        info.put("name", user.getString("name"));
        info.put("email", user.getString("email"));
        info.put("phone", user.getString("phone"));
        info.put("avatar", user.getString("avatar"));
        reply.put("user", info);
        return reply;
    }

    /** Home feed, categories, picks, search. */
    private void registerSearch() {
        // "Just for you" (appId 36821: params.pageNum from 0, pageSize) and the search door's suggestions (params.q).
        on("mtop.relationrecommend.LazadaRecommend.recommend", c -> {
            JSONObject params = c.object("params");
            JSONArray result = new JSONArray();
            if ("36821".equals(c.string("appId"))) {
                for (Object o : page((JSONArray) read("catalog"), params.getIntValue("pageNum") + 1, params.getIntValue("pageSize"))) {
                    result.add(jfyCard((JSONObject) o));
                }
            } else {
                for (Object o : searchMatches(params.getString("q"))) {
                    JSONObject model = new JSONObject();
                    model.put("query", ((JSONObject) o).getJSONObject("productInfo").getString("name"));
                    result.add(new JSONObject(Map.of("type", "query", "model", model)));
                }
            }
            return new JSONObject(Map.of("result", result));
        });
        // Level 1 of the category tree (categories.json), each with its level 2; only branches that hold products.
        on("mtop.reseller.app.level1.category.service", c -> {
            JSONArray result = new JSONArray();
            for (Object o : categoryTree()) {
                JSONObject l1 = (JSONObject) o;
                JSONArray children = new JSONArray();
                for (Object o2 : l1.getJSONArray("children")) {
                    JSONObject l2 = (JSONObject) o2;
                    JSONObject child = new JSONObject();
                    child.put("categoryId", l2.getString("id"));
                    child.put("categoryName", l2.getString("name"));
                    child.put("childCategoryCount", l2.getJSONArray("children").size());
                    child.put("categoryUrl", searchLink(l2.getJSONArray("children")));
                    children.add(child);
                }
                JSONObject item = new JSONObject();
                item.put("id", l1.getString("id"));
                item.put("level1CategoryId", l1.getString("id"));
                item.put("categoryNameFirstLine", l1.getString("name"));
                item.put("categoryImg", l1.getString("icon"));
                item.put("childList", children);
                result.add(item);
            }
            return new JSONObject(Map.of("result", result));
        });
        // Level 3 under the level 2 that the request names, answered under the appId that it sends.
        on("mtop.lazada.homepage.service", c -> {
            JSONArray data = new JSONArray();
            for (Object o : categoryTree()) {
                for (Object o2 : ((JSONObject) o).getJSONArray("children")) {
                    JSONObject l2 = (JSONObject) o2;
                    if (((JSONObject) o).getString("id").equals(c.string("level1CategoryId"))
                            && l2.getString("id").equals(c.string("level2CategoryId"))) {
                        for (Object o3 : l2.getJSONArray("children")) {
                            JSONObject l3 = (JSONObject) o3;
                            JSONObject item = new JSONObject();
                            item.put("id", l3.getString("id"));
                            item.put("categoryId", l3.getString("id"));
                            item.put("childCategoryName", l3.getString("name"));
                            item.put("childCategoryImg", l3.getString("icon"));
                            item.put("childCategoryUrl", searchLink(new JSONArray(List.of(l3))));
                            data.add(item);
                        }
                    }
                }
            }
            JSONObject values = new JSONObject(Map.of(c.string("appId"), new JSONObject(Map.of("data", data))));
            return new JSONObject(Map.of("resultValue", values));
        });
        // My Picks: tabs "All" (industryId -1) and each level 1; the selected tab's products, page pageIndex (from 0).
        on("mtop.reseller.app.picks.activity.service", c -> {
            String industry = c.string("industryId") == null ? "-1" : c.string("industryId");
            JSONArray tabs = new JSONArray();
            tabs.add(new JSONObject(Map.of("industryId", "-1", "industryTabName", "All",
                    "imageUrl", getBaseUrl() + "/static/category-green.png", "categoryIdList", new JSONArray())));
            String tabName = "All";
            List<String> wanted = null;
            for (Object o : categoryTree()) {
                JSONObject l1 = (JSONObject) o;
                List<String> leaves = leafIds(l1);
                tabs.add(new JSONObject(Map.of("industryId", l1.getString("id"), "industryTabName", l1.getString("name"),
                        "imageUrl", l1.getString("icon"), "categoryIdList", leaves)));
                if (l1.getString("id").equals(industry)) {
                    tabName = l1.getString("name");
                    wanted = leaves;
                }
            }
            JSONArray picks = new JSONArray();
            for (Object o : (JSONArray) read("catalog")) {
                String category = ((JSONObject) o).getJSONObject("productInfo").getString("categoryId");
                if ("-1".equals(industry) || wanted != null && wanted.contains(category)) {
                    picks.add(withBulkBuy((JSONObject) o));
                }
            }
            JSONObject model = new JSONObject();
            model.put("title", "My Picks");
            model.put("listTitleFirst", "Picks in");
            model.put("listTitleSecond", tabName);
            model.put("selectedIndustryId", industry);
            model.put("myBizPicksTabList", tabs);
            model.put("pdpBaseDtoList", page(picks, c.integer("pageIndex", 0) + 1, c.integer("pageSize", 5)));
            return new JSONObject(Map.of("model", model));
        });
        // The home page's picks module: its texts from the data file, the first picks from the catalogue.
        on("mtop.reseller.app.homepage.picks.service", c -> {
            JSONObject reply = (JSONObject) read("mtop.reseller.app.homepage.picks.service");
            JSONArray first = new JSONArray();
            for (Object o : page((JSONArray) read("catalog"), 1, 3)) {
                first.add(withBulkBuy((JSONObject) o));
            }
            reply.getJSONObject("model").put("pdpBaseDtoList", first);
            return reply;
        });
        // Search: the items whose title holds q, in the categories asked for, within the price range ("min-max") and at
        // or above the rating; sorted by price (priceasc / pricedesc) or as listed; page `page` of `n`. With its sort bar
        // and filters (price, rating, category), each showing what the request chose.
        on("mtop.lazada.gsearch.appsearch", c -> {
            String q = c.string("q");
            List<String> categories = c.string("category") == null || c.string("category").isEmpty()
                    ? List.of() : List.of(c.string("category").split(","));
            String[] range = (c.string("price") == null ? "" : c.string("price")).split("-", -1);
            double min = range[0].isEmpty() ? 0 : Double.parseDouble(range[0]);
            double max = range.length < 2 || range[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(range[1]);
            int rating = c.string("rating") == null ? 0 : Integer.parseInt(c.string("rating"));
            String sort = c.string("sort") == null ? "popularity" : c.string("sort");
            List<JSONObject> matches = searchMatches(q);
            List<JSONObject> found = new ArrayList<>();
            JSONArray categoryOptions = new JSONArray();
            for (JSONObject p : matches) {
                String cat = p.getJSONObject("productInfo").getString("categoryId");
                if (categoryOptions.stream().noneMatch(op -> cat.equals(((JSONObject) op).getString("value")))) {
                    categoryOptions.add(new JSONObject(Map.of("title", categoryName(cat), "value", cat)));
                }
                if ((categories.isEmpty() || categories.contains(cat)) && salePrice(p) >= min && salePrice(p) <= max
                        && p.getJSONObject("ratings").getDoubleValue("average") >= rating) {
                    found.add(p);
                }
            }
            if (sort.startsWith("price")) {
                found.sort((a, b) -> Double.compare(salePrice(a), salePrice(b)) * ("priceasc".equals(sort) ? 1 : -1));
            }
            JSONArray items = new JSONArray();
            for (JSONObject p : page(found, c.integer("page", 1), c.integer("n", 10))) {
                items.add(searchItem(p));
            }
            JSONObject widgets = new JSONObject();
            widgets.put("bestmatch", sortWidget(1, "text", "Best Match", !sort.startsWith("price"), false,
                    "sort", Map.of("sort", "popularity")));
            widgets.put("price", sortWidget(2, "text", "Price", sort.startsWith("price"), "priceasc".equals(sort),
                    "sortPrice", Map.of("sort_up", "priceasc", "sort_down", "pricedesc")));
            JSONArray filters = new JSONArray();
            JSONObject price = filterGroup("price", "Price", "price");
            price.put("showMin", "Min");
            price.put("showMax", "Max");
            price.put("currency", "৳");
            price.put("value", c.string("price") == null ? null : List.of(range[0], range.length < 2 ? "" : range[1]));
            filters.add(price);
            JSONObject rate = filterGroup("rating", "Rating", "rating");
            rate.put("value", c.string("rating") == null ? null : rating);
            filters.add(rate);
            JSONObject category = filterGroup("multiple", "Category", "category");
            category.put("unfoldRow", 2);
            category.put("options", categoryOptions);
            category.put("value", categories);
            filters.add(category);
            JSONObject mods = new JSONObject();
            mods.put("listItems", items);
            mods.put("sortBar", new JSONObject(Map.of("module", new JSONObject(Map.of("widgets", widgets)))));
            mods.put("filter", new JSONObject(Map.of("filterItems", filters)));
            JSONObject mainInfo = new JSONObject();
            mainInfo.put("currency", "BDT");
            mainInfo.put("currencyOnRight", false);
            mainInfo.put("showAdTile", false);
            if ((q == null || q.isEmpty()) && !categories.isEmpty()) {
                mainInfo.put("title", String.join(", ", categories.stream().map(this::categoryName).toArray(String[]::new)));
            }
            return new JSONObject(Map.of("mainInfo", mainInfo, "mods", mods));
        });
    }

    /** Catalogue entries whose name holds the words (any case); all for an empty or absent one. */
    List<JSONObject> searchMatches(String words) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : (JSONArray) read("catalog")) {
            String name = ((JSONObject) o).getJSONObject("productInfo").getString("name").toLowerCase(Locale.ROOT);
            if (words == null || name.contains(words.trim().toLowerCase(Locale.ROOT))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** The category tree (categories.json), level 3 kept only where the catalogue has its products, then empty levels dropped. */
    JSONArray categoryTree() {
        List<String> used = new ArrayList<>();
        for (Object o : (JSONArray) read("catalog")) {
            used.add(((JSONObject) o).getJSONObject("productInfo").getString("categoryId"));
        }
        JSONArray tree = (JSONArray) read("categories");
        for (Object o : tree) {
            for (Object o2 : ((JSONObject) o).getJSONArray("children")) {
                ((JSONObject) o2).getJSONArray("children").removeIf(l3 -> !used.contains(((JSONObject) l3).getString("id")));
            }
            ((JSONObject) o).getJSONArray("children").removeIf(l2 -> ((JSONObject) l2).getJSONArray("children").isEmpty());
        }
        tree.removeIf(l1 -> ((JSONObject) l1).getJSONArray("children").isEmpty());
        return tree;
    }

    List<String> leafIds(JSONObject level1) {
        List<String> ids = new ArrayList<>();
        for (Object o2 : level1.getJSONArray("children")) {
            for (Object o3 : ((JSONObject) o2).getJSONArray("children")) {
                ids.add(((JSONObject) o3).getString("id"));
            }
        }
        return ids;
    }

    /** The name of the catalogue category (a level 3 of categories.json). */
    String categoryName(String categoryId) {
        for (Object o : (JSONArray) read("categories")) {
            for (Object o2 : ((JSONObject) o).getJSONArray("children")) {
                for (Object o3 : ((JSONObject) o2).getJSONArray("children")) {
                    if (((JSONObject) o3).getString("id").equals(categoryId)) {
                        return ((JSONObject) o3).getString("name");
                    }
                }
            }
        }
        return categoryId;
    }

    /** The search link of these level-3 categories (the search's category filter). */
    static String searchLink(JSONArray leaves) {
        List<String> ids = new ArrayList<>();
        for (Object o : leaves) {
            ids.add(((JSONObject) o).getString("id"));
        }
        return "http://native.m.oblaren.com/search/search_result?category=" + String.join(",", ids);
    }

    /** The price that a product sells at: its special price, else its price. */
    static double salePrice(JSONObject product) {
        JSONObject price = product.getJSONObject("productInfo").getJSONObject("priceInfo");
        String special = price.getString("specialPrice");
        return Double.parseDouble(special == null || special.isEmpty() ? price.getString("price") : special);
    }

    /** The catalogue product with its bulk-buy offer (from one piece up to its stock, at its sale price). */
    static JSONObject withBulkBuy(JSONObject product) {
        JSONObject info = product.getJSONObject("productInfo");
        JSONObject price = info.getJSONObject("priceInfo");
        String text = price.getString("specialPriceText") == null || price.getString("specialPriceText").isEmpty()
                ? price.getString("priceText") : price.getString("specialPriceText");
        info.put("bulkBuyInfo", new JSONObject(Map.of("batchNumber", "1", "maxBatchNumber", info.getString("stockQuantity"),
                "bulkBuyButtonText", "Buy at " + text)));
        return product;
    }

    /** A catalogue product as a "Just for you" card. */
    static JSONObject jfyCard(JSONObject product) {
        JSONObject info = product.getJSONObject("productInfo");
        JSONObject price = info.getJSONObject("priceInfo");
        JSONObject card = new JSONObject();
        card.put("type", "sku");
        card.put("dataType", "sku");
        card.put("itemId", product.getString("itemId"));
        card.put("skuId", info.getString("skuId"));
        card.put("itemTitle", info.getString("name"));
        card.put("sellerId", info.getString("sellerId"));
        card.put("catId", info.getString("categoryId"));
        card.put("itemUrl", "http://native.m.oblaren.com/pdp?itemId=" + product.getString("itemId"));
        card.put("itemImg", info.getJSONObject("mediaInfo").getJSONArray("images").getString(0));
        card.put("itemPrice", price.getString("price"));
        card.put("itemDiscountPrice", price.getString("specialPrice"));
        card.put("specialPrice", price.getString("specialPrice"));
        card.put("currency", info.getString("currencySymbol"));
        card.put("itemReviews", product.getJSONObject("ratings").getString("rateCount"));
        card.put("itemRatingScore", product.getJSONObject("ratings").getDouble("average"));
        card.put("itemSoldCnt", info.getString("salesDesc").split(" ")[0]);
        card.put("itemSoldShow", info.getString("salesDesc"));
        card.put("icons", new JSONArray());
        return card;
    }

    /** A catalogue product as a search result item. */
    static JSONObject searchItem(JSONObject product) {
        JSONObject info = product.getJSONObject("productInfo");
        JSONObject price = info.getJSONObject("priceInfo");
        boolean special = price.getString("specialPrice") != null && !price.getString("specialPrice").isEmpty();
        JSONObject item = new JSONObject();
        item.put("isAD", 0);
        item.put("itemId", product.getString("itemId"));
        item.put("skuId", info.getString("skuId"));
        item.put("sellerId", info.getString("sellerId"));
        item.put("name", info.getString("name"));
        item.put("price", special ? price.getString("specialPrice") : price.getString("price"));
        item.put("priceShow", special ? price.getString("specialPriceText") : price.getString("priceText"));
        item.put("image", info.getJSONObject("mediaInfo").getJSONArray("images").getString(0));
        item.put("productUrl", "http://native.m.oblaren.com/pdp?itemId=" + product.getString("itemId"));
        item.put("review", product.getJSONObject("ratings").getString("rateCount"));
        item.put("ratingScore", product.getJSONObject("ratings").getString("average"));
        item.put("soldInfo", new JSONObject(Map.of("soldNum", info.getString("salesDesc").split(" ")[0])));
        return item;
    }

    /** A sort bar widget: its place, look and state, and the params that a tap on it sends. */
    static JSONObject sortWidget(int position, String type, String text, boolean active, boolean priceUp,
                                 String event, Map<String, String> params) {
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("text", text);
        data.put("isActive", active);
        data.put("isPriceUp", priceUp);
        return new JSONObject(Map.of("position", position, "data", data,
                "event", new JSONObject(Map.of("type", event, "parameters", new JSONObject(new HashMap<>(params))))));
    }

    static JSONObject filterGroup(String type, String title, String urlKey) {
        JSONObject group = new JSONObject();
        group.put("type", type);
        group.put("name", urlKey);
        group.put("title", title);
        group.put("urlKey", urlKey);
        return group;
    }

    /** Product page: price, reviews, wishlist, recommendations, delivery, share. */
    private void registerProductPage() {
    }

    /** My shop, store orders, share links and history. */
    private void registerShop() {
    }

    /** Checkout and payment. */
    private void registerCheckout() {
    }

    /** Addresses and hyperlocal location. */
    private void registerAddress() {
    }

    /** Earnings, statements, account, profile. */
    private void registerEarnings() {
    }

    /** IM: sessions, messages, replies, translation, switches. */
    private void registerIm() {
    }

    /** Reseller messages, push switches, video. */
    private void registerMessages() {
    }

    private void on(String api, Handler handler) {
        handlers.put(api.toLowerCase(Locale.ROOT), handler);
    }

    /** The parsed data file {@code <name>.json} (a new copy each call), or null. */
    Object read(String name) {
        File file = findDataFile(name);
        if (file == null) {
            return null;
        }
        try {
            return JSON.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .replace("{{base}}", getBaseUrl()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user whose field has this value, or null. */
    JSONObject findUser(String field, String value) {
        for (int i = 0; i < users.size(); i++) {
            if (value != null && value.equals(users.getJSONObject(i).getString(field))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** Starts a session for the user; its sid goes with each later call (x-sid). */
    String openSession(JSONObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user.getString("userId"));
        return sid;
    }

    void endSession(String sid) {
        if (sid != null) {
            sessions.remove(sid);
        }
    }

    /** The user's kept list of this name, made from {@code first} on its first use. */
    JSONArray kept(JSONObject user, String name, Supplier<JSONArray> first) {
        return kept.computeIfAbsent(user.getString("userId") + "/" + name, k -> first.get());
    }

    /** The user's wish list: catalogue entries (itemId, productInfo, ratings), first those of the sample reply. */
    JSONArray wishlist(JSONObject user) {
        return kept(user, "wishlist", () -> ((JSONObject) read("mtop.com.reseller.wish.select.listItem"))
                .getJSONObject("model").getJSONArray("pdpBaseDtoList"));
    }

    /** The products in the user's shop: catalogue entries with viewType, first those of the sample reply. */
    JSONArray shopProducts(JSONObject user) {
        return kept(user, "shop", () -> ((JSONObject) read("mtop.oblaren.reseller.app.shop.product.list"))
                .getJSONObject("model").getJSONArray("dataList"));
    }

    /** The user's addresses, as the address list answers them (id, name, phone, location tree, defaults). */
    JSONArray addresses(JSONObject user) {
        return kept(user, "addresses", () -> ((JSONObject) read("mtop.lazada.member.address.getUserAddressList"))
                .getJSONArray("result"));
    }

    /**
     * The orders that the user placed: tradeOrderId, checkoutOrderId, itemId, skuId, title, image, quantity,
     * unitPrice, commission, total, addressId, status ("UNPAID", "PAID", ...), createdTime (ms); none at first.
     */
    JSONArray orders(JSONObject user) {
        return kept(user, "orders", JSONArray::new);
    }

    /** The catalogue item (catalog.json) with this id, a new copy, or null. */
    JSONObject product(String itemId) {
        for (Object o : (JSONArray) read("catalog")) {
            if (((JSONObject) o).getString("itemId").equals(itemId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Page {@code page} (from 1) of {@code size} items. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(size, 0), all.size())));
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port). dataDir holds one file per API, named
     * {@code <api name>.json}, with the reply's "data" object ("{{base}}" in it becomes this server's URL);
     * its static/ folder is served under /static/. Uploads are kept in
     * system property "backend.uploads" (default: a temp folder).
     */
    public static StandInBackend start(int port, File dataDir) throws IOException {
        File uploads = new File(System.getProperty("backend.uploads",
                new File(System.getProperty("java.io.tmpdir"), "standin-backend-uploads").getPath()));
        uploads.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInBackend backend = new StandInBackend(server, dataDir, uploads);
        server.createContext("/gw/", backend::handleMtop);
        server.createContext("/a/upload", backend::handleUpload);
        server.createContext("/a/pupload", backend::handleUpload);
        server.createContext("/uploads/", ex -> backend.serveFile(ex, uploads));
        server.createContext("/static/", ex -> backend.serveFile(ex, new File(dataDir, "static")));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app as -Dmtop.gateway / filebroker host. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * /gw/<api>/<version>/ : the API's handler computes the reply from the request's data (the "data" field of the
     * query or of the form body) and the session (header x-sid); an API without one answers from
     * <dataDir>/<api>.json (name matched without case).
     */
    private void handleMtop(HttpExchange ex) throws IOException {
        try {
            String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String[] parts = ex.getRequestURI().getPath().split("/");
            String api = parts.length > 2 ? parts[2] : "";
            String v = parts.length > 3 ? parts[3] : "";
            String sent = field(ex.getRequestURI().getRawQuery(), "data");
            if (sent == null) {
                sent = field(form, "data");
            }
            JSONObject request = sent == null || sent.isEmpty() ? new JSONObject() : JSON.parseObject(sent);
            Handler handler = handlers.get(api.toLowerCase(Locale.ROOT));
            File file = findDataFile(api);
            String ret;
            String data;
            if (handler != null) {
                try {
                    Object reply = handler.reply(new Call(api, request, ex.getRequestHeaders().getFirst("x-sid")));
                    ret = "SUCCESS::call succeeded";
                    data = reply == null ? "{}" : JSON.toJSONString(reply);
                } catch (Fail fail) {
                    ret = fail.code + "::" + fail.getMessage();
                    data = "{}";
                }
            } else if (file == null) {
                ret = "FAIL_SYS_API_NOT_FOUNDED::API not found";
                data = "{}";
            } else {
                api = file.getName().substring(0, file.getName().length() - ".json".length());
                ret = "SUCCESS::call succeeded";
                data = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim()
                        .replace("{{base}}", getBaseUrl());
            }
            String body = "{\"api\":" + quote(api) + ",\"v\":" + quote(v) + ",\"ret\":[" + quote(ret)
                    + "],\"data\":" + data + "}";
            ex.getResponseHeaders().set("x-aserver-sret", ret.substring(0, ret.indexOf("::")));
            send(ex, 200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
            System.out.println("[backend] " + ex.getRequestMethod() + " " + api + "/" + v + " -> " + ret);
        } finally {
            ex.close();
        }
    }

    /** A field of a query string or url-encoded form, decoded, or null. */
    private static String field(String encoded, String name) {
        if (encoded == null) {
            return null;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private File findDataFile(String api) {
        File[] files = dataDir.listFiles();
        if (files == null || api.isEmpty()) {
            return null;
        }
        String wanted = (api + ".json").toLowerCase(Locale.ROOT);
        for (File f : files) {
            if (f.isFile() && f.getName().toLowerCase(Locale.ROOT).equals(wanted)) {
                return f;
            }
        }
        return null;
    }

    /** File broker upload: multipart form with a "file" part; replies with the uploaded file's name and URL. */
    private void handleUpload(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            Part part = b < 0 ? null : findFilePart(body, type.substring(b + "boundary=".length()).replace("\"", ""));
            if (!"POST".equals(ex.getRequestMethod()) || part == null) {
                send(ex, 200, "application/json;charset=UTF-8",
                        "{\"code\":\"1\",\"message\":\"no file part\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String ext = part.fileName.lastIndexOf('.') >= 0 ? part.fileName.substring(part.fileName.lastIndexOf('.')) : "";
            String name = UUID.randomUUID().toString().replace("-", "") + ext.toLowerCase(Locale.ROOT);
            Files.write(new File(uploadDir, name).toPath(), part.data);
            int[] size = imageSize(part.data);
            String reply = "{\"code\":\"0\",\"url\":" + quote(getBaseUrl() + "/uploads/" + name)
                    + ",\"filename\":" + quote(name) + ",\"hash\":" + quote(sha1(part.data))
                    + ",\"width\":" + quote(size == null ? "" : String.valueOf(size[0]))
                    + ",\"height\":" + quote(size == null ? "" : String.valueOf(size[1]))
                    + ",\"size\":" + part.data.length + "}";
            send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
            System.out.println("[backend] upload " + part.fileName + " -> " + name);
        } finally {
            ex.close();
        }
    }

    /** GET /uploads/<name> (uploaded files) and /static/<name> (the data folder's static/ images). */
    private void serveFile(HttpExchange ex, File dir) throws IOException {
        try {
            String name = new File(ex.getRequestURI().getPath()).getName();
            File f = new File(dir, name);
            if (!f.isFile()) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String mime = Files.probeContentType(f.toPath());
            send(ex, 200, mime == null ? "application/octet-stream" : mime, Files.readAllBytes(f.toPath()));
        } finally {
            ex.close();
        }
    }

    private static final class Part {
        String fileName;
        byte[] data;
    }

    private static Part findFilePart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) {
                return null;
            }
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                return null;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                Part p = new Part();
                int fn = head.indexOf("filename=\"");
                p.fileName = fn < 0 ? "file" : head.substring(fn + 10, head.indexOf('"', fn + 10));
                int end = next - 2; // drop the CRLF before the delimiter
                p.data = new byte[Math.max(0, end - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, p.data, 0, p.data.length);
                return p;
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Width and height of a PNG or JPEG, or null. */
    private static int[] imageSize(byte[] d) {
        if (d.length > 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return new int[]{readInt(d, 16), readInt(d, 20)};
        }
        if (d.length > 4 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) {
            int i = 2;
            while (i + 9 < d.length && (d[i] & 0xff) == 0xFF) {
                int marker = d[i + 1] & 0xff;
                int len = ((d[i + 2] & 0xff) << 8) | (d[i + 3] & 0xff);
                if (marker >= 0xC0 && marker <= 0xC3) {
                    int h = ((d[i + 5] & 0xff) << 8) | (d[i + 6] & 0xff);
                    int w = ((d[i + 7] & 0xff) << 8) | (d[i + 8] & 0xff);
                    return new int[]{w, h};
                }
                i += 2 + len;
            }
        }
        return null;
    }

    private static int readInt(byte[] d, int off) {
        return ((d[off] & 0xff) << 24) | ((d[off + 1] & 0xff) << 16) | ((d[off + 2] & 0xff) << 8) | (d[off + 3] & 0xff);
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        File data = new File(args.length > 1 ? args[1] : System.getProperty("backend.data", "stubs/backend-data"));
        if (!data.isDirectory()) {
            System.err.println("data folder not found: " + data.getAbsolutePath());
            System.exit(2);
        }
        StandInBackend backend = start(port, data);
        System.out.println("[backend] serving " + data.getAbsolutePath() + " on " + backend.getBaseUrl()
                + " (mtop: /gw/<api>/<v>/, upload: /a/upload)");
    }
}
