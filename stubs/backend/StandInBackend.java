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

    /**
     * IM: sessions, messages, replies, translation, switches. The user's chats are kept per user: sessions (one
     * per seller: readTime, the time up to which the user has read), messages (fromSeller, sendTime, templateId,
     * content = the template data text) and the sync log that the app pulls with lz.buyer.sync (each sent
     * message, opened session and read offset adds its protocol entries; syncId = position in the log).
     */
    private void registerIm() {
        registerInbox();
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
    private void registerInbox() {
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
                    for (Object s : kept(user, "im.sessions", () -> imSeed(user, false))) {
                        unread += imSessionData(user, (JSONObject) s).getIntValue("nonReadNumber");
                    }
                } else {
                    for (Object m : inbox(user)) {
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
            for (Object o : inbox(user)) {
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
            for (Object o : inbox(c.user())) {
                if (nodes.contains(((JSONObject) o).getString("nodeId"))) {
                    ((JSONObject) o).put("read", 1);
                }
            }
            return new JSONObject();
        });
        // A message (messageIds) opened: read.
        on("mtop.imba.receiver.userMessageService.clickMessage", c -> {
            for (Object o : inbox(c.user())) {
                if (((JSONObject) o).getString("dataId").equals(c.string("messageIds"))) {
                    ((JSONObject) o).put("read", 1);
                }
            }
            return new JSONObject();
        });
        on("mtop.imba.receiver.userMessageServerice.deleteMessage", c -> {
            inbox(c.user()).removeIf(o -> ((JSONObject) o).getString("dataId").equals(c.string("messageIds")));
            return new JSONObject();
        });
    }

    /** The user's message box messages, first those of im-inbox.json. */
    JSONArray inbox(JSONObject user) {
        return kept(user, "inbox", () -> ((JSONObject) read("im-inbox")).getJSONArray("messages"));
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
