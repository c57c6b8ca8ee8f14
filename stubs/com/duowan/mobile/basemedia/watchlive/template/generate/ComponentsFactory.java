// Stand-in for the host's template framework: what a plug-in's generated component factory gives:
// its templates, and their components by name.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.support.v4.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;

import java.util.List;

public interface ComponentsFactory {
    /** The component that the name stands for, or null when this factory makes none by that name. */
    Fragment createComponent(String name);

    List<IContainerAdapter> getTemplates();
}
