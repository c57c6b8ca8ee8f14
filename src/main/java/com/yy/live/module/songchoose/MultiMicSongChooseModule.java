/*
 * Module that creates a SongChooseAccess with argument 2 in view 0 of its module context and
 * forwards orientation changes and disposal to it.
 */
package com.yy.live.module.songchoose;

import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.songchoose.SongChooseAccess;

public class MultiMicSongChooseModule extends ELBasicModule {
    private SongChooseAccess songChooseAccess;

    @Override
    public void init(ELModuleContext moduleContext, String param) {
        super.init(moduleContext, param);
        final ViewGroup parent = moduleContext.getView(0);
        // Built once per instance, so a repeated init keeps the existing access.
        if (songChooseAccess == null) {
            songChooseAccess = new SongChooseAccess(2);
            songChooseAccess.attach(mContext);
            songChooseAccess.create(moduleContext.getSaveInstance(), parent);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (songChooseAccess != null) {
            songChooseAccess.orientationChanged(isLandscape);
        }
    }


    @Override
    public void onDispose() {
        super.onDispose();
        // The field keeps its reference after destroy, so a later init on the same instance would
        // not build a new access.
        if (songChooseAccess != null) {
            songChooseAccess.destroy();
        }
    }
}
