// Stand-in for the host's share API type: how a share ended.
package com.yy.mobile.miapi;

public interface YYShareCallback {
    void onSuccess();

    void onCancel();

    void onFail();
}
