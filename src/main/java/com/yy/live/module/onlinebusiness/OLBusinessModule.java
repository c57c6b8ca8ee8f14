/*
 * Puts the online-business UI into this live module's lifecycle. init creates one
 * OnLineBusinessAccess in the module context's view 0. Pause, resume, orientation change and
 * dispose are then passed on to it.
 */
package com.yy.live.module.onlinebusiness;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.onlinebusiness.OnLineBusinessAccess;

public class OLBusinessModule extends ELBasicModule {

    private OnLineBusinessAccess onLineBusinessAccess;

    @Override
    public void init(ELModuleContext moduleContext, String contextId) {
        super.init(moduleContext, contextId);
        // The null check makes a repeated init reuse the existing access object instead of
        // building a second one. View 0 must be a RelativeLayout, or the cast throws.
        if (onLineBusinessAccess == null) {
            RelativeLayout viewGroup = (RelativeLayout) moduleContext.getView(0);
            onLineBusinessAccess = new OnLineBusinessAccess(mContext, viewGroup, true, true);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (onLineBusinessAccess != null)
            onLineBusinessAccess.onDestroy();
    }

    @Override
    public void onOrientationChanges(boolean islandscape) {
        if (onLineBusinessAccess != null)
            onLineBusinessAccess.onOrientationChanges(islandscape);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (onLineBusinessAccess != null) onLineBusinessAccess.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onLineBusinessAccess != null) onLineBusinessAccess.onResume();
    }
}
