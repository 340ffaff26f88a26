package com.app.stub;

// Stand-in for the news API (api.newsportal.example, api.newscolumns.example, api.newsapp.example) — not the real service.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

final class NewsApi {
    static StubServers.Reply handle(String path, Map<String, String> p) {
        JsonObject s = StubServers.store;
        switch (path) {
            case "/api/Information/HeadLinesTypeList":
                return StubServers.json(s.get("headTypes"));
            case "/api/Information/HeadLinesList":
                return page(s, "headlines", null, null, p);
            case "/api/Information/HeadLinesByHTID":
                return page(s, "headlines", "headTypeID", p.get("headtypeID"), p);
            case "/api/Information/ColumnsList":
                return page(s, "columns", null, null, p);
            case "/api/Account/ColumnList":
                return StubServers.json(s.get("authors"));
            case "/api/Information/ColumnsByUID":
                return page(s, "columns", "userID", p.get("userID"), p);
            case "/api/Information/PointList":
                return page(s, "points", null, null, p);
            case "/api/Information/RecommHeadLines":
                return StubServers.json(s.get("recommHeadLines"));
            case "/api/Information/RecommColumns":
                return StubServers.json(s.get("recommColumns"));
            case "/api/Index/RoomMsg":
                synchronized (s) {
                    JsonArray room = s.getAsJsonObject("rooms").getAsJsonArray(String.valueOf(p.get("roomName")));
                    return StubServers.json(room == null ? new JsonArray() : room.deepCopy());
                }
            default:
                return null;
        }
    }

    /** Keeps a chat message in its room's history, so that RoomMsg lists it afterwards. */
    static void addRoomMessage(String room, String nick, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("MsgContent", content);
        m.addProperty("SendTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        m.addProperty("FromNick", nick);
        m.addProperty("Group", room);
        JsonObject rooms = StubServers.store.getAsJsonObject("rooms");
        synchronized (StubServers.store) {
            if (!rooms.has(room)) {
                rooms.add(room, new JsonArray());
            }
            rooms.getAsJsonArray(room).add(m);
        }
    }

    static JsonObject findArticle(String id) {
        for (String list : new String[] {"headlines", "columns", "points", "recommHeadLines", "recommColumns"}) {
            for (JsonElement e : StubServers.store.getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("articleID").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // the items of that list (whose key equals value, when a key is given), page currentIndex (from 1) of pagesize
    private static StubServers.Reply page(JsonObject s, String list, String key, String value, Map<String, String> p) {
        int size = number(p.get("pagesize"), 10);
        int skip = (number(p.get("currentIndex"), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (JsonElement e : s.getAsJsonArray(list)) {
            JsonElement v = key == null ? null : e.getAsJsonObject().get(key);
            if ((key == null || v != null && v.getAsString().equals(value)) && skip-- <= 0 && out.size() < size) {
                out.add(e);
            }
        }
        return StubServers.json(out);
    }

    private static int number(String s, int dflt) {
        try {
            return Math.max(1, Integer.parseInt(s.trim()));
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
