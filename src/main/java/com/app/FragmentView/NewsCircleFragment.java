/*
 * Shows a pull-to-refresh list of circle entries filled with placeholder data: onCreateView looks
 * up the views, and then initData builds the items and attaches the adapter.
 */
package com.app.FragmentView;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.CorrelationClass.Circle;
import com.app.MyAdapter.adapter_news_circle;
import com.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

//朋友圈
public class NewsCircleFragment extends Fragment {
    private View contentView;
    private PullToRefreshListView refreshListView;
    private adapter_news_circle adapter;
    private TextView tv1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentView = inflater.inflate(R.layout.fragment_news_circle, container, false);
        initKey();
        initData();
        return contentView;
    }

    public void initKey() {
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.refresh_circle);
        tv1 = (TextView) contentView.findViewById(R.id.adapter_circle_profession);
    }

    public void initData() {
        ArrayList<Circle> circles = new ArrayList<>();
        // The inclusive bound produces 11 items numbered "0" to "10"; the number is the only field
        // set on each.
        for (int i = 0; i <= 10; i++) {
            Circle circle = new Circle();
            circle.setNumber("" + i);
            circles.add(circle);
        }
        adapter = new adapter_news_circle(getActivity(), circles);
        refreshListView.setAdapter(adapter);
    }

}
