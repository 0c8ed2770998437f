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
        // The app's API monitor (RealtimeReportIntercept) records the calls that it watches; kept for the run.
        on("mtop.reseller.app.api.log.record", c -> {
            kept.computeIfAbsent("api-records", k -> new JSONArray()).add(c.data);
            return new JSONObject();
        });
    }

    /** Users and sessions: phone lookup, password and OTP login, sign-up, password reset, logout, auto login. */
    private void registerLogin() {
        // A known number answers whether it has a password; an unknown one answers nothing: a new user.
        on("mtop.oblaren.member.user.getUserByPhone", c -> {
            JSONObject user = findUser("phone", c.string("phone"));
            JSONObject reply = new JSONObject();
            if (user != null) {
                reply.put("hasPassword", String.valueOf(user.getString("password") != null));
            }
            return reply;
        });
        on("mtop.lazada.member.user.login", c -> {
            JSONObject user = findUser("phone", c.string("loginName"));
            if (user == null || user.getString("password") == null
                    || !user.getString("password").equals(c.string("password"))) {
                throw new Fail("LOGIN_PASSWORD_ERROR", "The phone number or password is incorrect");
            }
            return loginReply(user, "password");
        });
        on("mtop.oblaren.member.user.getOTPOptions", c -> {
            JSONArray options = new JSONArray();
            for (String channel : new String[]{"SMS", "WhatsApp"}) {
                JSONObject option = new JSONObject();
                option.put("available", "true");
                option.put("deliveryType", channel);
                option.put("methodName", channel);
                options.add(option);
            }
            JSONObject reply = new JSONObject();
            reply.put("otpOptionList", options);
            return reply;
        });
        on("mtop.lazada.member.user.biz.sendVerificationSms", c -> {
            sendCode(c.string("phone"), c.string("deliveryType"));
            JSONObject reply = new JSONObject();
            reply.put("codeLength", 6);
            return reply;
        });
        // The reset path: a code for the phone that the reset token was given for.
        on("mtop.global.seller.verificationCode.sendSms", c -> {
            String phone = resetTokens.get(String.valueOf(c.string("token")));
            if (phone == null || !phone.equals(c.string("phone"))) {
                throw new Fail("TOKEN_INVALID", "The verification has expired, please start again");
            }
            sendCode(phone, c.string("deliveryType"));
            JSONObject reply = new JSONObject();
            reply.put("success", true);
            return reply;
        });
        // Sign-up (the code of a new number: the user is added, signed in, and must complete the profile) or,
        // with a reset token, the reset path's check (answers a token that allows the new password).
        on("mtop.oblaren.member.user.biz.verifyPhoneCode", c -> {
            String phone = c.string("phone");
            if (c.string("token") != null) {
                if (!phone.equals(resetTokens.get(c.string("token")))) {
                    throw new Fail("TOKEN_INVALID", "The verification has expired, please start again");
                }
                checkCode(phone, c.string("code"));
                resetTokens.remove(c.string("token"));
                JSONObject reply = new JSONObject();
                reply.put("token", newToken(verifiedTokens, phone));
                return reply;
            }
            checkCode(phone, c.string("code"));
            JSONObject user = findUser("phone", phone);
            if (user == null) {
                user = new JSONObject();
                user.put("userId", String.valueOf(300001 + users.size()));
                user.put("phone", phone);
                user.put("avatar", getBaseUrl() + "/static/avatar-grey.png");
                users.add(user);
            }
            return profileStep(user, "register");
        });
        on("mtop.lazada.member.user.loginByOTP", c -> {
            JSONObject user = findUser("phone", c.string("phone"));
            if (user == null) {
                throw new Fail("USER_NOT_EXIST", "No account uses this phone number");
            }
            checkCode(user.getString("phone"), c.string("code"));
            return user.getString("password") == null ? profileStep(user, "otp") : loginReply(user, "otp");
        });
        // createResellerUser: makes the signed-in buyer a reseller.
        on("mtop.reseller.app.member.service", c -> {
            JSONObject user = c.user();
            if (!user.getString("userId").equals(c.string("buyerID"))) {
                throw new Fail("PARAM_ERROR", "The buyer is not the signed-in user");
            }
            user.put("reseller", true);
            JSONObject reply = new JSONObject();
            reply.put("result", "0");
            return reply;
        });
        on("mtop.global.user.biz.completeProfileByRegisterToken", c -> {
            JSONObject user = findUser("phone", registerTokens.remove(String.valueOf(c.string("token"))));
            if (user == null) {
                throw new Fail("TOKEN_INVALID", "The sign-up has expired, please start again");
            }
            user.put("name", c.string("name"));
            user.put("email", c.string("email"));
            user.put("password", c.string("password"));
            JSONObject reply = new JSONObject();
            reply.put("userId", user.getString("userId"));
            return reply;
        });
        on("mtop.lazada.member.user.biz.applyResetPasswordWithSecurity", c -> {
            JSONObject user = findUser("phone", c.string("loginName"));
            if (user == null) {
                throw new Fail("USER_NOT_EXIST", "No account uses this phone number");
            }
            JSONObject reply = new JSONObject();
            reply.put("token", newToken(resetTokens, user.getString("phone")));
            return reply;
        });
        on("mtop.lazada.member.user.biz.resetPassword", c -> {
            JSONObject user = findUser("phone", verifiedTokens.get(String.valueOf(c.string("token"))));
            if (user == null) {
                throw new Fail("TOKEN_INVALID", "The verification has expired, please start again");
            }
            if (c.string("password") == null || c.string("password").isEmpty()) {
                throw new Fail("PASSWORD_EMPTY", "Please enter a new password");
            }
            verifiedTokens.remove(c.string("token"));
            user.put("password", c.string("password"));
            JSONObject reply = loginReply(user, "password");
            reply.put("loginSuccess", "true");
            return reply;
        });
        on("mtop.lazada.member.user.logout", c -> {
            String sid = refreshTokens.remove(String.valueOf(c.string("refreshToken")));
            endSession(sid);
            endSession(c.sid);
            return new JSONObject();
        });
        // A new session for the refresh token's user; the token stays the same.
        on("mtop.lazada.member.user.autoLogin", c -> {
            String rt = String.valueOf(c.string("refreshToken"));
            String sid = refreshTokens.get(rt);
            JSONObject user = sid == null ? null : findUser("userId", sessionUsers.get(sid));
            if (user == null) {
                throw new Fail("REFRESH_TOKEN_INVALID", "Please log in again");
            }
            endSession(sid);
            JSONObject reply = loginReply(user, "auto");
            refreshTokens.remove(reply.getString("refreshToken"));
            refreshTokens.put(rt, reply.getString("sessionId"));
            reply.put("refreshToken", rt);
            return reply;
        });
        on("mtop.lazada.member.user.biz.getUser", c -> userInfo(c.user()));
    }

    /** OTP codes: phone -> the last code sent to it. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Sign-up tokens (register token -> phone), reset tokens (-> phone), verified reset tokens (-> phone). */
    private final Map<String, String> registerTokens = new ConcurrentHashMap<>();
    private final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    private final Map<String, String> verifiedTokens = new ConcurrentHashMap<>();
    /** refresh token -> the sid of its current session; sid -> the user id, kept after the session ends. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> sessionUsers = new ConcurrentHashMap<>();

    /** Makes a six-digit code for the phone and delivers it as an SMS gateway would: to the log. */
    void sendCode(String phone, String channel) {
        if (phone == null || phone.isEmpty()) {
            throw new Fail("PARAM_ERROR", "Please enter your phone number");
        }
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] " + channel + " to " + phone + ": your verification code is " + code);
    }

    /** Checks (and uses up) the code sent to the phone. */
    void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Fail("VERIFY_CODE_ERROR", "The verification code is incorrect");
        }
        codes.remove(phone);
    }

    String newToken(Map<String, String> tokens, String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** A session for a user whose profile is still to complete, with the register token that completes it. */
    JSONObject profileStep(JSONObject user, String loginType) {
        JSONObject reply = loginReply(user, loginType);
        reply.put("loginNextStepAction", "COMPLETE_PROFILE");
        JSONObject next = new JSONObject();
        next.put("token", newToken(registerTokens, user.getString("phone")));
        reply.put("loginNextStepActionData", next);
        return reply;
    }

    /** A login's reply (LoginAuthResponse): a new session, its refresh token and expiry, and the user. */
    JSONObject loginReply(JSONObject user, String loginType) {
        JSONObject reply = new JSONObject();
        reply.put("loginType", loginType);
        reply.put("sessionId", openSession(user));
        reply.put("refreshToken", "rt-" + reply.getString("sessionId"));
        reply.put("sessionExpiredTime", System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
        reply.put("userId", user.getString("userId"));
        reply.put("user", userInfo(user));
        refreshTokens.put(reply.getString("refreshToken"), reply.getString("sessionId"));
        sessionUsers.put(reply.getString("sessionId"), user.getString("userId"));
        return reply;
    }

    /** The user as the app's UserInfo reads it. */
    static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject();
        info.put("id", user.getString("userId"));
        info.put("name", user.getString("name"));
        info.put("email", user.getString("email"));
        info.put("phone", user.getString("phone"));
        info.put("avatar", user.getString("avatar"));
        return info;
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
                List<String> leaves = categoryLeafIds(l1);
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
                    picks.add(picksEntry((JSONObject) o));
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
                first.add(picksEntry((JSONObject) o));
            }
            reply.getJSONObject("model").put("pdpBaseDtoList", first);
            return reply;
        });
        // The current prices of the items listed (itemIdList, a JSON array text), which the feed and the results refresh.
        on("mtop.reseller.app.pdp.price.service", c -> {
            JSONArray model = new JSONArray();
            for (Object id : JSON.parseArray(c.string("itemIdList"))) {
                JSONObject item = product(String.valueOf(id));
                if (item != null) {
                    model.add(item.getJSONObject("productInfo"));
                }
            }
            return new JSONObject(Map.of("model", model));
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
                    categoryOptions.add(new JSONObject(Map.of("title", leafCategoryName(cat), "value", cat)));
                }
                if ((categories.isEmpty() || categories.contains(cat)) && searchPrice(p) >= min && searchPrice(p) <= max
                        && p.getJSONObject("ratings").getDoubleValue("average") >= rating) {
                    found.add(p);
                }
            }
            if (sort.startsWith("price")) {
                found.sort((a, b) -> Double.compare(searchPrice(a), searchPrice(b)) * ("priceasc".equals(sort) ? 1 : -1));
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
            JSONObject price = searchFilterGroup("price", "Price", "price");
            price.put("showMin", "Min");
            price.put("showMax", "Max");
            price.put("currency", "৳");
            price.put("value", c.string("price") == null ? null : List.of(range[0], range.length < 2 ? "" : range[1]));
            filters.add(price);
            JSONObject rate = searchFilterGroup("rating", "Rating", "rating");
            rate.put("value", c.string("rating") == null ? null : rating);
            filters.add(rate);
            JSONObject category = searchFilterGroup("multiple", "Category", "category");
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
                mainInfo.put("title", String.join(", ", categories.stream().map(this::leafCategoryName).toArray(String[]::new)));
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

    List<String> categoryLeafIds(JSONObject level1) {
        List<String> ids = new ArrayList<>();
        for (Object o2 : level1.getJSONArray("children")) {
            for (Object o3 : ((JSONObject) o2).getJSONArray("children")) {
                ids.add(((JSONObject) o3).getString("id"));
            }
        }
        return ids;
    }

    /** The name of the catalogue category (a level 3 of categories.json). */
    String leafCategoryName(String categoryId) {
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
    static double searchPrice(JSONObject product) {
        JSONObject price = product.getJSONObject("productInfo").getJSONObject("priceInfo");
        String special = price.getString("specialPrice");
        return Double.parseDouble(special == null || special.isEmpty() ? price.getString("price") : special);
    }

    /** The catalogue product with the productInfo and SKUs that its product page gives (bulk-buy offer, SKU prices). */
    JSONObject picksEntry(JSONObject product) {
        JSONObject page = productPage(product.getString("itemId"), null);
        product.put("productInfo", page.getJSONObject("productInfo"));
        product.put("skuPanel", page.getJSONObject("skuPanel"));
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

    static JSONObject searchFilterGroup(String type, String title, String urlKey) {
        JSONObject group = new JSONObject();
        group.put("type", type);
        group.put("name", urlKey);
        group.put("title", title);
        group.put("urlKey", urlKey);
        return group;
    }

    /** Product page: price, reviews, wishlist, recommendations, delivery, share. */
    private void registerProductPage() {
        on("mtop.oblaren.reseller.pdp.main", c -> modelReply(productPage(c.string("itemId"), pageUser(c))));
        on("mtop.oblaren.reseller.pdp.share", c -> {
            JSONObject page = productPage(c.string("itemId"), pageUser(c));
            JSONObject share = new JSONObject();
            share.put("productInfo", page.get("productInfo"));
            share.put("highlights", page.get("highlights"));
            share.put("description", page.get("description"));
            share.put("images", page.getJSONObject("productInfo").getJSONObject("mediaInfo").getJSONArray("images").clone());
            return modelReply(share);
        });
        on("mtop.oblaren.reseller.pdp.price.calculate", c -> {
            JSONObject page = productPage(c.string("itemId"), null);
            String symbol = page.getJSONObject("productInfo").getString("currencySymbol");
            JSONArray priced = new JSONArray();
            long total = 0;
            for (Object o : JSON.parseArray(c.string("skuInfoArray"))) {
                JSONObject sent = (JSONObject) o;
                JSONObject sku = entryWith(page.getJSONObject("skuPanel").getJSONArray("skuInfo"), "skuId", sent.getString("skuId"));
                int count = sent.getIntValue("count");
                if (sku == null || count < 1 || count > Integer.parseInt(sku.getString("stockQuantity"))) {
                    throw new Fail("SKU_STOCK_NOT_ENOUGH", "This variation does not have enough stock");
                }
                JSONObject price = sku.getJSONObject("priceInfo");
                long unit = Long.parseLong(price.getString(price.containsKey("specialPrice") ? "specialPrice" : "price"));
                total += unit * count;
                JSONObject line = new JSONObject();
                line.put("skuId", sku.getString("skuId"));
                line.put("count", String.valueOf(count));
                line.put("price", String.valueOf(unit * count));
                line.put("priceText", symbol + " " + unit * count);
                priced.add(line);
            }
            JSONObject reply = new JSONObject();
            reply.put("itemId", c.string("itemId"));
            reply.put("totalPrice", total);
            reply.put("totalPriceText", symbol + " " + total);
            reply.put("currency", page.getJSONObject("productInfo").getString("currency"));
            reply.put("currencySymbol", symbol);
            reply.put("skuInfo", priced);
            reply.put("isBulkBuy", "false");
            return modelReply(reply);
        });
        on("mtop.oblaren.reseller.pdp.location.flush", c -> {
            JSONObject page = productPage(c.string("itemId"), null);
            String place = c.string("locationTreeAddressId");
            String region = place == null ? "" : place.split("-")[0];
            JSONArray skus = new JSONArray();
            for (Object o : page.getJSONObject("skuPanel").getJSONArray("skuInfo")) {
                JSONObject sku = new JSONObject();
                sku.put("skuId", ((JSONObject) o).getString("skuId"));
                sku.put("delivery", delivery(region));
                skus.add(sku);
            }
            JSONObject flushed = new JSONObject();
            flushed.put("delivery", delivery(region));
            flushed.put("skuPanel", new JSONObject(Map.of("skuInfo", skus)));
            return modelReply(flushed);
        });
        on("mtop.lazada.detail.getrecommend", c -> {
            JSONArray products = new JSONArray();
            for (Object o : (JSONArray) read("catalog")) {
                JSONObject info = ((JSONObject) o).getJSONObject("productInfo");
                if (info.getString("categoryId").equals(c.string("category_id"))
                        && !info.getString("itemId").equals(c.string("item_id"))) {
                    JSONObject product = new JSONObject();
                    product.put("itemId", info.getString("itemId"));
                    product.put("title", info.getString("name"));
                    product.put("image", info.getJSONObject("mediaInfo").getJSONArray("images").get(0));
                    product.put("priceText", info.getJSONObject("priceInfo").getString("specialPriceText"));
                    products.add(product);
                }
            }
            JSONObject module = new JSONObject();
            module.put("recommendType", "v2v");
            module.put("products", products);
            JSONArray modules = new JSONArray();
            modules.add(module);
            return new JSONObject(Map.of("modules", modules));
        });
        on("mtop.lazada.review.item.getreviewlist", this::reviewPage);
        on("mtop.oblaren.review.item.getreviewlist", this::reviewPage);
        on("mtop.lazada.review.item.vote", c -> {
            JSONObject user = c.user();
            String id = c.string("reviewRateId");
            JSONObject review = entryWith(((JSONObject) read("mtop.lazada.review.item.getreviewlist")).getJSONArray("items"),
                    "reviewRateId", id);
            if (review == null) {
                throw new Fail("REVIEW_NOT_FOUND", "This review no longer exists");
            }
            JSONArray votes = kept(user, "reviewVotes", JSONArray::new);
            votes.remove(entryWith(votes, "reviewRateId", id));
            int type = c.integer("voteType", 0);
            if (type != 0) {
                votes.add(new JSONObject(Map.of("reviewRateId", id, "voteType", type)));
            }
            withVotes(review, user);
            JSONObject reply = new JSONObject();
            reply.put("reviewRateId", id);
            reply.put("likeCount", review.getIntValue("upVotes"));
            reply.put("dislikeCount", review.getIntValue("downVotes"));
            reply.put("isMeLike", review.getBooleanValue("isMeLike"));
            reply.put("helpful", review.getBooleanValue("helpful"));
            return reply;
        });
        on("mtop.com.lazada.wishlist.addwishlistitem", c -> {
            JSONArray list = wishlist(c.user());
            JSONObject item = product(c.string("itemId"));
            if (item == null) {
                throw new Fail("ITEM_NOT_FOUND", "This product is no longer available");
            }
            if (entryWith(list, "itemId", item.getString("itemId")) == null) {
                list.add(0, item);
            }
            return wishReply("Added to your wish list");
        });
        on("mtop.com.lazada.wishlist.deletewishlistitem", c -> {
            JSONArray list = wishlist(c.user());
            list.remove(entryWith(list, "itemId", c.string("itemId")));
            return wishReply("Removed from your wish list");
        });
        on("mtop.com.reseller.wish.select.listItem", c -> {
            return modelReply(productListPage(wishlist(c.user()), c.integer("pageIndex", 0), c.integer("pageSize", 5)));
        });
    }

    /**
     * The product page of a catalogue item: the page data file's "model" filled from the item, its SKUs, specs
     * and delivery from the file's "items" and "delivery", and for a signed-in user whether it is in the wish
     * list and in the shop.
     */
    JSONObject productPage(String itemId, JSONObject user) {
        JSONObject item = product(itemId);
        if (item == null) {
            throw new Fail("ITEM_NOT_FOUND", "This product is no longer available");
        }
        JSONObject file = (JSONObject) read("mtop.oblaren.reseller.pdp.main");
        JSONObject page = file.getJSONObject("model");
        JSONObject extra = file.getJSONObject("items").getJSONObject(itemId);
        extra = extra == null ? new JSONObject() : extra;
        JSONObject info = item.getJSONObject("productInfo");
        page.getJSONObject("productInfo").forEach(info::putIfAbsent);
        if (user != null) {
            info.put("isWishItem", String.valueOf(entryWith(wishlist(user), "itemId", itemId) != null));
            JSONObject inShop = null;
            for (Object o : shopProducts(user)) {
                if (itemId.equals(((JSONObject) o).getJSONObject("productInfo").getString("itemId"))) {
                    inShop = (JSONObject) o;
                }
            }
            info.put("isResellerShopProduct", String.valueOf(inShop != null));
            if (inShop != null) {
                JSONObject shopInfo = inShop.getJSONObject("productInfo").getJSONObject("shopProductInfo");
                info.put("shopProductInfo", shopInfo != null ? shopInfo
                        : new JSONObject(Map.of("commission", String.valueOf(inShop.getOrDefault("commission", "0")))));
            }
        }
        String symbol = info.getString("currencySymbol");
        JSONArray skus = new JSONArray();
        if (extra.containsKey("skuInfo")) {
            for (Object o : extra.getJSONArray("skuInfo")) {
                JSONObject v = (JSONObject) o;
                JSONObject sku = new JSONObject();
                sku.put("itemId", itemId);
                sku.put("skuId", v.getString("skuId"));
                sku.put("propPath", v.getString("propPath"));
                sku.put("stockQuantity", v.getString("stockQuantity"));
                sku.put("salable", "true");
                sku.put("maxBuyQuantity", info.getString("maxBuyQuantity"));
                JSONObject price = new JSONObject();
                price.put("price", v.getString("price"));
                price.put("priceText", symbol + " " + v.getString("price"));
                price.put("specialPrice", v.getString("specialPrice"));
                price.put("specialPriceText", symbol + " " + v.getString("specialPrice"));
                sku.put("priceInfo", price);
                sku.put("mediaInfo", new JSONObject(Map.of("images", List.of(v.getString("image")))));
                skus.add(sku);
            }
            page.getJSONObject("skuPanel").put("skuProp", extra.getJSONArray("skuProp"));
        } else {
            JSONObject sku = new JSONObject();
            sku.put("itemId", itemId);
            sku.put("skuId", info.getString("skuId"));
            sku.put("propPath", "");
            sku.put("stockQuantity", info.getString("stockQuantity"));
            sku.put("salable", "true");
            sku.put("maxBuyQuantity", info.getString("maxBuyQuantity"));
            sku.put("priceInfo", info.getJSONObject("priceInfo").clone());
            skus.add(sku);
        }
        page.getJSONObject("skuPanel").put("skuInfo", skus);
        if (extra.containsKey("videos")) {
            info.getJSONObject("mediaInfo").put("videos", extra.getJSONArray("videos"));
        }
        if (extra.containsKey("specifications")) {
            page.getJSONObject("specifications").getJSONArray("list").addAll(extra.getJSONArray("specifications"));
        }
        page.put("productInfo", info);
        page.put("ratings", item.getJSONObject("ratings"));
        page.put("delivery", delivery(page.getJSONObject("location").getString("areaIdLevel1")));
        page.put("itemReviews", page(reviews(itemId, user), 1, 2));
        return page;
    }

    /** The delivery to a place (the first level of its location tree id), from the page data file. */
    JSONObject delivery(String region) {
        JSONObject all = ((JSONObject) read("mtop.oblaren.reseller.pdp.main")).getJSONObject("delivery");
        return all.containsKey(region) ? all.getJSONObject(region) : all.getJSONObject("other");
    }

    /**
     * A page of an item's reviews (review list data file), filtered by stars ("filter" / "filterStars") and
     * images ("hasImages" / "hasMedia"), with the counts of all of them.
     */
    JSONObject reviewPage(Call c) {
        JSONObject item = product(c.string("itemId"));
        if (item == null) {
            throw new Fail("ITEM_NOT_FOUND", "This product is no longer available");
        }
        JSONArray all = reviews(item.getString("itemId"), pageUser(c));
        int stars = c.integer("filter", c.integer("filterStars", 0));
        boolean withImages = c.integer("hasImages", c.integer("hasMedia", 0)) == 1;
        int[] scores = new int[5];
        int withImage = 0;
        JSONArray shown = new JSONArray();
        for (Object o : all) {
            JSONObject review = (JSONObject) o;
            int rating = review.getIntValue("rating");
            boolean hasImage = !review.getJSONArray("images").isEmpty();
            scores[5 - rating]++;
            withImage += hasImage ? 1 : 0;
            if ((stars <= 0 || rating == stars) && (!withImages || hasImage)) {
                shown.add(review);
            }
        }
        int size = c.integer("pageSize", 10);
        int pageNo = c.integer("pageNo", 1);
        JSONObject ratings = new JSONObject();
        ratings.put("average", item.getJSONObject("ratings").getFloatValue("average"));
        ratings.put("rateCount", all.size());
        ratings.put("reviewCount", String.valueOf(all.size()));
        ratings.put("withImageCount", withImage);
        ratings.put("scores", scores);
        JSONObject paging = new JSONObject();
        paging.put("currentPage", pageNo);
        paging.put("totalItems", shown.size());
        paging.put("totalPages", (shown.size() + size - 1) / Math.max(size, 1));
        JSONObject product = new JSONObject();
        product.put("itemId", item.getString("itemId"));
        product.put("itemTitle", item.getJSONObject("productInfo").getString("name"));
        JSONObject reply = new JSONObject();
        reply.put("ratings", ratings);
        reply.put("paging", paging);
        reply.put("item", product);
        reply.put("items", page(shown, pageNo, size));
        return reply;
    }

    /** An item's reviews, each with its votes counted and, for a signed-in user, that user's own vote. */
    JSONArray reviews(String itemId, JSONObject user) {
        JSONArray out = new JSONArray();
        for (Object o : ((JSONObject) read("mtop.lazada.review.item.getreviewlist")).getJSONArray("items")) {
            if (itemId.equals(((JSONObject) o).getString("itemId"))) {
                out.add(withVotes((JSONObject) o, user));
            }
        }
        return out;
    }

    /** Adds the kept votes of all users to the review's counts, and the user's own vote as isMeLike / helpful. */
    JSONObject withVotes(JSONObject review, JSONObject user) {
        String id = review.getString("reviewRateId");
        int mine = 0;
        for (int i = 0; i < users.size(); i++) {
            JSONObject vote = entryWith(kept(users.getJSONObject(i), "reviewVotes", JSONArray::new), "reviewRateId", id);
            int type = vote == null ? 0 : vote.getIntValue("voteType");
            review.put(type > 0 ? "upVotes" : "downVotes", review.getIntValue(type > 0 ? "upVotes" : "downVotes") + Math.abs(type));
            if (user != null && users.getJSONObject(i).getString("userId").equals(user.getString("userId"))) {
                mine = type;
            }
        }
        review.put("isMeLike", mine > 0);
        review.put("helpful", mine >= 0);
        return review;
    }

    JSONObject wishReply(String message) {
        JSONObject reply = new JSONObject();
        reply.put("success", "true");
        reply.put("msg", message);
        return reply;
    }

    /** The signed-in user, or null for a call without a session. */
    JSONObject pageUser(Call c) {
        try {
            return c.user();
        } catch (Fail notSignedIn) {
            return null;
        }
    }

    /** The first entry of the list whose field has this value, or null. */
    static JSONObject entryWith(JSONArray list, String field, String value) {
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject modelReply(Object data) {
        return new JSONObject(Map.of("model", data));
    }

    /** My shop, store orders, share links and history. */
    private void registerShop() {
        on("mtop.reseller.app.shop.info.get", c -> shopReply(shopInfo(c.user())));
        on("mtop.reseller.app.shop.info.edit", c -> {
            JSONObject info = shopInfo(c.user());
            for (String key : new String[]{"shopName", "shopPhoneNumber", "shopLogoUrl"}) {
                if (c.string(key) != null && !c.string(key).trim().isEmpty()) {
                    info.put(key, c.string(key).trim());
                }
            }
            return shopReply(info);
        });
        on("mtop.oblaren.reseller.app.shop.product.list", c -> {
            JSONArray all = shopProducts(c.user());
            JSONObject list = new JSONObject();
            list.put("totalCount", String.valueOf(all.size()));
            list.put("dataList", page(all, c.integer("pageNo", 1), c.integer("pageSize", 6)));
            return shopReply(list);
        });
        on("mtop.oblaren.reseller.shop.remove.product", c -> {
            JSONObject entry = shopProduct(c.user(), c.string("itemId"));
            if (entry == null) {
                throw new Fail("SHOP_PRODUCT_NOT_FOUND", "This product is not in your shop");
            }
            shopProducts(c.user()).remove(entry);
            return shopReply(outcome(true, null));
        });
        // Add to shop (or change the commission of a product already there): 0 <= commission <= selling price.
        on("mtop.oblaren.reseller.shop.sharejoin", c -> {
            JSONObject user = c.user();
            JSONObject item = product(c.string("itemId"));
            if (item == null) {
                throw new Fail("ITEM_NOT_FOUND", "This product is not available");
            }
            JSONObject price = item.getJSONObject("productInfo").getJSONObject("priceInfo");
            String selling = price.getString("specialPrice") != null ? price.getString("specialPrice") : price.getString("price");
            double commission;
            try {
                commission = Double.parseDouble(c.string("commission"));
            } catch (RuntimeException e) {
                commission = -1;
            }
            if (commission < 0 || commission > Double.parseDouble(selling)) {
                return shopReply(outcome(false, "The commission must be between 0 and " + selling));
            }
            JSONObject entry = shopProduct(user, item.getString("itemId"));
            if (entry == null) {
                entry = new JSONObject();
                entry.put("viewType", 0);
                entry.put("productInfo", item.getJSONObject("productInfo"));
                entry.put("ratings", item.getJSONObject("ratings"));
                shopProducts(user).add(0, entry);
            }
            JSONObject shopInfo = new JSONObject();
            shopInfo.put("userId", user.getString("userId"));
            shopInfo.put("commission", c.string("commission"));
            shopInfo.put("status", "shared");
            entry.getJSONObject("productInfo").put("isResellerShopProduct", "true");
            entry.getJSONObject("productInfo").put("shopProductInfo", shopInfo);
            return shopReply(outcome(true, null));
        });
        // A share link for an item, or for the shop itself (itemId "0"); an item not yet in the shop needs adding.
        on("mtop.reseller.app.member.create.share.link", c -> {
            JSONObject user = c.user();
            String itemId = c.string("itemId");
            if (!"0".equals(itemId) && product(itemId) == null) {
                throw new Fail("ITEM_NOT_FOUND", "This product is not available");
            }
            String shopId = shopInfo(user).getString("shopId");
            JSONObject link = new JSONObject();
            link.put("shareLink", "https://s.shop.example/shop/" + shopId + "?shopId=" + shopId
                    + ("0".equals(itemId) ? "" : "&itemId=" + itemId));
            link.put("needAddShop", !"0".equals(itemId) && shopProduct(user, itemId) == null);
            return shopReply(link);
        });
        on("mtop.com.reseller.share.add.shareHistoryItem", c -> {
            JSONObject item = product(c.string("itemId"));
            if (item == null) {
                throw new Fail("ITEM_NOT_FOUND", "This product is not available");
            }
            JSONArray history = shareHistory(c.user());
            history.removeIf(o -> item.getString("itemId").equals(((JSONObject) o).getString("itemId")));
            history.add(0, item);
            JSONObject reply = new JSONObject();
            reply.put("success", true);
            reply.put("msg", "Shared from " + c.string("comeFrom"));
            return reply;
        });
        // Share history pages: pageIndex from 0.
        on("mtop.com.reseller.share.select.shareHistoryItem", c -> {
            return shopReply(productListPage(shareHistory(c.user()), c.integer("pageIndex", 0), Math.max(1, c.integer("pageSize", 10))));
        });
        // Store orders from the kept orders: the unpaid ones are pre-orders, the others normal orders (pageIndex from 0).
        on("mtop.com.reseller.app.select.pre.trade.order", c -> {
            JSONObject user = c.user();
            JSONArray out = new JSONArray();
            for (JSONObject o : storeOrders(user, true)) {
                JSONObject pre = storeOrder(user, o);
                pre.put("preOrderId", o.getString("tradeOrderId"));
                pre.put("itemId", o.getString("itemId"));
                pre.put("titleText", o.getString("title"));
                pre.put("checkoutParams", o.getString("checkoutOrderId"));
                pre.put("orderDetailLink", "https://my-m.shop.example/order-reseller/order-detail?hybrid=1&tradeOrderId="
                        + o.getString("tradeOrderId"));
                pre.put("totalQuantity", String.valueOf(o.getIntValue("quantity")));
                pre.put("totalPriceText", taka(o.get("total")));
                JSONObject sku = new JSONObject();
                sku.put("skuPic", o.getString("image"));
                sku.put("skuTitle", o.getString("title"));
                sku.put("skuTotalPriceText", taka(o.get("total")));
                sku.put("quantity", String.valueOf(o.getIntValue("quantity")));
                pre.put("orderSkuInfos", new JSONArray(List.of(sku)));
                JSONObject pay = new JSONObject();
                pay.put("buttonText", "Pay");
                pay.put("buttonLinkUrl", "http://native.m.oblaren.com/payment_method?checkoutOrderId=" + o.getString("checkoutOrderId"));
                pre.put("buttonList", new JSONArray(List.of(pay)));
                out.add(pre);
            }
            JSONObject list = new JSONObject();
            list.put("prePdpOrderList", page(out, c.integer("pageIndex", 0) + 1, c.integer("pageSize", 5)));
            return shopReply(list);
        });
        on("mtop.com.reseller.app.select.normal.trade.order", c -> {
            JSONObject user = c.user();
            JSONArray out = new JSONArray();
            for (JSONObject o : storeOrders(user, false)) {
                JSONObject normal = storeOrder(user, o);
                normal.put("tradeOrderId", o.getString("tradeOrderId"));
                normal.put("paymentCheckoutId", o.getString("checkoutOrderId"));
                normal.put("actualFee", taka(o.get("total")));
                JSONObject line = new JSONObject();
                line.put("itemPicUrl", o.getString("image"));
                line.put("itemTitle", o.getString("title"));
                line.put("unitFee", taka(o.get("unitPrice")));
                line.put("quantity", String.valueOf(o.getIntValue("quantity")));
                line.put("skuInfo", o.getString("skuId") == null ? "" : "SKU " + o.getString("skuId"));
                line.put("deliveryDetailStatus", "PAID".equals(o.getString("status")) ? "To ship" : "");
                normal.put("orderLines", new JSONArray(List.of(line)));
                normal.put("buttonList", new JSONArray());
                out.add(normal);
            }
            JSONObject list = new JSONObject();
            list.put("tradeOrderList", page(out, c.integer("pageIndex", 0) + 1, c.integer("pageSize", 5)));
            return shopReply(list);
        });
        // The file broker's confirmation of an upload (shop logo, avatar): the file must have reached /a/upload.
        on("mtop.reseller.app.member.account.image.service", c -> {
            c.user();
            String name = c.string("fileName");
            if (name == null || !new File(uploadDir, new File(name).getName()).isFile()) {
                throw new Fail("FILE_NOT_FOUND", "The file was not uploaded");
            }
            return shopReply(outcome(true, null));
        });
        // The reseller confirms a pre-order: it leaves the unpaid (pre-order) list.
        on("mtop.com.reseller.update.pre.trade.order.status", c -> {
            for (Object o : orders(c.user())) {
                JSONObject order = (JSONObject) o;
                if (order.getString("tradeOrderId").equals(c.string("preOrderId")) && "UNPAID".equals(order.getString("status"))) {
                    order.put("status", "CONFIRMED");
                    return shopReply(outcome(true, null));
                }
            }
            throw new Fail("PRE_ORDER_NOT_FOUND", "No such pre-order");
        });
    }

    /** {"model": value}, the shape that the shop and share replies share. */
    static JSONObject shopReply(Object value) {
        JSONObject reply = new JSONObject();
        reply.put("model", value);
        return reply;
    }

    /** {"success", "errorMsg"}. */
    static JSONObject outcome(boolean success, String errorMsg) {
        JSONObject result = new JSONObject();
        result.put("success", success);
        result.put("errorMsg", errorMsg);
        return result;
    }

    /** The user's shop info (shopId, shopName, shopLogoUrl, shopPhoneNumber), first that of the sample reply. */
    JSONObject shopInfo(JSONObject user) {
        return kept(user, "shopInfo", () -> new JSONArray(List.of(
                ((JSONObject) read("mtop.reseller.app.shop.info.get")).getJSONObject("model")))).getJSONObject(0);
    }

    /** The entry of the user's shop for this item, or null. */
    JSONObject shopProduct(JSONObject user, String itemId) {
        for (Object o : shopProducts(user)) {
            if (((JSONObject) o).getJSONObject("productInfo").getString("itemId").equals(itemId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The items that the user shared, newest first: catalogue entries, first those of the sample reply. */
    JSONArray shareHistory(JSONObject user) {
        return kept(user, "shareHistory", () -> ((JSONObject) read("mtop.com.reseller.share.select.shareHistoryItem"))
                .getJSONObject("model").getJSONArray("pdpBaseDtoList"));
    }

    /** The user's orders, newest first: the unpaid ones (pre-orders) or the others. */
    List<JSONObject> storeOrders(JSONObject user, boolean unpaid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : orders(user)) {
            if (unpaid == "UNPAID".equals(((JSONObject) o).getString("status"))) {
                out.add((JSONObject) o);
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("createdTime"), a.getLongValue("createdTime")));
        return out;
    }

    /** What both store-order rows show: the customer (the order's address), status and time. */
    JSONObject storeOrder(JSONObject user, JSONObject order) {
        JSONObject customer = null;
        for (Object a : addresses(user)) {
            if (String.valueOf(((JSONObject) a).get("id")).equals(String.valueOf(order.get("addressId")))) {
                customer = (JSONObject) a;
            }
        }
        JSONObject row = new JSONObject();
        row.put("customerName", customer == null ? user.getString("name") : customer.getString("name"));
        row.put("customerPhone", customer == null ? user.getString("phone") : customer.getString("phone").replaceFirst("^0", ""));
        row.put("phonePrefixCode", "880");
        row.put("orderStatus", order.getString("status"));
        row.put("orderStatusColor", "UNPAID".equals(order.getString("status")) ? "#F57224" : "#1E9E4A");
        row.put("createTimeStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                .format(new java.util.Date(order.getLongValue("createdTime"))));
        return row;
    }

    /** "৳ 399" for 399, 399.0 or "399". */
    static String taka(Object amount) {
        return "\u09f3 " + (amount == null ? "0" : new java.math.BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString());
    }

    /**
     * Checkout and payment. Checkout render/refresh compute the order from the buy state (item, sku, quantity,
     * commission, address: the render takes it from the SKU sheet's buyParams and the user's default address, a
     * refresh from the page's kept state and the components it sends); place order appends it to orders(user) as
     * UNPAID. The payment calls find that order by its id, answer its amount, link the bKash wallet (apply,
     * inquiry) and mark it PAID; the cashier result answers its status.
     */
    private void registerCheckout() {
        on("mtop.reseller.buy.checkout.render", c -> {
            JSONObject user = c.user();
            JSONArray items = c.object("params").getJSONArray("items");
            if (items == null || items.size() != 1) {
                throw new Fail("CHECKOUT_ITEMS_INVALID", "Buy one item at a time");
            }
            JSONObject item = items.getJSONObject(0);
            JSONObject state = new JSONObject();
            state.put("itemId", item.getString("itemId"));
            state.put("skuId", item.getString("skuId"));
            state.put("quantity", item.getIntValue("quantity"));
            state.put("commission", "0");
            JSONObject address = checkoutAddress(user, null);
            state.put("addressId", address == null ? null : address.getString("id"));
            return checkoutPage(checkoutOrder(user, state));
        });
        on("mtop.reseller.buy.checkout.refresh", c -> checkoutPage(checkoutOrder(c.user(), checkoutState(c.object("params")))));
        on("mtop.reseller.buy.checkout.placeorder", c -> {
            JSONObject user = c.user();
            JSONObject priced = checkoutOrder(user, checkoutState(c.object("params")));
            if (priced.getString("refusal") != null) {
                throw new Fail("CHECKOUT_ORDER_INVALID", priced.getString("refusal"));
            }
            JSONArray orders = orders(user);
            JSONObject product = priced.getJSONObject("product").getJSONObject("productInfo");
            JSONObject order = new JSONObject();
            // One id for the order: the trade order that the cashier pays is the checkout's order.
            String id = String.format("%s%04d", user.getString("userId"), orders.size() + 1);
            order.put("tradeOrderId", id);
            order.put("checkoutOrderId", id);
            order.put("itemId", product.getString("itemId"));
            order.put("skuId", priced.getString("skuId"));
            order.put("title", product.getString("name"));
            order.put("image", product.getJSONObject("mediaInfo").getJSONArray("images").getString(0));
            order.put("quantity", priced.getIntValue("quantity"));
            order.put("unitPrice", priced.getBigDecimal("unitPrice"));
            order.put("commission", priced.getBigDecimal("commission"));
            order.put("total", priced.getBigDecimal("total"));
            order.put("addressId", priced.getJSONObject("address").getString("id"));
            order.put("status", "UNPAID");
            order.put("createdTime", System.currentTimeMillis());
            orders.add(order);
            JSONObject ext = new JSONObject();
            ext.put("NEXT_NATIVE_URL", "http://native.m.oblaren.com/payment_method?checkoutOrderId=" + id);
            JSONObject reply = new JSONObject();
            reply.put("actionType", 0);
            reply.put("ext", ext);
            return reply;
        });
        on("mtop.oblaren.payment.render", c -> {
            JSONObject user = c.user();
            return paymentPage(user, unpaidOrder(user, c.string("checkoutOrderId")), null);
        });
        on("mtop.oblaren.payment.async", c -> {
            JSONObject user = c.user();
            JSONObject params = c.object("params");
            JSONObject kept = JSON.parseObject(params.getJSONObject("linkage").getJSONObject("common").getString("queryParams"));
            JSONObject order = unpaidOrder(user, kept.getString("checkoutOrderId"));
            String method = kept.getString("method");
            boolean pay = false;
            for (Object o : params.getJSONObject("data").values()) {
                JSONObject component = (JSONObject) o;
                JSONObject fields = component.getJSONObject("fields");
                if ("portalContainer".equals(component.getString("tag")) && fields.getString("selectedItemId") != null) {
                    method = fields.getString("selectedItemId");
                } else if ("placeOrder".equals(component.getString("tag"))) {
                    pay = "true".equals(fields.getString("isSubmit"));
                }
            }
            if (method != null && !"cod".equals(method) && !"bkash".equals(method)) {
                throw new Fail("PAYMENT_METHOD_INVALID", "This payment method is not available");
            }
            if (!pay) {
                return paymentPage(user, order, method);
            }
            if (method == null) {
                throw new Fail("PAYMENT_METHOD_REQUIRED", "Select a payment method");
            }
            if ("bkash".equals(method) && linkedWallet(user, "BKASH") == null) {
                throw new Fail("PAYMENT_WALLET_NOT_LINKED", "Link your bKash account first");
            }
            order.put("status", "PAID");
            JSONObject result = new JSONObject();
            result.put("tradeOrderId", order.getString("tradeOrderId"));
            JSONObject fields = new JSONObject();
            fields.put("data", result);
            return ultronPage("root", List.of(ultronComponent("placeOrderResultAction", fields, false)), null);
        });
        on("mtop.oblaren.payment.rendercashierresult", c -> {
            JSONObject user = c.user();
            JSONObject order = findOrder(user, c.string("tradeOrderId"));
            JSONObject fields = new JSONObject();
            fields.put("tradeOrderId", order.getString("tradeOrderId"));
            if ("1".equals(c.string("from_cashier"))) {
                // From the payment page: on to the result page of the order.
                fields.put("actionCode", "REDIRECT");
                fields.put("needRedirect", "true");
                fields.put("redirectUrl", "http://native.m.oblaren.com/payment_result?tradeOrderId=" + order.getString("tradeOrderId"));
            } else {
                fields.put("actionCode", "QUERY_PAY_RESULT");
            }
            return ultronPage("root", List.of(ultronComponent("paymentResultAction", fields, false)), null);
        });
        on("mtop.oblaren.payment.asyncCashierResult", c -> {
            JSONObject user = c.user();
            JSONObject action = null;
            for (Object o : c.object("params").getJSONObject("data").values()) {
                if ("paymentResultAction".equals(((JSONObject) o).getString("tag"))) {
                    action = ((JSONObject) o).getJSONObject("fields");
                }
            }
            JSONObject order = findOrder(user, action == null ? null : action.getString("tradeOrderId"));
            String id = order.getString("tradeOrderId");
            String detail = "http://my-m.shop.example/order-reseller/order-detail?wh_weex=true&tradeOrderId=" + id;
            JSONObject fields = new JSONObject();
            fields.put("tradeOrderId", id);
            if ("PAID".equals(order.getString("status"))) {
                fields.put("actionCode", "REDIRECT");
                fields.put("needRedirect", "true");
                fields.put("redirectUrl", detail);
                return ultronPage("root", List.of(ultronComponent("paymentResultAction", fields, false)), null);
            }
            fields.put("actionCode", "DONE_FAILED");
            JSONObject feedback = new JSONObject();
            feedback.put("msg", "payment not completed");
            feedback.put("title", "Payment not completed");
            feedback.put("description", "Order " + id + " (" + money(order.getBigDecimal("total")) + ") is not paid yet.");
            feedback.put("ctaButtonText", "View order");
            feedback.put("ctaButtonLink", "http://native.m.oblaren.com/payment_result?tradeOrderId=" + id);
            feedback.put("contactText", "You can pay for it from the order page.");
            return ultronPage("root", List.of(ultronComponent("paymentResultAction", fields, false),
                    ultronComponent("feedback", feedback, false)), null);
        });
        on("mtop.reseller.app.api.action.record", c -> {
            // The payment page's record of a method tap (ActionRecordUtil), kept with the user's actions.
            if (c.string("action") == null || c.string("action").isEmpty()) {
                throw new Fail("ACTION_INVALID", "action is required");
            }
            kept(c.user(), "actions", JSONArray::new).add(c.data);
            return null;
        });
        on("mtop.oblaren.member.card.third.apply", c -> {
            JSONObject user = c.user();
            String channel = c.string("channelCode");
            if (!"BKASH".equals(channel)) {
                throw new Fail("CARD_CHANNEL_INVALID", "This wallet can't be linked");
            }
            if (c.string("merchantTransId") == null || c.string("merchantTransId").isEmpty()) {
                throw new Fail("CARD_PARAMS_INVALID", "merchantTransId is required");
            }
            JSONObject request = new JSONObject();
            request.put("channelCode", channel);
            request.put("ipayRequestId", UUID.randomUUID().toString().replace("-", ""));
            request.put("merchantTransId", c.string("merchantTransId"));
            request.put("redirectUrl", c.object("extendInfo").getString("redirectUrl"));
            request.put("cardStatus", "INIT");
            kept(user, "walletLinks", JSONArray::new).add(request);
            JSONObject module = new JSONObject();
            module.put("ipayRequestId", request.getString("ipayRequestId"));
            module.put("merchantTransId", request.getString("merchantTransId"));
            JSONObject reply = new JSONObject();
            reply.put("module", module);
            return reply;
        });
        on("mtop.oblaren.member.card.third.inquiry", c -> {
            JSONObject user = c.user();
            JSONObject module = new JSONObject();
            module.put("resultCode", "REQUEST_NOT_FOUND");
            for (Object o : kept(user, "walletLinks", JSONArray::new)) {
                JSONObject request = (JSONObject) o;
                if (request.getString("ipayRequestId").equals(c.string("requestId"))
                        && request.getString("merchantTransId").equals(c.string("merchantTransId"))) {
                    // The wallet's page has linked the account once the app asks after it.
                    request.put("cardStatus", "SUCCESS");
                    module.put("resultCode", "SUCCESS");
                    module.put("cardStatus", "SUCCESS");
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("module", module);
            return reply;
        });
    }

    /** The buy state that a checkout page keeps (its linkage params), with what the sent components change. */
    static JSONObject checkoutState(JSONObject params) {
        JSONObject linkage = params.getJSONObject("linkage");
        JSONObject common = linkage == null ? null : linkage.getJSONObject("common");
        String kept = common == null ? null : common.getString(common.containsKey("queryParams") ? "queryParams" : "submitParams");
        if (kept == null) {
            throw new Fail("CHECKOUT_PARAMS_INVALID", "The checkout has expired, please buy again");
        }
        JSONObject state = JSON.parseObject(kept);
        JSONObject data = params.getJSONObject("data");
        for (Object o : data == null ? new JSONObject().values() : data.values()) {
            JSONObject component = (JSONObject) o;
            JSONObject fields = component.getJSONObject("fields");
            switch (component.getString("tag")) {
                case "itemV587":
                    state.put("quantity", fields.getJSONObject("quantity").getIntValue("quantity"));
                    break;
                case "resellerEarningsV587":
                    state.put("commission", fields.getJSONObject("commissionEarningsLine").getString("value"));
                    break;
                case "addressV587":
                    state.put("addressId", fields.getString("addressId"));
                    break;
                default:
                    break;
            }
        }
        return state;
    }

    /** The user's address with this id, or (no id) the default shipping address, else the first; null if none. */
    JSONObject checkoutAddress(JSONObject user, String id) {
        JSONArray all = addresses(user);
        for (Object o : all) {
            JSONObject a = (JSONObject) o;
            if (id == null ? a.getBooleanValue("isDefaultShipping") : id.equals(a.getString("id"))) {
                return a;
            }
        }
        if (id != null && !id.isEmpty()) {
            throw new Fail("ADDRESS_NOT_FOUND", "This address is no longer in your address book");
        }
        return all.isEmpty() ? null : all.getJSONObject(0);
    }

    /**
     * The order priced from the state: product, address, quantity, unitPrice, subtotal, delivery, commission (its
     * text and, when valid, its amount), total, and the refusal that keeps it from being placed (or none).
     */
    JSONObject checkoutOrder(JSONObject user, JSONObject state) {
        JSONObject product = product(state.getString("itemId"));
        if (product == null || !"active".equals(product.getJSONObject("productInfo").getString("status"))) {
            throw new Fail("ITEM_NOT_FOUND", "This product is not available");
        }
        // The variant among the product page's SKUs (the one SKU of a product without variations).
        JSONObject sku = entryWith(productPage(state.getString("itemId"), null).getJSONObject("skuPanel").getJSONArray("skuInfo"),
                "skuId", state.getString("skuId"));
        if (sku == null) {
            throw new Fail("SKU_NOT_FOUND", "This variant is not available");
        }
        int quantity = state.getIntValue("quantity");
        int stock = sku.getIntValue("stockQuantity");
        if (quantity < 1 || quantity > stock) {
            throw new Fail("QUANTITY_INVALID", "You can buy 1 to " + stock + " of this product");
        }
        JSONObject address = checkoutAddress(user, state.getString("addressId"));
        JSONObject price = sku.getJSONObject("priceInfo");
        java.math.BigDecimal unitPrice = new java.math.BigDecimal(price.getString(price.containsKey("specialPrice") ? "specialPrice" : "price"));
        java.math.BigDecimal subtotal = unitPrice.multiply(java.math.BigDecimal.valueOf(quantity));
        // Delivery inside Dhaka (the location tree's first level R1) costs less than outside.
        boolean dhaka = address != null && address.getString("locationTreeAddressId").startsWith("R1-");
        java.math.BigDecimal delivery = java.math.BigDecimal.valueOf(dhaka ? 60 : 120);
        String text = state.getString("commission") == null ? "" : state.getString("commission").trim();
        java.math.BigDecimal commission = null;
        String commissionError = null;
        try {
            commission = new java.math.BigDecimal(text.isEmpty() ? "0" : text);
        } catch (NumberFormatException e) {
            commissionError = "Enter the commission as an amount, like 50";
        }
        if (commission != null && (commission.signum() < 0 || commission.compareTo(subtotal) > 0)) {
            commissionError = "The commission must be between " + money(java.math.BigDecimal.ZERO) + " and " + money(subtotal);
            commission = null;
        }
        JSONObject order = new JSONObject();
        order.put("state", state);
        order.put("product", product);
        order.put("skuId", sku.getString("skuId"));
        order.put("address", address);
        order.put("quantity", quantity);
        order.put("stock", stock);
        order.put("unitPrice", unitPrice);
        order.put("subtotal", subtotal);
        order.put("delivery", address == null ? null : delivery);
        order.put("commissionText", text);
        order.put("commission", commission);
        order.put("commissionError", commissionError);
        order.put("total", subtotal.add(address == null ? java.math.BigDecimal.ZERO : delivery).add(commission == null ? java.math.BigDecimal.ZERO : commission));
        order.put("refusal", commissionError != null ? commissionError : address == null ? "Add a delivery address" : null);
        return order;
    }

    /** The checkout page (ultron protocol) of a priced order; the buy state rides along in the linkage params. */
    JSONObject checkoutPage(JSONObject order) {
        JSONObject info = order.getJSONObject("product").getJSONObject("productInfo");
        JSONObject address = order.getJSONObject("address");
        List<JSONObject> components = new ArrayList<>();
        JSONObject fields = new JSONObject();
        fields.put("addressType", 0);
        if (address != null) {
            fields.put("addressId", address.getString("id"));
            fields.put("consignee", address.getString("name"));
            fields.put("mobile", address.getString("phoneFormatted"));
            fields.put("address", address.getString("fullAddress"));
            fields.put("tag", address.getString("deliveryTimeTag"));
        }
        components.add(ultronComponent("addressV587", fields, true));
        if (address != null) {
            JSONObject option = new JSONObject();
            option.put("deliveryId", "standard");
            option.put("name", "Standard Delivery");
            option.put("leadTime", order.getBigDecimal("delivery").intValue() == 60 ? "Get by 2-3 days" : "Get by 4-6 days");
            option.put("price", money(order.getBigDecimal("delivery")));
            option.put("selected", true);
            fields = new JSONObject();
            fields.put("options", List.of(option));
            components.add(ultronComponent("packDelivery", fields, false));
        }
        JSONObject quantity = new JSONObject();
        quantity.put("quantity", order.getIntValue("quantity"));
        quantity.put("min", 1);
        quantity.put("max", order.getIntValue("stock"));
        quantity.put("step", 1);
        quantity.put("editable", true);
        fields = new JSONObject();
        fields.put("itemId", info.getString("itemId"));
        fields.put("skuId", order.getString("skuId"));
        fields.put("sellerId", info.getString("sellerId"));
        fields.put("title", info.getString("name"));
        fields.put("img", info.getJSONObject("mediaInfo").getJSONArray("images").getString(0));
        fields.put("price", money(order.getBigDecimal("unitPrice")));
        fields.put("quantity", quantity);
        components.add(ultronComponent("itemV587", fields, true));
        JSONObject line = new JSONObject();
        line.put("content", "Your commission");
        line.put("contentTip", "What you earn on this order; the customer pays it with the price");
        line.put("currencySymbol", "\u09f3");
        line.put("value", order.getString("commissionText"));
        if (order.getString("commissionError") != null) {
            line.put("errorTip", order.getString("commissionError"));
            line.put("errorTipColor", "#FF0B00");
            line.put("errorTipBackgroundColor", "#FFF3F3");
        }
        JSONObject total = new JSONObject();
        total.put("content", "Total earnings");
        total.put("currencySymbol", "\u09f3");
        total.put("value", plain(order.getBigDecimal("commission") == null ? java.math.BigDecimal.ZERO : order.getBigDecimal("commission")));
        fields = new JSONObject();
        fields.put("earningsTitle", "Reseller earnings");
        fields.put("earningsContent", "Tap the amount to change your commission");
        fields.put("commissionEarningsLine", line);
        fields.put("totalEarningsLine", total);
        components.add(ultronComponent("resellerEarningsV587", fields, true));
        List<JSONObject> sum = new ArrayList<>();
        sum.add(sumLine("Subtotal (" + order.getIntValue("quantity") + (order.getIntValue("quantity") == 1 ? " item)" : " items)"), money(order.getBigDecimal("subtotal"))));
        if (address != null) {
            sum.add(sumLine("Delivery fee", money(order.getBigDecimal("delivery"))));
        }
        if (order.getBigDecimal("commission") != null) {
            sum.add(sumLine("Commission", money(order.getBigDecimal("commission"))));
        }
        JSONObject payment = new JSONObject();
        payment.put("title", "Total");
        payment.put("pay", money(order.getBigDecimal("total")));
        payment.put("details", "Details");
        JSONObject button = new JSONObject();
        button.put("text", "Place Order");
        String refusal = order.getString("refusal");
        // Type 2 proceeds; type 0 is a disabled button whose tap shows the tip.
        button.put("type", refusal == null ? 2 : 0);
        button.put("enable", refusal == null);
        if (refusal != null) {
            JSONObject ext = new JSONObject();
            ext.put("tip", refusal);
            button.put("ext", ext);
        }
        fields = new JSONObject();
        fields.put("payment", payment);
        fields.put("sum", sum);
        fields.put("button", button);
        components.add(ultronComponent("orderTotalV587", fields, true));
        JSONObject root = new JSONObject();
        root.put("title", "Checkout");
        root.put("count", order.getIntValue("quantity"));
        JSONObject page = ultronPage("rootV2", components, order.getJSONObject("state").toJSONString());
        page.getJSONObject("data").getJSONObject("rootV2_1").put("fields", root);
        // Each refresh sends the address, the item and the earnings, whichever of them changed.
        page.getJSONObject("linkage").put("input", List.of("addressV587_1", "itemV587_1", "resellerEarningsV587_1"));
        return page;
    }

    /** The user's order with this id, or an ORDER_NOT_FOUND error. */
    JSONObject findOrder(JSONObject user, String id) {
        for (Object o : orders(user)) {
            if (((JSONObject) o).getString("tradeOrderId").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new Fail("ORDER_NOT_FOUND", "This order was not found");
    }

    JSONObject unpaidOrder(JSONObject user, String id) {
        JSONObject order = findOrder(user, id);
        if (!"UNPAID".equals(order.getString("status"))) {
            throw new Fail("ORDER_PAID", "This order is already paid");
        }
        return order;
    }

    /** The user's linked wallet account of this channel (an apply that the wallet confirmed), or null. */
    JSONObject linkedWallet(JSONObject user, String channel) {
        for (Object o : kept(user, "walletLinks", JSONArray::new)) {
            JSONObject link = (JSONObject) o;
            if (channel.equals(link.getString("channelCode")) && "SUCCESS".equals(link.getString("cardStatus"))) {
                return link;
            }
        }
        return null;
    }

    /** The payment page of an unpaid order: the methods (the chosen one marked), the bKash link step, the amount. */
    JSONObject paymentPage(JSONObject user, JSONObject order, String method) {
        boolean linked = linkedWallet(user, "BKASH") != null;
        JSONObject bkash = new JSONObject();
        bkash.put("id", "bkash");
        bkash.put("icon", getBaseUrl() + "/static/category-green.png");
        bkash.put("title", "bKash");
        bkash.put("tip", linked ? "Linked account" : "Link your bKash account to pay");
        bkash.put("disable", "false");
        JSONObject cod = new JSONObject();
        cod.put("id", "cod");
        cod.put("icon", getBaseUrl() + "/static/category-blue.png");
        cod.put("title", "Cash on Delivery");
        cod.put("tip", "Pay when you receive the parcel");
        cod.put("disable", "false");
        JSONObject wallets = new JSONObject();
        wallets.put("cashierPortalItemType", "WALLET");
        wallets.put("title", "Mobile wallet");
        wallets.put("portalItems", List.of(bkash));
        JSONObject cash = new JSONObject();
        cash.put("cashierPortalItemType", "COD");
        cash.put("title", "Cash on delivery");
        cash.put("portalItems", List.of(cod));
        List<JSONObject> components = new ArrayList<>();
        JSONObject fields = new JSONObject();
        fields.put("portalVOList", List.of(wallets, cash));
        fields.put("selectedItemId", method);
        components.add(ultronComponent("portalContainer", fields, false));
        if (method != null) {
            JSONObject chosen = "bkash".equals(method) ? bkash : cod;
            fields = new JSONObject();
            fields.put("icon", chosen.getString("icon"));
            fields.put("title", chosen.getString("title"));
            fields.put("tip", chosen.getString("tip"));
            components.add(ultronComponent("imageTitle", fields, false));
        }
        if ("bkash".equals(method) && !linked) {
            fields = new JSONObject();
            fields.put("channelCode", "BKASH");
            fields.put("orderAmount", plain(order.getBigDecimal("total")));
            fields.put("redirectUrl", "http://native.m.oblaren.com/payment_middle_page?isBack=true");
            components.add(ultronComponent("invokeBindCardLayer", fields, false));
        }
        java.math.BigDecimal goods = order.getBigDecimal("unitPrice").multiply(order.getBigDecimal("quantity"));
        List<JSONObject> summary = new ArrayList<>();
        summary.add(summaryLine("Order", order.getString("tradeOrderId")));
        summary.add(summaryLine("Subtotal", money(goods)));
        summary.add(summaryLine("Delivery fee and commission", money(order.getBigDecimal("total").subtract(goods))));
        summary.add(summaryLine("Total Amount", money(order.getBigDecimal("total"))));
        fields = new JSONObject();
        fields.put("summarys", summary);
        components.add(ultronComponent("orderSummary", fields, false));
        fields = new JSONObject();
        fields.put("title", "Pay Now");
        components.add(ultronComponent("placeOrder", fields, true));
        JSONObject kept = new JSONObject();
        kept.put("checkoutOrderId", order.getString("checkoutOrderId"));
        kept.put("method", method);
        JSONObject page = ultronPage("root", components, kept.toJSONString());
        page.getJSONObject("data").getJSONObject("root_1").getJSONObject("fields").put("title", "Select Payment Method");
        // Paying sends the chosen method along.
        page.getJSONObject("linkage").put("input", List.of("portalContainer_1"));
        return page;
    }

    /** A page of the ultron protocol: the root component over the components, and the kept params (or none). */
    static JSONObject ultronPage(String rootTag, List<JSONObject> components, String keptParams) {
        JSONObject data = new JSONObject(true);
        JSONObject root = ultronComponent(rootTag, new JSONObject(), false);
        data.put(rootTag + "_1", root);
        List<String> children = new ArrayList<>();
        for (JSONObject component : components) {
            data.put(component.getString("tag") + "_1", component);
            children.add(component.getString("tag") + "_1");
        }
        JSONObject structure = new JSONObject();
        structure.put(rootTag + "_1", children);
        JSONObject hierarchy = new JSONObject();
        hierarchy.put("root", rootTag + "_1");
        hierarchy.put("structure", structure);
        JSONObject common = new JSONObject();
        common.put("compress", false);
        if (keptParams != null) {
            common.put("queryParams", keptParams);
            common.put("submitParams", keptParams);
        }
        JSONObject linkage = new JSONObject();
        linkage.put("common", common);
        linkage.put("signature", Integer.toHexString(data.toJSONString().hashCode()));
        JSONObject page = new JSONObject();
        page.put("reload", true);
        page.put("data", data);
        page.put("hierarchy", hierarchy);
        page.put("linkage", linkage);
        return page;
    }

    static JSONObject ultronComponent(String tag, JSONObject fields, boolean submit) {
        JSONObject component = new JSONObject();
        component.put("tag", tag);
        component.put("id", "1");
        component.put("type", "native");
        component.put("submit", submit);
        component.put("fields", fields);
        return component;
    }

    static JSONObject sumLine(String title, String amount) {
        JSONObject line = new JSONObject();
        line.put("title", title);
        line.put("amount", amount);
        return line;
    }

    static JSONObject summaryLine(String title, String value) {
        JSONObject line = new JSONObject();
        line.put("title", title);
        line.put("value", value);
        return line;
    }

    /** An amount as the catalogue writes prices: "৳ 450", "৳ 12.50". */
    static String money(java.math.BigDecimal amount) {
        return "\u09f3 " + plain(amount);
    }

    static String plain(java.math.BigDecimal amount) {
        return amount.stripTrailingZeros().scale() <= 0 ? amount.setScale(0).toPlainString()
                : amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Addresses and hyperlocal location. The list, create, update, delete and defaults work on addresses(user);
     * the location tree, the post-code lookup and the coordinate conversions answer from address-locations.json
     * (region -> city -> area, each with its coordinates; areas with their post code).
     */
    private void registerAddress() {
        java.util.concurrent.atomic.AtomicLong addressIds = new java.util.concurrent.atomic.AtomicLong(6000);
        on("mtop.lazada.member.address.getUserAddressList", c -> {
            JSONObject reply = new JSONObject();
            reply.put("isJumpDropPin", false);
            reply.put("tipBar", "");
            reply.put("result", addresses(c.user()));
            return reply;
        });
        on("mtop.lazada.member.address.createAddress", c -> {
            JSONArray list = addresses(c.user());
            JSONObject address = new JSONObject();
            address.put("id", addressIds.incrementAndGet());
            address.put("userId", c.user().getLongValue("userId"));
            address.put("countryCode", "BD");
            writeAddress(c, address, list);
            list.add(address);
            return result(address.getLongValue("id"));
        });
        on("mtop.lazada.member.address.updateAddress", c -> {
            JSONArray list = addresses(c.user());
            writeAddress(c, keptAddress(list, c), list);
            return result(true);
        });
        on("mtop.lazada.member.address.deleteAddress", c -> {
            JSONArray list = addresses(c.user());
            JSONObject address = keptAddress(list, c);
            if (address.getBooleanValue("isDefaultShipping") || address.getBooleanValue("isDefaultBilling")) {
                throw new Fail("ADDRESS_DEFAULT_CANNOT_DELETE", "A default address can't be deleted");
            }
            list.remove(address);
            return result(true);
        });
        on("mtop.lazada.member.address.setDefaultShippingAddress", c -> {
            JSONArray list = addresses(c.user());
            makeOnly(list, keptAddress(list, c), "isDefaultShipping");
            return result(true);
        });
        on("mtop.lazada.member.address.getDefaultShippingAddress",
                c -> result(firstWith(addresses(c.user()), "isDefaultShipping")));
        on("mtop.lazada.member.address.getDefaultBillingAddress",
                c -> result(firstWith(addresses(c.user()), "isDefaultBilling")));
        on("mtop.lazada.member.address.updatDeliveryTimeTag", c -> {
            String tag = c.string("tag");
            if (!"HOME".equals(tag) && !"WORK".equals(tag)) {
                throw new Fail("ADDRESS_TAG_INVALID", "The label must be HOME or WORK");
            }
            keptAddress(addresses(c.user()), c).put("deliveryTimeTag", tag);
            return result(true);
        });
        on("mtop.lazada.member.address.updateWithSuggestAddress", c -> {
            JSONObject address = keptAddress(addresses(c.user()), c);
            JSONObject suggested = address.getJSONObject("relatedAddress");
            if (suggested == null) {
                throw new Fail("ADDRESS_NO_SUGGESTION", "This address has no suggested address");
            }
            for (String k : new String[]{"detailAddress", "locationTreeAddressId", "locationTreeAddressName",
                    "locationTreeAddressArray", "postCode", "fullAddress"}) {
                if (suggested.containsKey(k)) {
                    address.put(k, suggested.get(k));
                }
            }
            address.remove("relatedAddress");
            address.put("status", "VALID");
            address.remove("statusText");
            return result(true);
        });
        on("mtop.lazada.member.address.getCollectionPointList", c -> {
            keptAddress(addresses(c.user()), c, "userAddressId");
            // No collection points are served in this stand-in's area data.
            return result(new JSONArray());
        });
        on("mtop.lazada.member.user.biz.validatePhone", c -> {
            localPhone(c.string("phone"));
            return result(true);
        });
        on("mtop.lazada.member.address.getSubAddressList", c -> {
            String parent = c.string("addressId");
            if (parent != null && !parent.isEmpty() && location(parent) == null) {
                throw new Fail("ADDRESS_LOCATION_NOT_FOUND", "This location doesn't exist");
            }
            JSONArray children = new JSONArray();
            for (Object o : (JSONArray) read("address-locations")) {
                JSONObject node = (JSONObject) o;
                if (java.util.Objects.equals(parent == null || parent.isEmpty() ? null : parent, node.getString("parentId"))) {
                    JSONObject item = new JSONObject();
                    item.put("id", node.getString("id"));
                    item.put("name", node.getString("name"));
                    item.put("displayName", node.getString("name")); // the product page's address sheet reads this
                    children.add(item);
                }
            }
            return result(children);
        });
        on("mtop.lazada.member.address.getLocationTreeAddressByPostCode", c -> {
            JSONObject reply = null;
            JSONArray names = new JSONArray();
            for (Object o : (JSONArray) read("address-locations")) {
                JSONObject node = (JSONObject) o;
                if (node.getString("postCode") != null && node.getString("postCode").equals(c.string("postCode"))) {
                    JSONArray path = locationPath(java.util.Arrays.asList(treeId(node).split("-")));
                    names.add(join(path, "name", ", "));
                    if (reply == null) {
                        reply = locationTree(path);
                    }
                }
            }
            if (reply == null) {
                throw new Fail("ADDRESS_POSTCODE_NOT_FOUND", "No area has this post code");
            }
            reply.put("locationTreeAddressNameList", names);
            reply.put("hasFloor", true);
            reply.put("serviceNumber", false);
            return reply;
        });
        on("mtop.lazada.member.address.updateLastEnteredLocation", c -> {
            JSONArray path = locationPath(java.util.Arrays.asList(String.valueOf(c.string("locationTreeAddressId")).split("-")));
            JSONArray last = kept(c.user(), "lastEnteredLocation", JSONArray::new);
            last.clear();
            last.add(locationTree(path));
            return result(true);
        });
        on("mtop.lazada.member.address.getLastEnteredLocation", c -> {
            JSONArray last = kept(c.user(), "lastEnteredLocation", JSONArray::new);
            return last.isEmpty() ? new JSONObject() : last.getJSONObject(0);
        });
        on("mtop.oblaren.member.address.getDeliveryLocation", c -> {
            JSONArray kept = kept(locationOwner(c), "deliveryLocation", JSONArray::new);
            JSONObject reply = kept.isEmpty() ? new JSONObject() : kept.getJSONObject(0).clone();
            reply.put("guest", locationOwner(c).getString("userId").startsWith("guest-"));
            return reply;
        });
        on("mtop.oblaren.member.address.updateDeliveryLocation", c -> {
            JSONObject location = new JSONObject();
            String treeId = c.string("locationTreeAddressId");
            if (treeId != null && !treeId.isEmpty()) {
                JSONArray path = locationPath(java.util.Arrays.asList(treeId.split("-")));
                location.put("locationTreeAddressId", join(path, "id", "-"));
                location.put("locationTreeAddressName", c.string("locationTreeAddressName"));
            }
            location.put("type", c.string("type"));
            location.put("longitude", c.data.getDoubleValue("longitude"));
            location.put("latitude", c.data.getDoubleValue("latitude"));
            location.put("outcomeStatus", c.string("outcomeStatus"));
            JSONArray kept = kept(locationOwner(c), "deliveryLocation", JSONArray::new);
            kept.clear();
            kept.add(location);
            return result(true);
        });
        // The stand-in never resets a kept delivery location.
        on("mtop.oblaren.member.address.resetHyperlocal", c -> result(false));
        on("mtop.oblaren.member.address.getCoordinatesByLocationTreeId", c -> {
            JSONArray path = locationPath(java.util.Arrays.asList(String.valueOf(c.string("locationTreeAddressId")).split("-")));
            JSONObject node = path.getJSONObject(path.size() - 1);
            JSONObject reply = new JSONObject();
            reply.put("latitude", node.getDoubleValue("latitude"));
            reply.put("longitude", node.getDoubleValue("longitude"));
            return reply;
        });
        on("mtop.oblaren.member.address.getLocationByLongitudeAndLatitude", c -> {
            double lat = c.data.getDoubleValue("latitude");
            double lng = c.data.getDoubleValue("longitude");
            JSONObject nearest = null;
            double best = Double.MAX_VALUE;
            for (Object o : (JSONArray) read("address-locations")) {
                JSONObject node = (JSONObject) o;
                double dLat = Math.toRadians(node.getDoubleValue("latitude") - lat);
                double dLng = Math.toRadians(node.getDoubleValue("longitude") - lng) * Math.cos(Math.toRadians(lat));
                double km = 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
                if (node.getString("postCode") != null && km < best) {
                    best = km;
                    nearest = node;
                }
            }
            JSONObject reply = new JSONObject();
            JSONArray regions = new JSONArray();
            reply.put("regionInfoList", regions);
            if (nearest == null || best > 25) {
                reply.put("outcomeStatus", "FAIL");
                reply.put("msgAlert", "We don't deliver to this place yet. Please choose your area.");
                return reply;
            }
            JSONObject country = new JSONObject();
            country.put("level", 1);
            country.put("regionId", "BD");
            country.put("localName", "Bangladesh");
            regions.add(country);
            JSONArray path = locationPath(java.util.Arrays.asList(treeId(nearest).split("-")));
            for (int i = 0; i < path.size(); i++) {
                JSONObject region = new JSONObject();
                region.put("level", i + 2);
                region.put("regionId", path.getJSONObject(i).getString("id"));
                region.put("localName", path.getJSONObject(i).getString("name"));
                regions.add(region);
            }
            reply.put("outcomeStatus", "SUCCESS");
            reply.put("doesIntact", true);
            return reply;
        });
    }

    /** A reply whose data is {"result": value}. */
    static JSONObject result(Object value) {
        JSONObject reply = new JSONObject();
        reply.put("result", value);
        return reply;
    }

    /** The kept address whose id the call sends (addressId, or the named field). */
    static JSONObject keptAddress(JSONArray list, Call c) {
        return keptAddress(list, c, "addressId");
    }

    static JSONObject keptAddress(JSONArray list, Call c, String field) {
        for (Object o : list) {
            if (((JSONObject) o).getString("id").equals(c.string(field))) {
                return (JSONObject) o;
            }
        }
        throw new Fail("ADDRESS_NOT_FOUND", "This address doesn't exist");
    }

    static JSONObject firstWith(JSONArray list, String flag) {
        for (Object o : list) {
            if (((JSONObject) o).getBooleanValue(flag)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Sets the flag on this address and clears it on the others. */
    static void makeOnly(JSONArray list, JSONObject address, String flag) {
        for (Object o : list) {
            ((JSONObject) o).put(flag, o == address);
        }
    }

    /**
     * Checks the address form's fields (name, phone, location tree, detail) and writes them into the kept address;
     * a default or shop flag that is sent on moves to this address.
     */
    void writeAddress(Call c, JSONObject address, JSONArray list) {
        String name = c.string("name") == null ? "" : c.string("name").trim();
        if (name.isEmpty()) {
            throw new Fail("ADDRESS_NAME_EMPTY", "Please enter the recipient's name");
        }
        String phone = localPhone(c.string("phone"));
        List<String> ids = new ArrayList<>();
        String array = c.string("locationTreeAddressArray");
        if (array != null && !array.isEmpty()) {
            for (Object o : JSON.parseArray(array)) {
                ids.add(((JSONObject) o).getString("id"));
            }
        } else if (c.string("locationTreeAddressId") != null) {
            ids.addAll(java.util.Arrays.asList(c.string("locationTreeAddressId").split("-")));
        }
        JSONArray path = locationPath(ids);
        if (path.size() != 3) {
            throw new Fail("ADDRESS_LOCATION_INCOMPLETE", "Please choose the region, city and area");
        }
        String detail = c.string("detailAddress") == null ? "" : c.string("detailAddress").trim();
        if (detail.isEmpty()) {
            throw new Fail("ADDRESS_DETAIL_EMPTY", "Please enter the house, road and building");
        }
        address.put("name", name);
        address.put("phone", "0" + phone);
        address.put("phoneFormatted", "+880 " + phone.substring(0, 4) + "-" + phone.substring(4));
        address.put("detailAddress", detail);
        address.put("extendAddress", c.string("extendAddress"));
        address.putAll(locationTree(path));
        JSONArray items = new JSONArray();
        for (Object o : path) {
            JSONObject item = new JSONObject();
            item.put("id", ((JSONObject) o).getString("id"));
            item.put("name", ((JSONObject) o).getString("name"));
            items.add(item);
        }
        address.put("locationTreeAddressArray", items);
        address.put("hasLocationTree", true);
        address.put("fullAddress", detail + ", " + path.getJSONObject(2).getString("name") + ", "
                + path.getJSONObject(0).getString("name"));
        address.put("deliveryTimeTag", c.string("deliveryTimeTag"));
        address.put("isCustomerAddress", c.data.getBooleanValue("isCustomerAddress"));
        address.put("status", "VALID");
        for (String flag : new String[]{"isDefaultShipping", "isDefaultBilling", "isShopAddress"}) {
            if (c.data.getBooleanValue(flag)) {
                makeOnly(list, address, flag);
                // A new address isn't in the list yet.
                address.put(flag, true);
            } else if (!address.containsKey(flag)) {
                address.put(flag, false);
            } else if (flag.equals("isShopAddress")) {
                address.put(flag, false);
            }
        }
    }

    /** A Bangladeshi mobile number (with or without +880 / 0) as its ten digits, or an error reply. */
    static String localPhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[\\s-]", "");
        if (digits.isEmpty()) {
            throw new Fail("PHONE_EMPTY", "Please enter the phone number");
        }
        digits = digits.replaceFirst("^\\+?880", "").replaceFirst("^0", "");
        if (!digits.matches("1[3-9]\\d{8}")) {
            throw new Fail("PHONE_INVALID", "Please enter a valid mobile number, e.g. 01712345678");
        }
        return digits;
    }

    /** The node of address-locations.json with this id, or null. */
    JSONObject location(String id) {
        for (Object o : (JSONArray) read("address-locations")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The nodes for these ids, each the child of the one before (region first), or an error reply. */
    JSONArray locationPath(List<String> ids) {
        JSONArray path = new JSONArray();
        String parent = null;
        for (String id : ids) {
            JSONObject node = location(id.trim());
            if (node == null || !java.util.Objects.equals(parent, node.getString("parentId"))) {
                throw new Fail("ADDRESS_LOCATION_INVALID", "Please choose a valid location");
            }
            path.add(node);
            parent = node.getString("id");
        }
        return path;
    }

    /** The ids from the region down to this node, joined with "-". */
    String treeId(JSONObject node) {
        String parent = node.getString("parentId");
        return parent == null ? node.getString("id") : treeId(location(parent)) + "-" + node.getString("id");
    }

    /** A location tree answer (LocationTreeResponseData): ids and names of the path, the area's post code. */
    static JSONObject locationTree(JSONArray path) {
        JSONObject tree = new JSONObject();
        tree.put("locationTreeAddressId", join(path, "id", "-"));
        tree.put("locationTreeAddressName", join(path, "name", ", "));
        tree.put("postCode", path.isEmpty() ? null : path.getJSONObject(path.size() - 1).getString("postCode"));
        return tree;
    }

    static String join(JSONArray nodes, String field, String separator) {
        List<String> parts = new ArrayList<>();
        for (Object o : nodes) {
            parts.add(((JSONObject) o).getString(field));
        }
        return String.join(separator, parts);
    }

    /** Whose delivery location a hyperlocal call keeps: the signed-in user, or the device (utdid) of a guest. */
    JSONObject locationOwner(Call c) {
        String id = c.sid == null ? null : sessions.get(c.sid);
        JSONObject owner = new JSONObject();
        owner.put("userId", id != null ? id : "guest-" + c.string("utdid"));
        return owner;
    }

    /**
     * Earnings, statements, account, profile. The earnings rest on the user's orders: the sample history of
     * earnings-orders.json (orders in the shape of orders(user), some with a bulkBuyReward and a tax) followed by
     * orders(user). An order earns its commission plus its bulk buy reward less its tax; a PAID order's earnings
     * are paid, an UNPAID order's are pending. The statement periods are the calendar months (Dhaka time) that
     * hold orders, each paid out on the 15th of the next month. A signed-out user has no earnings. The payout
     * account that saveResellerAccount checks is kept ("payoutAccount") and answered by the profile;
     * updateUserProfile changes the signed-in user, whom the account info (and getUser) answers.
     */
    private void registerEarnings() {
        on("mtop.oblaren.reseller.commission.earnings.getResellerProfile", c -> {
            JSONObject user = signedIn(c);
            JSONObject profile = ((JSONObject) read("mtop.oblaren.reseller.commission.earnings.getResellerProfile"))
                    .getJSONObject("data");
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            java.math.BigDecimal due = java.math.BigDecimal.ZERO;
            for (JSONObject order : earningOrders(user)) {
                total = total.add(earned(order));
                due = paidOrder(order) ? due : due.add(earned(order));
            }
            profile.put("totalEarnings", earningsAmount(total));
            profile.put("totalEarningDue", earningsAmount(due));
            // Pending earnings go out on the next 15th.
            java.time.LocalDate today = java.time.LocalDate.now(EARNINGS_ZONE);
            java.time.LocalDate payDay = today.withDayOfMonth(15).plusMonths(today.getDayOfMonth() > 15 ? 1 : 0);
            profile.put("nextPayoutDay", due.signum() > 0 ? earningsDay(payDay) : null);
            JSONArray account = user == null ? new JSONArray() : kept(user, "payoutAccount", JSONArray::new);
            profile.put("account", account.isEmpty() ? null : account.getJSONObject(0));
            return earningsData(profile);
        });
        on("mtop.oblaren.reseller.commission.earnings.getmyearnings", c -> {
            List<JSONObject> entries = new ArrayList<>();
            for (JSONObject order : earningOrders(signedIn(c))) {
                entries.add(earningsEntry(order));
            }
            int page = c.integer("pageNum", 1);
            int size = c.integer("pageSize", 10);
            JSONObject reply = new JSONObject();
            reply.put("orderList", page(entries, page, size));
            reply.put("hasMore", page * size < entries.size());
            return earningsData(reply);
        });
        on("mtop.oblaren.reseller.commission.earnings.getPeriodList", c -> {
            java.util.TreeSet<java.time.YearMonth> months = new java.util.TreeSet<>(java.util.Comparator.reverseOrder());
            for (JSONObject order : earningOrders(c.user())) {
                months.add(earningsMonth(order.getLongValue("createdTime")));
            }
            JSONArray periods = new JSONArray();
            for (java.time.YearMonth month : months) {
                periods.add(periodItem(month));
            }
            JSONObject reply = new JSONObject();
            reply.put("current", months.isEmpty() ? null : periodItem(months.first()));
            reply.put("periodList", periods);
            return earningsData(reply);
        });
        on("mtop.oblaren.reseller.commission.earnings.getPaidAccountStatement", c -> earningsStatement(c, true));
        on("mtop.oblaren.reseller.commission.earnings.getPending", c -> earningsStatement(c, false));
        on("mtop.oblaren.reseller.commission.earnings.getaccountdetail", c -> {
            long[] range = earningsRange(c);
            java.math.BigDecimal[] sums = new java.math.BigDecimal[7];
            java.util.Arrays.fill(sums, java.math.BigDecimal.ZERO);
            boolean allPaid = true;
            for (JSONObject order : earningOrders(c.user())) {
                long time = order.getLongValue("createdTime");
                if (time < range[0] || time > range[1]) {
                    continue;
                }
                java.math.BigDecimal commission = amountOf(order, "commission");
                java.math.BigDecimal[] add = {earned(order), commission.add(amountOf(order, "bulkBuyReward")),
                        amountOf(order, "tax"), amountOf(order, "total"), amountOf(order, "total").subtract(commission),
                        amountOf(order, "bulkBuyReward"), commission};
                for (int i = 0; i < sums.length; i++) {
                    sums[i] = sums[i].add(add[i]);
                }
                allPaid &= paidOrder(order);
            }
            String[] names = {"totalEarningOwed", "totalEarnings", "totalWithholdingTax", "orderTotalAmount",
                    "orderAmount", "bulkBuyReward", "myCommission"};
            JSONObject reply = new JSONObject();
            for (int i = 0; i < names.length; i++) {
                reply.put(names[i], earningsAmount(sums[i]));
            }
            reply.put("status", allPaid ? "Paid" : "Not paid");
            return earningsData(reply);
        });
        on("mtop.oblaren.reseller.commission.earnings.invoice.download", c -> {
            JSONObject user = c.user();
            java.time.YearMonth month;
            try {
                month = java.time.YearMonth.parse(String.valueOf(c.string("period")));
            } catch (java.time.format.DateTimeParseException e) {
                throw new Fail("INVOICE_PERIOD_INVALID", "Please choose a period");
            }
            StringBuilder invoice = new StringBuilder("Invoice " + month + "\n" + user.getString("name") + "\n\n");
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            for (JSONObject order : earningOrders(user)) {
                if (paidOrder(order) && earningsMonth(order.getLongValue("createdTime")).equals(month)) {
                    invoice.append(order.getString("tradeOrderId")).append("  ").append(order.getString("title"))
                            .append("  ").append(earningsAmount(earned(order)).getString("displayStr")).append('\n');
                    total = total.add(earned(order));
                }
            }
            if (total.signum() == 0) {
                throw new Fail("INVOICE_NOT_FOUND", "This period has no paid earnings");
            }
            invoice.append("\nTotal paid  ").append(earningsAmount(total).getString("displayStr")).append('\n');
            String name = "invoice-" + user.getString("userId") + "-" + month + ".txt";
            try {
                Files.write(new File(uploadDir, name).toPath(), invoice.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            JSONObject reply = new JSONObject();
            reply.put("downLoadUrl", getBaseUrl() + "/uploads/" + name);
            return earningsData(reply);
        });
        on("mtop.oblaren.reseller.commission.account.saveResellerAccount", c -> {
            JSONObject user = c.user();
            String id = c.string("accountId") == null ? "" : c.string("accountId").trim();
            if (!id.matches("01[3-9]\\d{8}")) {
                throw new Fail("ACCOUNT_ID_INVALID", "Please enter a valid bKash account number, e.g. 01712345678");
            }
            String name = c.string("accountName") == null ? "" : c.string("accountName").trim();
            if (name.isEmpty() || name.length() > 100 || name.matches(".*[<>!].*")) {
                throw new Fail("ACCOUNT_NAME_INVALID", "Please enter the account name (at most 100 characters, no <, > or !)");
            }
            String tax = c.string("taxRegistrationNumber") == null ? "" : c.string("taxRegistrationNumber").trim();
            if (!tax.isEmpty() && !tax.matches("\\d{12}")) {
                throw new Fail("TAX_NUMBER_INVALID", "The tax registration number must be 12 digits");
            }
            JSONObject account = new JSONObject();
            account.put("accountId", id);
            account.put("accountName", name);
            account.put("accountType", c.string("accountType") == null ? "BKASH" : c.string("accountType"));
            account.put("taxRegistrationNumber", tax);
            // No one verifies the account in this stand-in: it stays waiting.
            account.put("status", "TO_VERIFY");
            JSONArray kept = kept(user, "payoutAccount", JSONArray::new);
            kept.clear();
            kept.add(account);
            return result(true);
        });
        on("mtop.reseller.member.user.biz.getmyaccountinfo", c -> {
            JSONObject user = signedIn(c);
            JSONObject reply = (JSONObject) read("mtop.reseller.member.user.biz.getmyaccountinfo");
            for (Object o : reply.getJSONArray("moduleList")) {
                JSONObject fields = ((JSONObject) o).getJSONObject("fields");
                JSONObject info = fields.getJSONObject("resellerUserInfo");
                if (info != null && user != null) {
                    info.put("name", user.getString("name"));
                    info.put("phone", "0" + user.getString("phone"));
                    info.put("avatarUrl", user.getString("avatar"));
                    info.put("title", "");
                }
                // The order entries count the user's orders of their status; the wish list entry its items.
                for (Object e : fields.getJSONArray("orderModuleItemList") == null ? new JSONArray()
                        : fields.getJSONArray("orderModuleItemList")) {
                    int count = 0;
                    for (Object order : user == null ? new JSONArray() : orders(user)) {
                        count += ((JSONObject) e).getString("key").equals(
                                "PAID".equals(((JSONObject) order).getString("status")) ? "toShip" : "toPay") ? 1 : 0;
                    }
                    ((JSONObject) e).put("value", String.valueOf(count));
                }
                for (Object e : fields.getJSONArray("serviceModuleItemList") == null ? new JSONArray()
                        : fields.getJSONArray("serviceModuleItemList")) {
                    if ("wishlist".equals(((JSONObject) e).getString("key"))) {
                        ((JSONObject) e).put("value", String.valueOf(user == null ? 0 : wishlist(user).size()));
                    }
                }
            }
            return reply;
        });
        on("mtop.lazada.member.user.biz.updateUserProfile", c -> {
            JSONObject user = c.user();
            String name = c.string("name");
            if (name != null && (name.trim().isEmpty() || name.trim().length() > 100)) {
                throw new Fail("PROFILE_NAME_INVALID", "Please enter your name (at most 100 characters)");
            }
            String email = c.string("email");
            if (email != null && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail("PROFILE_EMAIL_INVALID", "Please enter a valid email address");
            }
            // The avatar is an image that the file broker uploaded here.
            String avatar = c.string("avatar");
            String uploads = getBaseUrl() + "/uploads/";
            if (avatar != null && (!avatar.startsWith(uploads)
                    || !new File(uploadDir, new File(avatar.substring(uploads.length())).getName()).isFile())) {
                throw new Fail("PROFILE_AVATAR_INVALID", "The avatar must be an uploaded image");
            }
            if (name == null && email == null && avatar == null) {
                throw new Fail("PROFILE_NOTHING_TO_UPDATE", "Nothing to update");
            }
            if (name != null) {
                user.put("name", name.trim());
            }
            if (email != null) {
                user.put("email", email.trim());
            }
            if (avatar != null) {
                user.put("avatar", avatar);
            }
            return userInfo(user);
        });
    }

    static final java.time.ZoneId EARNINGS_ZONE = java.time.ZoneId.of("Asia/Dhaka");

    /** The signed-in user, or null for a call without a known session. */
    JSONObject signedIn(Call c) {
        try {
            return c.user();
        } catch (Fail signedOut) {
            return null;
        }
    }

    /** The sample history and the user's orders (UNPAID or PAID), newest first; none for a signed-out user. */
    List<JSONObject> earningOrders(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        if (user != null) {
            JSONArray all = (JSONArray) read("earnings-orders");
            all.addAll(orders(user));
            for (Object o : all) {
                String status = ((JSONObject) o).getString("status");
                if ("PAID".equals(status) || "UNPAID".equals(status)) {
                    list.add((JSONObject) o);
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("createdTime"), a.getLongValue("createdTime")));
        return list;
    }

    static boolean paidOrder(JSONObject order) {
        return "PAID".equals(order.getString("status"));
    }

    static java.math.BigDecimal amountOf(JSONObject order, String field) {
        java.math.BigDecimal v = order.getBigDecimal(field);
        return v == null ? java.math.BigDecimal.ZERO : v;
    }

    /** What an order earns: its commission plus its bulk buy reward less its tax. */
    static java.math.BigDecimal earned(JSONObject order) {
        return amountOf(order, "commission").add(amountOf(order, "bulkBuyReward")).subtract(amountOf(order, "tax"));
    }

    /** An amount as the earnings replies give it (EarningsItem). */
    static JSONObject earningsAmount(java.math.BigDecimal value) {
        JSONObject amount = new JSONObject();
        amount.put("amount", value.stripTrailingZeros().toPlainString());
        amount.put("currencyCode", "BDT");
        amount.put("displayStr", "৳ " + new java.text.DecimalFormat("#,##0.##").format(value));
        return amount;
    }

    static java.time.YearMonth earningsMonth(long millis) {
        return java.time.YearMonth.from(java.time.Instant.ofEpochMilli(millis).atZone(EARNINGS_ZONE));
    }

    static String earningsDay(java.time.LocalDate date) {
        return date.format(java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH));
    }

    /** A statement period (EarningsPeriodItem): a calendar month, its first and last moment in ms. */
    static JSONObject periodItem(java.time.YearMonth month) {
        String name = month.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH);
        JSONObject period = new JSONObject();
        period.put("dayStart", "1");
        period.put("dayEnd", String.valueOf(month.lengthOfMonth()));
        period.put("monthStart", name);
        period.put("monthEnd", name);
        period.put("yearStart", String.valueOf(month.getYear()));
        period.put("yearEnd", String.valueOf(month.getYear()));
        period.put("startTimestamp", String.valueOf(month.atDay(1).atStartOfDay(EARNINGS_ZONE).toInstant().toEpochMilli()));
        period.put("endTimeStamp", String.valueOf(month.plusMonths(1).atDay(1).atStartOfDay(EARNINGS_ZONE).toInstant().toEpochMilli() - 1));
        period.put("startDate", month.atDay(1).toString());
        period.put("endDate", month.atEndOfMonth().toString());
        period.put("period", month.toString());
        return period;
    }

    /** An order as an earnings row (EarningsOrderEntity), with the amounts that its statement panel shows. */
    static JSONObject earningsEntry(JSONObject order) {
        boolean paid = paidOrder(order);
        String payDay = earningsDay(earningsMonth(order.getLongValue("createdTime")).plusMonths(1).atDay(15));
        JSONObject item = new JSONObject();
        item.put("id", order.getString("tradeOrderId"));
        item.put("title", order.getString("title"));
        item.put("createTime", earningsDay(java.time.Instant.ofEpochMilli(order.getLongValue("createdTime")).atZone(EARNINGS_ZONE).toLocalDate()));
        item.put("paidTime", paid ? payDay : null);
        item.put("orderPictureUrl", order.getString("image"));
        JSONObject entry = new JSONObject();
        entry.put("itemType", "statement");
        entry.put("order", item);
        entry.put("isPaid", paid);
        entry.put("status", paid ? "Paid" : "Not paid");
        entry.put("statusTip", (paid ? "Paid out on " : "To be paid out on ") + payDay);
        entry.put("style", "{\"textColor\":\"" + (paid ? "#1E968C" : "#F27300") + "\"}");
        entry.put("totalEarning", earningsAmount(earned(order)));
        entry.put("extraCommission", earningsAmount(amountOf(order, "commission")));
        entry.put("bulkBuyReward", earningsAmount(amountOf(order, "bulkBuyReward")));
        entry.put("tax", earningsAmount(amountOf(order, "tax")));
        return entry;
    }

    /** The time range (ms) that a call sends as startDate and endDate. */
    static long[] earningsRange(Call c) {
        try {
            return new long[]{Long.parseLong(c.string("startDate")), Long.parseLong(c.string("endDate"))};
        } catch (NumberFormatException e) {
            throw new Fail("EARNINGS_PERIOD_INVALID", "Please choose a period");
        }
    }

    /**
     * A paid or pending statement: the orders of that kind in the period sent (or, without one, in the newest
     * period that holds such orders), paged as asked, with the period's total and pay day.
     */
    JSONObject earningsStatement(Call c, boolean paid) {
        List<JSONObject> orders = earningOrders(c.user());
        java.time.YearMonth month = null;
        long[] range = null;
        if (c.string("startDate") != null) {
            range = earningsRange(c);
            month = earningsMonth(range[0]);
        } else {
            for (JSONObject order : orders) {
                if (paidOrder(order) == paid) {
                    month = earningsMonth(order.getLongValue("createdTime"));
                    break;
                }
            }
            if (month == null && !orders.isEmpty()) {
                month = earningsMonth(orders.get(0).getLongValue("createdTime"));
            }
        }
        List<JSONObject> entries = new ArrayList<>();
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (JSONObject order : orders) {
            long time = order.getLongValue("createdTime");
            if (paidOrder(order) == paid && (range == null ? earningsMonth(time).equals(month) : time >= range[0] && time <= range[1])) {
                entries.add(earningsEntry(order));
                total = total.add(earned(order));
            }
        }
        JSONObject reply = new JSONObject();
        if (month != null) {
            reply.put("period", periodItem(month));
            reply.put("totalEarnings", earningsAmount(total));
            reply.put("expectedPayDate", earningsDay(month.plusMonths(1).atDay(15)));
            reply.put("isShowDownload", String.valueOf(paid && !entries.isEmpty()));
        }
        int page = c.integer("pageNum", 1);
        int size = c.integer("pageSize", 10);
        reply.put("orderCount", String.valueOf(entries.size()));
        reply.put("orderList", page(entries, page, size));
        reply.put("hasMore", String.valueOf(page * size < entries.size()));
        return earningsData(reply);
    }

    /** A reply whose data is {"data": value}, as the earnings models read it. */
    static JSONObject earningsData(Object value) {
        JSONObject reply = new JSONObject();
        reply.put("data", value);
        return reply;
    }

    /**
     * IM: sessions, messages, replies, translation, switches. The user's chats are kept per user: sessions (one
     * per seller: readTime, the time up to which the user has read), messages (fromSeller, sendTime, templateId,
     * content = the template data text) and the sync log that the app pulls with lz.buyer.sync (each sent
     * message, opened session and read offset adds its protocol entries; syncId = position in the log).
     */
    private void registerIm() {
        registerImInbox();
        registerImReplies();
        registerImTranslation();
        // The message settings' channel switches (MessageSettingDO: switchType, pushStatus, version, status, title,
        // desc; first those of im-inbox.json), kept per user.
        on("mtop.messagebox.app.buyer.listswitch", c -> {
            JSONObject reply = new JSONObject();
            reply.put("result", imSwitches(c.user()));
            return reply;
        });
        // switchType (one of the user's), pushStatus 1 (on) or 0 (off): the switch changes and its version moves on;
        // the answer is the whole list.
        on("mtop.messagebox.app.buyer.updateSwitch", c -> {
            JSONObject user = c.user();
            String status = c.string("pushStatus");
            if (!"1".equals(status) && !"0".equals(status)) {
                throw new Fail("PARAM_ERROR", "pushStatus must be 1 or 0");
            }
            for (Object o : imSwitches(user)) {
                JSONObject item = (JSONObject) o;
                if (item.getString("switchType").equals(c.string("switchType"))) {
                    item.put("pushStatus", "1".equals(status));
                    item.put("version", item.getLongValue("version") + 1);
                    JSONObject reply = new JSONObject();
                    reply.put("result", imSwitches(user));
                    return reply;
                }
            }
            throw new Fail("PARAM_ERROR", "unknown switchType " + c.string("switchType"));
        });
        on("mtop.common.getTimestamp", c -> {
            JSONObject reply = new JSONObject();
            reply.put("t", String.valueOf(System.currentTimeMillis()));
            return reply;
        });
        on("mtop.im.use.app.buyer.mtopImAccountService.getUserAccountInfo", c -> {
            JSONArray result = new JSONArray();
            JSONArray queries = JSON.parseArray(c.string("userAccountQueryJSONString"));
            for (int i = 0; queries != null && i < queries.size(); i++) {
                JSONObject seller = imSeller(queries.getJSONObject(i).getString("userId"));
                if (seller != null) {
                    JSONObject data = new JSONObject();
                    data.put("nickName", seller.getString("nickName"));
                    data.put("navBriefTxt", seller.getString("navBriefTxt"));
                    data.put("avatar", seller.getString("avatar"));
                    data.put("shopUrl", "");
                    JSONObject account = new JSONObject();
                    account.put("accountId", seller.getString("accountId"));
                    account.put("accountType", 2);
                    account.put("data", data.toJSONString());
                    result.add(account);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("result", result);
            return reply;
        });
        on("mtop.im.use.app.buyer.mtopImSessionViewService.openSession", c -> {
            JSONObject user = c.user();
            JSONObject seller = imSeller(c.string("toAccountId"));
            if (seller == null) {
                throw new Fail("IM_ACCOUNT_NOT_FOUND", "No such seller");
            }
            JSONObject session = imSessionWith(user, seller.getString("accountId"));
            if (session == null) {
                session = new JSONObject();
                session.put("sessionId", user.getString("userId") + "-" + seller.getString("accountId") + "-103");
                session.put("sellerId", seller.getString("accountId"));
                session.put("createTime", System.currentTimeMillis());
                session.put("readTime", 0L);
                kept(user, "im.sessions", () -> imSeed(user, false)).add(session);
                imSync(user, imSessionProtocol(user, session));
            }
            JSONObject reply = new JSONObject();
            reply.put("session", imSessionProtocol(user, session));
            return reply;
        });
        // Newest conversation first, paged by the conversation time (startTime: the last one of the page before).
        on("mtop.im.use.app.buyer.messagebox.querySessionList", c -> {
            JSONObject user = c.user();
            long before = c.data.getLongValue("startTime");
            List<JSONObject> views = new ArrayList<>();
            for (Object o : kept(user, "im.sessions", () -> imSeed(user, false))) {
                JSONObject view = imSessionView(user, (JSONObject) o);
                if (before <= 0 || view.getLongValue("modifyTime") < before) {
                    views.add(view);
                }
            }
            views.sort((a, b) -> Long.compare(b.getLongValue("modifyTime"), a.getLongValue("modifyTime")));
            int size = Math.max(1, c.integer("fetchCount", 20));
            List<JSONObject> page = page(views, 1, size);
            JSONObject sync = new JSONObject();
            sync.put("syncId", kept(user, "im.sync", JSONArray::new).size());
            sync.put("syncNamespace", IM_NAMESPACE);
            sync.put("syncDataType", "im");
            JSONObject reply = new JSONObject();
            reply.put("sessionViewDTOList", page);
            reply.put("hasMore", views.size() > page.size());
            reply.put("nextStartTime", page.isEmpty() ? before : page.get(page.size() - 1).getLongValue("modifyTime"));
            reply.put("syncId", sync.getLongValue("syncId"));
            reply.put("syncData", sync);
            reply.put("userAccountId", user.getString("userId"));
            reply.put("userAccountType", 1);
            return reply;
        });
        // A session's messages, newest first: fetchCount of those sent before startTime (none given: the newest).
        on("mtop.im.use.buyer.messagebox.queryMessageListBySessionId", c -> {
            JSONObject user = c.user();
            JSONObject session = imSession(user, c.string("sessionViewId"));
            if (session == null) {
                throw new Fail("IM_SESSION_NOT_FOUND", "No such conversation");
            }
            long before = c.data.getLongValue("startTime");
            List<JSONObject> messages = new ArrayList<>();
            for (JSONObject m : imMessages(user, session.getString("sessionId"))) {
                if (before <= 0 || m.getLongValue("sendTime") < before) {
                    messages.add(m);
                }
            }
            messages.sort((a, b) -> Long.compare(b.getLongValue("sendTime"), a.getLongValue("sendTime")));
            JSONArray result = new JSONArray();
            for (JSONObject m : page(messages, 1, Math.max(1, c.integer("fetchCount", 20)))) {
                JSONObject protocol = imMessageProtocol(user, session, m);
                JSONObject item = new JSONObject();
                item.put("header", protocol.getJSONObject("header").toJSONString());
                item.put("body", protocol.getString("body"));
                result.add(item);
            }
            JSONObject reply = new JSONObject();
            reply.put("result", result);
            return reply;
        });
        // Sends the messages (imMessages: JSON text of sessionId, content, templateId, ext, bizUnique) to their sessions.
        on("mtop.im.receiver.app.buyer.imMessage.batchSendImMessage", c -> {
            JSONObject user = c.user();
            JSONArray result = new JSONArray();
            JSONArray sent = JSON.parseArray(c.string("imMessages"));
            for (int i = 0; sent != null && i < sent.size(); i++) {
                JSONObject item = sent.getJSONObject(i);
                JSONObject session = imSession(user, item.getString("sessionId"));
                JSONObject answer = new JSONObject();
                answer.put("bizUnique", item.getString("bizUnique"));
                answer.put("success", session != null);
                if (session != null) {
                    JSONObject message = new JSONObject();
                    JSONArray all = kept(user, "im.messages", () -> imSeed(user, true));
                    message.put("messageId", "m-" + user.getString("userId") + "-" + (all.size() + 1));
                    message.put("clientId", item.getString("bizUnique"));
                    message.put("sessionId", session.getString("sessionId"));
                    message.put("fromSeller", false);
                    message.put("sendTime", System.currentTimeMillis());
                    message.put("templateId", item.getIntValue("templateId"));
                    message.put("content", item.getString("content"));
                    message.put("ext", item.getJSONObject("ext"));
                    all.add(message);
                    imSync(user, imMessageProtocol(user, session, message));
                    imSync(user, imSessionProtocol(user, session));
                    answer.put("messageId", message.getString("messageId"));
                    answer.put("toAccountType", 2);
                    answer.put("toUserId", session.getString("sellerId"));
                    answer.put("currentTime", message.getLongValue("sendTime"));
                }
                result.add(answer);
            }
            JSONObject reply = new JSONObject();
            reply.put("result", result);
            return reply;
        });
        // The user has read the session up to timestamp: its unread count drops.
        on("mtop.im.receiver.app.buyer.usermessage.putRangeReadOffset", c -> {
            JSONObject user = c.user();
            JSONObject session = imSession(user, c.string("sessionId"));
            if (session == null) {
                throw new Fail("IM_SESSION_NOT_FOUND", "No such conversation");
            }
            long timestamp = c.data.getLongValue("timestamp");
            if (timestamp > session.getLongValue("readTime")) {
                session.put("readTime", timestamp);
                imSync(user, imSessionProtocol(user, session));
            }
            return new JSONObject();
        });
        // The sync log after the given position (dataTypeIdMap: JSON text {"im": syncId}), fetchSize entries at a time.
        on("mtop.taobao.wireless.lz.buyer.sync", c -> {
            JSONObject user = c.user();
            JSONObject positions = c.object("dataTypeIdMap");
            JSONArray log = kept(user, "im.sync", JSONArray::new);
            int from = (int) Math.max(0, Math.min(positions.getLongValue("im"), log.size()));
            int size = Math.max(1, Integer.parseInt(c.data.getString("fetchSize") == null ? "100" : c.data.getString("fetchSize")));
            JSONArray values = new JSONArray();
            for (int i = from; i < Math.min(log.size(), from + size); i++) {
                JSONObject body = new JSONObject();
                body.put("syncDataType", "im");
                body.put("syncId", i + 1);
                body.put("namespace", c.integer("namespace", IM_NAMESPACE));
                body.put("accountType", c.integer("accountType", 1));
                body.put("accountId", user.getString("userId"));
                JSONObject entry = new JSONObject();
                entry.put("syncBody", body);
                entry.put("bizData", log.getString(i));
                values.add(entry);
            }
            JSONObject status = new JSONObject();
            status.put("im", from + size < log.size() ? 1 : 0);
            JSONObject valuesMap = new JSONObject();
            valuesMap.put("im", values);
            JSONObject reply = new JSONObject();
            reply.put("namespace", c.integer("namespace", IM_NAMESPACE));
            reply.put("accountType", c.integer("accountType", 1));
            reply.put("accountId", user.getString("userId"));
            reply.put("lastSyncId", log.size());
            reply.put("syncDataStatusMap", status);
            reply.put("syncDataValuesMap", valuesMap);
            reply.put("syncRebaseStatusMap", new JSONObject());
            return reply;
        });
        // The card of the product that a chat is opened from (itemId, skuId): its catalogue entry.
        on("mtop.lazada.mobile.petrel.biz.im.queryitem", c -> {
            JSONObject product = product(c.string("itemId"));
            if (product == null) {
                throw new Fail("ITEM_NOT_FOUND", "No such product");
            }
            JSONObject reply = new JSONObject();
            reply.put("result", imProductCard(product));
            return reply;
        });
        // Products to send in a chat, 20 a page (pageNum from 0): of the user's orders (grouped by order), of the wish list.
        on("mtop.oblaren.im.app.buyer.orderlist.product.get", c -> {
            JSONObject reply = new JSONObject();
            reply.put("orderList", imOrders(c.user(), null, c.integer("pageNum", 0)));
            return reply;
        });
        on("mtop.oblaren.im.app.buyer.wishlist.get", c -> {
            JSONArray products = new JSONArray();
            for (Object o : page(wishlist(c.user()), c.integer("pageNum", 0) + 1, 20)) {
                products.add(imProductCard((JSONObject) o));
            }
            JSONObject reply = new JSONObject();
            reply.put("itemList", products);
            return reply;
        });
        // The user's orders to send in the chat with targetId (sellerMatch: an item of that seller).
        on("mtop.oblaren.im.app.buyer.orderlist.get", c -> {
            JSONObject reply = new JSONObject();
            reply.put("targetId", c.string("targetId"));
            reply.put("orderList", imOrders(c.user(), c.string("targetId"), c.integer("pageNum", 0)));
            return reply;
        });
        // The chat's settings: the tools of its "more" panel (settingType menuitems).
        on("mtop.im.use.app.buyer.mtopImSettingService.getSettingsForBuyer", c -> {
            JSONArray tools = new JSONArray();
            for (String[] tool : new String[][]{{"Products", "products"}, {"Orders", "orders"}, {"Album", "album"}, {"Camera", "photo"}}) {
                JSONObject item = new JSONObject();
                item.put("title", tool[0]);
                item.put("icon", "&" + tool[1]);
                item.put("action", tool[1]);
                item.put("version", 1);
                tools.add(item);
            }
            JSONObject reply = new JSONObject();
            reply.put("result", "menuitems".equals(c.string("settingType")) ? tools.toJSONString() : "[]");
            return reply;
        });
    }

    /**
     * The message box (inbox): categories (im-inbox.json nodes: nodeId, title, iconUrl, emptyTip) and their
     * messages, kept per user (dataId, nodeId, sendTime, card, template, read). The chats category (12)
     * counts the unread chat messages.
     */
    private void registerImInbox() {
        // The categories with their unread counts, and a page of the node's messages ("1": all categories'),
        // newest first, fetchCount of those sent before startTime.
        on("mtop.messagebox.app.buyer.inboxView.queryCombineNodeListForBuyer", c -> {
            JSONObject user = c.user();
            String nodeId = c.string("nodeId");
            long before = c.data.getLongValue("startTime");
            JSONArray entrance = new JSONArray();
            for (Object o : ((JSONObject) read("im-inbox")).getJSONArray("nodes")) {
                JSONObject node = (JSONObject) o;
                int unread = 0;
                if ("12".equals(node.getString("nodeId"))) {
                    unread = imChatsUnread(user);
                } else {
                    for (Object m : imInbox(user)) {
                        if (node.getString("nodeId").equals(((JSONObject) m).getString("nodeId"))
                                && ((JSONObject) m).getIntValue("read") == 0) {
                            unread++;
                        }
                    }
                }
                JSONObject session = new JSONObject();
                session.put("nodeId", node.getString("nodeId"));
                session.put("dataId", node.getString("nodeId"));
                session.put("title", node.getString("title"));
                session.put("iconUrl", node.getString("iconUrl"));
                session.put("emptyTip", node.getString("emptyTip"));
                session.put("nonReadNumber", unread);
                session.put("remind", true);
                entrance.add(session);
            }
            List<JSONObject> messages = new ArrayList<>();
            for (Object o : imInbox(user)) {
                JSONObject m = (JSONObject) o;
                if (("1".equals(nodeId) || m.getString("nodeId").equals(nodeId))
                        && (before <= 0 || m.getLongValue("sendTime") < before)) {
                    messages.add(m);
                }
            }
            messages.sort((a, b) -> Long.compare(b.getLongValue("sendTime"), a.getLongValue("sendTime")));
            JSONArray nodeList = new JSONArray();
            for (JSONObject m : page(messages, 1, Math.max(1, c.integer("fetchCount", 20)))) {
                JSONObject vo = new JSONObject();
                vo.put("dataId", m.getString("dataId"));
                vo.put("nodeId", m.getString("nodeId"));
                vo.put("sendTime", m.getLongValue("sendTime"));
                vo.put("card", m.getIntValue("card"));
                vo.put("read", m.getIntValue("read"));
                vo.put("iconUrl", m.getJSONObject("template").getString("iconUrl"));
                vo.put("templateData", m.getJSONObject("template").toJSONString());
                nodeList.add(vo);
            }
            JSONObject reply = new JSONObject();
            reply.put("entrance", entrance);
            reply.put("nodeList", nodeList);
            return reply;
        });
        // All messages of the categories (nodeIds: comma separated) read.
        on("mtop.messagebox.app.buyer.inboxView.markNodeMessageRead", c -> {
            List<String> nodes = List.of(String.valueOf(c.string("nodeIds")).split(","));
            for (Object o : imInbox(c.user())) {
                if (nodes.contains(((JSONObject) o).getString("nodeId"))) {
                    ((JSONObject) o).put("read", 1);
                }
            }
            return new JSONObject();
        });
        // A message (messageIds) opened: read.
        on("mtop.imba.receiver.userMessageService.clickMessage", c -> {
            for (Object o : imInbox(c.user())) {
                if (((JSONObject) o).getString("dataId").equals(c.string("messageIds"))) {
                    ((JSONObject) o).put("read", 1);
                }
            }
            return new JSONObject();
        });
        on("mtop.imba.receiver.userMessageServerice.deleteMessage", c -> {
            imInbox(c.user()).removeIf(o -> ((JSONObject) o).getString("dataId").equals(c.string("messageIds")));
            return new JSONObject();
        });
    }

    /**
     * Replies: the chat's question buttons (im-chats.json sellers' questions: id, txt, actionCode, answer), which
     * the seller answers; the user's own quick replies (id, value; first those of im-chats.json) and auto reply
     * settings, kept.
     */
    private void registerImReplies() {
        // The question buttons of the chat with targetAccountId.
        on("mtop.global.im.app.buyer.button.get", c -> {
            JSONObject seller = imSeller(c.string("targetAccountId"));
            JSONArray buttons = new JSONArray();
            for (Object o : seller == null ? new JSONArray() : seller.getJSONArray("questions")) {
                JSONObject button = new JSONObject();
                button.put("id", ((JSONObject) o).getString("id"));
                button.put("txt", ((JSONObject) o).getString("txt"));
                button.put("actionCode", ((JSONObject) o).getString("actionCode"));
                button.put("actionType", "action");
                buttons.add(button);
            }
            JSONObject reply = new JSONObject();
            reply.put("result", buttons);
            return reply;
        });
        // An action in the chat with targetAccountId: a question button asks its question, which the seller answers
        // (both messages join the session and the sync log).
        on("mtop.global.im.app.buyer.action", c -> {
            JSONObject user = c.user();
            JSONObject seller = imSeller(c.string("targetAccountId"));
            JSONObject session = seller == null ? null : imSessionWith(user, seller.getString("accountId"));
            for (Object o : seller == null ? new JSONArray() : seller.getJSONArray("questions")) {
                JSONObject question = (JSONObject) o;
                if (session != null && question.getString("actionCode").equals(c.string("actionCode"))) {
                    long now = System.currentTimeMillis();
                    imReceive(user, session, false, question.getString("txt"), now);
                    imReceive(user, session, true, question.getString("answer"), now + 1);
                }
            }
            return new JSONObject();
        });
        on("mtop.global.im.app.seller.quickreply.get", c -> {
            JSONObject reply = new JSONObject();
            reply.put("result", imQuickReplies(c.user()));
            return reply;
        });
        // The whole list anew (values: JSON text of the texts, in order).
        on("mtop.global.im.app.seller.quickreply.save", c -> {
            JSONArray replies = imQuickReplies(c.user());
            JSONArray values = JSON.parseArray(c.string("values"));
            if (values == null || values.isEmpty() || values.size() > 20) {
                throw new Fail("QUICK_REPLY_INVALID", "Between 1 and 20 quick replies");
            }
            int next = 1;
            for (Object o : replies) {
                next = Math.max(next, Integer.parseInt(((JSONObject) o).getString("id").substring(1)) + 1);
            }
            replies.clear();
            for (Object value : values) {
                JSONObject item = new JSONObject();
                item.put("id", "q" + next++);
                item.put("value", String.valueOf(value));
                replies.add(item);
            }
            return new JSONObject();
        });
        on("mtop.global.im.app.seller.quickreply.del", c -> {
            if (!imQuickReplies(c.user()).removeIf(o -> ((JSONObject) o).getString("id").equals(c.string("id")))) {
                throw new Fail("QUICK_REPLY_NOT_FOUND", "No such quick reply");
            }
            return new JSONObject();
        });
        // Auto reply settings (AutoReplyInfo: welcome, working hours and holiday switches and texts), kept per user.
        on("mtop.global.im.app.seller.autoreply.get", c -> {
            JSONObject reply = new JSONObject();
            reply.put("result", imAutoReply(c.user()));
            return reply;
        });
        on("mtop.global.im.app.seller.autoreply.save", c -> {
            JSONObject settings = imAutoReply(c.user());
            settings.clear();
            settings.putAll(c.object("jsonValue"));
            return new JSONObject();
        });
    }

    /**
     * Translation: the languages (the data file of lang.map.get), the user's agreement and settings, kept. No
     * translation service is rebuilt here, so the stand-in can't translate: it answers the text as it was sent,
     * marked with the language asked ("[bn] Hello"; no text, no translation), which the chat shows where a
     * translation goes.
     */
    private void registerImTranslation() {
        on("mtop.alibaba.translation.generaltranslate", c -> {
            c.user();
            JSONObject reply = new JSONObject();
            String text = c.string("sourceText");
            reply.put("translateText", text == null || text.isEmpty() ? "" : "[" + c.string("targetLanguage") + "] " + text);
            return reply;
        });
        // accessibleToTranslate: every user may; translationAgreement: Y, N, or none yet (the app asks).
        on("mtop.aliexpress.im.translation.agreement.get", c -> {
            JSONObject data = new JSONObject();
            data.put("accessibleToTranslate", "true");
            data.put("translationAgreement", imTranslation(c.user()).getString("translationAgreement"));
            JSONObject reply = new JSONObject();
            reply.put("data", data);
            return reply;
        });
        on("mtop.aliexpress.im.translation.agreement.update", c -> {
            imTranslation(c.user()).put("translationAgreement", c.string("translationAgreement"));
            JSONObject reply = new JSONObject();
            reply.put("data", true);
            return reply;
        });
        // The switch, agreement and languages given (those left out stay).
        on("mtop.im.use.app.seller.mtopImSettingService.updateTransSetting", c -> {
            JSONObject settings = imTranslation(c.user());
            for (String key : new String[]{"translationOn", "translationAgreement", "translateSourceLanguage", "translateTargetLanguage"}) {
                if (c.string(key) != null) {
                    settings.put(key, c.string(key));
                }
            }
            return new JSONObject();
        });
    }

    /** The user's translation settings. */
    JSONObject imTranslation(JSONObject user) {
        return kept(user, "im.translation", () -> {
            JSONArray one = new JSONArray();
            one.add(new JSONObject());
            return one;
        }).getJSONObject(0);
    }

    /** The user's message settings switches. */
    JSONArray imSwitches(JSONObject user) {
        return kept(user, "im.switches", () -> ((JSONObject) read("im-inbox")).getJSONArray("switches"));
    }

    /** The user's auto reply settings (first those of im-chats.json). */
    JSONObject imAutoReply(JSONObject user) {
        return kept(user, "im.autoreply", () -> {
            JSONArray one = new JSONArray();
            one.add(((JSONObject) read("im-chats")).getJSONObject("autoReply"));
            return one;
        }).getJSONObject(0);
    }

    /** The user's quick replies (id, value). */
    JSONArray imQuickReplies(JSONObject user) {
        return kept(user, "im.quickreplies", () -> ((JSONObject) read("im-chats")).getJSONArray("quickReplies"));
    }

    /** A text message from the seller (or the user) joins the session now, and the sync log with the session. */
    void imReceive(JSONObject user, JSONObject session, boolean fromSeller, String text, long time) {
        JSONArray all = kept(user, "im.messages", () -> imSeed(user, true));
        JSONObject content = new JSONObject();
        content.put("txt", text);
        JSONObject message = new JSONObject();
        message.put("messageId", "m-" + user.getString("userId") + "-" + (all.size() + 1));
        message.put("clientId", "c-" + user.getString("userId") + "-" + (all.size() + 1));
        message.put("sessionId", session.getString("sessionId"));
        message.put("fromSeller", fromSeller);
        message.put("sendTime", time);
        message.put("templateId", 1);
        message.put("content", content.toJSONString());
        all.add(message);
        imSync(user, imMessageProtocol(user, session, message));
        imSync(user, imSessionProtocol(user, session));
    }

    /** The user's message box messages, first those of im-inbox.json. */
    JSONArray imInbox(JSONObject user) {
        return kept(user, "inbox", () -> ((JSONObject) read("im-inbox")).getJSONArray("messages"));
    }

    /**
     * A page (20, pageNum from 0) of the user's orders as the chat's pickers list them: orderId, orderTitle and the
     * ordered product (OrderProductItem: its card's fields, orderStatus, placedDate, sellerId, sellerMatch = the item
     * is of seller targetId), newest first.
     */
    JSONArray imOrders(JSONObject user, String targetId, int pageNum) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : orders(user)) {
            all.add((JSONObject) o);
        }
        all.sort((a, b) -> Long.compare(b.getLongValue("createdTime"), a.getLongValue("createdTime")));
        JSONArray out = new JSONArray();
        for (JSONObject order : page(all, pageNum + 1, 20)) {
            JSONObject product = product(order.getString("itemId"));
            JSONObject item = product == null ? new JSONObject() : imProductCard(product);
            item.put("title", order.getString("title"));
            item.put("pic", order.getString("image"));
            item.put("orderStatus", order.getString("status"));
            item.put("placedDate", new java.text.SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
                    .format(new java.util.Date(order.getLongValue("createdTime"))));
            String sellerId = product == null ? null : product.getJSONObject("productInfo").getString("sellerId");
            item.put("sellerId", sellerId);
            item.put("sellerMatch", targetId != null && targetId.equals(sellerId));
            JSONArray items = new JSONArray();
            items.add(item);
            JSONObject entry = new JSONObject();
            entry.put("orderId", order.getString("tradeOrderId"));
            entry.put("orderTitle", "Order " + order.getString("tradeOrderId"));
            entry.put("itemList", items);
            out.add(entry);
        }
        return out;
    }

    /** A catalogue product as the chat's product card (SmartCardModel): title, prices, picture, ids, its page's link. */
    JSONObject imProductCard(JSONObject product) {
        JSONObject info = product.getJSONObject("productInfo");
        JSONObject price = info.getJSONObject("priceInfo");
        JSONObject card = new JSONObject();
        card.put("itemId", info.getString("itemId"));
        card.put("skuId", info.getString("skuId"));
        card.put("title", info.getString("name"));
        card.put("price", price.getString("specialPriceText"));
        card.put("originalPrice", price.getString("priceText"));
        card.put("discountText", price.getString("discountText"));
        card.put("pic", info.getJSONObject("mediaInfo").getJSONArray("images").getString(0));
        card.put("actionUrl", "http://native.m.oblaren.com/pdp?itemId=" + info.getString("itemId") + "&skuId=" + info.getString("skuId"));
        return card;
    }

    /** The seller (im-chats.json: accountId, nickName, navBriefTxt, avatar) with this id, or null. */
    JSONObject imSeller(String accountId) {
        for (Object o : ((JSONObject) read("im-chats")).getJSONArray("sellers")) {
            if (((JSONObject) o).getString("accountId").equals(accountId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The user's first sessions (messages = false) or their messages (true), from im-chats.json. */
    JSONArray imSeed(JSONObject user, boolean messages) {
        JSONArray out = new JSONArray();
        for (Object o : ((JSONObject) read("im-chats")).getJSONArray("chats")) {
            JSONObject chat = (JSONObject) o;
            String sessionId = user.getString("userId") + "-" + chat.getString("sellerId") + "-103";
            JSONArray seeded = chat.getJSONArray("messages");
            if (!messages) {
                JSONObject session = new JSONObject();
                session.put("sessionId", sessionId);
                session.put("sellerId", chat.getString("sellerId"));
                session.put("createTime", seeded.getJSONObject(0).getLongValue("time"));
                session.put("readTime", chat.getLongValue("readTime"));
                out.add(session);
                continue;
            }
            for (int i = 0; i < seeded.size(); i++) {
                JSONObject content = new JSONObject();
                content.put("txt", seeded.getJSONObject(i).getString("text"));
                JSONObject message = new JSONObject();
                message.put("messageId", "m-" + sessionId + "-" + (i + 1));
                message.put("clientId", "c-" + sessionId + "-" + (i + 1));
                message.put("sessionId", sessionId);
                message.put("fromSeller", seeded.getJSONObject(i).getBooleanValue("fromSeller"));
                message.put("sendTime", seeded.getJSONObject(i).getLongValue("time"));
                message.put("templateId", 1);
                message.put("content", content.toJSONString());
                out.add(message);
            }
        }
        return out;
    }

    JSONObject imSession(JSONObject user, String sessionId) {
        for (Object o : kept(user, "im.sessions", () -> imSeed(user, false))) {
            if (((JSONObject) o).getString("sessionId").equals(sessionId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    JSONObject imSessionWith(JSONObject user, String sellerId) {
        for (Object o : kept(user, "im.sessions", () -> imSeed(user, false))) {
            if (((JSONObject) o).getString("sellerId").equals(sellerId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The session's messages in send order. */
    List<JSONObject> imMessages(JSONObject user, String sessionId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : kept(user, "im.messages", () -> imSeed(user, true))) {
            if (((JSONObject) o).getString("sessionId").equals(sessionId)) {
                out.add((JSONObject) o);
            }
        }
        out.sort((a, b) -> Long.compare(a.getLongValue("sendTime"), b.getLongValue("sendTime")));
        return out;
    }

    /** Appends a protocol entry to the user's sync log. */
    void imSync(JSONObject user, JSONObject protocol) {
        kept(user, "im.sync", JSONArray::new).add(protocol.toJSONString());
    }

    /** The message namespace of the users' venture (Bangladesh: 12, as the app maps its countries). */
    static final int IM_NAMESPACE = 12;

    /** The card (layout) that each template of a sent message is shown with: text, system, image, emoji, product, order, voucher, follow. */
    static final Map<Integer, Integer> IM_CARDS = Map.of(1, 1, 2, 2, 3, 3, 4, 4, 10006, 10003, 10007, 10004, 10008, 10005, 10010, 10007);

    /** A message's one-line summary: its text, else its title, else the kind of card. */
    static String imSummary(JSONObject message) {
        JSONObject content = JSON.parseObject(message.getString("content"));
        if (content != null && content.getString("txt") != null) {
            return content.getString("txt");
        }
        if (content != null && content.getString("title") != null) {
            return content.getString("title");
        }
        return message.getIntValue("templateId") == 3 ? "[Picture]" : "[Card]";
    }

    /** The message as the app's protocol: header type 1 and the body text (typeData, layoutData, templateData). */
    JSONObject imMessageProtocol(JSONObject user, JSONObject session, JSONObject message) {
        boolean fromSeller = message.getBooleanValue("fromSeller");
        JSONObject typeData = new JSONObject();
        typeData.put("mid", message.getString("messageId"));
        typeData.put("bizUnique", message.getString("clientId"));
        typeData.put("sid", session.getString("sessionId"));
        typeData.put("from", fromSeller ? session.getString("sellerId") : user.getString("userId"));
        typeData.put("fromType", fromSeller ? 2 : 1);
        typeData.put("to", fromSeller ? user.getString("userId") : session.getString("sellerId"));
        typeData.put("toType", fromSeller ? 1 : 2);
        typeData.put("sendTime", message.getLongValue("sendTime"));
        typeData.put("summary", imSummary(message));
        typeData.put("tempId", message.getIntValue("templateId"));
        typeData.put("layout", 0);
        typeData.put("status", 0);
        typeData.put("read", fromSeller && message.getLongValue("sendTime") <= session.getLongValue("readTime") ? 1 : 0);
        typeData.put("ext", message.getJSONObject("ext") == null ? new JSONObject() : message.getJSONObject("ext"));
        JSONObject layout = new JSONObject();
        layout.put("cardType", IM_CARDS.getOrDefault(message.getIntValue("templateId"), 1));
        JSONObject body = new JSONObject();
        body.put("typeData", typeData);
        body.put("layoutData", layout);
        body.put("templateData", message.getString("content"));
        return imProtocol(1, body);
    }

    /** The unread chat messages of all the user's sessions. */
    int imChatsUnread(JSONObject user) {
        int unread = 0;
        for (Object s : kept(user, "im.sessions", () -> imSeed(user, false))) {
            unread += imSessionData(user, (JSONObject) s).getIntValue("nonReadNumber");
        }
        return unread;
    }

    /** The session's data: the seller's title and picture, the last message, and the unread count (seller messages after readTime). */
    JSONObject imSessionData(JSONObject user, JSONObject session) {
        JSONObject seller = imSeller(session.getString("sellerId"));
        List<JSONObject> messages = imMessages(user, session.getString("sessionId"));
        int unread = 0;
        long sellerLast = 0;
        for (JSONObject m : messages) {
            if (m.getBooleanValue("fromSeller")) {
                sellerLast = Math.max(sellerLast, m.getLongValue("sendTime"));
                if (m.getLongValue("sendTime") > session.getLongValue("readTime")) {
                    unread++;
                }
            }
        }
        JSONObject last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        long time = last == null ? session.getLongValue("createTime") : last.getLongValue("sendTime");
        JSONObject data = new JSONObject();
        data.put("title", seller == null ? session.getString("sellerId") : seller.getString("nickName"));
        data.put("headUrl", seller == null ? "" : seller.getString("avatar"));
        data.put("nonReadNumber", String.valueOf(unread));
        data.put("isRead", String.valueOf(unread == 0));
        data.put("toPosition", String.valueOf(sellerLast));
        data.put("lastMessageTime", String.valueOf(time));
        data.put("viewModifyTime", String.valueOf(time));
        if (last != null) {
            data.put("lastMessageId", last.getString("messageId"));
            data.put("content", imSummary(last));
            data.put("senderId", last.getBooleanValue("fromSeller") ? session.getString("sellerId") : user.getString("userId"));
            data.put("senderAccountType", last.getBooleanValue("fromSeller") ? "2" : "1");
        }
        return data;
    }

    /** The session as querySessionList lists it (sessionData and target as objects, tag "1": the chats folder). */
    JSONObject imSessionView(JSONObject user, JSONObject session) {
        JSONObject data = imSessionData(user, session);
        JSONObject target = new JSONObject();
        target.put("targetId", session.getString("sellerId"));
        target.put("userAccountType", "2");
        JSONObject view = new JSONObject();
        view.put("sessionId", session.getString("sessionId"));
        view.put("type", 103);
        view.put("status", 0);
        view.put("entityId", session.getString("sellerId"));
        view.put("tag", "1");
        view.put("createTime", session.getLongValue("createTime"));
        view.put("modifyTime", data.getLongValue("viewModifyTime"));
        view.put("serverTime", System.currentTimeMillis());
        view.put("namespace", IM_NAMESPACE);
        view.put("sessionData", data);
        view.put("target", target);
        view.put("ext", new JSONObject());
        return view;
    }

    /** The session as the app's protocol: header type 12 and the body text (typeData, sessionData as text). */
    JSONObject imSessionProtocol(JSONObject user, JSONObject session) {
        JSONObject view = imSessionView(user, session);
        JSONObject typeData = new JSONObject();
        for (String key : new String[]{"sessionId", "type", "status", "entityId", "tag", "serverTime", "namespace", "target", "ext"}) {
            typeData.put(key, view.get(key));
        }
        typeData.put("sessionData", view.getJSONObject("sessionData").toJSONString());
        JSONObject body = new JSONObject();
        body.put("typeData", typeData);
        return imProtocol(12, body);
    }

    static JSONObject imProtocol(int type, JSONObject body) {
        JSONObject header = new JSONObject();
        header.put("type", type);
        header.put("version", "1.0");
        header.put("namespace", IM_NAMESPACE);
        JSONObject protocol = new JSONObject();
        protocol.put("header", header);
        protocol.put("body", body.toJSONString());
        return protocol;
    }

    /** Reseller messages, push switches, video. */
    private void registerMessages() {
        // The user's messages of the asked tab, newer than startTime (-1: from the newest), paged from pageIndex 0;
        // each tab's unread count from the kept read states. The entrances come in the order that MessagesActivityNew
        // reads them: the one of the message center's chats node (nodeId 12, at index 1) counts the unread chats.
        on("mtop.reseller.app.pn.message.query.forbuyer", c -> {
            JSONArray all = resellerMessages(c.user());
            String type = c.string("messageTaskType");
            long since = c.string("startTime") == null ? -1 : Long.parseLong(c.string("startTime"));
            List<Object> chosen = new ArrayList<>();
            for (Object o : all) {
                JSONObject m = (JSONObject) o;
                if ((type == null || type.equals(m.getString("messageTaskType")))
                        && (since < 0 || Long.parseLong(m.getString("sendTime")) > since)) {
                    chosen.add(m);
                }
            }
            JSONObject reply = (JSONObject) read("mtop.reseller.app.pn.message.query.forbuyer");
            for (Object e : reply.getJSONArray("entrance")) {
                int unread = "12".equals(((JSONObject) e).getString("nodeId")) ? imChatsUnread(c.user()) : 0;
                for (Object o : all) {
                    JSONObject m = (JSONObject) o;
                    if (m.getString("messageTaskType").equals(((JSONObject) e).getString("messageTaskType"))
                            && "0".equals(m.getString("status"))) {
                        unread++;
                    }
                }
                ((JSONObject) e).put("nonReadNumber", unread);
            }
            reply.put("messageList", page(chosen, c.integer("pageIndex", 0) + 1, c.integer("pageSize", 10)));
            return reply;
        });
        // messageIdList: a JSON array (text) of the ids to mark read; answers the ids that it marked.
        on("mtop.reseller.app.pn.mark.message.read.forbuyer", c -> {
            JSONArray ids = JSON.parseArray(c.string("messageIdList"));
            if (ids == null || ids.isEmpty()) {
                throw new Fail("PARAM_ERROR", "messageIdList is empty");
            }
            JSONArray marked = new JSONArray();
            for (Object o : resellerMessages(c.user())) {
                JSONObject m = (JSONObject) o;
                if (ids.contains(m.getString("messageId"))) {
                    m.put("status", "1");
                    marked.add(m.getString("messageId"));
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("messageIds", marked);
            return reply;
        });
        // The share suggestions switch (onOff 1 on, 0 off) that the share prompt and Message settings send: kept as
        // the user's "firstShare" switch, which Message settings reads back.
        on("mtop.oblaren.reseller.shoppingguide.close.suggest.share", c -> {
            int onOff = c.integer("onOff", -1);
            if (onOff != 1 && onOff != 0) {
                throw new Fail("PARAM_ERROR", "onOff must be 1 or 0");
            }
            for (Object o : pushSwitches(c.user())) {
                if ("firstShare".equals(((JSONObject) o).getString("switchType"))) {
                    ((JSONObject) o).put("pushStatus", String.valueOf(onOff));
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("result", "true");
            return reply;
        });
        on("mtop.reseller.app.pn.message.switch.query.forbuyer", c -> {
            JSONObject reply = new JSONObject();
            reply.put("result", pushSwitches(c.user()));
            return reply;
        });
        // switchType (one of the user's switches), pushStatus "1" (on) or "0" (off).
        on("mtop.reseller.app.pn.update.message.switch.forbuyer", c -> {
            String status = c.string("pushStatus");
            if (!"1".equals(status) && !"0".equals(status)) {
                throw new Fail("PARAM_ERROR", "pushStatus must be 1 or 0");
            }
            for (Object o : pushSwitches(c.user())) {
                if (((JSONObject) o).getString("switchType").equals(c.string("switchType"))) {
                    ((JSONObject) o).put("pushStatus", status);
                    JSONObject reply = new JSONObject();
                    reply.put("result", "true");
                    return reply;
                }
            }
            throw new Fail("PARAM_ERROR", "unknown switchType " + c.string("switchType"));
        });

        // Video SDK: the video asked for by id, from videos.json; shares counted for the run.
        Map<String, Integer> shares = new ConcurrentHashMap<>();
        on("mtop.lazada.cloudvideo.video.query", c -> {
            JSONObject video = sdkVideo(c.string("videoId"));
            JSONObject reply = new JSONObject();
            reply.put("id", video.getJSONObject("videoDto").getString("id"));
            reply.put("coverUrl", video.getJSONObject("videoDto").getString("cover_url"));
            reply.put("duration", video.getString("duration"));
            reply.put("userId", video.getJSONObject("videoDto").getString("owner_id"));
            reply.put("resources", video.getJSONArray("resources"));
            return reply;
        });
        on("mtop.lazada.peacock.video.query", c -> sdkVideoInfo(c.data, c.string("videoId"), shares));
        on("mtop.lazada.peacock.video.querylist", c -> {
            JSONArray result = new JSONArray();
            for (String id : String.valueOf(c.string("videoIds")).split(",")) {
                result.add(sdkVideoInfo(c.data, id.trim(), shares));
            }
            JSONObject reply = new JSONObject();
            reply.put("result", result);
            return reply;
        });
        on("mtop.lazada.video.interactive.total.query", c -> {
            JSONObject reply = new JSONObject();
            reply.put("data", sdkVideoCounts(c.string("videoId"), shares));
            return reply;
        });
        on("mtop.lazada.video.share.total.increase", c -> {
            sdkVideo(c.string("videoId"));
            shares.merge(c.string("videoId"), 1, Integer::sum);
            JSONObject reply = new JSONObject();
            reply.put("shareTotalNum", sdkVideoCounts(c.string("videoId"), shares).getString("shareTotalNum"));
            return reply;
        });
    }

    /** The user's reseller messages (messageId, sendTime, messageTaskType, status "0" unread / "1" read, template). */
    JSONArray resellerMessages(JSONObject user) {
        return kept(user, "messages", () -> ((JSONObject) read("mtop.reseller.app.pn.message.query.forbuyer"))
                .getJSONArray("messageList"));
    }

    /** The user's push switches (switchType, pushStatus, title, desc), first those of the sample reply. */
    JSONArray pushSwitches(JSONObject user) {
        return kept(user, "messageSwitches", () -> ((JSONObject) read("mtop.reseller.app.pn.message.switch.query.forbuyer"))
                .getJSONArray("result"));
    }

    /** The video of videos.json with this id (videoDto.id), or a VIDEO_NOT_FOUND reply. */
    JSONObject sdkVideo(String videoId) {
        for (Object o : (JSONArray) read("videos")) {
            if (((JSONObject) o).getJSONObject("videoDto").getString("id").equals(videoId)) {
                return (JSONObject) o;
            }
        }
        throw new Fail("VIDEO_NOT_FOUND", "No video " + videoId);
    }

    /** The video's counts, with the shares counted in this run. */
    JSONObject sdkVideoCounts(String videoId, Map<String, Integer> shares) {
        JSONObject counts = sdkVideo(videoId).getJSONObject("interactiveTotalNumDTO");
        counts.put("shareTotalNum", String.valueOf(counts.getIntValue("shareTotalNum") + shares.getOrDefault(videoId, 0)));
        return counts;
    }

    /** The VideoInfo reply: avatar, products and counts only where the request includes them. */
    JSONObject sdkVideoInfo(JSONObject request, String videoId, Map<String, Integer> shares) {
        JSONObject video = sdkVideo(videoId);
        JSONObject reply = new JSONObject();
        reply.put("videoDto", video.getJSONObject("videoDto"));
        reply.put("resources", video.getJSONArray("resources"));
        if (request.getBooleanValue("includeUserAvatar")) {
            reply.put("avatarUrl", video.getString("avatarUrl"));
        }
        if (request.getBooleanValue("includeProducts")) {
            reply.put("products", video.getJSONArray("products"));
        }
        if (request.getBooleanValue("includeInteractive")) {
            reply.put("interactiveTotalNumDTO", sdkVideoCounts(videoId, shares));
        }
        return reply;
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

    /** A page of products as the reseller list models read it (pdpBaseDtoList and its counts; index from 0). */
    static JSONObject productListPage(List<Object> all, int index, int size) {
        JSONObject list = new JSONObject();
        list.put("pageIndex", index);
        list.put("pageSize", size);
        list.put("totalItems", all.size());
        list.put("totalPages", (all.size() + size - 1) / Math.max(size, 1));
        list.put("pdpBaseDtoList", page(all, index + 1, size));
        return list;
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
