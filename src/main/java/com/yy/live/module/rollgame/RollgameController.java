/*
 * View controller for plugin "7" that inflates pk_layout, initializes itself on that layout and
 * registers itself with the plugin render API. The constructor's type is passed to the base class
 * with the fixed plugin id and task id -1. It is also kept so that the first argument of
 * addPluginController is true only when type is 1.
 */
package com.yy.live.module.rollgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.plugins.BasePluginViewController;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.PluginRenderApiImpl;

public class RollgameController extends BasePluginViewController {


    private static final String TAG = "BasketballController";
    private static final String pluginId = "7";
    private static final long taskId = -1;
    private int type;

    public RollgameController(int type) {
        super(type, pluginId, taskId);
        this.type = type;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pk_layout, container, false);
        init(getActivity(), relativeLayout, savedInstanceState);
        // The API is cast to its implementation class; when none is registered, the layout is
        // still returned but the controller stays unregistered.
        PluginRenderApiImpl mPluginRenderApi = (PluginRenderApiImpl) (Object) CoreApiManager.getInstance().getApi(IPluginRenderApi.class);
        if(mPluginRenderApi != null){
            mPluginRenderApi.addPluginController(type == 1, this);
        }
        return relativeLayout;
    }
}
