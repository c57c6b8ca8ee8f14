// Stand-in for the host's base fragment of a pager's pages.
package com.yy.mobile.ui;

import android.support.v4.app.Fragment;

public class PagerFragment extends Fragment {
}
