/*
 * Robolectric tests of MainActivity: which fragment fills the main container after each bottom-bar
 * tap, which activity and extras each header button, banner page and live tile starts, the first
 * back press, and how calendar rows light their importance stars. start() builds a fresh activity
 * for each test, and shown() runs pending looper work before reading the container, since fragment
 * commits land only then. Home-page content arrives from asynchronous requests, so homeFilled()
 * and the tests poll with waitFor until the banner, grid or calendar is filled before asserting.
 */
package com.app;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.ActivityView.ConsultDetailActivity;
import com.app.ActivityView.MessageActivity;
import com.app.ActivityView.MyselfActivity;
import com.app.ActivityView.TelecastActivity;
import com.app.FragmentView.InformationFragment;
import com.app.FragmentView.TransFragment;
import com.app.FragmentView.mainFragment;
import com.app.Live.playerdemo.PlayerDemoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Start and bottom bar, home page; the README's start command runs this class. */
public class MainActivityTest extends AppTest {

    private MainActivity start() {
        // setup() runs create, start and resume, so the home fragment is already committed or
        // pending when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown(MainActivity activity) {
        // Bottom-bar clicks commit fragment transactions that take effect only after the looper
        // runs; without idle the previous fragment would still be found.
        idle();
        return activity.getFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @Test
    public void startsOnHomeAndBottomBarSwitchesPages() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof mainFragment);

        activity.findViewById(R.id.main_trans).performClick();
        assertTrue(shown(activity) instanceof TransFragment);
        // The market page also changes the header title to "行情中心".
        assertEquals("行情中心", text(activity.findViewById(R.id.view_center)));

        activity.findViewById(R.id.main_information).performClick();
        assertTrue(shown(activity) instanceof InformationFragment);
        // The news page shows its own top bar, whose first tab reads "头条".
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_news_top).getVisibility());
        assertEquals("头条", text(((android.view.ViewGroup) activity.findViewById(R.id.view_news_top)).getChildAt(0)));
        final ListView headlines = (ListView) activity.findViewById(R.id.refresh_gold1);
        // The headlines list is filled by a request, so wait for its adapter before moving on.
        waitFor("headlines", () -> headlines.getAdapter() != null);

        activity.findViewById(R.id.main_home).performClick();
        assertTrue(shown(activity) instanceof mainFragment);
    }

    @Test
    public void headerServiceAndMediaOpenTheirScreens() {
        MainActivity activity = start();
        activity.findViewById(R.id.main_service).performClick();
        // The service button opens the web detail page with the customer-service title and a chat
        // URL of a fixed prefix.
        Intent service = nextStarted(activity);
        assertEquals(ConsultDetailActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("客服中心", service.getStringExtra("title"));
        assertTrue(service.getStringExtra("url").startsWith("http://kefu.easemob.com/webim/im.html"));

        // The media, left and right header buttons each start exactly one activity; nextStarted
        // takes them in order.
        activity.findViewById(R.id.main_media).performClick();
        assertEquals(PlayerDemoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.view_left).performClick();
        assertEquals(MyselfActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.view_right).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void firstBackOnlyWarns() {
        MainActivity activity = start();
        // onKeyDown returning true means the first back press is consumed: it shows a toast and
        // the activity is not finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("在按一次退出程序", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homePageFillsBannerLivesAndCalendar() {
        MainActivity activity = start();
        final ViewPager banner = (ViewPager) activity.findViewById(R.id.main_banner_vp);
        final GridView lives = (GridView) activity.findViewById(R.id.main_telecast_grid);
        final ListView dates = (ListView) activity.findViewById(R.id.main_date_list);
        // Waits for the banner pager to hold one child view and for both the live grid and
        // calendar to have adapters, since each is filled by its own request.
        waitFor("home page", () -> banner.getChildCount() == 1 && lives.getAdapter() != null && dates.getAdapter() != null);
        // At least two lives and two calendar entries are served, so rows 0 and 1 exist.
        assertTrue(lives.getAdapter().getCount() >= 2);
        assertTrue(dates.getAdapter().getCount() >= 2);

        // Tapping the first live tile opens the room with both a name and an ID.
        lives.performItemClick(null, 0, 0);
        Intent live = nextStarted(activity);
        assertEquals(PlayerDemoActivity.class.getName(), live.getComponent().getClassName());
        assertNotNull(live.getStringExtra("videoName"));
        assertNotNull(live.getStringExtra("videoID"));

        activity.findViewById(R.id.main_telecast_more).performClick();
        assertEquals(TelecastActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private MainActivity homeFilled() {
        final MainActivity activity = start();
        // Waits only for the banner and calendar; the live grid may still be loading.
        waitFor("home page", () -> ((ViewPager) activity.findViewById(R.id.main_banner_vp)).getChildCount() == 1
                && ((ListView) activity.findViewById(R.id.main_date_list)).getAdapter() != null);
        return activity;
    }

    @Test
    public void bannerTapsFollowTheirType() {
        MainActivity activity = homeFilled();
        ViewPager banner = (ViewPager) activity.findViewById(R.id.main_banner_vp);
        // After each setCurrentItem the test taps child 0 as the current page: page 0 opens
        // customer service, page 1 the live room and page 2 an article with its URL and title.
        banner.getChildAt(0).performClick();
        Intent service = nextStarted(activity);
        assertEquals(ConsultDetailActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("客服中心", service.getStringExtra("title"));

        banner.setCurrentItem(1);
        banner.getChildAt(0).performClick();
        assertEquals(PlayerDemoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        banner.setCurrentItem(2);
        banner.getChildAt(0).performClick();
        Intent article = nextStarted(activity);
        assertEquals(ConsultDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://203.0.113.10:7961/iarticle/article.html?autoid=1", article.getStringExtra("url"));
        assertEquals("美联储议息前瞻", article.getStringExtra("title"));
    }

    @Test
    public void calendarLightsStarsByImportance() {
        MainActivity activity = homeFilled();
        ListView dates = (ListView) activity.findViewById(R.id.main_date_list);
        // The first calendar entry lights only its first star and the second entry its first two.
        View three = dates.getAdapter().getView(0, null, dates);
        assertNotNull(((ImageView) three.findViewById(R.id.adapter_date_start1)).getDrawable());
        assertNull(((ImageView) three.findViewById(R.id.adapter_date_start2)).getDrawable());
        assertNull(((ImageView) three.findViewById(R.id.adapter_date_start3)).getDrawable());
        View two = dates.getAdapter().getView(1, null, dates);
        assertNotNull(((ImageView) two.findViewById(R.id.adapter_date_start1)).getDrawable());
        assertNotNull(((ImageView) two.findViewById(R.id.adapter_date_start2)).getDrawable());
        assertNull(((ImageView) two.findViewById(R.id.adapter_date_start3)).getDrawable());
        // the list draws the first item again in the second's row: its second star goes dark
        View reused = dates.getAdapter().getView(0, two, dates);
        assertNotNull(((ImageView) reused.findViewById(R.id.adapter_date_start1)).getDrawable());
        // A dark second star here shows getView resets the stars it does not light when reusing a
        // row, instead of keeping the earlier row's.
        assertNull(((ImageView) reused.findViewById(R.id.adapter_date_start2)).getDrawable());
    }
}
