// Stand-in for the host's base fragment of pages linked into the room (web pages, lists).
package com.yy.mobile.ui;

import android.support.v4.app.Fragment;

public class BaseLinkFragment extends Fragment {
}
