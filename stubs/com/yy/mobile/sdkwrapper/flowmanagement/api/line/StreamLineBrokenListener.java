// Stand-in for the media SDK: told when the stream line being watched broke.
package com.yy.mobile.sdkwrapper.flowmanagement.api.line;

public interface StreamLineBrokenListener {
    void onCurrentLineBroken(int brokenLine);
}
