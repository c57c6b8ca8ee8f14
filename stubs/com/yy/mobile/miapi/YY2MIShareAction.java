// Stand-in for the host's share API (the host's share dialog, found through ApiBridge).
package com.yy.mobile.miapi;

import android.content.Context;

public interface YY2MIShareAction {
    void showShareDialog(Context context, YYShareInfo info, YYShareCallback callback);
}
