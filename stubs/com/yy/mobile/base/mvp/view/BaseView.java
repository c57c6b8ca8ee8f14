// Stand-in for the host's MVP library: the base of a view contract.
package com.yy.mobile.base.mvp.view;

public interface BaseView {
}
