package com.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.app.ActivityView.MyselfActivity;
import com.app.FragmentView.InformationFragment;
import com.app.FragmentView.NewsColumnFragment;
import com.app.stub.StubServers;
import com.squareup.okhttp.ConnectionPool;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in servers of stubs/ are up, the statics that outlive a
 * test are set back, and background answers are waited for through the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Once per class. The stub servers stay up for all its tests.
     */
    @BeforeClass
    public static void startStubs() {
        StubServers.start();
    }

    /**
     * These statics outlive one activity. Without this, a login or tab state would carry into the
     * next test.
     */
    @Before
    public void resetStatics() {
        MyselfActivity.UserName = "游客";
        MyselfActivity.UserToken = "nothing";
        InformationFragment.Information_status = 0;
        NewsColumnFragment.Column_status = 0;
        NewsColumnFragment.Column_title_status = 0;
    }

    /** Idles the main looper until done holds, at most 20 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        // Background threads post to the main looper, which stays paused until idled. This polls
        // every 50 ms for at most 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The list's own adapter, without the header rows a wrapper adds; null before one is set. */
    public static ListAdapter adapter(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // Lists with header rows, such as pull-to-refresh lists, wrap the adapter. The inner
        // adapter gives only the data rows.
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : (ListAdapter) a;
    }

    /** The texts of view id in the rows the list's adapter draws. */
    public static List<String> rows(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = adapter(list);
        // No adapter yet gives an empty list.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(text(a.getView(i, null, list).findViewById(id)));
        }
        return out;
    }

    /** A reply that OkHttp takes as a final failure (a broken status line: no retry on another route). */
    public static final String BROKEN = "HTTP/1.1 ???\r\n\r\n";

    /**
     * Non-null only between a proxy() call and the unproxy that runs after each test.
     */
    private static ServerSocket proxy;
    private static String stubPort;

    /** A whole HTTP reply. */
    public static String reply(String status, String body) {
        // The length is counted in UTF-8 bytes, not chars. For example, 登陆成功 is 4 chars but 12
        // bytes. Connection: close ends each connection after one reply.
        return "HTTP/1.1 " + status + "\r\nContent-Length: " + body.getBytes(StandardCharsets.UTF_8).length
                + "\r\nConnection: close\r\n\r\n" + body;
    }

    /**
     * Sends the app's requests through a local proxy until unproxy: answer gives the raw reply to a
     * request line, or null to pass the request on to the stand-in. Returns the request lines that
     * the main thread sent.
     */
    public static List<String> proxy(Function<String, String> answer) throws IOException {
        // The main thread is kept so handler threads can see whether the app was blocked on a
        // request there.
        Thread main = Looper.getMainLooper().getThread();
        List<String> fromMain = Collections.synchronizedList(new ArrayList<>());
        // The stub is itself reached as an HTTP proxy on this port. The port is kept so unproxy
        // can restore it.
        stubPort = System.getProperty("http.proxyPort");
        Proxy stub = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.parseInt(stubPort)));
        ServerSocket server = new ServerSocket(0);
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> {
                        try (Socket c = s) {
                            String line = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine();
                            // A request counts as sent from the main thread if that thread is
                            // inside OkHttp when the request line arrives.
                            if (Arrays.stream(main.getStackTrace()).anyMatch(e -> e.getClassName().startsWith("com.squareup.okhttp"))) {
                                fromMain.add(line);
                            }
                            String reply = answer.apply(line);
                            OutputStream out = c.getOutputStream();
                            if (reply != null) {
                                out.write(reply.getBytes(StandardCharsets.UTF_8));
                            } else {
                                // Passing on: fetches again through the stub and wraps the body in
                                // a 200 reply. The stub's own status and headers are dropped.
                                byte[] b = new URL(line.split(" ")[1]).openConnection(stub).getInputStream().readAllBytes();
                                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n\r\n").getBytes());
                                out.write(b);
                            }
                        } catch (IOException e) {
                            // the app's request failed
                        }
                    });
                    // Daemon threads, so an open connection never keeps the JVM alive.
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException e) {
                // closed
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        proxy = server;
        // Pooled connections still lead to the old proxy. Evicting them makes the next request
        // open a new one.
        ConnectionPool.getDefault().evictAll();
        // The default ProxySelector reads http.proxyPort, so new connections go through this
        // server.
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        return fromMain;
    }

    /** The app's requests go to the stand-in again. */
    @After
    public void unproxy() throws IOException {
        if (proxy != null) {
            // The stub port is restored before the pool is emptied, so new connections go to the
            // stub before this server closes.
            System.setProperty("http.proxyPort", stubPort);
            ConnectionPool.getDefault().evictAll();
            proxy.close();
            proxy = null;
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
