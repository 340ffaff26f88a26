package com.app.stub;

// Starts the stand-ins for the app's servers (HTTP proxy on http.proxyPort, chat on chat.port) — not the real services.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServers {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static JsonObject store;
    private static boolean started;

    public static synchronized void start() {
        // Robolectric loads these classes once per sandbox: a JVM-wide mark keeps a second copy from binding again
        if (started || System.getProperty("com.app.stub.started") != null) {
            started = true;
            return;
        }
        try {
            byte[] data = Files.readAllBytes(Paths.get(System.getProperty("user.dir"), "stubs", "store.json"));
            store = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            AppApi.load(store);
            InetAddress local = InetAddress.getByName("127.0.0.1");
            HttpServer http = HttpServer.create(new InetSocketAddress(local, Integer.getInteger("http.proxyPort", 18080)), 50);
            http.createContext("/", StubServers::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-http");
                t.setDaemon(true);
                return t;
            }));
            daemon(http::start).join();  // the server's dispatcher thread inherits daemon status from its starter
            ChatServer.start(local, Integer.getInteger("chat.port", 18888));
            started = true;
            System.setProperty("com.app.stub.started", "true");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    // what the tests read: the last SMS to a mobile (null if none),
    // posted feedback (Comment, Contacts, Usertoken), a phone's stored password (null if unknown)
    public static String lastSms(String mobile) {
        return SmsGateway.last(mobile);
    }

    public static List<Map<String, String>> feedback() {
        return AppApi.feedback();
    }

    public static String password(String phone) {
        return phone == null ? null : AppApi.USERS.get(phone);
    }

    static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stub");
        t.setDaemon(true);
        t.start();
        return t;
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static Reply json(Object o) {
        return json(200, o);
    }

    static Reply json(int code, Object o) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(o));
    }

    static Map<String, String> parse(String raw, Map<String, String> into) throws IOException {
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
        }
        return into;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost()
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Map<String, String> params = parse(uri.getRawQuery(), new HashMap<>());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            reply = route(host.toLowerCase(), uri.getPath() == null ? "/" : uri.getPath(), params);
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
        if (reply == null) {
            reply = new Reply(404, "text/plain; charset=utf-8", "Not Found");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply route(String host, String path, Map<String, String> p) {
        if (path.contains("/images/")) {
            return WebPages.image(path);
        }
        switch (host) {
            case "api.app.example":
            case "api.app-service.example":
                return AppApi.handle(path, p);
            case "api.newsportal.example":
            case "api.newscolumns.example":
            case "api.newsapp.example":
                return NewsApi.handle(path, p);
            case "203.0.113.10":
                return WebPages.handle(path, p);
            case "api.sms.cn":
                return SmsGateway.handle(path, p);
            case "db2015.wstock.cn":
                return QuoteApi.handle(path, p);
            default:
                return null;
        }
    }
}
