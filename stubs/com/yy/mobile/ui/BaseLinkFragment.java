// Stand-in for the host's base fragment (the fragments its APIs hand out, e.g. web pages).
package com.yy.mobile.ui;

import android.support.v4.app.Fragment;

public class BaseLinkFragment extends Fragment {
}
