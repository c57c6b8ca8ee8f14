// Stand-in for the host's MVP library: a view that a presenter drives.
package com.yy.mobile.mvp;

public interface MvpView {
}
