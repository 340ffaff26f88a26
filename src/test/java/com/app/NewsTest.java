/*
 * Robolectric tests of the news section in MainActivity: the headlines page with its category grid
 * and carousel, the columns page with its author strip, the viewpoints and circle lists, reloading
 * in a second activity, failed loads and the article web page. Expected content comes from
 * stubs/store.json, read once into STORE; items() filters one of its arrays by a key and field()
 * projects one key, so assertions compare what the screen lists against the store in order. news()
 * opens the News page and waits for its three loads; assertOpens checks the next started Intent
 * against an item's articleID and theme, and the carousel helpers page through with it.
 */
package com.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.ActivityView.ConsultDetailsActivity;
import com.app.FragmentView.NewsColumnFragment;
import com.app.util.OkHttpMethod;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Headlines, columns, viewpoints, circle, article page. */
public class NewsTest extends AppTest {

    /**
     * Read once when the class loads; the path is relative to the working directory, and a missing
     * file throws a RuntimeException wrapping the IOException, failing class initialisation.
     */
    private static final JsonObject STORE = load();

    private static JsonObject load() {
        try (FileReader r = new FileReader("stubs/store.json")) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The store's items of list whose key equals value (all when key is null). */
    private static List<JsonObject> items(String list, String key, String value) {
        // Values are compared through getAsString, so a JSON number 2 matches "2"; an item lacking
        // key throws NullPointerException rather than being skipped.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : STORE.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (key == null || o.get(key).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<String> field(List<JsonObject> items, String key) {
        // Keeps the order of items, so results can be compared with listed rows position by
        // position.
        List<String> out = new ArrayList<>();
        for (JsonObject o : items) {
            out.add(o.get(key).getAsString());
        }
        return out;
    }

    private static List<String> titles(AdapterView<?> list) {
        // rows() reads the adapter_column_title text of each row; every news list here uses that
        // row id for its title.
        return rows(list, R.id.adapter_column_title);
    }

    /** The activity's next started Intent opens the article page of item. */
    private static Intent assertOpens(MainActivity activity, JsonObject item) {
        // Returns the Intent so a caller can start the article page with it.
        Intent it = nextStarted(activity);
        assertEquals(ConsultDetailsActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(item.get("articleID").getAsString(), it.getStringExtra("autoID"));
        assertEquals(item.get("theme").getAsString(), it.getStringExtra("theme"));
        return it;
    }

    /** Each page of the carousel, tapped, opens its recommended article; there is no page after them. */
    private static void assertCarousel(MainActivity activity, ViewPager pager, String list) {
        List<JsonObject> recomm = items(list, null, null);
        // Exactly four recommendations are served; the loop depends on that count.
        assertEquals(4, recomm.size());
        for (int i = 0; i < recomm.size(); i++) {
            pager.setCurrentItem(i);
            pager.getChildAt(0).performClick();
            assertOpens(activity, recomm.get(i));
        }
        // After the last page, asking for page 4 leaves the same child view in place, showing
        // there is no fifth page.
        View last = pager.getChildAt(0);
        pager.setCurrentItem(recomm.size());
        assertSame(last, pager.getChildAt(0));
    }

    /** MainActivity on its News page, with the headlines page's loads landed. */
    private MainActivity news() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_information).performClick();
        idle();
        ListView list = (ListView) activity.findViewById(R.id.refresh_gold1);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ViewPagerAdn_fragment);
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.information_title_grid);
        // The headlines list, the carousel's single child and the category grid load separately;
        // all three must be present.
        waitFor("headlines page", () -> list.getAdapter() != null && pager.getChildCount() == 1 && grid.getAdapter() != null);
        return activity;
    }

    private static void tab(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // idle lets the tab's fragment change take effect before views are looked up.
        idle();
    }

    /** A reply listing item alone. */
    private static String ok(JsonObject item) {
        // One-element JSON array so the endpoint serves a single recommendation.
        JsonArray list = new JsonArray();
        list.add(item);
        return reply("200 OK", list.toString());
    }

    /** The carousel has one page, which opens item. */
    private static void assertOnePage(MainActivity activity, ViewPager pager, JsonObject item) {
        View only = pager.getChildAt(0);
        only.performClick();
        assertOpens(activity, item);
        // Asking for page 1 leaves the same view, so the carousel has only one page.
        pager.setCurrentItem(1);
        assertSame(only, pager.getChildAt(0));
    }

    private static void waitForColumns(MainActivity activity, List<JsonObject> columns) {
        ListView list = (ListView) activity.findViewById(R.id.refresh_column);
        AdapterView<?> authors = (AdapterView<?>) activity.findViewById(R.id.news_roundview);
        List<String> names = field(items("authors", null, null), "nickName");
        // Waits until both the column titles and the author names equal the store's, in order, not
        // merely until adapters exist.
        waitFor("columns and authors", () -> titles(list).equals(field(columns, "theme"))
                && rows(authors, R.id.adapter_roundview_name).equals(names));
    }

    @Test
    public void headlinesListCategoriesCarouselAndOpenArticles() {
        MainActivity activity = news();
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.information_title_grid);
        ListView list = (ListView) activity.findViewById(R.id.refresh_gold1);
        List<JsonObject> all = items("headlines", null, null);
        List<String> types = rows(grid, R.id.infomationtitle);
        // The category grid lists the store's headTypes names in order: two categories, the second
        // "黄金资讯".
        assertEquals(field(items("headTypes", null, null), "typeName"), types);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("黄金资讯", types.get(1));
        assertEquals(field(all, "theme"), titles(list));

        // Position 2 opens the third headline; the headlines list has no header row offset.
        list.performItemClick(null, 2, 2);
        assertOpens(activity, all.get(2));

        assertCarousel(activity, (ViewPager) activity.findViewById(R.id.ViewPagerAdn_fragment), "recommHeadLines");

        // Category position 1 corresponds to headTypeID "2"; tapping it must replace the list with
        // only those headlines.
        List<JsonObject> gold = items("headlines", "headTypeID", "2");
        grid.performItemClick(null, 1, 1);
        waitFor("category 2 headlines", () -> titles(list).equals(field(gold, "theme")));
        list.performItemClick(null, 0, 0);
        assertOpens(activity, gold.get(0));
    }

    @Test
    public void columnsAuthorsCarouselAndOpenColumn() {
        MainActivity activity = news();
        tab(activity, R.id.view_news_top_column);
        ListView list = (ListView) activity.findViewById(R.id.refresh_column);
        AdapterView<?> authors = (AdapterView<?>) activity.findViewById(R.id.news_roundview);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ViewPagerAdc_fragment);
        waitFor("columns page", () -> list.getAdapter() != null && authors.getAdapter() != null && pager.getChildCount() == 1);
        assertEquals(field(items("columns", null, null), "theme"), titles(list));
        assertEquals(field(items("authors", null, null), "nickName"), rows(authors, R.id.adapter_roundview_name));

        assertCarousel(activity, pager, "recommColumns");

        // An author tap lists the columns whose userID equals that author's sourceID.
        String author = items("authors", null, null).get(1).get("sourceID").getAsString();
        List<JsonObject> his = items("columns", "userID", author);
        authors.performItemClick(null, 1, 1);
        waitFor("the author's columns", () -> titles(list).equals(field(his, "theme")));
        list.performItemClick(null, 0, 0);
        assertOpens(activity, his.get(0));
    }

    @Test
    public void viewpointsListAndTapOpensThatViewpoint() {
        MainActivity activity = news();
        tab(activity, R.id.view_news_top_vp);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refresh_vp)).getRefreshableView();
        waitFor("viewpoints", () -> list.getAdapter() != null);
        List<JsonObject> points = items("points", null, null);
        assertEquals(field(points, "theme"), titles(list));

        // the list's header row takes position 0: position 1 is the first viewpoint
        list.performItemClick(null, 1, 1);
        // Each position maps one below it into the store's points.
        assertOpens(activity, points.get(0));
        list.performItemClick(null, 2, 2);
        assertOpens(activity, points.get(1));
    }

    @Test
    public void circleShowsElevenSamplesNumberedZeroToTen() {
        MainActivity activity = news();
        tab(activity, R.id.view_news_top_circle);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refresh_circle)).getRefreshableView();
        List<String> expected = new ArrayList<>();
        // Eleven rows numbered 0 to 10 inclusive.
        for (int i = 0; i <= 10; i++) {
            expected.add(String.valueOf(i));
        }
        assertEquals(expected, rows(list, R.id.adapter_circle_number));
    }

    @Test
    public void newsPagesListAgainInANewMainActivity() {
        // The first activity loads the columns fully; the second one must then list headlines and
        // columns again on its own.
        MainActivity first = news();
        tab(first, R.id.view_news_top_column);
        waitForColumns(first, items("columns", null, null));

        // the News page of an activity opened later, after the first one's lists had loaded
        MainActivity activity = news();
        assertEquals(field(items("headlines", null, null), "theme"), titles((ListView) activity.findViewById(R.id.refresh_gold1)));
        tab(activity, R.id.view_news_top_column);
        waitForColumns(activity, items("columns", null, null));
    }

    @Test
    public void aChoiceTappedWhileNoListIsLoadedIsListed() throws IOException {
        // the default headlines and columns fail to load; the categories and authors load
        proxy(line -> line.contains("/HeadLinesList?") || line.contains("/ColumnsList?") ? BROKEN : null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(activity, R.id.main_information);
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.information_title_grid);
        waitFor("categories", () -> grid.getAdapter() != null);
        // Choosing category 1 after the default list failed must still load and list category 2.
        grid.performItemClick(null, 1, 1);
        ListView list = (ListView) activity.findViewById(R.id.refresh_gold1);
        List<String> gold = field(items("headlines", "headTypeID", "2"), "theme");
        waitFor("category 2 headlines", () -> titles(list).equals(gold));

        tab(activity, R.id.view_news_top_column);
        AdapterView<?> authors = (AdapterView<?>) activity.findViewById(R.id.news_roundview);
        waitFor("authors", () -> authors.getAdapter() != null);
        // Likewise, choosing the second author must list that author's columns although the
        // default columns failed.
        authors.performItemClick(null, 1, 1);
        String author = items("authors", null, null).get(1).get("sourceID").getAsString();
        ListView columns = (ListView) activity.findViewById(R.id.refresh_column);
        waitFor("the author's columns", () -> titles(columns).equals(field(items("columns", "userID", author), "theme")));
    }

    @Test
    public void columnsThatLandAfterTheirTabWasLeftShowOnReturn() {
        MainActivity activity = news();
        tab(activity, R.id.view_news_top_column);
        tab(activity, R.id.view_news_top_circle);
        // Leaves the columns tab for the circle tab and polls NewsColumnFragment's static
        // Column_status and Column_title_status until both equal 1, then returns to check the
        // list.
        waitFor("the columns to land", () -> NewsColumnFragment.Column_status == 1 && NewsColumnFragment.Column_title_status == 1);
        tab(activity, R.id.view_news_top_column);
        waitForColumns(activity, items("columns", null, null));
    }

    @Test
    public void failedLoadsShowTheErrorView() throws IOException {
        MainActivity activity = news();
        // Headlines are already loaded; from here every request gets the broken answer.
        proxy(line -> BROKEN);
        tab(activity, R.id.view_news_top_vp);
        View vpError = activity.findViewById(R.id.market_vp_ex);
        waitFor("viewpoints error", () -> vpError.getVisibility() == View.VISIBLE);
        tab(activity, R.id.view_news_top_column);
        View columnError = activity.findViewById(R.id.market_column_ex);
        waitFor("columns error", () -> columnError.getVisibility() == View.VISIBLE);
    }

    @Test
    public void carouselsOfOneRecommendationFetchTheirImagesOffTheMainThread() throws IOException {
        JsonObject headline = items("recommHeadLines", null, null).get(0);
        JsonObject column = items("recommColumns", null, null).get(0);
        // Only the two recommendation endpoints answer a one-item list; others pass. The returned
        // list must stay empty by the end, after both carousels have loaded their images.
        List<String> fromMain = proxy(line -> line.contains("/RecommHeadLines?") ? ok(headline)
                : line.contains("/RecommColumns?") ? ok(column) : null);
        MainActivity activity = news();
        assertOnePage(activity, (ViewPager) activity.findViewById(R.id.ViewPagerAdn_fragment), headline);

        tab(activity, R.id.view_news_top_column);
        ViewPager columns = (ViewPager) activity.findViewById(R.id.ViewPagerAdc_fragment);
        // The columns carousel loads only after its tab opens, so wait for its single child.
        waitFor("columns carousel", () -> columns.getChildCount() == 1);
        assertOnePage(activity, columns, column);
        assertEquals(Collections.emptyList(), fromMain);
    }

    @Test
    public void articlePageLoadsTheArticleFromTheWebSite() throws IOException {
        MainActivity activity = news();
        ((ListView) activity.findViewById(R.id.refresh_gold1)).performItemClick(null, 0, 0);
        JsonObject article = items("headlines", null, null).get(0);
        Intent it = assertOpens(activity, article);

        // Starts the article page from the Intent the list tap produced; its header always reads
        // "内容详情".
        ConsultDetailsActivity page = Robolectric.buildActivity(ConsultDetailsActivity.class, it).setup().get();
        assertEquals("内容详情", text(page.findViewById(R.id.view_center)));
        String url = shadowOf((WebView) page.findViewById(R.id.web_consult_details)).getLastLoadedUrl();
        // The loaded URL ends with the article's ID, and fetching it over HTTP yields a page
        // containing the article's theme.
        assertEquals("http://203.0.113.10:7961/iarticle/article.html?autoid=" + article.get("articleID").getAsString(), url);
        assertTrue(OkHttpMethod.getAsString(url).contains(article.get("theme").getAsString()));
    }
}
