// Stand-in for the live SDK's event: the bag turned to a page.
package com.duowan.mobile.entlive.events;

public class IPackageClient_onPageSelected_EventArgs {
    public final int mPosition;

    public IPackageClient_onPageSelected_EventArgs(int position) {
        mPosition = position;
    }
}
