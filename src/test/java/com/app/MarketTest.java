/*
 * Robolectric tests of the market page reached through MainActivity's market tab: each exchange
 * button reloads the quote list, rows show price, change and percentage coloured by direction, a
 * failed request or an error status shows the error view, and a slow answer for an exchange left
 * behind must not replace the list of the exchange chosen after it. openMarket runs before every
 * test and leaves the activity in the field. rows() reads the list's adapter on each call, and
 * waitForFirstRow polls until item 0 carries the expected name, which is how a tab switch is known
 * to have landed.
 */
package com.app;

import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.CorrelationClass.Market;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Market centre: the quotes of each market, the row's change and colours, a failed request, a late answer. */
public class MarketTest extends AppTest {

    /**
     * Set fresh before each test by openMarket and shared by the helpers.
     */
    private MainActivity activity;

    @Before
    public void openMarket() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_trans).performClick();
        // idle lets the fragment transaction from the tab click take effect before any view
        // lookup.
        idle();
    }

    private ListAdapter rows() {
        // Looked up on each call, so callers see whichever adapter the list holds at that moment;
        // may be null before the first load.
        return adapter(((PullToRefreshListView) activity.findViewById(R.id.refresh_market)).getRefreshableView());
    }

    private void waitForFirstRow(final String name) {
        // Short-circuits: a missing adapter or an empty list keeps the wait going instead of
        // failing.
        waitFor(name, () -> rows() != null && rows().getCount() > 0 && name.equals(((Market) rows().getItem(0)).getName()));
    }

    private TextView cell(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void showsTheQuotesOfEachMarket() {
        waitForFirstRow("沪金主力");
        View row = rows().getView(0, null, null);
        assertEquals("沪金主力", text(cell(row, R.id.market_Name)));
        // Row 0 is "沪金主力" at "556.20", with change "4.40" and percentage "0.80%"; amounts show two
        // decimals and the percentage ends in a percent sign.
        assertEquals("556.20", text(cell(row, R.id.market_NewPrice)));
        assertEquals("4.40", text(cell(row, R.id.market_up)));
        assertEquals("0.80%", text(cell(row, R.id.market_down)));

        // Each exchange button replaces the whole list; its first row names the exchange's main
        // contract.
        activity.findViewById(R.id.SF).performClick();
        waitForFirstRow("沪铜主力");
        activity.findViewById(R.id.ZC).performClick();
        waitForFirstRow("白糖主力");
        activity.findViewById(R.id.DC).performClick();
        waitForFirstRow("豆粕主力");
        // The last exchange as served has exactly two quotes.
        assertEquals(2, rows().getCount());
    }

    @Test
    public void risingRowsAreRedAndFallingRowsGreen() {
        waitForFirstRow("沪金主力");
        View up = rows().getView(0, null, null);
        // A positive change paints both the change and the percentage red.
        assertEquals(Color.RED, cell(up, R.id.market_up).getCurrentTextColor());
        assertEquals(Color.RED, cell(up, R.id.market_down).getCurrentTextColor());
        View down = rows().getView(1, null, null);
        assertEquals("-76.00", text(cell(down, R.id.market_up)));
        assertEquals("-0.99%", text(cell(down, R.id.market_down)));
        // A negative change, here "-76.00" and "-0.99%", paints both green.
        assertEquals(Color.GREEN, cell(down, R.id.market_up).getCurrentTextColor());
        assertEquals(Color.GREEN, cell(down, R.id.market_down).getCurrentTextColor());
    }

    @Test
    public void aFailedRequestOrAnErrorAnswerShowsTheErrorView() throws Exception {
        waitForFirstRow("沪金主力");
        // a broken status line: the request fails on this machine, and OkHttp takes that
        // protocol error as final (no retry on another route)
        proxy(line -> BROKEN);
        activity.findViewById(R.id.ZC).performClick();
        final View error = activity.findViewById(R.id.market_pro_ex);
        waitFor("error view", () -> error.getVisibility() == View.VISIBLE);
        // While the error view shows, the progress view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.market_pro_pro).getVisibility());

        // The broken hook is removed before one answering every request with status 500 is
        // installed.
        unproxy();
        proxy(line -> reply("500 Internal Server Error", "Internal Server Error"));
        activity.findViewById(R.id.DC).performClick();
        // A new request hides the error view at once, before any answer arrives.
        assertEquals(View.GONE, error.getVisibility());
        // A 500 status must also end in the error view, not only a transport failure.
        waitFor("error view after an error status", () -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLateAnswerOfTheEarlierTabDoesNotReplaceTheSelectedOne() throws Exception {
        waitForFirstRow("沪金主力");
        // asked signals that the hook has received the SF request; go holds that request's answer
        // back until released.
        CountDownLatch asked = new CountDownLatch(1), go = new CountDownLatch(1);
        proxy(line -> {
            asked.countDown();
            try {
                go.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return reply("200 OK", "[{\"Symbol\":\"SFCU0\",\"Name\":\"沪铜主力\",\"NewPrice\":\"79250.00\","
                    + "\"LastClose\":\"78960.00\",\"Volume\":\"65120\"}]");
        });
        activity.findViewById(R.id.SF).performClick();
        // Once the SF request is held, the hook is removed so the ZC request gets normal data and
        // lands first.
        assertTrue(asked.await(20, TimeUnit.SECONDS));
        unproxy();
        activity.findViewById(R.id.ZC).performClick();
        waitForFirstRow("白糖主力");

        go.countDown();
        // Releases the late SF answer, then for two seconds idles every 50 ms and checks the first
        // row is still the ZC one, so a late delivery at any point would be caught.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            idle();
            assertEquals("白糖主力", ((Market) rows().getItem(0)).getName());
            Thread.sleep(50);
        }
    }
}
