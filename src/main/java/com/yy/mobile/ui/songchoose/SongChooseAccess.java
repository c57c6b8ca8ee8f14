/*
 * Hosts the song-choosing seat view and runs its content through Small.startAction under the
 * action SONG_CHOOSE_SEAT_VIEW_LIVE. onCreateView inflates the layout and starts the action with
 * the live type and any saved state. Orientation changes and destruction send the same action
 * again, each with a function name and a parameter bundle. Only these later calls carry
 * VIEW_LIFE_FUNCTION_NAME_KET, which sets them apart from the start call. The live type from the
 * constructor goes with every call.
 */
package com.yy.mobile.ui.songchoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.android.small.Small;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;

/**
 * 主播座位点歌服务访问类。
 */
public class SongChooseAccess extends AbstractViewController {

    public final static String ACTION_SONG_CHOOSE_SEAT_VIEW = "SONG_CHOOSE_SEAT_VIEW_LIVE";

    /**
     * Holds the value given to the constructor; the two constants below are its named values.
     */
    private int mType = 0;

    public final static int SONG_CHOOSE_SEAT_TYPE_LIVE = 1;
    public final static int SONG_CHOOSE_SEAT_TYPE_MULTI_MIC_LIVE = 2;

    public SongChooseAccess(int livingType){
        this.mType = livingType;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a non-null container, inflate attaches the layout to the container and returns the
        // container itself, so the RelativeLayout cast and the view handed to Small refer to the
        // parent. With a null container, the layout's own root is returned and must be a
        // RelativeLayout.
        View view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.mobile_live_song_choose, container);
        smallStart(ACTION_SONG_CHOOSE_SEAT_VIEW, getActivity(), savedInstanceState, (RelativeLayout)view, mType);
        return view;
    }

    @Override
    public void orientationChanged(boolean isLandscape){
        super.onOrientationChanged(isLandscape);

        smallOnOrientationChanged(ACTION_SONG_CHOOSE_SEAT_VIEW, isLandscape, mType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destruction is forwarded after the base class has run its own onDestroy, with no
        // activity or parent view attached.
        smallOnDestroy(ACTION_SONG_CHOOSE_SEAT_VIEW, mType);
    }

    private void smallStart(String action, Activity activity, Bundle savedInstanceState, ViewGroup parentView, int livingType){
        // With no activity, nothing is started and the container stays empty.
        if(activity != null) {
            Intent intent = new Intent(action);
            if (savedInstanceState != null) intent.putExtra("SAVED_INSTANCE_STATE", savedInstanceState);
            Bundle params = new Bundle();
            params.putInt("SONG_CHOOSE_SEAT_LIVE_TYPE", livingType);
            intent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", params);
            Small.startAction(intent, activity, parentView);
        }
    }

    private void smallOnDestroy(String action, int livingType){
        Intent intent = new Intent(action);
        // The start call sets no function name, so this extra is what marks the call as onDestroy.
        intent.putExtra("VIEW_LIFE_FUNCTION_NAME_KET", "onDestroy");
        Bundle params = new Bundle();
        params.putInt("SONG_CHOOSE_SEAT_LIVE_TYPE", livingType);
        intent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", params);
        Small.startAction(intent, null);
    }


    private void smallOnOrientationChanged(String action, boolean isLandscape, int livingType){
        Intent intent = new Intent(action);
        intent.putExtra("VIEW_LIFE_FUNCTION_NAME_KET", "onOrientationChanged");
        Bundle params = new Bundle();
        // The orientation flag travels in the same params bundle as the live type, under its own
        // key.
        params.putBoolean("ON_ORIENTATION_CHANGED_PARAMS_BOOLEAN", isLandscape);
        params.putInt("SONG_CHOOSE_SEAT_LIVE_TYPE", livingType);
        intent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", params);
        Small.startAction(intent, null);
    }


}
