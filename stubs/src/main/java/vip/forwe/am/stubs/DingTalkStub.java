// Stand-in for the DingTalk servers, for runs and tests on this machine only; not the real service.
package vip.forwe.am.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the DingTalk servers, for runs and tests on this machine only. It plays the new
 * API host (OAuth2 user token, contact users/me, CRM service-window message and follower query)
 * and the oapi host (sns/gettoken, sns/send_msg) on one port, for the app and the users in
 * dingtalk-stub.json. It also plays the DingTalk app: GET /stub/code?unionId=... hands out a
 * one-time login code, and GET /stub/messages lists what was delivered.
 */
public class DingTalkStub {
    private final HttpServer server;

    private final JsonObject app;

    private final Map<String, JsonObject> users = new HashMap<>();

    private final Map<String, String> codes = new ConcurrentHashMap<>();

    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();

    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    private final Set<String> appTokens = ConcurrentHashMap.newKeySet();

    private final List<Map<String, Object>> messages = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        DingTalkStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("DingTalk stand-in listening on 127.0.0.1:" + stub.getPort());
    }

    /**
     * Starts on the port, or on a free one for port 0.
     */
    public static DingTalkStub start(int port) throws IOException {
        return new DingTalkStub(port);
    }

    private DingTalkStub(int port) throws IOException {
        try (InputStream in = DingTalkStub.class.getResourceAsStream("/dingtalk-stub.json")) {
            app = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement user : app.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("unionId").getAsString(), user.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String setting(String name) {
        return app.get(name).getAsString();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = exchange.getRequestHeaders().getFirst("x-acs-dingtalk-access-token");
        Object answer;
        switch (path) {
            case "/stub/code":
                String code = loginCode(query.get("unionId"));
                answer = code == null ? error("UserNotFound", "unknown user") : Map.of("authCode", code);
                break;
            case "/stub/messages":
                answer = messages;
                break;
            case "/v1.0/oauth2/userAccessToken":
                answer = userAccessToken(JsonParser.parseString(body).getAsJsonObject());
                break;
            case "/v1.0/contact/users/me":
                answer = token != null && accessTokens.containsKey(token) ? profile(accessTokens.get(token)) : error("InvalidAuthentication", "不合法的access_token");
                break;
            case "/v1.0/crm/officialAccounts/basics/users":
                answer = follower(token, query);
                break;
            case "/v1.0/crm/officialAccounts/snsMessages/send":
                answer = sendCard(token, JsonParser.parseString(body).getAsJsonObject());
                break;
            case "/sns/gettoken":
                answer = getToken(query);
                break;
            case "/sns/send_msg":
                answer = sendMessage(query, JsonParser.parseString(body).getAsJsonObject());
                break;
            default:
                answer = error("NotFound", "no such path " + path);
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        boolean failed = answer instanceof Map && ((Map<?, ?>) answer).containsKey("code");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(failed ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /**
     * The error shape of the new API host; the SDK raises it as an exception.
     */
    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new HashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }

    private static Map<String, Object> oapiAnswer(long errcode, String errmsg) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("errcode", errcode);
        answer.put("errmsg", errmsg);
        return answer;
    }

    /**
     * A one-time login code for the user, as the DingTalk app hands it to the mini-app; null for
     * an unknown user.
     */
    public String loginCode(String unionId) {
        if (!users.containsKey(unionId)) {
            return null;
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, unionId);
        return code;
    }

    /**
     * The cards and messages delivered so far, oldest first.
     */
    public synchronized List<Map<String, Object>> getMessages() {
        return new ArrayList<>(messages);
    }

    private Map<String, Object> userAccessToken(JsonObject request) {
        if (!setting("appId").equals(text(request, "clientId")) || !setting("appSecret").equals(text(request, "clientSecret"))) {
            return error("InvalidClient", "clientId or clientSecret is wrong");
        }
        String unionId = null;
        if ("authorization_code".equals(text(request, "grantType"))) {
            unionId = codes.remove(String.valueOf(text(request, "code")));
        } else if ("refresh_token".equals(text(request, "grantType"))) {
            String refreshToken = text(request, "refreshToken");
            unionId = refreshTokens.entrySet().stream().filter(e -> e.getValue().equals(refreshToken))
                    .map(Map.Entry::getKey).findFirst().orElse(null);
        }
        if (unionId == null) {
            return error("InvalidAuthorization", "code or refresh token is invalid");
        }
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, unionId);
        refreshTokens.put(unionId, refreshToken);
        Map<String, Object> answer = new HashMap<>();
        answer.put("accessToken", accessToken);
        answer.put("refreshToken", refreshToken);
        // The reported expireIn of 7200 seconds is never enforced here, so an access token issued
        // by the stub stays valid until the stub stops, while the real DingTalk service rejects it
        // once that time has passed.
        answer.put("expireIn", 7200);
        return answer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private Map<String, Object> profile(String unionId) {
        Map<String, Object> profile = new HashMap<>();
        for (String name : new String[] {"unionId", "openId", "nick", "avatarUrl", "mobile", "stateCode"}) {
            profile.put(name, text(users.get(unionId), name));
        }
        return profile;
    }

    private Map<String, Object> follower(String appToken, Map<String, String> query) {
        if (appToken == null || !appTokens.contains(appToken) || !setting("bindToken").equals(query.get("bindingToken"))) {
            return error("Forbidden", "app token or binding token is wrong");
        }
        JsonObject user = users.get(query.get("unionId"));
        if (user == null) {
            return error("UserNotFound", "unknown user " + query.get("unionId"));
        }
        Map<String, Object> result = new HashMap<>();
        result.put("status", user.get("follows").getAsBoolean() ? "FOLLOWED" : "UNFOLLOWED");
        Map<String, Object> answer = new HashMap<>();
        answer.put("result", result);
        return answer;
    }

    private Map<String, Object> sendCard(String userToken, JsonObject request) {
        String unionId = userToken == null ? null : accessTokens.get(userToken);
        if (unionId == null || !setting("bindToken").equals(text(request, "bindingToken"))) {
            return error("Forbidden", "user token or binding token is wrong");
        }
        if (!users.get(unionId).get("follows").getAsBoolean()) {
            return error("UserNotFollowed", "user " + unionId + " does not follow the service window");
        }
        JsonObject card = request.getAsJsonObject("detail").getAsJsonObject("messageBody").getAsJsonObject("actionCard");
        List<Map<String, Object>> buttons = new ArrayList<>();
        JsonArray buttonList = card.getAsJsonArray("buttonList");
        for (int i = 0; buttonList != null && i < buttonList.size(); i++) {
            Map<String, Object> button = new HashMap<>();
            button.put("title", text(buttonList.get(i).getAsJsonObject(), "title"));
            button.put("actionUrl", text(buttonList.get(i).getAsJsonObject(), "actionUrl"));
            buttons.add(button);
        }
        Map<String, Object> message = new HashMap<>();
        message.put("kind", "card");
        message.put("unionId", unionId);
        message.put("title", text(card, "title"));
        message.put("text", text(card, "markdown"));
        message.put("buttons", buttons);
        messages.add(message);
        Map<String, Object> result = new HashMap<>();
        result.put("openPushId", UUID.randomUUID().toString());
        Map<String, Object> answer = new HashMap<>();
        answer.put("result", result);
        return answer;
    }

    private Map<String, Object> getToken(Map<String, String> query) {
        if (!setting("appId").equals(query.get("appid")) || !setting("appSecret").equals(query.get("appsecret"))) {
            return oapiAnswer(40089, "不合法的corpid或corpsecret");
        }
        String token = UUID.randomUUID().toString();
        appTokens.add(token);
        Map<String, Object> answer = oapiAnswer(0, "ok");
        answer.put("access_token", token);
        // As with user tokens, the stub never expires an app token despite the reported expires_in
        // of 7200 seconds, while the real DingTalk service rejects it after that time.
        answer.put("expires_in", 7200);
        return answer;
    }

    /**
     * The caller signs the timestamp with the app secret (HmacSHA256, Base64) and names the app
     * as accessKey.
     */
    private Map<String, Object> sendMessage(Map<String, String> query, JsonObject request) {
        String timestamp = query.getOrDefault("timestamp", "");
        if (!setting("appId").equals(query.get("accessKey")) || !sign(timestamp).equals(query.get("signature"))) {
            return oapiAnswer(40001, "invalid accessKey or signature");
        }
        String code = text(request, "code");
        if (code == null || code.isBlank()) {
            return oapiAnswer(40035, "缺少参数 code");
        }
        JsonObject eapp = request.getAsJsonObject("msg").getAsJsonObject("eapp");
        Map<String, Object> message = new HashMap<>();
        message.put("kind", "message");
        message.put("code", code);
        message.put("title", text(eapp, "title"));
        message.put("text", text(eapp, "content"));
        message.put("link", text(eapp, "link"));
        message.put("image", text(eapp, "img"));
        messages.add(message);
        return oapiAnswer(0, "ok");
    }

    private String sign(String timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(setting("appSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
