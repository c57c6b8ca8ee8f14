/*
 * The empty-state view of a phone-broadcasting list: a centred text that runs the listener when
 * tapped.
 */
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * The empty state of a phone-broadcasting list; a tap on it runs the listener (loads again).
 */
public class MobileLiveNoDataFragment extends Fragment {
    private View.OnClickListener mListener;

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.mobile_live_no_data);
        // The listener is read when the view is created, so setListener has to be called before
        // then; a later call does not reach an existing view.
        view.setOnClickListener(mListener);
        return view;
    }
}
