package com.yy.mobile.ui.widget;

import android.support.v4.app.Fragment;

/**
 * Base of the plug-in's plain page fragments.
 */
public class BaseFragment extends Fragment {
}
