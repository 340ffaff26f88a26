package com.app.stub;

// Stand-in for the article web pages on 203.0.113.10:7961 and the image host — not the real service.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import javax.imageio.ImageIO;

final class WebPages {
    static StubServers.Reply handle(String path, Map<String, String> p) {
        if (path.equals("/iarticle/article.html")) {
            JsonObject n = NewsApi.findArticle(String.valueOf(p.get("autoid")));
            if (n == null) {
                return null;
            }
            return html(page(text(n, "theme"), "<p>" + text(n, "nickName") + " · " + text(n, "createTime")
                    + "</p>\n<p>" + text(n, "snapshots") + "</p>"));
        }
        if (path.equals("/iarticle/programmes.html")) {
            StringBuilder b = new StringBuilder("<ul>\n");
            for (JsonElement e : StubServers.store.getAsJsonArray("programmes")) {
                JsonObject o = e.getAsJsonObject();
                b.append("<li><b>").append(text(o, "time")).append("</b> ").append(text(o, "title"))
                        .append(" — ").append(text(o, "teach")).append("</li>\n");
            }
            return html(page("节目表", b.append("</ul>").toString()));
        }
        return null;
    }

    /** A small PNG whose colour comes from the image's name. */
    static StubServers.Reply image(String path) {
        int rgb = path.substring(path.lastIndexOf('/') + 1).hashCode() & 0xFFFFFF;
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 48);
        g.setColor(new Color(rgb).brighter());
        g.fillRect(8, 8, 48, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new StubServers.Reply(200, "image/png", out.toByteArray());
    }

    private static StubServers.Reply html(String s) {
        return new StubServers.Reply(200, "text/html; charset=utf-8", s);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>"
                + title + "</h1>\n" + body + "\n</body></html>\n";
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        String s = e == null || e.isJsonNull() ? "" : e.getAsString();
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
