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

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in servers of stubs/ are up, the statics that outlive a
 * test are set back, and background answers are waited for through the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startStubs() {
        StubServers.start();
    }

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
        waitFor(what, done, true);
    }

    /** Waits for done with the main looper left paused: what done needs must happen off the main thread. */
    public static void waitOffMain(String what, BooleanSupplier done) {
        waitFor(what, done, false);
    }

    private static void waitFor(String what, BooleanSupplier done, boolean idle) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            if (idle) {
                shadowOf(Looper.getMainLooper()).idle();
            }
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
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : (ListAdapter) a;
    }

    /** The texts of view id in the rows the list's adapter draws. */
    public static List<String> rows(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = adapter(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(text(a.getView(i, null, list).findViewById(id)));
        }
        return out;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
