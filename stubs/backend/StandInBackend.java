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
    }

    /** Product page: price, reviews, wishlist, recommendations, delivery, share. */
    private void registerProductPage() {
    }

    /** My shop, store orders, share links and history. */
    private void registerShop() {
        on("mtop.reseller.app.shop.info.get", c -> model(shopInfo(c.user())));
        on("mtop.reseller.app.shop.info.edit", c -> {
            JSONObject info = shopInfo(c.user());
            for (String key : new String[]{"shopName", "shopPhoneNumber", "shopLogoUrl"}) {
                if (c.string(key) != null && !c.string(key).trim().isEmpty()) {
                    info.put(key, c.string(key).trim());
                }
            }
            return model(info);
        });
        on("mtop.oblaren.reseller.app.shop.product.list", c -> {
            JSONArray all = shopProducts(c.user());
            JSONObject list = new JSONObject();
            list.put("totalCount", String.valueOf(all.size()));
            list.put("dataList", page(all, c.integer("pageNo", 1), c.integer("pageSize", 6)));
            return model(list);
        });
        on("mtop.oblaren.reseller.shop.remove.product", c -> {
            JSONObject entry = shopProduct(c.user(), c.string("itemId"));
            if (entry == null) {
                throw new Fail("SHOP_PRODUCT_NOT_FOUND", "This product is not in your shop");
            }
            shopProducts(c.user()).remove(entry);
            return model(result(true, null));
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
                return model(result(false, "The commission must be between 0 and " + selling));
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
            return model(result(true, null));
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
            return model(link);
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
            JSONArray history = shareHistory(c.user());
            int size = Math.max(1, c.integer("pageSize", 10));
            JSONObject list = new JSONObject();
            list.put("pageIndex", c.integer("pageIndex", 0));
            list.put("pageSize", size);
            list.put("totalItems", history.size());
            list.put("totalPages", (history.size() + size - 1) / size);
            list.put("pdpBaseDtoList", page(history, c.integer("pageIndex", 0) + 1, size));
            return model(list);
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
                pre.put("totalPriceText", money(o.get("total")));
                JSONObject sku = new JSONObject();
                sku.put("skuPic", o.getString("image"));
                sku.put("skuTitle", o.getString("title"));
                sku.put("skuTotalPriceText", money(o.get("total")));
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
            return model(list);
        });
        on("mtop.com.reseller.app.select.normal.trade.order", c -> {
            JSONObject user = c.user();
            JSONArray out = new JSONArray();
            for (JSONObject o : storeOrders(user, false)) {
                JSONObject normal = storeOrder(user, o);
                normal.put("tradeOrderId", o.getString("tradeOrderId"));
                normal.put("paymentCheckoutId", o.getString("checkoutOrderId"));
                normal.put("actualFee", money(o.get("total")));
                JSONObject line = new JSONObject();
                line.put("itemPicUrl", o.getString("image"));
                line.put("itemTitle", o.getString("title"));
                line.put("unitFee", money(o.get("unitPrice")));
                line.put("quantity", String.valueOf(o.getIntValue("quantity")));
                line.put("skuInfo", o.getString("skuId") == null ? "" : "SKU " + o.getString("skuId"));
                line.put("deliveryDetailStatus", "PAID".equals(o.getString("status")) ? "To ship" : "");
                normal.put("orderLines", new JSONArray(List.of(line)));
                normal.put("buttonList", new JSONArray());
                out.add(normal);
            }
            JSONObject list = new JSONObject();
            list.put("tradeOrderList", page(out, c.integer("pageIndex", 0) + 1, c.integer("pageSize", 5)));
            return model(list);
        });
        // The file broker's confirmation of an upload (shop logo, avatar): the file must have reached /a/upload.
        on("mtop.reseller.app.member.account.image.service", c -> {
            c.user();
            String name = c.string("fileName");
            if (name == null || !new File(uploadDir, new File(name).getName()).isFile()) {
                throw new Fail("FILE_NOT_FOUND", "The file was not uploaded");
            }
            return model(result(true, null));
        });
        // The reseller confirms a pre-order: it leaves the unpaid (pre-order) list.
        on("mtop.com.reseller.update.pre.trade.order.status", c -> {
            for (Object o : orders(c.user())) {
                JSONObject order = (JSONObject) o;
                if (order.getString("tradeOrderId").equals(c.string("preOrderId")) && "UNPAID".equals(order.getString("status"))) {
                    order.put("status", "CONFIRMED");
                    return model(result(true, null));
                }
            }
            throw new Fail("PRE_ORDER_NOT_FOUND", "No such pre-order");
        });
    }

    /** {"model": value}, the shape that the shop and share replies share. */
    static JSONObject model(Object value) {
        JSONObject reply = new JSONObject();
        reply.put("model", value);
        return reply;
    }

    /** {"success", "errorMsg"}. */
    static JSONObject result(boolean success, String errorMsg) {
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
    static String money(Object amount) {
        return "\u09f3 " + (amount == null ? "0" : new java.math.BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString());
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
