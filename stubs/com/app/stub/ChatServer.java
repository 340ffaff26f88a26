package com.app.stub;

// Stand-in for the live-room chat server (TCP, one JSON command per line) — not the real service.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ChatServer {
    private static final Map<Socket, String> ROOMS = new ConcurrentHashMap<>();  // client -> room

    static void start(InetAddress address, int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, address);
        StubServers.daemon(() -> {
            while (true) {
                try {
                    Socket client = server.accept();
                    StubServers.daemon(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    // serves the client until the app closes its socket on leaving the room
    private static void serve(Socket client) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject cmd;
                try {
                    cmd = JsonParser.parseString(line).getAsJsonObject();
                } catch (RuntimeException e) {
                    continue;
                }
                if ("appchat_login".equals(text(cmd, "cmd"))) {
                    ROOMS.put(client, text(cmd, "group"));
                } else if ("appchat_send".equals(text(cmd, "cmd"))) {
                    send(text(cmd, "roomid"), text(cmd, "nick"), text(cmd, "content"));
                }
            }
        } catch (IOException e) {
            // client gone; it is dropped on the next failed write
        }
    }

    private static void send(String room, String nick, String content) {
        NewsApi.addRoomMessage(room, nick, content);
        JsonObject msg = new JsonObject();
        msg.addProperty("nick", nick);
        msg.addProperty("content", content);
        byte[] bytes = StubServers.GSON.toJson(msg).getBytes(StandardCharsets.UTF_8);
        for (Map.Entry<Socket, String> e : ROOMS.entrySet()) {
            if (!room.equals(e.getValue())) {
                continue;
            }
            Socket c = e.getKey();
            synchronized (c) {
                try {
                    OutputStream out = c.getOutputStream();
                    out.write(bytes);
                    out.flush();
                    Thread.sleep(10);  // pushes come apart in time, as in a live room
                } catch (IOException ex) {
                    ROOMS.remove(c);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
