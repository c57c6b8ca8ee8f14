// Stand-in for the Sniper library's injection: a core by its interface, from the core registry.
package com.yy.android.sniper.api.darts;

import com.yy.android.sniper.api.utils.CompatOptional;
import com.yymobile.core.CoreFactory;

public class DartsApi {
    public static <T> CompatOptional<T> getDarts(Class<T> coreInterface) {
        return CompatOptional.ofNullable(CoreFactory.getCore(coreInterface));
    }
}
