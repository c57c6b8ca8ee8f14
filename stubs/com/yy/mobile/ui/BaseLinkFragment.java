// Stand-in for the host's base fragment of its pages (the web page among them).
package com.yy.mobile.ui;

import android.support.v4.app.Fragment;

public class BaseLinkFragment extends Fragment {
}
