// Stand-in for the host's inner view of the live-template activity core.
package com.yy.mobile.ui.livetemplateactivity;

import com.yy.mobile.ui.ILiveTemplateActivityCore;

public interface ILiveTemplateActivityCoreInner extends ILiveTemplateActivityCore {
}
