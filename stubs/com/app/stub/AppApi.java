package com.app.stub;

// Stand-in for the app's own API (api.app.example, api.app-service.example) — not the real service.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AppApi {
    static final Map<String, String> USERS = new ConcurrentHashMap<>();   // phone -> password
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();  // token -> phone
    private static final List<Map<String, String>> FEEDBACK = new ArrayList<>();

    static void load(JsonObject store) {
        for (JsonElement u : store.getAsJsonArray("users")) {
            USERS.put(u.getAsJsonObject().get("phone").getAsString(), u.getAsJsonObject().get("password").getAsString());
        }
    }

    static synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(FEEDBACK);
    }

    static StubServers.Reply handle(String path, Map<String, String> p) {
        String phone = p.getOrDefault("UserName", "");
        String pwd = p.getOrDefault("UserPwd", "");
        switch (path) {
            case "/api/Account/Register":
                if (pwd.isEmpty()) {  // the app's "does this phone exist" probe: nothing is stored
                    return USERS.containsKey(phone) ? status("0", "手机号已被注册")
                            : StubServers.json(400, Map.of("Message", "用户不存在"));
                }
                return phone.isEmpty() || USERS.putIfAbsent(phone, pwd) != null
                        ? status("0", "手机号已被注册") : status("1", "注册成功");
            case "/api/Account/Login":
                phone = p.getOrDefault("logname", "");
                if (!p.getOrDefault("logpwd", "").equals(USERS.get(phone))) {
                    return StubServers.json(Map.of("StatusCode", "1"));
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                TOKENS.put(token, phone);
                String expires = LocalDateTime.now().plusDays(7).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                return StubServers.json(Map.of("StatusCode", "0", "UserToken", token, "LoginExpirationTime", expires));
            case "/api/Account/Achangepwd":
                // the app reads any answer containing '0' as success: failures hold no '0'
                phone = p.getOrDefault("phone", "");
                pwd = p.getOrDefault("newpwd", "");
                return !pwd.isEmpty() && USERS.replace(phone, pwd) != null
                        ? status("0", "修改成功") : status("1", "用户不存在或新密码为空");
            case "/api/Index/UserFeedBack":
                synchronized (AppApi.class) {
                    FEEDBACK.add(Map.of("Comment", p.getOrDefault("Comment", ""),
                            "Contacts", p.getOrDefault("Contacts", ""), "Usertoken", p.getOrDefault("Usertoken", "")));
                }
                return StubServers.json(Map.of("StatusCode", "0"));
            case "/api/Videos/VideosList":
                return StubServers.json(StubServers.store.get("videos"));
            case "/api/Index/MainBanner":
                return StubServers.json(StubServers.store.get("banners"));
            case "/api/Index/BusDates":
                return StubServers.json(StubServers.store.get("busDates"));
            default:
                return null;
        }
    }

    private static StubServers.Reply status(String code, String error) {
        return StubServers.json(Map.of("StatusCode", code, "Error", error));
    }
}
