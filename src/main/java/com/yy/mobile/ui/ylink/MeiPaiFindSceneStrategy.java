/*
 * Maps the room's template id to a scene id without any lookup, makes that the current business id
 * and returns SceneFacade's handler for it.
 */
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.SceneFacade;
import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.unionyy.mobile.spdt.annotation.MEIPAI;
import com.unionyy.mobile.spdt.annotation.SpdtActual;
import com.yy.mobile.ui.basicchanneltemplate.Temp;

/**
 * The MEIPAI flavour's app names the template itself ("meipai", "meipaiMulti" or "prepare");
 * any other id gets "meipai".
 */
@SpdtActual(MEIPAI.class)
public class MeiPaiFindSceneStrategy implements FindSceneStrategy {
    @Override
    public IContainerAdapter findScene(IChannelBaseParam param) {
        String id = param.getTemplateId();
        // With the literals on the left, a null id fails both tests and becomes "meipai"; for
        // example "prepare" stays as it is, while "live" becomes "meipai".
        String sceneId = "meipaiMulti".equals(id) || "prepare".equals(id) ? id : "meipai";
        Temp.setCurrentBussinessId(sceneId);
        return SceneFacade.getTemplateHandler(sceneId);
    }
}
