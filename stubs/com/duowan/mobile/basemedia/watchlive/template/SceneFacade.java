// Stand-in for the host's template framework: the templates (scenes) known by their scene ids.
package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;

import java.util.HashMap;
import java.util.Map;

public class SceneFacade {
    private static final Map<String, IContainerAdapter> sTemplates = new HashMap<>();

    public static synchronized void register(IContainerAdapter template) {
        sTemplates.put(template.getSceneId(), template);
    }

    /** The template of the scene, or null when none is registered for it. */
    public static synchronized IContainerAdapter getTemplateHandler(String sceneId) {
        return sTemplates.get(sceneId);
    }
}
