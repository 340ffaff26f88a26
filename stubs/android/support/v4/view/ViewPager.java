// Stand-in for the Android support library's ViewPager (android.support.v4.view), which Maven
// Central does not serve at the version the app uses: it shows one page of its adapter at a time,
// with no scrolling or animation; only the members the app calls.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private Object currentObject;
    private int currentItem;
    private OnPageChangeListener onPageChangeListener;
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && currentObject != null) {
            this.adapter.destroyItem(this, currentItem, currentObject);
        }
        this.adapter = adapter;
        currentObject = null;
        currentItem = 0;
        if (adapter != null && adapter.getCount() > 0) {
            // Only page 0 is instantiated here; the library's ViewPager also creates neighbouring
            // pages up to its offscreen limit.
            currentObject = adapter.instantiateItem(this, 0);
        }
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored in this stub, whereas the library's ViewPager clamps them
        // to the first or last page.
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
            return;
        }
        if (currentObject != null) {
            adapter.destroyItem(this, currentItem, currentObject);
        }
        currentItem = item;
        currentObject = adapter.instantiateItem(this, item);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(item);
        }
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }
}
