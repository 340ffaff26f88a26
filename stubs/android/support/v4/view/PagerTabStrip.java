// Stand-in for the Android support library's PagerTabStrip: the app only declares a field of it.
package android.support.v4.view;

public class PagerTabStrip {
}
