package com.app.stub;

// Stand-in for the quotes service db2015.wstock.cn — not the real service.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class QuoteApi {
    static StubServers.Reply handle(String path, Map<String, String> p) {
        if (!path.equals("/wsDB_API2/stock.php")) {
            return null;
        }
        JsonArray quotes = StubServers.store.getAsJsonObject("markets").getAsJsonArray(String.valueOf(p.get("market")));
        JsonArray out = new JsonArray();
        String[] fields = p.getOrDefault("query", "").split(",");
        for (JsonElement e : quotes == null ? new JsonArray() : quotes) {
            JsonObject o = new JsonObject();
            for (String f : fields) {
                if (e.getAsJsonObject().has(f.trim())) {
                    o.add(f.trim(), e.getAsJsonObject().get(f.trim()));
                }
            }
            out.add(o);
        }
        return StubServers.json(out);
    }
}
