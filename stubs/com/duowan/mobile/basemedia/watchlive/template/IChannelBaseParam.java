// Stand-in for the host's template framework: the parameters of the channel a room shows.
package com.duowan.mobile.basemedia.watchlive.template;

public interface IChannelBaseParam {
    long getSid();

    long getSsid();

    String getTemplateId();
}
