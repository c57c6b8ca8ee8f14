// Stand-in for the host's template framework: makes a room's components through a plug-in's factory.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.support.v4.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;

import java.util.List;

public class ComponentsMaker {
    private final ComponentsFactory mFactory;

    public ComponentsMaker(ComponentsFactory factory) {
        mFactory = factory;
    }

    public Fragment make(String name) {
        return mFactory.createComponent(name);
    }

    public List<IContainerAdapter> getTemplates() {
        return mFactory.getTemplates();
    }
}
