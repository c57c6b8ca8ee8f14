/*
 * Turns the room's template id into a business id through TemplateSelector and stores it as the
 * current one in Temp. It then returns the selector's template handler.
 */
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.unionyy.mobile.spdt.annotation.SpdtActual;
import com.yy.mobile.ui.basicchanneltemplate.Temp;

/**
 * The default flavour's scene: the business id that TemplateSelector makes of the channel's
 * template id becomes the current one (none when the room names no template), and
 * TemplateSelector picks the template for it.
 */
@SpdtActual
public class LiveFindSceneStrategy implements FindSceneStrategy {
    @Override
    public IContainerAdapter findScene(IChannelBaseParam param) {
        TemplateSelector selector = TemplateSelector.getInstance();
        String templateId = param.getTemplateId();
        // A room with no template id sets a null current business id without asking the selector.
        Temp.setCurrentBussinessId(templateId == null ? null : selector.getRealBusinessId(templateId, param.getSid(), param.getSsid()));
        return selector.getTemplateHandler();
    }
}
