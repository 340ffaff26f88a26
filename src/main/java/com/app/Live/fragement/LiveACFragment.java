/*
 * Fragment whose only job is to inflate and return a fixed layout, with no state or behaviour of
 * its own.
 */
package com.app.Live.fragement;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;

public class LiveACFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_ac, container, false);
    }
}
