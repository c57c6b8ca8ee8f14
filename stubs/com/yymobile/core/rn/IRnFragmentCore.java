// Stand-in for the host's core interface IRnFragmentCore (the plug-in registers its implementation).
package com.yymobile.core.rn;

import android.support.v4.app.Fragment;

public interface IRnFragmentCore {
    Fragment getRnRootFragment(String fragmentTag);

    void putRnRootFragment(String fragmentTag, Fragment fragment);

    void removeRnRootFragment(String fragmentTag);

    void clearRnFragment();
}
