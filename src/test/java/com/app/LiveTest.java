/*
 * Robolectric tests of the live screens: the video grid, the player room and its four tabs, the
 * room's chat, the programmes web tab and the web detail page. Each test builds its activity with
 * Robolectric, then uses inherited helpers to run pending main-looper work (idle), poll a
 * condition until it holds (waitFor), hook each outgoing request line (proxy) and read the next
 * started Intent. Lists fill only after asynchronous requests return, so tests poll before
 * asserting. room() keeps its ActivityController in a field so the chat test can later pause, stop
 * and destroy that same activity.
 */
package com.app;

import android.app.Fragment;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.ActivityView.ConsultDetailActivity;
import com.app.ActivityView.TelecastActivity;
import com.app.CorrelationClass.LiveMessage;
import com.app.FragmentView.LiveChatFragment;
import com.app.Live.fragement.LiveACFragment;
import com.app.Live.fragement.LiveListxFragment;
import com.app.Live.fragement.LiveOLFragment;
import com.app.Live.playerdemo.PlayerDemoActivity;
import com.app.util.OkHttpMethod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live list, live room, live chat, programmes, web page. */
public class LiveTest extends AppTest {

    /**
     * Controller of the room built most recently by room(); replaced on every call, so after
     * room(null) it points at the second activity.
     */
    private ActivityController<PlayerDemoActivity> controller;

    /**
     * With a null name the Intent carries no extras at all, which is how the default title is
     * reached; any other name always comes with video ID "101".
     */
    private PlayerDemoActivity room(String videoName) {
        Intent intent = new Intent();
        if (videoName != null) {
            intent.putExtra("videoID", "101");
            intent.putExtra("videoName", videoName);
        }
        // setup() takes the activity through create, start and resume, so views and the first
        // fragment exist when this returns.
        controller = Robolectric.buildActivity(PlayerDemoActivity.class, intent).setup();
        return controller.get();
    }

    private Fragment shown(PlayerDemoActivity activity) {
        // Tab clicks commit fragment transactions that take effect only when the main looper runs,
        // so idle first or the old fragment would still be found.
        idle();
        return activity.getFragmentManager().findFragmentById(R.id.player_fragment);
    }

