package com.app.stub;

// Stand-in for the SMS gateway api.sms.cn — not the real service; messages only land in an outbox.

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SmsGateway {
    private static final List<String[]> OUTBOX = new ArrayList<>();

    static synchronized StubServers.Reply handle(String path, Map<String, String> p) {
        if (!path.startsWith("/sms")) {
            return null;
        }
        String mobile = p.getOrDefault("mobile", "");
        if (!"send".equals(p.get("ac")) || mobile.isEmpty()) {
            return StubServers.json(Map.of("stat", "101", "message", "参数错误"));
        }
        OUTBOX.add(new String[] {mobile, p.getOrDefault("content", "")});
        return StubServers.json(Map.of("stat", "100", "message", "发送成功"));
    }

    static synchronized String last(String mobile) {
        for (int i = OUTBOX.size() - 1; i >= 0; i--) {
            if (OUTBOX.get(i)[0].equals(mobile)) {
                return OUTBOX.get(i)[1];
            }
        }
        return null;
    }
}
