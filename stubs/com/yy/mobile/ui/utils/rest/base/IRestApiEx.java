// Stand-in for the host's deep-link router: a route (yyapi://authority/path) and what it runs.
// In a path "#" stands for a number and "*" for any text.
package com.yy.mobile.ui.utils.rest.base;

public interface IRestApiEx extends Runnable {
    String getAuthority();

    String getPath();

    void setParam(Object param);

    Object getParam();
}