    @Test
    public void liveListShowsVideosAndOpensTheRoom() throws Exception {
        // The hook answers null for every line; the list it returns is only checked for staying
        // empty after the grid has loaded.
        List<String> fromMain = proxy(line -> null);
        TelecastActivity activity = Robolectric.buildActivity(TelecastActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.telecast_grid);
        // The grid gets its adapter only after the video request returns, so poll rather than
        // assert right after setup.
        waitFor("videos", () -> grid.getAdapter() != null);
        assertEquals(Collections.emptyList(), fromMain);  // the images are fetched off the main thread
        // Rows 0 and 1 come from videos in different states, so each status string must be chosen
        // per item rather than fixed.
        assertEquals("正在直播", text(grid.getAdapter().getView(0, null, grid).findViewById(R.id.telecast_static)));
        assertEquals("主播休息中", text(grid.getAdapter().getView(1, null, grid).findViewById(R.id.telecast_static)));
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.telecast_imgurl)).getDrawable());

        // performItemClick(view, position, id) with position 1 selects the second video; its
        // extras are expected to be "102" and "晚间复盘".
        grid.performItemClick(null, 1, 1);
        Intent next = nextStarted(activity);
        assertEquals(PlayerDemoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("videoID"));
        assertEquals("晚间复盘", next.getStringExtra("videoName"));
    }

    @Test
    public void liveRoomTitlesAndSwitchesTabs() {
        PlayerDemoActivity activity = room("早盘直播");
        // The room title is the videoName extra, and the chat tab is the one shown first.
        assertEquals("早盘直播", text(activity.findViewById(R.id.view_center)));
        assertTrue(shown(activity) instanceof LiveChatFragment);
        activity.findViewById(R.id.player_tab_list).performClick();
        assertTrue(shown(activity) instanceof LiveListxFragment);
        activity.findViewById(R.id.player_tab_ol).performClick();
        assertTrue(shown(activity) instanceof LiveOLFragment);
        activity.findViewById(R.id.player_tab_ac).performClick();
        assertTrue(shown(activity) instanceof LiveACFragment);

        // A second room built with no extras shows the default title "示例直播"; this also replaces
        // the controller field.
        assertEquals("示例直播", text(room(null).findViewById(R.id.view_center)));
    }

    /**
     * Finds the first message whose content matches and reports whether its sender nick is "游客"; a
     * match from anyone else returns false at once without looking further, and a missing adapter
     * or no match also gives false.
     */
    private boolean listed(ListView list, String content) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            LiveMessage message = (LiveMessage) adapter.getItem(i);
            if (content.equals(message.getMsgContent())) {
                return "游客".equals(message.getFromNick());
            }
        }
        return false;
    }

    // the chat login runs on its own thread: send again until the server's push shows
    private void sendUntilListed(PlayerDemoActivity activity, ListView list, String content) {
        EditText edit = (EditText) activity.findViewById(R.id.livechat_edi);
        // One 20-second deadline covers all rounds; each round retypes the text, because a send
        // that goes through clears the box, then idles for up to one second waiting for the pushed
        // message.
        long end = System.currentTimeMillis() + 20000;
        while (!listed(list, content) && System.currentTimeMillis() < end) {
            edit.setText(content);
            activity.findViewById(R.id.livechat_send).performClick();
            long wait = System.currentTimeMillis() + 1000;
            while (!listed(list, content) && System.currentTimeMillis() < wait) {
                // idle lets the push, handed to the main looper by the chat's thread, reach the
                // list adapter.
                idle();
            }
        }
        assertTrue(listed(list, content));
        // An empty input box shows the last round went through the send path, which clears it.
        assertEquals("", edit.getText().toString());
    }

    /** The threads now running the chat's code. */
    private static Set<Thread> chatThreads() {
        Set<Thread> out = new HashSet<>();
        // A thread counts when any stack frame's class name starts with LiveChatFragment's name,
        // which also takes in its nested and anonymous classes; being a set, each thread is added
        // once however many frames match.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith(LiveChatFragment.class.getName())) {
                    out.add(e.getKey());
                }
            }
        }
        return out;
    }

    @Test
    public void liveChatListsHistorySendsAndShowsWhatTheServerPushes() {
        // Snapshot taken before the room opens, so chat threads left over from other tests are not
        // waited on at the end.
        final Set<Thread> before = chatThreads();
        PlayerDemoActivity activity = room("早盘直播");
        final ListView list = (ListView) activity.findViewById(R.id.list_live);
        waitFor("room history", () -> list.getAdapter() != null);
        // The room's history as served holds exactly two messages.
        assertEquals(2, list.getAdapter().getCount());

        // Sending with an empty box only shows a toast.
        activity.findViewById(R.id.livechat_send).performClick();
        assertEquals("空消息不能发送哦", toast());

        sendUntilListed(activity, list, "黄金今天怎么看?");
        // a long message reaches the app in more than one read
        sendUntilListed(activity, list, "黄金今天怎么看?".repeat(60));

        // leaving the room ends the chat's connection and its reading thread
        controller.pause().stop().destroy();
        // Polls until no chat thread beyond the snapshot is still running; the lifecycle calls
        // before it follow Android's order.
        waitFor("chat thread ended", () -> {
            Set<Thread> running = chatThreads();
            running.removeAll(before);
            return running.isEmpty();
        });
    }

    @Test
    public void whatTheServerPushesShowsWhenTheHistoryFails() throws Exception {
        // Only the room-history request gets the broken answer; every other request passes (the
        // hook returns null for it).
        proxy(line -> line.contains("/RoomMsg") ? BROKEN : null);  // the history request fails
        PlayerDemoActivity activity = room("早盘直播");
        // The pushed message must still be listed even though the history never loaded.
        sendUntilListed(activity, (ListView) activity.findViewById(R.id.list_live), "今晚非农怎么看?");
    }

    @Test
    public void programmesPageIsLoadedAndServed() throws Exception {
        PlayerDemoActivity activity = room("早盘直播");
        // The programmes tab loads its page into the WebView during the click; idle lets that load
        // run.
        activity.findViewById(R.id.player_tab_list).performClick();
        idle();
        WebView web = (WebView) activity.findViewById(R.id.web_live_detail);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://203.0.113.10:7961/iarticle/programmes.html", url);
        // Fetches the same URL over HTTP to show the server actually serves a page naming the
        // room.
        assertTrue(OkHttpMethod.getAsString(url).contains("早盘直播"));
    }

    @Test
    public void webPageLoadsTheUrlUnderItsTitleAndBackFinishesOnTheFirstPage() {
        // The detail page takes both its URL and its title from Intent extras.
        Intent intent = new Intent();
        intent.putExtra("url", "http://203.0.113.10:7961/iarticle/article.html?autoid=1");
        intent.putExtra("title", "美联储议息前瞻");
        ConsultDetailActivity activity = Robolectric.buildActivity(ConsultDetailActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_consults_details);
        assertEquals("美联储议息前瞻", text(activity.findViewById(R.id.view_center)));
        assertEquals("http://203.0.113.10:7961/iarticle/article.html?autoid=1", shadowOf(web).getLastLoadedUrl());

        // a link followed inside the page: back goes back to the first page, which back then finishes
        shadowOf(web).pushEntryToHistory("http://203.0.113.10:7961/iarticle/article.html?autoid=1");
        web.loadUrl("http://203.0.113.10:7961/iarticle/article.html?autoid=2");
        shadowOf(web).pushEntryToHistory("http://203.0.113.10:7961/iarticle/article.html?autoid=2");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // After going back, the WebView shows the first page again and the activity stays open;
        // the next back has no history to go back through.
        assertEquals("http://203.0.113.10:7961/iarticle/article.html?autoid=1", web.getUrl());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
