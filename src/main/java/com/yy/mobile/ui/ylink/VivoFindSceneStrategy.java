/*
 * Chooses the live-room scene for the VIVO build: every call marks the current business as
 * "entertainment" and returns the template handler that SceneFacade keeps under "vivoAudience".
 * The channel parameter is never read, so every room gets the same handler.
 */
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.SceneFacade;
import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.unionyy.mobile.spdt.annotation.SpdtActual;
import com.unionyy.mobile.spdt.annotation.VIVO;
import com.yy.mobile.ui.basicchanneltemplate.Temp;

/**
 * The VIVO flavour shows every room in its audience template, an entertainment one.
 */
@SpdtActual(VIVO.class)
public class VivoFindSceneStrategy implements FindSceneStrategy {
    @Override
    public IContainerAdapter findScene(IChannelBaseParam param) {
        // The business id is set before the handler is looked up, so it is already in place when
        // the handler is returned.
        Temp.setCurrentBussinessId("entertainment");
        return SceneFacade.getTemplateHandler("vivoAudience");
    }
}
