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
    }

    /** Product page: price, reviews, wishlist, recommendations, delivery, share. */
    private void registerProductPage() {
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
            JSONArray history = shareHistory(c.user());
            int size = Math.max(1, c.integer("pageSize", 10));
            JSONObject list = new JSONObject();
            list.put("pageIndex", c.integer("pageIndex", 0));
            list.put("pageSize", size);
            list.put("totalItems", history.size());
            list.put("totalPages", (history.size() + size - 1) / size);
            list.put("pdpBaseDtoList", page(history, c.integer("pageIndex", 0) + 1, size));
            return shopReply(list);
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

    /** Checkout and payment. */
    private void registerCheckout() {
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
            JSONObject reply = kept.isEmpty() ? new JSONObject() : (JSONObject) kept.getJSONObject(0).clone();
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
