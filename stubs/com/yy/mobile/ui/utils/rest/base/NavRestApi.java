// Stand-in for the host's deep-link router: a route that navigates (run with an INavParam).
package com.yy.mobile.ui.utils.rest.base;

public abstract class NavRestApi implements IRestApiEx {
    private Object mParam;

    @Override
    public void setParam(Object param) {
        mParam = param;
    }

    @Override
    public Object getParam() {
        return mParam;
    }
}
